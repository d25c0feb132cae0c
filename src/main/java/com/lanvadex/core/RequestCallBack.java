/*
 * RequestManager calls exactly one method per request: success on a 2xx answer, timeout on a
 * socket timeout, error otherwise.
 */
package com.lanvadex.core;

/**
 * Answer of a platform server request, delivered on the main thread.
 */
public interface RequestCallBack {

	void onRequestSuccess(String message);

	void onRequestError(String message);

	void onRequestTimeout(String message);
}
