/*
 * Connects the base platform class to the XoSdk login, payment and exit screens. initPlatform
 * reads the debug flag and game id from the "ZSmultil" asset, creates the SDK instance and reports
 * init to the game. loginPlatform opens the SDK login view, and on success loginToPlatform sends
 * the account to the server through requestManager. payPlatform converts the price and forwards
 * the SDK result, and the lifecycle callbacks are passed on to the SDK. Only initPlatform assigns
 * xoSdk, so it must run before login, pay, exit, role reports or onActivityResult use it; every
 * result reaches the listener as 1 for success or 2 for failure.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.jallatro.sdk.login.UserBean;
import com.brivalin.comm.XoCallBack;
import com.brivalin.comm.XoLoginCallBack;
import com.brivalin.comm.XoSdk;
import com.brivalin.floatUtil.ExitCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class YouShang extends ZsPlatform {

	/**
	 * Saved by loginPlatform and read by loginToPlatform after the SDK login view returns, so both
	 * belong to the most recent login request.
	 */
	private RequestParams loginParams;
	private LoginInfomayi loginInfo;
	private String cp_flag;
	private String pgameid;
	/**
	 * Read by the server request callbacks: 1 routes a failure to LoginCallback, and any other
	 * value routes it to ChangeAccountCallback.
	 */
	private int loginType = 1;
	private TgPlatFormListener tgPlatFormListener;
	private boolean cp_debug=false;
	private boolean exit;
	private XoSdk xoSdk;

	public YouShang(Context cxt, InitBeanmayi bean,
					TgPlatFormListener tgPlatFormListener) {
		super(cxt, bean, tgPlatFormListener);

	}

	@Override
	protected void initPlatform(final TgPlatFormListener tgPlatFormListener, boolean showExit) {
		System.out.println("***initPlatform");
		this.tgPlatFormListener = tgPlatFormListener;
		this.exit = showExit;

		// Debug flag and game id come from the "ZSmultil" asset
		Properties mCfg = new Properties();
		try {
			// If the asset cannot be opened, the IOException skips the rest of the block, so xoSdk
			// stays null and no InitCallback is sent.
			mCfg.load(context.getAssets().open("ZSmultil"));
			// The context is cast to Activity here and in payPlatform and the lifecycle methods,
			// so it must be an Activity or a ClassCastException follows.
			xoSdk  = XoSdk.getInstance((Activity) context);
			cp_flag=mCfg.getProperty("test", "");
			pgameid=mCfg.getProperty("GameID", "");

			// Only the exact value "0" turns debug off; a missing "test" key gives "" and so
			// enables debug.
			if (cp_flag.equals("0")) {
				cp_debug = false;
			}else{
				cp_debug = true;
			}

			xoSdk.set_Debug(cp_debug);
			// "isexit" tells the game that the platform shows its own exit dialog.
			Bundle initBundle = new Bundle();
			initBundle.putBoolean("isexit", exit);
			tgPlatFormListener.InitCallback(1,initBundle);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loginPlatform(RequestParams requestParams,
			LoginInfomayi userInfo, int loginType) {
		// The params and login info are kept for loginToPlatform, which runs later from the SDK
		// callback. A loginType of 1 means a first login; any other value means an account change.
		upingData25g=false;
		loginParams = requestParams;
		loginInfo = userInfo;
		this.loginType = loginType;
		// The login view reports back asynchronously through one of the two callbacks below.
		xoSdk.showLoginView(new XoLoginCallBack() {
			
			@Override
			public void loginSuccess(UserBean userBean) {
				// This passes the loginType current when the SDK reports success, which a later
				// loginPlatform call may have replaced.
				loginToPlatform(userBean.getUserName(), userBean.getUserId(), userBean.getToken(),YouShang.this.loginType);
			}
			
			@Override
			public void loginFail(String message) {
				// The SDK message is dropped, and the failure goes to LoginCallback whatever
				// loginType is.
				tgPlatFormListener.LoginCallback(
						2, new Bundle());
			}
		});
	}

	@Override
	protected void payPlatform(RequestParams payParams, Context cxt,
			HashMap<String, String> productInfo, JSONObject jobj) {
		String sId = "";
		try {
			// A missing "order" key throws JSONException, which is caught, so no payCallback is
			// sent. money is in yuan, at most 21474836 so that the cents fit in an int: "6" becomes
			// 600 cents and "6.5" 650.
			sId = jobj.getString("order");
			// Amount is passed to the SDK in cents
			xoSdk.requestPayType((Activity) context, (int) Math.round(Double.parseDouble(productInfo.get("money"))*100), productInfo.get("goodName"), sId, productInfo.get("goodsId"), new XoCallBack() {
				
				@Override
				public void payResult(int payNumber, int resultCode, String memo, String orderId,
						String payType) {
					System.out.println("payNumber="+payNumber+"  RESULT="+resultCode+"  memo="+memo+"  orderId="+orderId+"  payType="+payType);
					// Only resultCode 0 counts as paid; every other code, including a cancel, is
					// reported as 2.
					if (resultCode == 0) {
						tgPlatFormListener.payCallback(1, new Bundle());
					}else {
						tgPlatFormListener.payCallback(2, new Bundle());
					}
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendInfoAboutGame(String interfaceName,
			HashMap<String, String> param) {
		// The base class handles every event first; this class then forwards only loginServer and
		// enterGameView to the SDK, while createRoleInfo and postRoleLevel reach only the base
		// class.
		super.sendInfoAboutGame(interfaceName, param);
		if ("loginServer".equals(interfaceName)) {
			xoSdk.setAccount(param.get("roleid"), param.get("rolename"), param.get("serverId"));

		} else if ("createRoleInfo".equals(interfaceName)) {

		} else if ("postRoleLevel".equals(interfaceName)) {

		} else if ("enterGameView".equals(interfaceName)) {
			xoSdk.onLogin(param.get("roleLevel"),param.get("serverId"),param.get("roleid"));
		}
	}

	@Override
	public void changeAccount1(Context context) {
		upingData25g=false;
		super.changeAccount1(context);
	}

	@Override
	public void zhuxiao(Context context) {
		super.zhuxiao(context);
	}
	
	@Override
	public void exitGame(Context context) {
		// Confirming the SDK exit dialog reports 1 and cancelling reports 2; the game decides what
		// to do with either.
		xoSdk.showExit(context, new ExitCallBack() {
			
			@Override
			public void ok() {
				tgPlatFormListener.ExitCallback(1, new Bundle());
			}
			
			@Override
			public void cancel() {
				tgPlatFormListener.ExitCallback(2,
						new Bundle());
			}
		});
		
		
	}
	

	@Override
	public void tgpla_qq_members(HashMap<String, String> memInfos,
			TgQQvipListener tgQQvipListener) {
	}

	public void loginToPlatform(String userName, String uid, String token,
			final int type) {
		// pgameid comes from the ZSmultil asset and is empty if initPlatform did not read it.
		loginParams.put("pgameid", pgameid);
		// A successful reply is handed to loginGetCallBack with the type captured by loginSuccess.
		requestManager.loginPlatformRequest(loginParams, uid, token, userName,
				loginInfo, new RequestCallBack() {

					@Override
					public void onRequestTimeout(String message) {
						// The failure paths branch on the loginType field, not the type parameter,
						// so they follow whatever loginPlatform stored last.
						if (loginType == 1) {
							tgPlatFormListener
									.LoginCallback(
											2,
											new Bundle());
						} else {
							tgPlatFormListener
									.ChangeAccountCallback(
											2,
											new Bundle());
						}
					}

					@Override
					public void onRequestSuccess(String message) {
						loginGetCallBack(message, type);
					}

					@Override
					public void onRequestError(String message) {
						if (loginType == 1) {
							tgPlatFormListener
									.LoginCallback(
											2,
											new Bundle());
						} else {
							tgPlatFormListener
									.ChangeAccountCallback(
											2,
											new Bundle());
						}
					}
				}, init, false);
	}

	public void loginOut(TgPlatFormListener tgPlatFormListener) {
		// The offline statistic is sent without waiting for its reply, and each of its results is
		// ignored.
		requestManager.statisticsOnline(false, context, init,
				new RequestCallBack() {

					@Override
					public void onRequestSuccess(String message) {

					}

					@Override
					public void onRequestError(String message) {

					}

					@Override
					public void onRequestTimeout(String message) {

					}
				});


		// The shared login state is cleared before logout is reported, so code that reacts to the
		// callback already sees empty values.
		LoginInfomayi.zhognshangUid = "";
		LoginInfomayi.zhognshangToken = "";
		LoginInfomayi.zhognshangAccount = "";

		// Logout is reported to initListener as a success at once, whatever the statistics request
		// later returns.
		initListener.LoginOutCallback(1, new Bundle());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// These lifecycle calls use static XoSdk methods, so they do not depend on xoSdk having
		// been created.
		XoSdk.onResume((Activity) context);
	}

	@Override
	public void onPause() {
		super.onPause();
		XoSdk.onPause((Activity) context);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XoSdk.onDestroy();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	protected void overTimePlatformDeal() {
		
	}

	@Override
	protected void polling_judge() {
		
	}

	@Override
	protected void game_more_realname() {
		
	}

	@Override
	protected void game_more_realname_login(Bundle extra, int kid) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is passed on after the base class has seen it.
		xoSdk.onActivityResult(requestCode, resultCode, data);
	}

}
