/*
 * LoginUtils passes one to HttpClientHelper.post and only logs either answer.
 */
package com.jallatro.sdk.login.helper;

/**
 * Answer of a channel server request: onSuccess for status 0, onFailure with the server's
 * description otherwise.
 */
public interface IHttpClientPost {

	void onSuccess(String message);

	void onFailure(int code, String message);
}
