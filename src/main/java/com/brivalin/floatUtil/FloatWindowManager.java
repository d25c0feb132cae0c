/*
 * Adds the floating icon to, or removes it from, the activity's own window manager. The layout
 * params are built only when MainFloatWindow.getInstance returns null, before a window exists, and
 * are kept in a static field so later shows reuse them. Both methods check getParent first, so a
 * repeated show does not add the view twice and a repeated hide does not remove a view that is not
 * attached.
 */
package com.brivalin.floatUtil;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Shows and hides the one floating icon (MainFloatWindow) over the game's activity.
 */
public class FloatWindowManager {

	private static WindowManager.LayoutParams params;
	private final Activity activity;
	private final WindowManager windowManager;

	public FloatWindowManager(Activity activity) {
		this.activity = activity;
		this.windowManager = activity.getWindowManager();
	}

	public void showFloatWindow() {
		MainFloatWindow window = MainFloatWindow.getInstance();
		if (window == null) {
			params = new WindowManager.LayoutParams();
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.y = WindowUtil.getStatusBarHeight(activity);
			window = new MainFloatWindow(activity, windowManager, params);
		}
		if (window.getParent() == null) {
			windowManager.addView(window, params);
		}
	}

	public void hideFloatWindow() {
		MainFloatWindow window = MainFloatWindow.getInstance();
		if (window != null && window.getParent() != null) {
			windowManager.removeView(window);
		}
	}
}
