/*
 * Draws a draggable floating icon that its creator places in a window through the given
 * WindowManager and params. A drag moves the window, a release snaps it to the nearer screen edge,
 * and a tap toggles FloatingService, which shows the button menu beside the icon. A check repeated
 * every WAIT_TIME ms collapses the icon into a faint edge tab whenever canHide is set; touches and
 * an open menu clear that flag. The static instance lets the menu buttons call showAccount and
 * showShare, which collapse the icon, stop the menu and open a dialog.
 */
package com.brivalin.floatUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jallatro.pay.util.PubUtils;
import com.brivalin.comm.XLog;
import com.brivalin.floatUtil.windows.FloatAccount;
import com.brivalin.floatUtil.windows.FloatWebView;

public class MainFloatWindow extends LinearLayout implements
		PopupWindow.OnDismissListener {

	/**
	 * Each constructor call sets this, so the most recently built window is the one the menu
	 * buttons reach.
	 */
	public static MainFloatWindow instance;

	private Context mCtx;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;

	private ImageView ivDefaultWindow;
	private ImageView ivHideWindow;

	/**
	 * The finger's x offset inside the view at press time is subtracted on drag, so the icon keeps
	 * its grip point instead of jumping its left edge under the finger.
	 */
	private float xInView;
	private float xDown;
	private float yDown;

	private static final int WAIT_TIME = 3000;
	/**
	 * Divided by 10, this gives the 10 px step of the snap animation; it also widens the
	 * right-edge margin in updateWindowPos.
	 */
	private static final int SPEED = 100;

	private static final int MSG_WINDOW_HIDE = 2;
	private static final int MSG_UPDATE_POS = 1;

	private boolean isOnLeft;
	private boolean isHide;
	private boolean canHide;
	/**
	 * True from startFloat until stopFloat. It tells a tap whether to open or close the menu, and
	 * makes any drag close it.
	 */
	public boolean isShowService;

	private long accountTime;
	private long shareTime;

	FloatAccount floatAccount;
	FloatWebView floatShare;

	String share = "http://res.sdkcdn.example/sdk/test/share.html";
	String game = "http://res.sdkcdn.example/sdk/test/games.html";
	String server = "http://res.sdkcdn.example/sdk/test/cs.html";

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, as does mHandler.
	 * The view must therefore be built on a thread that has one, normally the main thread.
	 */
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The runnable reposts itself whether or not it hides the icon, so the single post in
			// onAttachedToWindow keeps it running every WAIT_TIME ms.
			if (canHide)
				mHandler.sendEmptyMessage(MSG_WINDOW_HIDE);
			handler.postDelayed(this, WAIT_TIME);
		}
	};

	private MainFloatWindow.MyHandler mHandler = new MainFloatWindow.MyHandler();

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_POS:
				updateWindowPos(msg.arg1, msg.arg2);
				break;
			case MSG_WINDOW_HIDE:
				setWindowHide(true);
				break;
			}
		}
	}

	public MainFloatWindow(Context ctx, WindowManager windowManager,
			WindowManager.LayoutParams params) {
		super(ctx);
		mWindowManager = windowManager;
		mParams = params;
		instance = this;
		mCtx = ctx;
		initWindowView();
		addView(ivDefaultWindow);
		addView(ivHideWindow);
		isOnLeft = true; // 默认icon在左侧
		canHide = true;
		waitToHideWindow();
	}

	// The hide check repeats only while the icon is on screen: it stops when the icon is removed
	// and starts again when it is added back.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.post(runnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(runnable);
	}

	public static MainFloatWindow getInstance() {
		return instance;
	}

	private void initWindowView() {
		ivDefaultWindow = new ImageView(mCtx);
		ivDefaultWindow.setImageResource(PubUtils.getIdentifier(mCtx,
				"float_ys_icon", "drawable"));
		ivHideWindow = new ImageView(mCtx);
		ivHideWindow.setImageResource(PubUtils.getIdentifier(mCtx,
				"float_ys_brand_left", "drawable"));
		setWindowHide(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clearing canHide stops the repeating check from collapsing the icon while the finger
			// is down.
			canHide = false;
			xInView = event.getX();
			xDown = event.getRawX();
			yDown = event.getRawY()
					- WindowUtil.getStatusBarHeight(mCtx);
			break;
		case MotionEvent.ACTION_MOVE:
			// A collapsed tab ignores drags, so it stays on its edge until tapped.
			if (!isHide) {
				Message msg = new Message();
				msg.what = MSG_UPDATE_POS;
				// Screen coordinates become the window's x and y; y drops the status bar height
				// the same way yDown does.
				msg.arg1 = (int) (event.getRawX() - xInView);
				msg.arg2 = (int) (event.getRawY() - WindowUtil
						.getStatusBarHeight(mCtx));
				mHandler.sendMessage(msg);
			}
			if (isShowService) {
				stopFloat();
			}
			break;
		case MotionEvent.ACTION_UP:
			canHide = true;
			// A finger moves a little between press and release: within the touch slop it is a tap.
			int slop = ViewConfiguration.get(mCtx).getScaledTouchSlop();
			if (Math.abs(xDown - event.getRawX()) <= slop
					&& Math.abs(yDown - (event.getRawY()
							- WindowUtil.getStatusBarHeight(mCtx))) <= slop) {
				onClick();
			} else {
				if (!isHide)
					autoMoveToSide();
			}
			break;
		}
		return true;
	}

	/**
	 * The view's centre is compared with the screen centre to pick the nearer edge. x then moves
	 * 10 px per step, about once a millisecond, with each step sent to mHandler, until it is
	 * clamped to 0 or to the screen width. Example: screen width 1080, x 400 and width 100 give a
	 * centre of 450, which is below 540, so x goes 390, 380 and so on down to 0.
	 */
	private void autoMoveToSide() {
		new Thread() {
			@Override
			public void run() {
				int move;
				int[] location = new int[2];
				MainFloatWindow.this.getLocationOnScreen(location);
				isOnLeft = location[0] + MainFloatWindow.this.getWidth() / 2 < WindowUtil
						.getScreenWidth(mCtx) / 2;
				if (isOnLeft) {
					move = -SPEED / 10;
				} else {
					move = SPEED / 10;
				}
				while (true) {
					location[0] += move;
					int y = location[1];
					int x = location[0];
					if (isOnLeft && x <= 0) {
						x = 0;
						Message msg = new Message();
						msg.what = MSG_UPDATE_POS;
						msg.arg1 = x;
						msg.arg2 = y;
						mHandler.sendMessage(msg);
						return;
					} else if (!isOnLeft
							&& x >= WindowUtil.getScreenWidth(mCtx)) {
						x = WindowUtil.getScreenWidth(mCtx);
						Message msg = new Message();
						msg.what = MSG_UPDATE_POS;
						msg.arg1 = x;
						msg.arg2 = y;
						mHandler.sendMessage(msg);
						return;
					}
					Message msg = new Message();
					msg.what = MSG_UPDATE_POS;
					msg.arg1 = x;
					msg.arg2 = y;
					mHandler.sendMessage(msg);
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	private void updateWindowPos(float x, float y) {
		XLog.v("x:" + x + "===" + (this.getWidth() + SPEED) + "=:" + mParams.x
				+ ",,," + "y:" + y + "=:" + mParams.y + ",ss:"
				+ WindowUtil.getScreenWidth(mCtx));
		// Keeps a snapped icon pinned. At the left edge, a target below half the width is ignored;
		// at the right edge, a target closer than width + SPEED to the screen width is ignored.
		// With width 100, a drag from x 0 to 40 is dropped, while a drag to 60 moves it.
		if ((mParams.x == 0 && x < this.getWidth() / 2)
				|| (mParams.x == WindowUtil.getScreenWidth(mCtx) && WindowUtil
						.getScreenWidth(mCtx) - x < this.getWidth() + SPEED)) {
			return;
		}
		mParams.x = (int) x;
		mParams.y = (int) y;
		mWindowManager.updateViewLayout(this, mParams);
		if (x <= 0) {
			ivHideWindow.setImageResource(PubUtils.getIdentifier(mCtx,
					"float_ys_brand_left", "drawable"));
			waitToHideWindow();
		} else if (x >= WindowUtil.getScreenWidth(mCtx)) {
			ivHideWindow.setImageResource(PubUtils.getIdentifier(mCtx,
					"float_ys_brand_right", "drawable"));
			waitToHideWindow();
		}
		if(isShowService)
		stopFloat();
	}

	private void onClick() {
		// Visibility tells the states apart: when the full icon shows, a tap opens or closes the
		// menu; when the tab shows, a tap expands it.
		if (ivDefaultWindow.getVisibility() == View.VISIBLE
				&& ivHideWindow.getVisibility() == View.GONE) {
			if (!isShowService) {
				if (isOnLeft) {
					ivDefaultWindow.setBackgroundResource(PubUtils
							.getIdentifier(mCtx, "float_ys_icon_right_bg",
									"drawable"));
				} else {
					ivDefaultWindow.setBackgroundResource(PubUtils
							.getIdentifier(mCtx, "float_ys_icon_left_bg",
									"drawable"));
				}
				canHide = false;
				int location[] = new int[2];
				MainFloatWindow.this.getLocationOnScreen(location);
				startFloat(location[0], location[1],
						MainFloatWindow.this.getWidth(),
						MainFloatWindow.this.getHeight(), isOnLeft);
			} else {
				stopFloat();
			}
			clickIcon();
		} else if (ivDefaultWindow.getVisibility() == View.GONE
				&& ivHideWindow.getVisibility() == View.VISIBLE) {
			// Expanding restores the icon; setWindowDefault then also opens the menu when the icon
			// is on the left.
			setWindowHide(false);
			waitToHideWindow();
			setWindowDefault(false);
		}
	}

	private void startFloat(int fx, int fy, int width, int height,
			boolean isOnLeft) {
		isShowService = true;
		Intent it = new Intent(mCtx, FloatingService.class);
		it.putExtra("fx", fx);
		it.putExtra("fy", fy);
		it.putExtra("width", width);
		it.putExtra("height", height);
		it.putExtra("isOnLeft", isOnLeft);
		XLog.v(fx + "," + fy + "," + width + "," + height + "," + isOnLeft);
		mCtx.startService(it);
	}

	public void stopFloat() {
		isShowService = false;
		ivDefaultWindow.setBackgroundResource(0);
		Intent stopIntent = new Intent(mCtx, FloatingService.class);
		mCtx.stopService(stopIntent);
	}

	@Override
	public void onDismiss() {
		ivDefaultWindow.setBackgroundResource(PubUtils.getIdentifier(mCtx,
				"float_ys_icon", "drawable"));

		canHide = true;
		waitToHideWindow();
	}

	private void waitToHideWindow() {
		XLog.v("canHide::" + canHide);
		if (!canHide) {
		}
	}

	private void clickIcon() {
		if (floatAccount != null && floatAccount.isShowing())
			floatAccount.dismiss();
		if (floatShare != null && floatShare.isShowing())
			floatShare.dismiss();
	}

	private void setWindowHide(boolean hide) {
		if (hide) {
			ivDefaultWindow.setVisibility(View.GONE);
			ivHideWindow.setVisibility(View.VISIBLE);
			// Collapsing shows the tab at 15 % opacity and closes the menu; isHide then blocks
			// drags and snapping.
			ivHideWindow.setAlpha(0.15f);
			stopFloat();
		} else {
			ivDefaultWindow.setVisibility(View.VISIBLE);
			ivHideWindow.setVisibility(View.GONE);
		}
		isHide = hide;
	}

	private void setWindowDefault(boolean hide) {
		if (hide) {
			ivDefaultWindow.setVisibility(View.GONE);
			ivHideWindow.setVisibility(View.VISIBLE);
			ivHideWindow.setAlpha(0.15f);
			stopFloat();
		} else {
			ivDefaultWindow.setVisibility(View.VISIBLE);
			ivHideWindow.setVisibility(View.GONE);

			if (!isOnLeft)
				return;
			if (isOnLeft) {
				ivDefaultWindow.setBackgroundResource(PubUtils.getIdentifier(
						mCtx, "float_ys_icon_right_bg", "drawable"));
			} else {
				ivDefaultWindow.setBackgroundResource(PubUtils.getIdentifier(
						mCtx, "float_ys_icon_left_bg", "drawable"));
			}
			canHide = false;
			int location[] = new int[2];
			MainFloatWindow.this.getLocationOnScreen(location);
			// Passing twice the width moves the left-side menu one icon width further right in
			// FloatingService.updateXY: icon x 0 and width 60 give a menu x of 120 instead of 60.
			if (isOnLeft)
				startFloat(location[0], location[1],
						2 * MainFloatWindow.this.getWidth(),
						MainFloatWindow.this.getHeight(), isOnLeft);
		}
		isHide = hide;
	}

	public void showAccount() {
		// The icon collapses and the menu closes even when the call is then dropped as a repeat. A
		// call 1000 ms after the last accepted one is ignored; the timestamp starts at 0, so the
		// first call always passes.
		setWindowHide(true);
		if (System.currentTimeMillis() - accountTime < 1500) {
			return;
		}
		accountTime = System.currentTimeMillis();
		floatAccount = new FloatAccount(mCtx);
		floatAccount.setCancelable(false);
		floatAccount.show();
	}

	public void showShare(String type, String shareUrl) {
		setWindowHide(true);

		if (System.currentTimeMillis() - shareTime < 1500) {
			return;
		}
		shareTime = System.currentTimeMillis();
		// Types other than server, game and share keep the empty URL.
		if (PubUtils.isEmpty(shareUrl)) {
			if (type.equals("server")) {
				shareUrl = server;
			} else if (type.equals("game")) {
				shareUrl = game;
			} else if (type.equals("share")) {
				shareUrl = share;
			}
		}
		floatShare = new FloatWebView(mCtx, shareUrl, type);
		floatShare.setCancelable(false);
		floatShare.show();
	}
}
