package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvadex.msdk.ZSwanCore;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends DemoTestBase {

	@Test
	public void payPageThenServerSaysUnpaidOrPaid() throws Exception {
		server.addAccount("13800000001", "abc123");
		logIn("loginBtn", "13800000001", "abc123", "登陆成功");
		tap(activity, "loginserver");

		Intent page = payPage();
		String order = page.getData().getQueryParameter("order");
		assertEquals("100", server.orders.get(order).get("amount"));
		shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
		waitFor(() -> printed("支付失败") == 1);
		assertTrue(server.reportsOf(4).isEmpty());

		Intent paidPage = payPage();
		String paidOrder = paidPage.getData().getQueryParameter("order");
		server.markPaid(paidOrder);
		shadowOf(activity).receiveResult(paidPage, Activity.RESULT_OK, null);
		waitFor(() -> printed("支付成功") == 1 && server.reportsOf(4).size() == 1);
		JSONObject recharge = new JSONObject(server.reportsOf(4).get(0));
		assertEquals("1.0", recharge.getString("amount"));
		assertEquals(paidOrder, recharge.getString("orderid"));
		assertEquals("3", recharge.getString("roleid"));
		assertEquals("1", recharge.getString("serverid"));
		assertEquals(server.accounts.get("13800000001").usercode, recharge.getString("accountid"));

		// A price in yuan with a fraction is paid in whole cents.
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("money", "6.5");
		info.put("goodsId", "1");
		info.put("goodName", "钻石");
		String fraction = payPage(() -> ZSwanCore.getInstance().pay(activity, info)).getData().getQueryParameter("order");
		assertEquals("650", server.orders.get(fraction).get("amount"));
	}
}
