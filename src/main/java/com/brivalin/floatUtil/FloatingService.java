/*
 * Shows a row of four buttons in an overlay window beside the floating icon drawn by
 * MainFloatWindow. MainFloatWindow starts the service with the icon's screen position, size and
 * side as intent extras. onStartCommand inflates the left- or right-facing layout, adds it to the
 * WindowManager, then moves it next to the icon. Each button calls back into the MainFloatWindow
 * singleton, whose show methods collapse the icon and stop this service, so onDestroy removes the
 * overlay again.
 */
package com.brivalin.floatUtil;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jallatro.pay.util.PubUtils;
import com.brivalin.comm.XoSdk;
import com.brivalin.floatUtil.windows.FloatAccount;
import com.brivalin.floatUtil.windows.FloatWebView;

public class FloatingService extends Service {

	LayoutInflater inflater;

	/**
	 * Icon geometry and side are copied from the start intent; isOnLeft also picks the layout and
	 * the offset rule in updateXY.
	 */
	int fx;
	int fy;
	int width;
	int height;
	boolean isOnLeft;

	Context base;
	LinearLayout mlayout;
	WindowManager mWindowManager;
	WindowManager.LayoutParams wmParams;
	FloatAccount floatAccount;
	FloatWebView floatShare;
	String share = "http://res.sdkcdn.example/sdk/test/share.html";
	String game = "http://res.sdkcdn.example/sdk/test/games.html";
	String server = "http://res.sdkcdn.example/sdk/test/cs.html";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		base = getApplicationContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart after the process died brings no intent, and no icon to open the menu beside.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		fx = intent.getIntExtra("fx", 0);
		fy = intent.getIntExtra("fy", 0);
		width = intent.getIntExtra("width", 0);
		height = intent.getIntExtra("height", 0);
		isOnLeft = intent.getBooleanExtra("isOnLeft", true);
		// initWindow must run first, because updateXY writes into wmParams and relayouts mlayout,
		// both of which initWindow creates. The menu then sits 6 px lower and is 10 px shorter
		// than the icon: an icon at y 200 with height 60 gives y 206 and height 50.
		initWindow();
		updateXY(fx, fy + 6, width, height - 10);
		
		initFloating();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mlayout stays null when the service is stopped without a start that reached initWindow,
		// such as the null-intent path above.
		if (mlayout != null)
			mWindowManager.removeView(mlayout);
	}

	/**
	 * On the left side the menu goes just right of the icon: icon x 0 and width 60 give x 60. On
	 * the right side it goes about three and a half icon widths to the left: x 1000 and width 60
	 * give 1000 - 180 - 30 + 20 = 810.
	 */
	public void updateXY(int x, int y, int w, int h) {
		if (isOnLeft) {
			wmParams.x = w + x;
			wmParams.y = y;
			wmParams.height = h;
		} else {
			wmParams.x = x - w * 3 - w / 2 + 20;
			wmParams.y = y;
			wmParams.height = h;
		}
		mWindowManager.updateViewLayout(mlayout, wmParams);
	}

	private void initWindow() {
		mWindowManager = (WindowManager) getApplication().getSystemService(
				Context.WINDOW_SERVICE);
		// The passed value is ignored, so a fresh set of params replaces wmParams on every call.
		wmParams = getParams(wmParams);
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.x = 50;
		wmParams.y = 50;

		inflater = LayoutInflater.from(getApplication());
		if (isOnLeft) {
			mlayout = (LinearLayout) inflater.inflate(PubUtils
					.getIdentifier(FloatingService.this,
							"float_group_window", "layout"), null);
		} else {
			mlayout = (LinearLayout) inflater.inflate(PubUtils
					.getIdentifier(FloatingService.this,
							"float_group_windowr", "layout"), null);
		}
		mWindowManager.addView(mlayout, wmParams);
	}

	public WindowManager.LayoutParams getParams(
			WindowManager.LayoutParams wmParams) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		params.format = PixelFormat.RGBA_8888;
		// The window is not focusable and not touch-modal, so key input stays with the app behind
		// it and touches outside the menu reach other windows; those outside touches are still
		// reported to the view.
		params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	private void initFloating() {
		ImageButton item0 = mlayout
				.findViewById(PubUtils.getIdentifier(FloatingService.this,
						"item0", "id"));
		ImageButton item1 = mlayout
				.findViewById(PubUtils.getIdentifier(FloatingService.this,
						"item1", "id"));
		ImageButton item2 = mlayout
				.findViewById(PubUtils.getIdentifier(FloatingService.this,
						"item2", "id"));
		ImageButton item3 = mlayout
				.findViewById(PubUtils.getIdentifier(FloatingService.this,
						"item3", "id"));

		// Each button hands a panel type and XoSdk's URL to the MainFloatWindow singleton;
		// showShare swaps an empty URL for its built-in one for that type.
		item0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFloatWindow.getInstance().showAccount();
			}
		});
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFloatWindow.getInstance().showShare("server",
						XoSdk.getServerUrl());
			}
		});
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFloatWindow.getInstance().showShare("share",
						XoSdk.getShareUrl());
			}
		});
		item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFloatWindow.getInstance().showShare("game",
						XoSdk.getGameUrl());
			}
		});
	}
}
