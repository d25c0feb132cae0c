package com.sdk.youshang.demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivalin.comm.XoRegistCallBack;
import com.brivalin.comm.XoSdk;
import com.jallatro.sdk.login.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends DemoTestBase {

	@Test
	public void registerWithPhoneCodeThenLogIn() throws Exception {
		final boolean[] registered = { false };
		XoSdk.instance.showRegistView(new XoRegistCallBack() {
			public void registSuccess() {
				registered[0] = true;
			}

			public void registFail(String message) {
			}
		});
		RegistActivity regist = open(RegistActivity.class);
		type(regist, "editAccount", "13900000002");
		tap(regist, "btnSendCode");
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

		type(regist, "editCode", "000000".equals(server.codes.get("13900000002")) ? "111111" : "000000");
		type(regist, "editPwd", "pw2");
		tap(regist, "btnConfirm");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.accounts.containsKey("13900000002"));

		type(regist, "editCode", server.codes.get("13900000002"));
		tap(regist, "btnConfirm");
		waitFor(() -> registered[0] && regist.isFinishing());
		assertTrue(server.accounts.containsKey("13900000002"));

		pause1500();
		logIn("loginBtn", "13900000002", "pw2", "登陆成功");
	}
}
