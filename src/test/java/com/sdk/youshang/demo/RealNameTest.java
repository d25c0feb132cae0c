package com.sdk.youshang.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;

import com.jallatro.sdk.login.RealNameActivity;
import com.jallatro.sdk.login.RealNameDescActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends DemoTestBase {

	@Test
	public void loginAskingRealNameOpensItsScreen() {
		server.askRealName = true;
		server.isOpenRealName = "1";
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		RealNameActivity realName = open(RealNameActivity.class);
		assertEquals(View.GONE, realName.findViewById(id(realName, "imgBack")).getVisibility());
		assertFalse(realName.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		tap(realName, "txtDesc");
		startedIntent(RealNameDescActivity.class);

		type(realName, "editName", "张三");
		tap(realName, "btnConfirm");
		waitFor(() -> "请填写姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(realName.isFinishing());

		type(realName, "editId", "110101199003071234");
		tap(realName, "btnConfirm");
		waitFor(() -> "信息已保存".equals(ShadowToast.getTextOfLatestToast()) && realName.isFinishing());
		assertArrayEquals(new String[] { "张三", "110101199003071234" }, server.realNames.values().iterator().next());
	}
}
