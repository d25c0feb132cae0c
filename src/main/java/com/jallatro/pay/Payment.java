/*
 * Runs one payment at a time through static state shared by pay, payAcResult and finish. pay
 * records the activity, callback, price, order and pay type, shows a progress dialog, and asks the
 * server for a pay page URL, which it opens with startActivityForResult. payAcResult then asks the
 * server for the order's status, and finish delivers the result on the UI thread. finish clears
 * the callback before calling it, so each payment reports once and later calls do nothing.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivalin.comm.XoPayParam;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.jallatro.sdk.login.helper.IHttpClientPost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order on the channel server's pay page. The page is opened for result with request code 0;
 * when the game hands that result to payAcResult, the server is asked whether the order is paid.
 */
public class Payment {

	// 支付页面
	private static final int PAY_PAGE = 1081;
	// 支付结果
	private static final int PAY_STATUS = 1082;
	public static final int REQUEST_CODE = 0;

	private static Payment instance;
	private static boolean debugMode;
	private static Activity payActivity;
	private static PayCallback payCallback;
	private static int payPrice;
	private static String payOrderid;
	private static String payWay;

	public static synchronized Payment getInstance(Activity activity) {
		if (instance == null) {
			instance = new Payment();
		}
		return instance;
	}

	/**
	 * true: the pay page is asked for in test mode.
	 */
	public static void setMode(boolean isDebug) {
		debugMode = isDebug;
	}

	/**
	 * @param price 金额（单位：分）
	 */
	public void pay(final Activity activity, int price, String productName, String orderid, String payType,
			PayCallback callback) {
		// A second pay before the first finishes replaces all of this state, and only the newer
		// callback hears a result.
		payActivity = activity;
		payCallback = callback;
		payPrice = price;
		payOrderid = orderid;
		payWay = payType;
		PubUtils.showProgressDialog(activity, "正在打开支付页面...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", PAY_PAGE + "");
		params.put("orderid", orderid);
		params.put("amount", price + "");
		params.put("productName", productName);
		params.put("payType", payType);
		params.put("accountid", XoPayParam.get_accountid());
		params.put("mode", debugMode ? "test" : "live");
		HttpClientHelper.post(activity, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				try {
					// The reply must hold content.url; a missing key throws JSONException and ends
					// the payment with -1.
					final String url = new JSONObject(message).getJSONObject("content").getString("url");
					activity.runOnUiThread(new Runnable() {
						public void run() {
							PubUtils.closeProgressDialog();
							activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
									REQUEST_CODE);
						}
					});
				} catch (JSONException e) {
					finish(-1, "支付页面打开失败");
				}
			}

			public void onFailure(int code, String message) {
				finish(-1, message);
			}
		});
	}

	/**
	 * Back from the pay page: 0 when the server says the order is paid, 1 when it is not, -1 when it
	 * can't be asked.
	 */
	public static void payAcResult(int requestCode, int resultCode, Intent data) {
		// Returns without a request when no payment is waiting, for example after finish has
		// already reported.
		if (payCallback == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mid", PAY_STATUS + "");
		params.put("orderid", payOrderid);
		HttpClientHelper.post(payActivity, params, new IHttpClientPost() {
			public void onSuccess(String message) {
				try {
					// Only the string "1" in content.paid counts as paid; a missing value gives ""
					// from optString and reports 1, not paid.
					boolean paid = "1".equals(new JSONObject(message).getJSONObject("content").optString("paid"));
					finish(paid ? 0 : 1, paid ? "支付成功" : "支付未完成");
				} catch (JSONException e) {
					finish(-1, "parse json error");
				}
			}

			public void onFailure(int code, String message) {
				finish(-1, message);
			}
		});
	}

	private static void finish(final int result, final String memo) {
		// Taking and clearing the callback first means a second finish for the same payment finds
		// null and returns.
		final PayCallback callback = payCallback;
		payCallback = null;
		if (callback == null) {
			return;
		}
		payActivity.runOnUiThread(new Runnable() {
			public void run() {
				callback.payResult(payPrice, result, memo, payOrderid, payWay);
			}
		});
	}
}
