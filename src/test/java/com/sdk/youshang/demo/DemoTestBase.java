package com.sdk.youshang.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.helper.HttpClientHelper;
import com.lanvadex.core.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.StandInServer;

/**
 * Starts the demo app (MainActivity) in Robolectric against the stand-in server, and reads what its
 * listener prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoTestBase {
	protected StandInServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void startDemo() throws Exception {
		server = new StandInServer();
		HttpClientHelper.setHostPath(server.url());
		RequestManager.setHost(server.url());
		stdout = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				printed.write(b);
				stdout.write(b);
			}
		}, true, "UTF-8"));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopDemo() {
		System.setOut(stdout);
		server.stop();
	}

	/** How often the demo's listener printed this line. */
	protected int printed(String line) {
		String all = new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
		int count = 0;
		for (String l : all.split("\n")) {
			if (l.trim().equals(line)) {
				count++;
			}
		}
		return count;
	}

	/** Runs the main looper until the condition holds (network answers come on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}

	/** Waits for the intent the app starts for this activity class and drops others. */
	protected static Intent startedIntent(Class<? extends Activity> cls) {
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(cls.getName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Starts the activity the app asked for, as the system would. */
	protected static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls, startedIntent(cls)).setup().get();
	}

	protected static void type(Activity screen, String viewName, String text) {
		((EditText) screen.findViewById(id(screen, viewName))).setText(text);
	}

	protected static void tap(Activity screen, String viewName) {
		screen.findViewById(id(screen, viewName)).performClick();
	}

	protected static int id(Activity screen, String name) {
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	/** The login screen from loginBtn (or changeAccountBtn), with an account logged in. */
	protected void logIn(String buttonName, String account, String pwd, String expected) {
		int before = printed(expected);
		tap(activity, buttonName);
		LoginActivity login = open(LoginActivity.class);
		type(login, "editAccount", account);
		type(login, "editPwd", pwd);
		tap(login, "btnLogin");
		waitFor(() -> printed(expected) > before);
	}

	/** Taps payBtn (past XoSdk's 1500 ms throttle) and waits for the pay page the app opens for result. */
	protected Intent payPage() throws InterruptedException {
		return payPage(() -> tap(activity, "payBtn"));
	}

	/** The same for a pay the test makes itself. */
	protected Intent payPage(Runnable pay) throws InterruptedException {
		pause1500();
		pay.run();
		waitFor(() -> {
			ShadowActivity.IntentForResult page = shadowOf(activity).peekNextStartedActivityForResult();
			return page != null && Intent.ACTION_VIEW.equals(page.intent.getAction());
		});
		ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, page.requestCode);
		return page.intent;
	}

	/** showTime in XoSdk refuses a second login, register or pay within 1500 ms. */
	protected static void pause1500() throws InterruptedException {
		Thread.sleep(1600);
	}
}
