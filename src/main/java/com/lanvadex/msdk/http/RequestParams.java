/*
 * Wraps a HashMap and stores null values as empty strings. getParams returns the live map, so keys
 * RequestManager adds later show up in it.
 */
package com.lanvadex.msdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Form values of a platform server request.
 */
public class RequestParams {

	private final Map<String, String> params = new HashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
