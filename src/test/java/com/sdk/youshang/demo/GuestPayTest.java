package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jallatro.pay.PayTsDialog;
import com.jallatro.sdk.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class GuestPayTest extends DemoTestBase {

	@Test
	public void guestGetsNoticeInsteadOfPayPage() throws Exception {
		tap(activity, "loginBtn");
		tap(open(LoginActivity.class), "txtGuest");
		waitFor(() -> printed("登陆成功") == 1);
		tap(activity, "loginserver");
		pause1500();
		tap(activity, "payBtn");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayTsDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("提示", ((TextView) notice.findViewById(id(activity, "txtTitle"))).getText().toString());
		for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
			assertNotEquals(Intent.ACTION_VIEW, started.intent.getAction());
		}

		notice.findViewById(id(activity, "btnConfirm")).performClick();
		waitFor(() -> printed("支付失败") == 1);
	}
}
