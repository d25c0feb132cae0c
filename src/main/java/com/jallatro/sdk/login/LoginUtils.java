/*
 * Counts login and pay events in the private prefs file xo_login and, at set counts, asks the
 * channel server whether to offer registration. setIntValue bumps a counter and hands the new
 * count to getRegisterNum. A qualifying count goes through showRegister to getServerType, which
 * sends at most one request every 6 seconds, and parseOpenJson then posts mRunnable. getInstance
 * must run with an activity first, since the static methods use the activity and prefs it stores.
 */
package com.jallatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.brivalin.comm.XLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
	/**
	 * Created by the first getInstance call; later calls return it and ignore their activity
	 * argument.
	 */
	private static LoginUtils instance;
	private static SharedPreferences sf;
	/**
	 * The activity of the first getInstance call, never reset in this class; every static method
	 * and mRunnable use it.
	 */
	private static Activity _activity;
	public static final String loginType = "loginMac";
	public static final String payType = "paySuccess";
	/**
	 * Handler of the thread that first called getInstance; parseOpenJson posts mRunnable to it.
	 */
	Handler handler = new Handler();
	/**
	 * Time of the last request sent by getServerType; it starts at 0, so the first request always
	 * goes out.
	 */
	private long showDialogTime;

	public static LoginUtils getInstance(Activity activity) {
		if (instance == null) {
			_activity = activity;
			instance = new LoginUtils();
			// sf is opened only here on the first call; before that getStringValue returns "" and
			// getIntValue 0.
			sf = activity.getSharedPreferences("xo_login", Context.MODE_PRIVATE);
		}
		return instance;
	}

	public static void setStringValue(String key, String value) {
		try {
			// Opens the prefs if getInstance has not set them; with _activity also null this
			// throws and the catch drops the write.
			if (sf == null)
				sf = _activity.getSharedPreferences("xo_login", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();
			editor.putString(key, value);
			// commit writes synchronously, so a read right after sees the new value.
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static String getStringValue(String key) {
		if (sf != null) {
			return sf.getString(key, "");
		} else {
			return "";
		}
	}

	/**
	 * Adds one to the count kept under key; value is not used.
	 */
	public static void setIntValue(String key, int value) {
		try {
			if (sf == null)
				sf = _activity.getSharedPreferences("xo_login", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();
			// Reads the stored count, 0 when absent, and stores it plus one, e.g. 2 becomes 3.
			editor.putInt(key, sf.getInt(key, 0) + 1);
			editor.commit();
			// Passes the new count, read back after the commit, to the threshold check.
			LoginUtils.getInstance(_activity).getRegisterNum(key,
					sf.getInt(key, 0));
		} catch (Exception e) {
		}
	}

	public static int getIntValue(String key) {
		if (sf != null) {
			return sf.getInt(key, 0);
		} else {
			return 0;
		}
	}

	/**
	 * For loginMac the check fires on counts 3, 5, 7 and every count above 7, while 4 and 6 do not
	 * fire. For paySuccess it fires on 1 and every count from 3 on, while 2 does not. Other keys
	 * never fire.
	 */
	private void getRegisterNum(String key, int num) {
		if (key.equals(loginType)) {
			switch (num) {
			// Falls through to 5 and 7 and shares their call.
			case 3:
				// 第3次
			case 5:
			case 7:
				showRegister(key);
				break;
			default:
				if (num > 7) {
					showRegister(key);
				}
				break;
			}
		} else if (key.equals(payType)) {
			switch (num) {
			case 1:
				showRegister(key);
				break;
			default:
				if (num >= 3) {
					showRegister(key);
				}
				break;
			}
		}

	}

	private void showRegister(String key) {
		getServerType(key);
	}

	// 获取渠道注册类型
	private void getServerType(String type) {
		String imei = PubUtils.getImei(_activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", imei);
		params.put("mid", LoginModel.GET_OpenRegistDialog + "");
		params.put("type", type);
		// Requests within 6000 ms of the last one sent are dropped, not queued: after one sent at
		// t=10000 ms, a call at 14000 sends nothing and one at 16001 goes out.
		if (System.currentTimeMillis() - showDialogTime > 6000) {
			// Stamped before the post, so a request that fails still blocks the next 6 seconds.
			showDialogTime = System.currentTimeMillis();
			HttpClientHelper.post(_activity, params, new IHttpClientPost() {
				public void onSuccess(String message) {
					XLog.v("open_regist succ" + message);
					parseOpenJson(message);
				}

				public void onFailure(int code, String message) {
					XLog.v("open_regist fail " + message);
				}
			});
		}
	}

	/**
	 * Everything is skipped when content is missing or null, although only code, status and
	 * description are read. Malformed JSON is only logged.
	 */
	private OpenRegist parseOpenJson(String json) {
		OpenRegist openRegist = new OpenRegist();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.has("content") && !jsonObject.isNull("content")) {
				if (jsonObject.has("code") && !jsonObject.isNull("code")) {
					openRegist.setCode(jsonObject.getString("code"));
				}
				if (jsonObject.has("status") && !jsonObject.isNull("status")) {
					openRegist.setStatus(jsonObject.getString("status"));
				}
				if (jsonObject.has("description")
						&& !jsonObject.isNull("description")) {
					openRegist.setDescription(jsonObject
							.getString("description"));
				}
				// Both are compared as strings; getString coerces a numeric code 100 to "100", so
				// it matches too.
				if ("100".equals(openRegist.getCode())
						&& "0".equals(openRegist.getStatus())) {
					handler.post(mRunnable);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			XLog.v("parse login json error");
		}
		return openRegist;
	}

	/**
	 * Fields stay null when the answer lacks them.
	 */
	class OpenRegist {
		private String code;
		private String status;
		private String description;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}

	/**
	 * Opens the binding screen only when both the account and the password saved through PhoneUtil
	 * are empty; if either is saved, it only logs.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			String defAccount = PhoneUtil.getStringValue(_activity,
					"account", "");
			String defPwd = PhoneUtil.getStringValue(_activity, "pwd",
					"");
			if (defAccount.equals("") && defPwd.equals("")) {
				LoginJallaTro.openBangDing(_activity, new LoginCallBack.regist() {
					public void registSuccess() {
						XLog.v("registSuccess");
					}

					public void registFail(String message) {
						XLog.v("registFail=" + message);
					}
				});
			} else {
				XLog.v("is login success");
			}
		}
	};
}
