/*
 * Game-side listener told whether registration succeeded or failed with a message.
 */
package com.brivalin.comm;

public interface XoRegistCallBack {

	void registSuccess();

	void registFail(String message);
}
