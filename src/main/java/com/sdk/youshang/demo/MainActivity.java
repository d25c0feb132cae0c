/*
 * Demo screen for the ZSwanCore facade. onCreate inflates the layout, attaches this activity as
 * the click handler and initializes ZSwanCore with a listener that prints the result of each
 * operation. Button clicks start login, account change, payment, account cancel or exit, or report
 * fixed role data through sendInfoAboutGame. Each lifecycle, activity-result, new-intent, focus
 * and configuration event is passed on to ZSwanCore after the Activity's own handling. The isexit
 * flag from the init callback decides whether the logout button calls exitGame, while the back key
 * calls exitGame in every case.
 */
package com.sdk.youshang.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.miyisdkplatform_2_1_1.R;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	View main;
	/**
	 * Stays false until InitCallback reports success and copies the "isexit" value from its
	 * bundle.
	 */
	private boolean isexit = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.main = LayoutInflater.from(this).inflate(
				R.layout.zhongshang_sdk_main, null);
		setContentView(main);
		
		// The login button's id is looked up by name through OutilTool, while every other button
		// uses its R.id constant; onClick still matches it against R.id.loginBtn.
		findViewById(OutilTool.getIdByName("loginBtn", "id", getPackageName(), this))
				.setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		findViewById(R.id.loginserver).setOnClickListener(this);
		findViewById(R.id.logincreate).setOnClickListener(this);
		findViewById(R.id.loginRoleLevel).setOnClickListener(this);
		findViewById(R.id.loginRoleInfo).setOnClickListener(this);
		findViewById(R.id.changeAccountBtn).setOnClickListener(this);
		findViewById(R.id.loginServerBefore).setOnClickListener(this);
		findViewById(R.id.entryGameView).setOnClickListener(this);
		findViewById(R.id.logoutaccount).setOnClickListener(this);


		// Results come back through this listener, with flag 1 meaning success and any other flag
		// failure.
		ZSwanCore.getInstance().init(this, "", new TgPlatFormListener() {

			@Override
			public void payCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					System.out.println("支付成功");
				} else {
					System.out.println("支付失败");
				}
			}

			@Override
			public void LoginOutCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					System.out.println("注销成功");
				} else {
					System.out.println("注销失败");
				}
			}

			@Override
			public void LoginCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					System.out.println("登陆成功");
					// After a successful login or account change the listener calls showFolatcent.
					ZSwanCore.getInstance().showFolatcent();
				} else {
					System.out.println("登陆失败");
				}
			}

			@Override
			public void InitCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					System.out.println("初始化成功");
					// true when the platform shows its own exit dialog.
					isexit=bundle.getBoolean("isexit");
				} else {
					System.out.println("初始化失败");
				}
			}

			@Override
			public void ExitCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					System.out.println("退出成功");
				} else {
					System.out.println("退出失败");
				}
			}

			@Override
			public void ChangeAccountCallback(int flag, Bundle bundle) {
				if (flag == 1) {
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功");
				} else {
					System.out.println("切换账号失败");
				}
			}
		});


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.loginBtn:

			ZSwanCore.getInstance().login(this);
			break;
		case R.id.changeAccountBtn:
			ZSwanCore.getInstance().changeAccount(this);
			break;
		case R.id.payBtn:

			HashMap<String, String> info = new HashMap<String, String>();
			// The current time in milliseconds gives each press its own game order value.
			info.put("gameOrder",
					System.currentTimeMillis() + "");
			info.put("server", "1");
			// money is in yuan. YouShang.payPlatform parses it and multiplies by 100, so "1" is
			// sent as 100.
			info.put("money", "1");
			info.put("goodsId", "1");
			info.put("goodName", "钻石");
			info.put("gooddescribe", "钻石");
			info.put("goodsNum", "1");
			info.put("roleLevel", "1");
			info.put("rolename", "小李");
			info.put("roleid", "1");
			info.put("serverName", "1");
			info.put("pext", "");
			info.put("vipLevel", "1");

			ZSwanCore.getInstance().pay(this, info);

			break;
		case R.id.logoutaccount:
			// Runs the zhuxiao flow, which YouShang passes straight to its base class.
			ZSwanCore.getInstance().zhuxiao(this);
			break;
		case R.id.logoutBtn:
			System.out.println("logoutBtnlogoutBtn");
			// Without an "isexit" of true from init, the logout button only prints its message.
			if (isexit) {
				
			ZSwanCore.getInstance().exitGame(this);
		}
			break;
		case R.id.loginserver:
			ZSwanCore.getInstance().sendInfoAboutGame("loginServer",sendinfo());
			break;
		case R.id.logincreate:
			ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
			break;
		case R.id.loginRoleLevel:
			ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", sendinfo());
			break;
		case R.id.loginServerBefore:
			HashMap<String, String> loginServerBefore = new HashMap<String, String>();
			// Only serverId is sent; YouShang has no branch for "loginServerBefore", so only the
			// base class handles this event.
			loginServerBefore.put("serverId", "1");
			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", loginServerBefore);
			break;
		case R.id.entryGameView:
			ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
			break;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ZSwanCore.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ZSwanCore.getInstance().onDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * Returns a new map on every call, with fixed values under the keys that YouShang reads for
	 * loginServer and enterGameView: roleid, rolename, serverId and roleLevel.
	 */
	private HashMap<String, String> sendinfo() {
		HashMap<String, String> roleInfo = new HashMap<String, String>();
		roleInfo.put("serverId", "1");
		roleInfo.put("serverName", "风云再起");
		roleInfo.put("roleid", "3");
		roleInfo.put("rolename", "啦啦");
		roleInfo.put("roleLevel", "2");
		roleInfo.put("roleCTime", "1477895887");
		roleInfo.put("roleLevelMTime", "1477895887");
		roleInfo.put("vip", "1");
		return roleInfo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back-key event counts: it is consumed and opens the exit flow, while key
		// repeats and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().exitGame(this);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
