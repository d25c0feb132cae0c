/*
 * Each public method builds a form map and hands it to post with an action name. post adds uid and
 * gamekey, sends the map to HOST + PATH + action through OkHttp3Utils, and relays the answer from
 * OkHttp's thread to the main thread. HOST is static, so setHost changes the address for every
 * instance and every later request. An HTTP error status reaches onRequestError with its body,
 * just as a network failure does with its message.
 */
package com.lanvadex.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jallatro.tools.OkHttp3Utils;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.http.RequestParams;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Requests to the platform server. Every answer is handed to its RequestCallBack on the main thread.
 */
public class RequestManager {

	/**
	 * Shared by all instances; only setHost changes it, and requests already sent keep the old
	 * host.
	 */
	private static String HOST = "http://platform.gamehost.example";
	private static final String PATH = "/platform/";
	/**
	 * Bound to the main looper whatever thread built the manager, so callbacks always run on the
	 * main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 平台服务器地址
	 */
	public static void setHost(String host) {
		HOST = host;
	}

	/**
	 * Has the platform server check the channel's uid and token; it answers with the platform account.
	 */
	public void loginPlatformRequest(RequestParams params, String uid, String token, String userName,
			LoginInfomayi loginInfo, RequestCallBack callBack, InitBeanmayi init, boolean auto) {
		// RequestParams.put turns null into an empty string, and these entries stay in the
		// caller's params object after the call.
		params.put("uid", uid);
		params.put("token", token);
		params.put("userName", userName);
		// true is sent as "1", false as "0".
		params.put("auto", auto ? "1" : "0");
		// uid is already in the map, so post keeps it instead of the stored platform uid.
		post("login", params.getParams(), init, callBack);
	}

	/**
	 * Reports the current platform account on line (true) or off line (false).
	 */
	public void statisticsOnline(boolean online, Context context, InitBeanmayi init,
			RequestCallBack callBack) {
		// Only online goes in here; post adds the stored platform uid and gamekey.
		Map<String, String> params = new HashMap<String, String>();
		params.put("online", online ? "1" : "0");
		post("online", params, init, callBack);
	}

	/**
	 * Asks the platform server for an order for the product.
	 */
	public void createOrder(RequestParams params, HashMap<String, String> productInfo, InitBeanmayi init,
			RequestCallBack callBack) {
		// Product entries overwrite same-named keys already in params; a product key named uid
		// also stops post from adding the stored uid.
		for (Map.Entry<String, String> e : productInfo.entrySet()) {
			params.put(e.getKey(), e.getValue());
		}
		post("order", params.getParams(), init, callBack);
	}

	/**
	 * Reports a game event (loginServer, createRoleInfo ...) with its values.
	 */
	public void sendEvent(String name, HashMap<String, String> values, InitBeanmayi init,
			RequestCallBack callBack) {
		// Copied into a new map so that the keys post adds don't change the caller's map; an event
		// key in values is replaced by name.
		Map<String, String> params = new HashMap<String, String>(values);
		params.put("event", name);
		post("event", params, init, callBack);
	}

	private void post(String action, Map<String, String> params, InitBeanmayi init,
			final RequestCallBack callBack) {
		// Checked by key, so a uid the caller put, even an empty one, is kept.
		if (!params.containsKey("uid")) {
			params.put("uid", LoginInfomayi.zhognshangUid);
		}
		// Any gamekey already in the map is replaced by init's; init must not be null.
		params.put("gamekey", init.getGameKey());
		OkHttp3Utils.doPost(HOST + PATH + action, params, new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on OkHttp's thread, before posting, because string() reads
				// from the network and consumes the body.
				final String body = response.body().string();
				// isSuccessful is true only for codes 200 to 299, so a 500, for example, goes to
				// onRequestError with its body.
				final boolean ok = response.isSuccessful();
				handler.post(new Runnable() {
					public void run() {
						if (ok) {
							callBack.onRequestSuccess(body);
						} else {
							callBack.onRequestError(body);
						}
					}
				});
			}

			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					public void run() {
						// OkHttp reports the connect and read timeouts set in OkHttp3Utils as
						// SocketTimeoutException; other failures go to onRequestError with the
						// exception's message, which may be null.
						if (e instanceof SocketTimeoutException) {
							callBack.onRequestTimeout(e.getMessage());
						} else {
							callBack.onRequestError(e.getMessage());
						}
					}
				});
			}
		});
	}
}
