/*
 * A subclass supplies the channel's steps through the abstract hooks, and this base drives the
 * platform server's side through one RequestManager. login and changeAccount1 differ only in the
 * type passed to loginPlatform. loginGetCallBack takes a server answer and a type, fills
 * LoginInfomayi and picks LoginCallback or ChangeAccountCallback. pay asks for an order and hands
 * a code 1 answer to payPlatform, while lifecycle hooks are left empty for a subclass to override.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivalin.floatUtil.FloatWindowManager;
import com.lanvadex.core.RequestCallBack;
import com.lanvadex.core.RequestManager;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a channel platform: the platform server's side of login, pay, events and logout, with the
 * channel's own steps left to the subclass. Results go to initListener with flag 1 for success and 2
 * for failure.
 */
public abstract class ZsPlatform {

	/**
	 * Cast to Activity by showFolatcent, so it must be one when that is called.
	 */
	protected Context context;
	protected InitBeanmayi init;
	protected TgPlatFormListener initListener;
	protected RequestManager requestManager;
	protected boolean upingData25g;

	public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener initListener) {
		this.context = context;
		this.init = init;
		this.initListener = initListener;
		// One manager per platform; every answer it delivers arrives on the main thread.
		this.requestManager = new RequestManager();
	}

	/**
	 * @param showExit true when the channel shows its own exit dialog
	 */
	public void initSdk(boolean showExit) {
		initPlatform(initListener, showExit);
	}

	protected abstract void initPlatform(TgPlatFormListener tgPlatFormListener, boolean showExit);

	/**
	 * @param loginType 1 for a first login, 2 for an account change
	 */
	protected abstract void loginPlatform(RequestParams requestParams, LoginInfomayi userInfo, int loginType);

	protected abstract void payPlatform(RequestParams payParams, Context cxt,
			HashMap<String, String> productInfo, JSONObject jobj);

	public abstract void tgpla_qq_members(HashMap<String, String> memInfos, TgQQvipListener tgQQvipListener);

	protected abstract void overTimePlatformDeal();

	protected abstract void polling_judge();

	protected abstract void game_more_realname();

	protected abstract void game_more_realname_login(Bundle extra, int kid);

	public abstract void loginOut(TgPlatFormListener tgPlatFormListener);

	public abstract void exitGame(Context context);

	public void login(Context context) {
		// Fresh RequestParams each time, so nothing from an earlier login's form carries over.
		loginPlatform(new RequestParams(), new LoginInfomayi(), 1);
	}

	public void changeAccount1(Context context) {
		loginPlatform(new RequestParams(), new LoginInfomayi(), 2);
	}

	/**
	 * The platform server makes the order; its answer, with the order id under "order", goes to
	 * payPlatform. No order gives payCallback 2.
	 */
	public void pay(final Context cxt, final HashMap<String, String> productInfo) {
		// The same params object, now holding the product entries createOrder put in, reaches
		// payPlatform.
		final RequestParams params = new RequestParams();
		requestManager.createOrder(params, productInfo, init, new RequestCallBack() {

			@Override
			public void onRequestSuccess(String message) {
				try {
					JSONObject jobj = new JSONObject(message);
					// optInt gives 0 when code is missing or not numeric, so only code 1 passes; a
					// numeric string "1" passes as well.
					if (jobj.optInt("code") == 1) {
						payPlatform(params, cxt, productInfo, jobj);
						// The return skips the failure report; any other code or unparseable JSON
						// falls through to payCallback 2.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Failures carry an empty bundle.
				initListener.payCallback(2, new Bundle());
			}

			@Override
			public void onRequestError(String message) {
				initListener.payCallback(2, new Bundle());
			}

			@Override
			public void onRequestTimeout(String message) {
				initListener.payCallback(2, new Bundle());
			}
		});
	}

	public void zhuxiao(Context context) {
		loginOut(initListener);
	}

	/**
	 * Every game event goes to the platform server; its answer is not awaited.
	 */
	public void sendInfoAboutGame(String interfaceName, HashMap<String, String> param) {
		// Answers are dropped, so a failed event is neither retried nor reported to the game.
		requestManager.sendEvent(interfaceName, param, init, new RequestCallBack() {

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
	}

	public void showFolatcent() {
		// A new FloatWindowManager is made on every call.
		new FloatWindowManager((Activity) context).showFloatWindow();
	}

	/**
	 * Reads the platform server's login answer into LoginInfomayi and reports it: LoginCallback for
	 * type 1, ChangeAccountCallback otherwise.
	 */
	public void loginGetCallBack(String message, int type) {
		// Stays 2 unless the answer has code 1 and uid, token and account are all present.
		int flag = 2;
		Bundle bundle = new Bundle();
		try {
			JSONObject json = new JSONObject(message);
			if (json.optInt("code") == 1) {
				// getString throws JSONException for a missing key, which leaves flag at 2 and the
				// bundle without the remaining entries.
				LoginInfomayi.zhognshangUid = json.getString("uid");
				LoginInfomayi.zhognshangToken = json.getString("token");
				LoginInfomayi.zhognshangAccount = json.getString("account");
				bundle.putString("uid", LoginInfomayi.zhognshangUid);
				bundle.putString("token", LoginInfomayi.zhognshangToken);
				bundle.putString("account", LoginInfomayi.zhognshangAccount);
				flag = 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any type other than 1 counts as an account change, such as the 2 sent by changeAccount1.
		if (type == 1) {
			initListener.LoginCallback(flag, bundle);
		} else {
			initListener.ChangeAccountCallback(flag, bundle);
		}
	}

	/**
	 * ZSwanCore forwards each lifecycle call here; these do nothing until a subclass overrides
	 * them.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
