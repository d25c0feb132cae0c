/*
 * Couples each screen request, for login, verification codes, registration and real-name saving,
 * with success and failure methods through which LoginModel reports back.
 */
package com.jallatro.sdk.login;

/**
 * The login screens' requests to LoginModel, and LoginModel's answers to them.
 */
public interface ILoginPresenter {

	void login(String account, String pwd);

	void loginByMac();

	void loginSuccess();

	void loginFail(String message);

	void silentLoginSuccess(UserBean userBean);

	/**
	 * @param type "lookforPWD" 为找回密码，其他为注册
	 */
	void sendVerifyCode(String account, String type);

	/**
	 * type follows the same rule as in sendVerifyCode.
	 */
	void checkVerifyCode(String account, String num, String type);

	void regist(String account, String pwd, String type);

	void registSuccess();

	void registFail(String message);

	void saveRealName(String name, String id);

	void saveSuccess();

	void saveFail(String message);
}
