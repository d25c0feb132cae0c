/*
 * Gets LoginPresenter's callbacks on the main thread; success does not say which request ended.
 */
package com.jallatro.sdk.login;

/**
 * A screen told by LoginPresenter whether its request succeeded.
 */
public interface RealNameView {

	void success();

	void fail(String message);
}
