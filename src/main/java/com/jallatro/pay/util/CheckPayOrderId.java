/*
 * Asks the channel server to accept an order, waits on the calling thread for the reply, and then
 * exposes the server's pay types through two public fields. getCheckResult resets those fields,
 * posts the order, and blocks on a latch that either the success or the failure callback releases.
 * getGuest reads stored login values to tell a guest from an account user.
 */
package com.jallatro.pay.util;

import android.app.Activity;
import android.content.Context;

import com.brivalin.comm.XoPayParam;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;
import com.jallatro.sdk.login.helper.PhoneUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has the channel server accept an order before it is paid; the answer says how it is paid.
 */
public class CheckPayOrderId {

	// 订单校验
	private static final int CHECK_ORDER = 1080;
	private static CheckPayOrderId instance;
	public String paytype = "";
	public String payXotype = "";

	public static synchronized CheckPayOrderId getInstance() {
		if (instance == null) {
			instance = new CheckPayOrderId();
		}
		return instance;
	}

	/**
	 * Blocks until the server answers, so call it off the main thread. True when it accepts the
	 * order; paytype and payXotype then hold its answer.
	 */
	public boolean getCheckResult(Context context, String roleid, String goodsid, String serverid,
			String orderid, String cporderid) {
		// Reset first, so a refused or failed check leaves both fields empty instead of holding
		// the previous order's values.
		paytype = "";
		payXotype = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", CHECK_ORDER + "");
		params.put("accountid", XoPayParam.get_accountid());
		params.put("roleid", roleid);
		params.put("goodsid", goodsid);
		params.put("serverid", serverid);
		params.put("orderid", orderid);
		params.put("cporderid", cporderid);
		final CountDownLatch latch = new CountDownLatch(1);
		// A one-element array lets the anonymous callback set the result, since a captured local
		// must be final.
		final boolean[] accepted = { false };
		HttpClientHelper.post(context, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				try {
					JSONObject content = new JSONObject(message).getJSONObject("content");
					paytype = content.optString("paytype");
					payXotype = content.optString("payXotype");
					accepted[0] = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				latch.countDown();
			}

			public void onFailure(int code, String message) {
				latch.countDown();
			}
		});
		try {
			// After 30 seconds with no answer the wait ends and the check counts as refused.
			latch.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the caller can still see it; the result is then
			// false unless the reply had already arrived.
			Thread.currentThread().interrupt();
		}
		return accepted[0];
	}

	/**
	 * A guest has no account and password stored.
	 */
	public boolean getGuest(Activity activity) {
		return "".equals(PhoneUtil.getStringValue(activity, "account", ""))
				&& "".equals(PhoneUtil.getStringValue(activity, "pwd", ""));
	}
}
