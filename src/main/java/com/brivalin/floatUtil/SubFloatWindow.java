/*
 * Builds a horizontal popup strip of four icon items; clicking one opens an account dialog or a
 * web dialog and then closes the popup. The constructor fills the static itemPicRes array, looking
 * up drawable ids by name, before it builds the content view, because getWindowView reads that
 * array to decide how many items to create and which tag each gets. setOnLeft must be called after
 * construction, since it sets the background on the content view. On Android 7.0, showAtLocation
 * skips the platform implementation and drives PopupWindow's private fields and methods through
 * the reflection helpers getParam, setParam and execMethod.
 */
package com.brivalin.floatUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jallatro.pay.util.PubUtils;
import com.brivalin.comm.XoSdk;
import com.brivalin.floatUtil.windows.FloatAccount;
import com.brivalin.floatUtil.windows.FloatWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @category 在PopupWindow上扩展为SubFloatWindow。
 *
 */
public class SubFloatWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Static, so every instance shares the context passed most recently; the item views and the
	 * dialogs opened from onClick all use it.
	 */
	private static Context mCtx;
	/**
	 * Selects the left or right background drawable in setOnLeft; starts as left.
	 */
	private boolean isOnLeft = true;
	
	// 图片资源
	private static int[] itemPicRes;

	public SubFloatWindow(Context mCtx) {
		super();
		SubFloatWindow.mCtx = mCtx;
		// 初始化item图片资源
		itemPicRes = new int[] { PubUtils.getIdentifier(mCtx, "float_ys_account", "drawable"),
								 PubUtils.getIdentifier(mCtx, "float_ys_service", "drawable"),
								 PubUtils.getIdentifier(mCtx, "float_ys_share", "drawable"),
								 PubUtils.getIdentifier(mCtx, "float_ys_game", "drawable")};
		// Must come after the itemPicRes assignment, because getWindowView loops over that array.
		setContentView(getWindowView());
		System.out.println("float:w:"+WindowUtil.dip2px(mCtx, 220));
		// Fixed width of 220 dp converted to pixels; the items share it through their equal layout
		// weight of 1.
		setWidth(WindowUtil.dip2px(mCtx, 220));

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets a tap outside the strip dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);

		// 设置透明背景
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	// 根据itemPicRes.length creatLinearLayout，
	private View getWindowView() {
		// linearLayout 包裹item Views
		LinearLayout ll = new LinearLayout(mCtx);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		System.out.println("isOnLeft3:"+isOnLeft);
		// One item per drawable id; an empty array would give an empty strip.
		for (int i = 0; i < itemPicRes.length; i++) {
			ll.addView(getItemView(100 + i, itemPicRes[i],ll.getLeft()));
			ll.requestLayout();
		}
		return ll;
	}

	// 获取linearlayout的ItemView
	private View getItemView(int viewTag, int picResId,int left) {
		LinearLayout llItem = new LinearLayout(mCtx);
		llItem.setOrientation(LinearLayout.VERTICAL);
		llItem.setGravity(Gravity.CENTER);
		// Weight 1 on every item splits the row's spare width evenly among them.
		llItem.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// item 的圖标
		ImageView ivPic = new ImageView(mCtx);
		ivPic.setImageResource(picResId);
		llItem.addView(ivPic);
		
		llItem.requestLayout();
		// The tag is the only link between an item and its action; onClick casts it back to
		// Integer and switches on it.
		llItem.setTag(viewTag);
		llItem.requestFocus();
		llItem.layout(left, 0, left+llItem.getWidth(), llItem.getHeight());
		llItem.setOnClickListener(this);
		return llItem;
	}
	
	public void setOnLeft(boolean flag) {
		isOnLeft = flag;
		// Replaces the background of the whole strip; the transparent popup background set in the
		// constructor lets this drawable show through.
		if(isOnLeft) {
			getContentView().setBackgroundResource(PubUtils.getIdentifier(mCtx, "float_ys_bg_left",
					"drawable"));
		}else {
			getContentView().setBackgroundResource(PubUtils.getIdentifier(mCtx, "float_ys_bg_right",
					"drawable"));
		}
		System.out.println("isOnLeft：2"+isOnLeft);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// On every version except Android 7.0 (API 24), the platform method is used unchanged.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
			super.showAtLocation(parent, gravity, x, y);
		} else {
			/* Android7.0修复方案 */
			View mContentView = (View) getParam("mContentView");
			// Returns without showing if the popup is already visible, or if the private content
			// view is missing or could not be read (getParam returns null on any reflection
			// failure).
			if (isShowing() || mContentView == null) {
				return;
			}
			ViewGroup mDecorView = (ViewGroup) getParam("mDecorView");
			TransitionManager.endTransitions(mDecorView);
			execMethod("detachFromAnchor", new Class[] {}, new Object[] {});
			// Marks the popup as showing and not anchored before the layout params are built, so
			// computeGravity reads mIsDropdown as false and adds no vertical clip flag.
			setParam("mIsShowing", true);
			setParam("mIsDropdown", false);
			// PopupWindow's private method builds the params for the parent's window token;
			// execMethod returns null if that call fails.
			WindowManager.LayoutParams p=(WindowManager.LayoutParams)execMethod("createPopupLayoutParams",new Class[]{IBinder.class},new Object[]{parent.getWindowToken()});
			p . gravity = computeGravity(gravity);
		
			execMethod("preparePopup",new Class[]{WindowManager.LayoutParams.class},new Object[]{p});
			
			// After preparePopup, an explicit gravity replaces the computed one, so only
			// NO_GRAVITY keeps the START|TOP default. Example: gravity 0 becomes START|TOP, while
			// LEFT|CENTER_VERTICAL is used as passed.
			if (gravity != Gravity.NO_GRAVITY) {
				
				p.gravity = gravity;
				
			}
			
			// x and y are offsets from the gravity-anchored position; they are set last so
			// invokePopup adds the window at them.
			p.x = x;
			p.y = y;
			
			execMethod("invokePopup", new Class[]{WindowManager.LayoutParams.class}, new Object[]{p});
		}
	}

	/**
	 * 获取私有变量
	 *
	 */
	private Object getParam(String paramName) {
		Object o = null;
		if (TextUtils.isEmpty(paramName) == false) {
			try {
				// Only fields declared directly on PopupWindow can be reached; any failure is
				// printed and yields null.
				Field field = PopupWindow.class.getDeclaredField(paramName);
				field.setAccessible(true);
				o = field.get(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o;
	}

	/**
	 * 设置私有变量参数
	 *
	 */
	private void setParam(String paramName, Object obj) {
		if (TextUtils.isEmpty(paramName) == false) {
			try {
				// Same lookup as getParam; on failure the error is printed and the field keeps its
				// old value.
				Field field = PopupWindow.class.getDeclaredField(paramName);
				field.setAccessible(true);
				field.set(this, obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 执行私有方法
	 *
	 */
	private Object execMethod(String methodName, Class[] cls, Object[] args) {
		Object o = null;
		if (TextUtils.isEmpty(methodName) == false) {
			try {
				// Parameter types must match exactly; if no method matches, getMethod returns
				// null, the resulting exception is caught here and the call returns null.
				Method method = getMethod(PopupWindow.class, methodName, cls);
				method.setAccessible(true);
				o = method.invoke(this, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o;
	}

	/**
	 * 根据父类反射私有方法
	 *
	 */
	private Method getMethod(Class clazz , String methodName, Class[] classes) throws NoSuchMethodException {
		Method method = null;
		try {
			// Search order: methods declared on the class first, then public ones including
			// inherited, then the superclass chain; null once no superclass is left.
			method = clazz.getDeclaredMethod(methodName, classes);
		} catch (NoSuchMethodException e) {
			try {
				method = clazz.getMethod(methodName, classes);
			} catch (NoSuchMethodException e1) {
				if (clazz.getSuperclass() != null) {
					method = getMethod(clazz.getSuperclass(), methodName, classes);
				}
			}
		}
		return method;
	}

	/**
	 * 计算弹窗的gravity
	 *
	 */
	private int computeGravity(int mGravity) {
		// Stores the requested gravity in the private mGravity field before the default is
		// applied, so the field keeps NO_GRAVITY when that was passed.
		setParam("mGravity", mGravity);
		if (mGravity == Gravity.NO_GRAVITY) {
			mGravity = Gravity.START | Gravity.TOP;
		}
		boolean mIsDropdown = (Boolean) getParam("mIsDropdown");
		boolean mClipToScreen = (Boolean) getParam("mClipToScreen");
		boolean mClippingEnabled = (Boolean) getParam("mClippingEnabled");
		// The vertical clip flag is added only for dropdown popups that clip to the screen.
		if (mIsDropdown && (mClipToScreen || mClippingEnabled)) {
			mGravity |= Gravity.DISPLAY_CLIP_VERTICAL;
		}
		return mGravity;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public  void onClick(View v) {
		Integer viewTag = (Integer) v.getTag();
		// Any tag other than 100 to 103 falls to default, and the popup still closes.
		switch (viewTag) {
		case 100:
			showAccount ();
			break;
		case 101:
			// The service item passes the type "server", which showShare uses to choose its
			// fallback page.
			showShare("server",XoSdk.getServerUrl());
			break;
		case 102:
			showShare("share",XoSdk.getShareUrl());
			break;
		case 103:
			showShare("game",XoSdk.getGameUrl());
			break;
		default:
			break;
		}
		// Runs after every click, so the popup closes whether or not a dialog was opened.
		dismiss();
	}
	
	/**
	 * Each click creates a new dialog; only the last one opened is kept here.
	 */
	FloatAccount floatAccount ;
	FloatWebView floatShare ; 
	/**
	 * Fallback pages that showShare uses when the address supplied by XoSdk is empty.
	 */
	String share = "http://res.sdk-vendor.example/sdk/test/share.html";
	String game = "http://res.sdk-vendor.example/sdk/test/games.html";
	String server = "http://res.sdk-vendor.example/sdk/test/cs.html";
	private void showAccount () {
		floatAccount  = new FloatAccount(mCtx);
		// Not cancelable, so neither back nor an outside touch closes it.
		floatAccount.setCancelable(false);
		floatAccount.show();
	}
	private void showShare(String type,String url) {
		/**
		 * 同时传入服务器和本地写死的链接地址，就代表如果服务器没有正常传入的时候就采用本地写的地址。
		 */
		if (PubUtils.isEmpty(url)) {
			// Runs only for an empty url: type picks the fallback, and an unknown type leaves url
			// empty while the web dialog is still opened.
			if (type.equals("server")) {
				url=server;
			}else if (type.equals("game")) {
				url=game;
			}else if (type.equals("share")) {
				url=share;
			}
		}
		floatShare = new FloatWebView(mCtx,url,type);
		floatShare.setCancelable(false);
		floatShare.show();
	}
	
	
	
}
