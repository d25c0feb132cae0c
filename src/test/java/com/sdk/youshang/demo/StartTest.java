package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.brivalin.comm.XoSdk;
import com.brivalin.floatUtil.windows.FloatQuitWebViewS;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends DemoTestBase {

	@Test
	public void demoStartsAndInitReportsExit() {
		String[] buttons = { "loginBtn", "payBtn", "logoutBtn", "loginserver", "logincreate", "loginRoleLevel",
				"loginRoleInfo", "changeAccountBtn", "loginServerBefore", "entryGameView", "logoutaccount" };
		for (String name : buttons) {
			View button = activity.findViewById(id(activity, name));
			assertTrue(name, button instanceof Button && button.isShown());
		}
		assertEquals(1, printed("初始化成功"));
		assertNotNull(XoSdk.instance);
		assertNotNull(XoSdk.dbHelper);
		// isexit came true in the init Bundle: the exit button opens the platform's exit dialog.
		tap(activity, "logoutBtn");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof FloatQuitWebViewS);
	}
}
