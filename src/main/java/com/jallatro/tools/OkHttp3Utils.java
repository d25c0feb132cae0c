/*
 * One OkHttpClient, shared by every call, sends form posts asynchronously; connecting gives up
 * after 10 s and reading after 15 s.
 */
package com.jallatro.tools;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Utils {

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

	/**
	 * Posts the params as a form; the answer arrives on OkHttp's thread.
	 */
	public static void doPost(String url, Map<String, String> params, Callback callback) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A null value is sent as an empty field, since FormBody.Builder.add rejects null.
			body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		// enqueue returns at once; onResponse is called for any HTTP status, and onFailure for I/O
		// errors and timeouts.
		client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
	}
}
