/*
 * Game-side listener told whether login produced a user or failed with a message.
 */
package com.brivalin.comm;

import com.jallatro.sdk.login.UserBean;

public interface XoLoginCallBack {

	void loginSuccess(UserBean userBean);

	void loginFail(String message);
}
