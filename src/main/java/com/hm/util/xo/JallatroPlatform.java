/*
 * Builds channel report records and sends them through HttpClientHelper with a fixed mid and a
 * numeric flag per kind. Each public report method packs named values into a JSON object through
 * post, which always sends with store 1. A new report that fails is written to DbHelper; a resend
 * with store 0 deletes its stored row on success and leaves it in place on failure. The single
 * instance keeps the application context, so holding it does not keep an activity alive.
 */
package com.hm.util.xo;

import android.content.Context;
import android.os.Build;

import com.brivalin.comm.DbHelper;
import com.brivalin.comm.XLog;
import com.brivalin.comm.XoSdk;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's data reports (device, register, login, recharge). A report that can't be sent is
 * kept in DbHelper and sent again by XoSdk.updateJallatroPlatform.
 */
public class JallatroPlatform {

	// 数据上报
	private static final int REPORT = 1090;
	public static final int FLAG_DEVICE = 1;
	public static final int FLAG_REGISTER = 2;
	public static final int FLAG_LOGIN = 3;
	public static final int FLAG_RECHARGE = 4;

	private static JallatroPlatform instance;
	private final Context context;

	private JallatroPlatform(Context context) {
		this.context = context;
	}

	public static synchronized JallatroPlatform getInstance(Context context) {
		if (instance == null) {
			instance = new JallatroPlatform(context.getApplicationContext());
		}
		return instance;
	}

	public static void postDeviceInit(Context context) {
		getInstance(context).post(FLAG_DEVICE, "imei", PubUtils.getImei(context), "model", Build.MODEL,
				"os", String.valueOf(Build.VERSION.SDK_INT));
	}

	public void postregister(String accountid, String serverid, String channel, String roleid) {
		post(FLAG_REGISTER, "accountid", accountid, "serverid", serverid, "channel", channel, "roleid", roleid);
	}

	public void postlogin(String accountid, String serverid, String appid, String level, String roleid) {
		post(FLAG_LOGIN, "accountid", accountid, "serverid", serverid, "appid", appid, "level", level,
				"roleid", roleid);
	}

	/**
	 * @param amount 金额（单位：元）
	 * @param testflag "0" 测试数据, "1" 正式数据
	 * @param status "1" 支付成功
	 */
	public void postRecharge(String accountid, String serverid, String appid, String amount, String gold,
			String goodid, String goodname, String testflag, String status, String orderid, String roleid,
			String payType, String source) {
		post(FLAG_RECHARGE, "accountid", accountid, "serverid", serverid, "appid", appid, "amount", amount,
				"gold", gold, "goodid", goodid, "goodname", goodname, "testflag", testflag, "status", status,
				"orderid", orderid, "roleid", roleid, "payType", payType, "source", source);
	}

	/**
	 * keysAndValues must alternate key and value; an odd count throws
	 * ArrayIndexOutOfBoundsException at the last key. For example ("a", "1", "b", null) yields
	 * {"a":"1","b":""}.
	 */
	private void post(int flag, String... keysAndValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			// A JSONException is only printed; the report still goes out with whatever keys were
			// added before it.
			e.printStackTrace();
		}
		postJallatroPlatform(json.toString(), flag, 1);
	}

	/**
	 * @param store 1 for a new report, kept when it can't be sent; 0 for a kept one, deleted once sent
	 */
	public void postJallatroPlatform(final String json, final int flag, final int store) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", REPORT + "");
		params.put("flag", flag + "");
		params.put("data", json);
		HttpClientHelper.post(context, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				// A new report is not stored on success, and a kept report is deleted by its exact
				// JSON, which removes every identical copy.
				if (store == 0) {
					dbHelper().delete(json);
				}
			}

			public void onFailure(int code, String message) {
				XLog.v("report " + flag + " not sent: " + message);
				// A kept report that fails again is not inserted a second time, so retries never
				// duplicate rows.
				if (store != 0) {
					dbHelper().insert(flag, json);
				}
			}
		});
	}

	private DbHelper dbHelper() {
		// Runs XoSdk.xoSdkInit when the shared DbHelper is still null, so a callback arriving
		// before SDK setup still has a database.
		if (XoSdk.dbHelper == null) {
			XoSdk.xoSdkInit(context);
		}
		return XoSdk.dbHelper;
	}
}
