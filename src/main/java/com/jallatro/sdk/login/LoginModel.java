/*
 * Sends the SDK's account requests and routes their results back to the caller: login by device id
 * or by stored or typed credentials, sending and checking verification codes, registration, and
 * saving real-name details. Each method fills a parameter map whose "mid" entry picks the server
 * operation, posts it with HttpClientHelper, and reports to the ILoginPresenter passed in. Login
 * responses are turned into a UserBean by parseUserBeanJson before anyone is told of success.
 * Login and registration results also go to static listeners, which are shared by every instance
 * and set through addLoginListener and addRegistListener.
 */
package com.jallatro.sdk.login;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.brivalin.comm.XLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {
	/**
	 * Used to read the device id, the version code and stored preferences, and passed to every
	 * post.
	 */
	private Context mContext;

	private static final String TAG = "Login";
	// 根据mac登录
	private static final int LOGIN_WITH_IMEI = 1000;
	// 手机号登录
	private static final int USER_PHONE_LOGIN = 1024;
	// 手机号获取及校验验证码
	private static final int USER_PHONE_VERIFY = 1022;
	// 手机号注册
	private static final int USER_PHONE_REGISTER = 1023;
	// 根据邮箱获取验证码
	private static final int EMAIL_ADDR_REGISTER = 1035;
	// 根据邮箱找回密码获取验证码
	private static final int EMAIL_FORGET_PASSWORD = 1036;
	// 保存实名认证信息
	private static final int GET_USER_CARDNO = 1055;
	/**
	 * 是否开启渠道注册功能
	 */
	public static final int GET_OpenRegistDialog = 10801;

	/**
	 * Static, so one listener serves all instances and each add call replaces the last; when set,
	 * it is told before the presenter.
	 */
	private static LoginCallBack.login loginCallBack;
	private static LoginCallBack.regist registCallBack;

	public LoginModel(Context context) {
		this.mContext = context;
	}

	/**
	 * Only when isSilent is "1" and both stored "account" and "pwd" are non-empty does this
	 * delegate to login and return; otherwise it posts a device-id login. Example: isSilent "1",
	 * account stored but pwd "" gives a device-id login.
	 */
	public void loginByMac(final ILoginPresenter callBack,
			final String isSilent) {
		if (isSilent.equals("1")) {
			String defAccount = PhoneUtil.getStringValue(mContext,
					"account", "");
			String defPwd = PhoneUtil.getStringValue(mContext, "pwd",
					"");
			if (!((defAccount == null) || "".equals(defAccount))) {
				if (!((defPwd == null) || "".equals(defPwd))) {
					login(defAccount, defPwd, callBack);
					return;
				}
			}

		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", LOGIN_WITH_IMEI + "");
		params.put("MAC", PhoneUtil.getDeviceId(mContext));
		params.put("versionCode", PubUtils.getVersionCode(mContext));

		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				// A response whose parsed user id and nickname both equal the empty string goes to
				// this callback's own onFailure with code 200, so listener and presenter see an
				// ordinary failure.
				UserBean userBean = parseUserBeanJson(message);
				if ("".equals(userBean.getUserId())
						&& "".equals(userBean.getUserName())) {
					onFailure(200, "登录失败！");
					return;
				}
				if (null != loginCallBack) {
					loginCallBack.loginSuccess(userBean);
				}
				callBack.loginSuccess();
				// The presenter gets the user bean only when this was a silent request.
				if ("1".equals(isSilent)) {
					callBack.silentLoginSuccess(userBean);
				}
				// Stores 1 under LoginUtils.loginType only when neither account nor password is
				// stored; an exception here is printed and does not undo the success already
				// reported.
				try {
					String defAccount = PhoneUtil.getStringValue(mContext,
							"account", "");
					String defPwd = PhoneUtil.getStringValue(mContext,
							"pwd", "");
					if (defAccount.equals("") && defPwd.equals("")) {
						LoginUtils.setIntValue(LoginUtils.loginType, 1);
					} else {
						XLog.v("is login success");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(int code, String message) {
				Log.d(TAG, "loginByMac fail " + message);
				if (null != loginCallBack) {
					loginCallBack.loginFail(message);
				}
				callBack.loginFail(message);
			}
		});
	}

	/**
	 * The account always goes under the "phone" key; "type" is "phone" when PhoneUtil.isMobileNO
	 * accepts it, else "email". Unlike loginByMac, silentLoginSuccess is always called after
	 * loginSuccess.
	 */
	public void login(String account, String pwd,
			final ILoginPresenter callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", USER_PHONE_LOGIN + "");
		params.put("MAC", PhoneUtil.getDeviceId(mContext));
		params.put("phone", account);
		params.put("password", pwd);
		params.put("type", PhoneUtil.isMobileNO(account) ? "phone" : "email");
		params.put("versionCode", PubUtils.getVersionCode(mContext));

		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				UserBean userBean = parseUserBeanJson(message);
				if ("".equals(userBean.getUserId())
						&& "".equals(userBean.getUserName())) {
					onFailure(200, "登录失败！");
					return;
				}
				if (null != loginCallBack) {
					loginCallBack.loginSuccess(userBean);
				}
				callBack.loginSuccess();
				callBack.silentLoginSuccess(userBean);
			}

			public void onFailure(int code, String message) {
				Log.d(TAG, "login fail " + message);
				if (null != loginCallBack) {
					loginCallBack.loginFail(message);
				}
				callBack.loginFail(message);
			}
		});
	}

	/**
	 * 
	 * @param account
	 * @param type
	 *            "lookforPWD" 为找回密码，其他为注册
	 * @param callBack
	 */
	public void sendVerifyCode(String account, String type,
			final ILoginPresenter callBack) {
		Map<String, String> params = new HashMap<String, String>();
		// Phone accounts always use USER_PHONE_VERIFY and differ only by "type"; email accounts
		// get a separate mid per purpose. Any type other than "lookforPWD" counts as registration.
		String accountType = PhoneUtil.isMobileNO(account) ? "phone" : "email";
		if (accountType.equals("phone")) {
			params.put("mid", USER_PHONE_VERIFY + "");
			params.put("phone", account);
			if (type.equals("lookforPWD"))	// 找回密码
				params.put("type", "getchecknum");
			else	// 注册
				params.put("type", "getverifynum");
		} else {
			if (type.equals("lookforPWD"))	// 找回密码
			{
				params.put("mid", EMAIL_FORGET_PASSWORD + "");
				params.put("type", "getchecknum");
			}
			else
			{	// 注册
				params.put("mid", EMAIL_ADDR_REGISTER + "");
				params.put("type", "getverifynum");
			}
			params.put("email", account);
		}
		// Only the presenter is notified; the static registration listener is not.
		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				callBack.registSuccess();
			}

			public void onFailure(int code, String message) {
				Log.d(TAG, "sendVerifyCode fail " + code);
				callBack.registFail(message);
			}
		});
	}

	public void checkVerifyCode(String account, String num, String type,
			final ILoginPresenter callBack) {
		// Picks mid the same way as sendVerifyCode, but "type" is always "verify", and for phone
		// accounts the type argument is ignored.
		Map<String, String> params = new HashMap<String, String>();
		String accountType = PhoneUtil.isMobileNO(account) ? "phone" : "email";
		if (accountType.equals("phone")) {
			params.put("mid", USER_PHONE_VERIFY + "");
			params.put("phone", account);
		} else {
			if (type.equals("lookforPWD"))	// 找回密码
				params.put("mid", EMAIL_FORGET_PASSWORD + "");
			else	// 注册
				params.put("mid", EMAIL_ADDR_REGISTER + "");
			params.put("email", account);
		}
		params.put("verify_num", num);
		params.put("type", "verify");
		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				callBack.registSuccess();
			}

			public void onFailure(int code, String message) {
				Log.d(TAG, "checkVerifyCode fail " + message);
				callBack.registFail(message);
			}
		});
	}

	public void regist(String account, String pwd, String type,
			final ILoginPresenter callBack) {
		Map<String, String> params = new HashMap<String, String>();
		// Phone accounts always use USER_PHONE_REGISTER; for email the mid follows the type
		// argument, which is also sent unchanged as "type".
		String accountType = PhoneUtil.isMobileNO(account) ? "phone" : "email";
		if (accountType.equals("phone")) {
			params.put("mid", USER_PHONE_REGISTER + "");
			params.put("phone", account);
		} else {
			if (type.equals("lookforPWD"))	// 找回密码
				params.put("mid", EMAIL_FORGET_PASSWORD + "");
			else	// 注册
				params.put("mid", EMAIL_ADDR_REGISTER + "");
			params.put("email", account);
		}
		params.put("MAC", PhoneUtil.getDeviceId(mContext));
		params.put("type", type);
		params.put("password", pwd);
		params.put("versionCode", PubUtils.getVersionCode(mContext));
		// Model plus API level, e.g. model "X" on API 30 gives "X(30)".
		params.put("phoneType", Build.MODEL + "(" + Build.VERSION.SDK_INT
				+ ")");

		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				// The static listener is told before the presenter, on both success and failure.
				if (null != registCallBack) {
					registCallBack.registSuccess();
				}
				callBack.registSuccess();
			}

			public void onFailure(int code, String message) {
				Log.d(TAG, "regist fail " + message);
				if (null != registCallBack) {
					registCallBack.registFail(message);
				}
				callBack.registFail(message);
			}
		});
	}

	/**
	 * Posts the name and id number with the device id; the result goes only to the presenter.
	 */
	public void saveRealName(final String name, String id,
			final ILoginPresenter callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", GET_USER_CARDNO + "");
		params.put("username", name);
		params.put("MAC", PhoneUtil.getDeviceId(mContext));
		params.put("cardno", id);
		
		HttpClientHelper.post(mContext, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				callBack.saveSuccess();
			}
			@Override
			public void onFailure(int code, String message) {
				Log.d(TAG, "saveRealName fail " + message);
				callBack.saveFail(message);
			}
		});
	}

	/**
	 * A missing "content" object or unparsable text throws JSONException, which is logged, and the
	 * bean comes back with none of its fields set here. Each user_info field is copied only when
	 * present and non-null, so absent ones keep UserBean's defaults.
	 */
	private UserBean parseUserBeanJson(String json) {
		UserBean userBean = new UserBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			JSONObject content = jsonObject.getJSONObject("content");
			if (content.has("user_info") && !content.isNull("user_info")) {
				JSONObject user = content.getJSONObject("user_info");
				if (user != null) {
					if (user.has("usercode") && !user.isNull("usercode")) {
						userBean.setUserId(user.getString("usercode"));
					}
					if (user.has("phone") && !user.isNull("phone")) {
						userBean.setPhone(user.getString("phone"));
					}
					if (user.has("email") && !user.isNull("email")) {
						userBean.setEmail(user.getString("email"));
					}
					if (user.has("nickname") && !user.isNull("nickname")) {
						userBean.setUserName(user.getString("nickname"));
					}
					if (user.has("token") && !user.isNull("token")) {
						userBean.setToken(user.getString("token"));
					}
					if (user.has("shareUrl") && !user.isNull("shareUrl")) {
						userBean.setShareUrl(user.getString("shareUrl"));
					}
					if (user.has("serverUrl") && !user.isNull("serverUrl")) {
						userBean.setServerUrl(user.getString("serverUrl"));
					}
					if (user.has("gameUrl") && !user.isNull("gameUrl")) {
						userBean.setGameUrl(user.getString("gameUrl"));
					}
					if (user.has("isBinding") && !user.isNull("isBinding")) {
						userBean.setIsBinding(user.getString("isBinding"));
					}

					if (user.has("RealName") && !user.isNull("RealName")) {
						userBean.setRealName(user.getString("RealName"));
					}
					if (user.has("isOpenRealName")
							&& !user.isNull("isOpenRealName")) {
						userBean.setIsOpenRealName(user
								.getString("isOpenRealName"));
					}
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "parse login json error");
		}
		return userBean;
	}

	public void addLoginListener(LoginCallBack.login callBack) {
		loginCallBack = callBack;
	}

	public void addRegistListener(LoginCallBack.regist callBack) {
		registCallBack = callBack;
	}

	/**
	 * Reports failure "close" to the registered login listener only; no presenter is involved, and
	 * nothing happens when none is set.
	 */
	public static void closeLogin() {
		if (null != loginCallBack) {
			loginCallBack.loginFail("close");
		}
	}

}
