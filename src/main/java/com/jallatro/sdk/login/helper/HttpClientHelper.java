/*
 * Posts form parameters to the game server's client endpoint and turns the HTTP reply into one
 * success or failure callback. All state is static and shared by every caller. The host can be
 * switched to the external address, the internal one or a custom base, and each switch rebuilds
 * UPLOADURL. post adds channel, SDK version, game version and game id, caching the device-side
 * values, then sends through OkHttp3Utils.doPost, whose reply dealSuccess reads.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jallatro.tools.OkHttp3Utils;
import com.brivalin.comm.XLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientHelper {

	private static String HOST_EXTERNAL = "http://portal.gamehost.example";// 外网
	private static String HOST_INTERNAL = "http://192.168.1.115:8082";// 内网
	private static String PATH = "/GameServer/client/index.jsp";
	private static String HOST = HOST_EXTERNAL;
	public static String UPLOADURL = HOST + "/GameServer/androidUpload";// 上传地址
	private static String appId = null;
	private static String gameId = null;
	private static int gameVersion = 0;
	/**
	 * Sent as the version parameter; it stays 106 until setAppVersion is called.
	 */
	private static int APP_VERSION = 106;

	public static void setAppVersion(int app_version) {
		APP_VERSION = app_version;
	}

	/**
	 * 是否使用外网地址
	 * 
	 * @param isExternal
	 */
	public static void setHostExternal(boolean isExternal){
		if (isExternal) {
			HOST = HOST_EXTERNAL;
		} else {
			HOST = HOST_INTERNAL;
		}
		// UPLOADURL is built from HOST only once, so each setter must rebuild it or it keeps the
		// old host.
		UPLOADURL = HOST + "/GameServer/androidUpload";
	}
	/**
	 * 允许自行设置路径
	 * @param path
	 */
	public static void setHostPath(String path){
		// The value replaces the whole base, scheme included; post still appends PATH to it.
		HOST = path;
		UPLOADURL = HOST + "/GameServer/androidUpload";
	}

	public static void post(Context context, Map<String, String> params,
			final IHttpClientPost callback) {

		// Built on every call, so a host change takes effect on the next request.
		String server = HOST + PATH;

		// Cached after the first lookup; a null appId or gameId, or a version code of 0, is looked
		// up again on the next call.
		if (appId == null) {
			appId = FileHelper.getAppId(context);
		}

		if (gameId == null) {
			gameId = FileHelper.getGameId(context);
		}
		if (gameVersion == 0) {
			gameVersion = PhoneUtil.getVersionCode(context);
		}
		// These writes go into the caller's map and overwrite any entries with the same keys.
		params.put("channelid", appId);
		params.put("version", APP_VERSION + "");
		params.put("game_version", gameVersion + "");
		params.put("gameid", gameId);

		XLog.v("params=" + server + "?" + params.toString());

		OkHttp3Utils.doPost(server, params, new Callback() {

			@Override
			public void onResponse(final Call call, Response response)
					throws IOException {
				final String result = response.body().string();
				int code = response.code();
				dealSuccess(code, result, callback);
			}

			@Override
			public void onFailure(Call call, final IOException e) {
				Log.v("hc","onFailureessssss:"+e);
				// Code -1 marks a request that got no HTTP response; the message comes from the
				// IOException.
				callback.onFailure(-1, e.getMessage());
			}
		});
	}

	public static void post(Context context, String url,
			Map<String, String> params, final IHttpClientPost callback) {
		if (appId == null) {
			appId = FileHelper.getAppId(context);
		}
		if (gameVersion == 0) {
			gameVersion = PhoneUtil.getVersionCode(context);
		}
		params.put("channelid", appId);
		params.put("version", APP_VERSION + "");
		params.put("game_version", gameVersion + "");
	}

	private static void dealSuccess(int code, String result,
			IHttpClientPost callback) {
		// A reply counts as success only with code 200, a non-empty body and a JSON status of 0;
		// the raw body then goes to onSuccess. For example, {"status":1,"description":"bad"} gives
		// onFailure(200, "bad"). A body without status gives "json error", and a non-200 code
		// gives "network connect error" with that code.
		if (code == 200 && !TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("status") && !jsonObject.isNull("status")) {
					int status = jsonObject.getInt("status");
					if (status == 0) {
						callback.onSuccess(result);
					} else {
						if (jsonObject.has("description") && !jsonObject.isNull("description")) {
							callback.onFailure(code, jsonObject.getString("description"));
						}else{
							callback.onFailure(code, "json error status = -1");
						}
					}
				} else {
					callback.onFailure(code, "json error");
				}

			} catch (JSONException e) {
				callback.onFailure(code, "parse json error");
			}
		} else {
			callback.onFailure(code, "network connect error");
		}
	}
	

	private static Map<String, String> parseQueryString(String queryString) {
		Map<String, String> map = new HashMap<String, String>();
		String params[] = queryString.split("&");
		for (String param : params) {
			String key = param.split("=")[0];
			String value = param.split("=")[1];
			map.put(key, value);
		}
		return map;
	}

}
