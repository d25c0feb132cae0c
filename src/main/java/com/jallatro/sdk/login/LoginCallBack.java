/*
 * Groups the login and registration listeners as two nested interfaces, each with a success and a
 * failure method.
 */
package com.jallatro.sdk.login;

/**
 * What the login and register screens tell the SDK.
 */
public interface LoginCallBack {

	interface login {
		void loginSuccess(UserBean userBean);

		void loginFail(String message);
	}

	interface regist {
		void registSuccess();

		void registFail(String message);
	}
}
