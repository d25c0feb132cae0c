/*
 * Forwards each screen request to a LoginModel built on the same activity, passing itself as the
 * callback. Every kind of success ends in view.success() and every failure in view.fail(message).
 * A screen that sends several requests must therefore track which one it sent last, as
 * RegistActivity does with its step.
 */
package com.jallatro.sdk.login;

import android.app.Activity;

/**
 * Sends a screen's requests to LoginModel and tells the screen, on its main thread, how they ended.
 */
public class LoginPresenter implements ILoginPresenter {

	private final Activity activity;
	private final RealNameView view;
	private final LoginModel loginModel;

	public LoginPresenter(Activity activity, RealNameView view) {
		this.activity = activity;
		this.view = view;
		// One model per presenter; results come back to the screen only through the callbacks
		// below.
		this.loginModel = new LoginModel(activity);
	}

	public void login(String account, String pwd) {
		loginModel.login(account, pwd, this);
	}

	public void loginByMac() {
		loginModel.loginByMac(this, "0");
	}

	public void sendVerifyCode(String account, String type) {
		loginModel.sendVerifyCode(account, type, this);
	}

	public void checkVerifyCode(String account, String num, String type) {
		loginModel.checkVerifyCode(account, num, type, this);
	}

	public void regist(String account, String pwd, String type) {
		loginModel.regist(account, pwd, type, this);
	}

	public void saveRealName(String name, String id) {
		loginModel.saveRealName(name, id, this);
	}

	public void loginSuccess() {
		success();
	}

	/**
	 * A silent login calls neither success nor fail on the view.
	 */
	public void silentLoginSuccess(UserBean userBean) {
	}

	public void registSuccess() {
		success();
	}

	public void saveSuccess() {
		success();
	}

	public void loginFail(String message) {
		fail(message);
	}

	public void registFail(String message) {
		fail(message);
	}

	public void saveFail(String message) {
		fail(message);
	}

	/**
	 * runOnUiThread runs at once when already on the main thread and queues the call otherwise, so
	 * the view may touch its widgets whichever thread the model answers on.
	 */
	private void success() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				view.success();
			}
		});
	}

	/**
	 * message is final so the Runnable can capture it.
	 */
	private void fail(final String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				view.fail(message);
			}
		});
	}
}
