/*
 * Static entry points that register a callback with a new LoginModel and then start the matching
 * screen; the silent login opens no screen and passes "1" to LoginModel.loginByMac.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the channel's login and register screens with the callback that hears their result.
 */
public class LoginJallaTro {

	public static void openLogin(Activity activity, LoginCallBack.login callBack) {
		new LoginModel(activity).addLoginListener(callBack);
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public static void openRegist(Activity activity, LoginCallBack.regist callBack) {
		new LoginModel(activity).addRegistListener(callBack);
		Intent intent = new Intent(activity, RegistActivity.class);
		// The "operation" value "register" selects registration rather than "lookforPWD", the
		// value LoginActivity's forgot-password link sends.
		intent.putExtra("operation", "register");
		activity.startActivity(intent);
	}

	/**
	 * A guest binds the account by registering one on the same device.
	 */
	public static void openBangDing(Activity activity, LoginCallBack.regist callBack) {
		openRegist(activity, callBack);
	}

	/**
	 * Logs in with the stored account, or as a guest where none is stored, without a screen.
	 */
	public static void openSilentLogin(Activity activity, ILoginPresenter presenter) {
		new LoginModel(activity).loginByMac(presenter, "1");
	}
}
