package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;

import com.brivalin.comm.XoLoginCallBack;
import com.brivalin.comm.XoSdk;
import com.jallatro.sdk.login.UserBean;
import com.jallatro.sdk.login.helper.PhoneUtil;

import org.junit.Test;

public class SilentLoginTest extends DemoTestBase {

	private final UserBean[] user = new UserBean[1];

	private void silentLogin() {
		user[0] = null;
		XoSdk.instance.SilentLoginView(false, new XoLoginCallBack() {
			public void loginSuccess(UserBean userBean) {
				user[0] = userBean;
			}

			public void loginFail(String message) {
			}
		});
		waitFor(() -> user[0] != null);
	}

	@Test
	public void storedAccountOrElseGuest() {
		silentLogin();
		assertEquals(server.guests.values().iterator().next().usercode, user[0].getUserId());
		assertEquals("", user[0].getIsBinding());

		server.addAccount("13800000003", "pw3");
		PhoneUtil.setStringValue(activity, "account", "13800000003");
		PhoneUtil.setStringValue(activity, "pwd", "pw3");
		silentLogin();
		assertEquals(server.accounts.get("13800000003").usercode, user[0].getUserId());
		assertEquals("13800000003", user[0].getUserName());
	}
}
