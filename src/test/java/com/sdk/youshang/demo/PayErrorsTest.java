package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayErrorsTest extends DemoTestBase {

	@Test
	public void eachRefusalReportsPayFailure() throws Exception {
		// No login: the platform server makes no order.
		tap(activity, "payBtn");
		waitFor(() -> printed("支付失败") == 1);
		assertEquals(0, server.orders.size());

		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		pause1500();
		// No role entered yet: the channel server refuses the order.
		tap(activity, "payBtn");
		waitFor(() -> printed("支付失败") == 2);
		waitFor(() -> "订单创建失败，请重新支付。".equals(ShadowToast.getTextOfLatestToast()));
		// A second tap within 1500 ms.
		tap(activity, "payBtn");
		waitFor(() -> printed("支付失败") == 3);
		assertEquals(2, server.orders.size());

		pause1500();
		tap(activity, "loginserver");
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(activity, "payBtn");
		waitFor(() -> printed("支付失败") == 4);
		waitFor(() -> "网络连接失败，请检查网络后重新支付。".equals(ShadowToast.getTextOfLatestToast()));
	}
}
