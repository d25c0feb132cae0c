/*
 * A game SDK front end, built around one XoSdk instance. getInstance stores the host activity in a
 * static field that every later call uses, and creates the instance on the first call: the
 * constructor reads the app key and sets up payment, analytics, the float window, preferences and
 * screen size. Login and registration open screens whose callbacks copy user data into static
 * fields. requestPayType validates the order on a worker thread, then onSdkPay pays on the UI
 * thread and reports success through doRechargeSuccessEvent. The host must call getInstance before
 * anything else and forward onPause, onResume, onDestroy and onActivityResult.
 */
package com.brivalin.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.widget.Toast;

import com.hm.util.xo.SignUtil;
import com.hm.util.xo.JallatroPlatform;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.PayTsDialog;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.CheckPayOrderId;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.sdk.login.ILoginPresenter;
import com.jallatro.sdk.login.LoginActivity;
import com.jallatro.sdk.login.LoginCallBack;
import com.jallatro.sdk.login.LoginUtils;
import com.jallatro.sdk.login.LoginJallaTro;
import com.jallatro.sdk.login.RealNameActivity;
import com.jallatro.sdk.login.UserBean;
import com.jallatro.sdk.login.helper.PhoneUtil;
import com.brivalin.floatUtil.ExitCallBack;
import com.brivalin.floatUtil.FloatWindowManager;
import com.brivalin.floatUtil.MainFloatWindow;
import com.brivalin.floatUtil.Util.DownloadCompleteReceiver;
import com.brivalin.floatUtil.windows.FloatQuitWebView;
import com.brivalin.floatUtil.windows.FloatQuitWebViewS;
import com.brivalin.floatUtil.windows.FloatWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Extends XoPayParam, whose role, server, order and amount accessors carry values from
 * requestPayType and onLogin to doRechargeSuccessEvent.
 */
public class XoSdk extends XoPayParam {
	public final static String sdk_version = "40";
	/**
	 * These three pay-type strings are matched against CheckPayOrderId's payXotype in
	 * requestPayType; gwPay is also the fallback for every unmatched case.
	 */
	public static String ipayNowPay = "nowH5";
	public static String hywHxPay = "hyH5";
	public static String zhangLingPay = "zhangling";
	public static String gwPay = "ysgweixin";
	/**
	 * Created only on the first getInstance call; later calls return it unchanged but still
	 * replace mActivity.
	 */
	public static XoSdk instance;
	/**
	 * DbHelper may already exist from DeviceInit or xoSdkInit; getInstance creates one only when
	 * it is still null.
	 */
	public static DbHelper dbHelper;
	private String xoAPPKey;
	private Payment payment;
	private SharedPreferences sf;
	/**
	 * Shared by showLoginView, showRegistView and requestPayType, so any of them within 1500 ms of
	 * the last accepted one is refused: a login accepted at t=10000 makes a pay request at t=11000
	 * fail, because 1000 < 1500.
	 */
	private long showTime;
	/**
	 * Static and replaced on every getInstance call, so dialogs, toasts and receivers use
	 * whichever activity was passed last; isInit only tests it for null.
	 */
	private static Activity mActivity;
	private static XoTD xoTD;
	private static int width;
	private static int height;
	/**
	 * The login-derived fields below are filled by setLoginInfo and stay null until a login
	 * succeeds.
	 */
	private static String shareUrl;
	private static String gameUrl;
	private static String serverUrl;
	private static String phone;
	private static String isBinding;
	private static String email;
	private static DownloadCompleteReceiver receiver;
	private static FloatWindowManager floatWindowManager;

	public static XoSdk getInstance(Activity activity) {
		// Assigned before the null check because the constructor reads mActivity and needs it
		// already set.
		mActivity = activity;
		if (instance == null) {
			instance = new XoSdk();
			if (dbHelper == null) {
				dbHelper = new DbHelper(activity);
			}
			// Replays stored rows only when the instance is first created; onPause and onResume
			// replay them again later.
			updateJallatroPlatform(activity);
		}
		return instance;
	}
	public XoSdk() {
		// Must run first, since payment and xoTD are set here; the constructor relies on mActivity
		// being non-null.
		onSdk_Init();
		floatWindowManager = new FloatWindowManager(mActivity);
		sf = mActivity.getSharedPreferences("xo_sdk_sf", Context.MODE_PRIVATE);
		LoginUtils.getInstance(mActivity);
		receiver=new DownloadCompleteReceiver();
		getWH();
	}

	public static void xoSdkInit(Context context) {
		dbHelper = new DbHelper(context);
	}
	
	/**
	 * Reads the default display size in pixels and stores it in the static width and height fields
	 * through their setters.
	 */
	public void getWH(){
		//获得当前Display对象  
		Display display = mActivity.getWindowManager().getDefaultDisplay();  
		width=display.getWidth(); 
		height=display.getHeight(); 
		setWidth(width);
		setHeight(height);
	}
	
	/**
	 * Passes every stored row to JallatroPlatform again, with the flag parsed as an int. Runs on
	 * first getInstance, onPause and onResume, and any exception is only printed.
	 */
	public static void updateJallatroPlatform(Activity _activity) {
		try {
			if (dbHelper != null) {
				ArrayList<DbHelper.DataInfo> reportList = dbHelper.query();
				// A null or empty query result sends nothing.
				if (reportList != null && reportList.size() > 0) {
					for (DbHelper.DataInfo report : reportList) {
						XLog.v("dbHelper=" + report.getFlag() + "----"
								+ report.getJson());
						JallatroPlatform.getInstance(_activity).postJallatroPlatform(
								report.getJson(),
								PubUtils.parseInt(report.getFlag()), 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With an empty key this only logs, leaving payment and xoTD as onSdk_Init set them. Otherwise
	 * the debug mode is applied before the key and helpers are replaced.
	 */
	public void onSdkInit(String appkey,boolean isDebug) {
		if(PubUtils.isEmpty(appkey)) {
			XLog.v("参数值不对");
		}else {
			setDebug(isDebug);
			setXoAppKey(appkey);
			payment = Payment.getInstance(mActivity);
			SignUtil.setAppKey(getXoAppKey());
			xoTD = XoTD.getInstance(mActivity);
		}
	}

	/**
	 * Same steps as onSdkInit, but the key comes from PubUtils.getAppKey and debug mode is
	 * untouched. Later methods use payment and xoTD without null checks, so a non-empty key is a
	 * precondition for them.
	 */
	public void onSdk_Init() {
		String appkey=PubUtils.getAppKey(mActivity);
		if(PubUtils.isEmpty(appkey)) {
			XLog.v("参数值不对");
		}else {
			setXoAppKey(appkey);
			payment = Payment.getInstance(mActivity);
			SignUtil.setAppKey(getXoAppKey());
			xoTD = XoTD.getInstance(mActivity);
		}
	}
	
	public void setDebug(boolean _isDebug) {
		set_Debug(_isDebug);
		LoginActivity.popClose();
	}

	public void onSdkRegister() {
		if (!isInit()) {
		}
	}
	
	/**
	 * Only silentLoginSuccess and loginFail reach the caller; every other presenter method is
	 * empty. A null user bean produces no callback at all.
	 */
	public void SilentLoginView(boolean isShow,final XoLoginCallBack xoLoginCallBack) {
		LoginJallaTro.openSilentLogin(mActivity, new ILoginPresenter() {
			
			@Override
			public void silentLoginSuccess(UserBean userBean) {
				if(userBean!=null) {
				XLog.v("SilentLogin，phone="+userBean.getPhone()+" id="+userBean.getUserId());
				// The caller is notified before setLoginInfo runs, so static getters such as
				// getPhone still hold old values inside the caller's loginSuccess.
				xoLoginCallBack.loginSuccess(userBean);
				setLoginInfo(userBean);
				}
			}
			
			@Override
			public void sendVerifyCode(String account, String type) {

			}
			
			@Override
			public void saveSuccess() {

			}
			
			@Override
			public void saveRealName(String name, String id) {

			}
			
			@Override
			public void saveFail(String message) {

			}
			
			@Override
			public void registSuccess() {

			}
			
			@Override
			public void registFail(String message) {

			}
			
			@Override
			public void regist(String account, String pwd, String type) {

			}
			
			@Override
			public void loginSuccess() {

			}
			
			@Override
			public void loginFail(String message) {
				xoLoginCallBack.loginFail(message);
			}
			
			@Override
			public void loginByMac() {

			}
			
			@Override
			public void login(String account, String pwd) {

			}
			
			@Override
			public void checkVerifyCode(String account, String num, String type) {

			}
		});
	} 
	
	/**
	 * When isInit is false nothing happens and no callback is made. The throttle stamp is only
	 * updated when the screen is actually opened.
	 */
	public void showLoginView(final XoLoginCallBack xoLoginCallBack) {
		if (isInit()) {
			if(System.currentTimeMillis()-showTime<1500) {
				xoLoginCallBack.loginFail("操作太频繁了。。。");
				return;
			}else {
				showTime=System.currentTimeMillis();
				LoginJallaTro.openLogin(mActivity, new LoginCallBack.login() {
					
					@Override
					public void loginSuccess(UserBean userBean) {
						if(userBean!=null) {
							xoLoginCallBack.loginSuccess(userBean);
							setLoginInfo(userBean);
						}
					}
					
					@Override
					public void loginFail(String message) {
						xoLoginCallBack.loginFail(message);
					}
				});
			}
		}
	}
	
	/**
	 * Unlike showLoginView there is no isInit check here; only the shared 1500 ms throttle guards
	 * the call.
	 */
	public void showRegistView(final XoRegistCallBack xoRegistCallBack) {
		if(System.currentTimeMillis()-showTime<1500) {
			xoRegistCallBack.registFail("操作太频繁了。。。");
			return;
		}else {
			showTime=System.currentTimeMillis();
			LoginJallaTro.openRegist(mActivity, new LoginCallBack.regist() {
					
					@Override
					public void registSuccess() {
						XLog.v("Regist Success");
						xoRegistCallBack.registSuccess();
					}

					@Override
					public void registFail(String message) {
						XLog.v("Regist Fail:"+message);
						xoRegistCallBack.registFail(message);
				}
			});
		}
	}
	
	/**
	 * Copies the user's fields into this class's statics, then opens RealNameActivity only when
	 * getRealName returns exactly "true". isOpenRealName is passed on as an extra even if it is
	 * null.
	 */
	private void setLoginInfo(UserBean userBean) {
		set_accountid(userBean.getUserId());
		setPhone(userBean.getPhone());
		setEmail(userBean.getEmail());
		setGameUrl(userBean.getGameUrl());
		setShareUrl(userBean.getShareUrl());
		setServerUrl(userBean.getServerUrl());
		setIsBinding(userBean.getIsBinding());
		String isRealName=userBean.getRealName();
		String isOpenRealName=userBean.getIsOpenRealName();
		XLog.v("isRealName:"+isRealName+"---"+isOpenRealName);
		if(!PubUtils.isEmpty(isRealName)&&isRealName.equals("true")) {
			Intent intent=new Intent(mActivity,RealNameActivity.class);
			intent.putExtra("isOpenRealName",isOpenRealName);
			mActivity.startActivity(intent);
		}
	}

	public void onSdkPay(final Activity activity, final int price,
			final String productName, final String orderid,
			final String payType, final XoCallBack xoCallBack) {
		// Before getInstance the caller gets payNumber 1, resultCode 1, an empty order id and type
		// "xo".
		if (!isInit()) {
			xoCallBack.payResult(1, 1, "未初始化", "", "xo");
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					payment.pay(activity, price, productName, orderid, payType,
							new PayCallback() {

								@Override
								public void payResult(int payNumber, int resultCode,
										String memo, String orderId,
										String payType) {

									XLog.v("支付结果=s=" + payNumber + "-" + resultCode
											+ "--" + memo + "--" + orderId
											+ "---" + payType);
									// replace removes every "ZZ" in the order id, not only a
									// prefix: "ZZ1234" becomes "1234" and "AZZB" becomes "AB".
									xoCallBack.payResult(payNumber, resultCode, memo,
											orderId.replace("ZZ", ""), payType);
									if (resultCode == 0) {
										// resultCode 0 counts as success. The pay type is stored
										// first because doRechargeSuccessEvent reads it back
										// through get_payType.
										set_payType(payType);
										doRechargeSuccessEvent();
										try {
											String defAccount = PhoneUtil
													.getStringValue(mActivity, "account", "");
											String defPwd = PhoneUtil
													.getStringValue(mActivity, "pwd", "");
											// When no account and password are stored, the success
											// is counted under paySuccess.
											if (defAccount.equals("")
													&& defPwd.equals("")) {
												LoginUtils.setIntValue(LoginUtils.payType, 1);
											} else {
												XLog.v("is login success");
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Closes the progress dialog for every result, success or not.
									PubUtils.closeProgressDialog();
								}
							});
				}
			});
		}
	}

	public void requestPayType(final Activity activity, final int price,
			final String productName, final String orderID,
			final String productID, final XoCallBack xoCallBack) {

		if(System.currentTimeMillis()-showTime<1500) {
			xoCallBack.payResult(1, 2, "操作太频繁。", orderID.replace("ZZ", ""),
					"alipay");
			return;
		}else {
			showTime=System.currentTimeMillis();
			// The network and order checks run on a new thread, and failure callbacks are posted
			// back to the UI thread. onSdkPay posts its own work to the UI thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (!PubUtils.IsHaveInternet(activity)) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								xoCallBack
								.payResult(1, 2, "网络连接失败，请检查网络后重新支付。",
										orderID.replace("ZZ", ""), "alipay");
								Toast.makeText(activity, "网络连接失败，请检查网络后重新支付。",
									Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					// Sends the current role and server id together with the order id, which is
					// passed twice.
					if (CheckPayOrderId.getInstance().getCheckResult(activity,
							get_roleid(), productID, get_serverid(), orderID,
							orderID)) {
						// For a guest account with the "openGuest" type, the flow stops at the
						// guest dialog and no pay parameters are stored.
						if(CheckPayOrderId.getInstance().paytype
								.equals("openGuest")&&CheckPayOrderId.getInstance().getGuest(mActivity)) {
							showGuestPayDialog(xoCallBack,orderID);
							return;
						}
						// Must precede onSdkPay because doRechargeSuccessEvent later reads these
						// values. A price of 600 is stored as "600" and later posted as "6.0".
						set_param(orderID, price + "", productID, productName);
						PubUtils.closeProgressDialog();

						// payXotype only matters when paytype is "xiaoaopay": hywHxPay and
						// ipayNowPay pass their own strings, and every other case, including a
						// gwPay match, passes gwPay.
						if (CheckPayOrderId.getInstance().payXotype
								.equals(hywHxPay)
								&& CheckPayOrderId.getInstance().paytype
										.equals("xiaoaopay")) {
							onSdkPay(activity, price, productName, orderID,
									hywHxPay, xoCallBack);

						} else if (CheckPayOrderId.getInstance().payXotype
								.equals(ipayNowPay)
								&& CheckPayOrderId.getInstance().paytype
										.equals("xiaoaopay")) {
							onSdkPay(activity, price, productName, orderID,
									ipayNowPay, xoCallBack);

						} else if (CheckPayOrderId.getInstance().payXotype
								.equals(gwPay)
								&& CheckPayOrderId.getInstance().paytype
										.equals("xiaoaopay")) {
							onSdkPay(activity, price, productName, orderID,
									gwPay, xoCallBack);
						} else {
							onSdkPay(activity, price, productName, orderID,
									gwPay, xoCallBack);
						}
					} else {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								PubUtils.closeProgressDialog();
								xoCallBack
										.payResult(1, 2, "订单创建失败，请重新支付。",
												orderID.replace("ZZ", ""), "alipay");
								Toast.makeText(activity, "订单创建失败，请重新支付。",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			}).start();
		}
	}

	/**
	 * Only the confirm click reports a failure and closes the dialog; the dialog cannot be
	 * cancelled, so there is no other way to dismiss it.
	 */
	public void showGuestPayDialog(final XoCallBack xoCallBack,final String orderid){
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PayTsDialog ptDialog = new PayTsDialog(mActivity, PubUtils.getIdentifier(
						mActivity, "exitdialog", "style"),new PayTsDialog.OnCloseListener() {  
		        
		            @Override  
		            public void onClick(Dialog dialog, boolean confirm) {  
		                if (confirm) {  
		                	xoCallBack.payResult(1, 2, "游客登录，无法支付。",orderid, "alipay");
		                    dialog.dismiss();  
		                }  
		            }
		              
		        });
				ptDialog.setTitle("提示");
				ptDialog.setCancelable(false);
				ptDialog.show();
			}
		});
	}

	public void doInitEvent() {
		if (!isInit()) {
		}
	}

	/**
	 * Posts the registration every time. xoTD.onRegister fires only while the preference
	 * "accountid_io" is empty, so after the first stored account, any later account, even a
	 * different one, skips it.
	 */
	public void doRegisterEvent(String accountid, String serverid,
			String channel, String roleid) {
		if (isInit()) {
			JallatroPlatform.getInstance(mActivity).postregister(accountid,
					serverid, channel, roleid);
			/**
			 * 考察：精确到是否是第一次注册
			 */
			XLog.v("reg = " + accountid + "===accountid_io="
					+ getStringValue("accountid_io"));
			if (getStringValue("accountid_io") == null
					|| "".equals(getStringValue("accountid_io"))) {
				xoTD.onRegister(accountid); // 注册成功后调用
				setStringValue("accountid_io", accountid);
			}
		}
	}

	/**
	 * Needs the account id stored by setLoginInfo, so a login must have succeeded first. Role and
	 * server ids are stored before posting, so later pay checks use them.
	 */
	public void onLogin(String roleLevel, String serverid, String roleid) {
		if (isInit()) {
			String accountid = get_accountid();
			if (PubUtils.isEmpty(accountid)) {
				XLog.v("accountid----获取失败！");
				return;
			}
			set_roleid(roleid);
			set_serverid(serverid);
			JallatroPlatform.getInstance(mActivity).postlogin(accountid, serverid,
					PubUtils.getAppID(mActivity), roleLevel, roleid);
			xoTD.onLogin(accountid);
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(!"".equals(get_roleid()) && get_roleid()!=null){//角色不能为空
					if(floatWindowManager!=null) {
					floatWindowManager.showFloatWindow();
					}
					boolean isopen=checkFloatPermission(mActivity);
					if(!isopen) {
						int num=LoginUtils.getIntValue("Permission_xo");
						XLog.v(num+"");
						// The count is read before the write below. A prompt shows only when the
						// stored count is at most 0, exactly 5 or exactly 15, and only while the
						// float permission is missing.
						if(num<=0|| num==5 || num==15) {
							showPermissionDialog();
						}
						// 记录提示次数
						LoginUtils.setIntValue("Permission_xo", LoginUtils.getIntValue("Permission_xo") + 1);
					}
				}
			}});
			XLog.v("accountid=" + accountid + "--serverid--" + serverid);
		}
	}

	/**
	 * Stores role and server first because doRegisterEvent and xoTD.setAccount follow; the app ID
	 * is passed as the channel.
	 */
	public void setAccount(String _roleid, String roleidName, String serverid) {
		if (isInit()) {
			if (PubUtils.isEmpty(_roleid)) {
				XLog.v("accountid----获取失败！");
			} else {
				set_roleid(_roleid);
				set_serverid(serverid);
				String accountid = get_accountid();
				doRegisterEvent(accountid, serverid, PubUtils.getAppID(mActivity),
						_roleid);
				xoTD.setAccount(accountid, roleidName, serverid);
			}
		}
	}

	/**
	 * @param orderId
	 *            :订单号
	 * @param payType
	 *            :支付方式
	 * @param amt
	 *            :充值金额（单位：分）
	 * @param goodid
	 *            :商品ID
	 */
	public static void doRechargeEvent(String orderId, String payType, 
			String amt, String goodid) {
		if (isInit()) {
			// The amount is in fen: "1990" gives pMoney 19.9, and the raw 1990.0 is passed as
			// well. A non-numeric amount throws NumberFormatException, which is not caught.
			double pMoney = Double.parseDouble(amt) / 100;
			xoTD.onChargeRequest(orderId, goodid, pMoney, "CNY",
					Double.parseDouble(amt), payType);
		}
	}

	/**
	 * Reads the values set_param stored in requestPayType. If onSdkPay was called directly, these
	 * are whatever the last set_param call left.
	 */
	public void doRechargeSuccessEvent() {
		String accountid = get_accountid();
		if (PubUtils.isEmpty(accountid)) {
			XLog.v("accountid----获取失败！");
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mActivity,
							"参数不对,数据未提交成功.请检查账号信息。",
							Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		// The amount is posted in yuan: "600" becomes "6.0". The goods name is sent twice, and the
		// flags "1" and "3" are fixed.
		JallatroPlatform.getInstance(mActivity).postRecharge(
				accountid,
				get_serverid(),
				PubUtils.getAppID(mActivity),
				Double.parseDouble(get_amt()) / 100 + "",
				get_goodname(),
				get_goodid(),
				get_goodname(),
				get_testflag(),// 是否上报测试数据
				"1",// 支付成功上报1
				get_orderid(), get_roleid(), get_payType(), "3");
		xoTD.onChargeSuccess(accountid, get_orderid(), get_amt(), "CNY",
				get_payType());
	}

	/**
	 * Static, so it can run before getInstance. It always replaces dbHelper.
	 */
	public static void DeviceInit(Context context) {
		xoSdkInit(context);// 数据库初始化
		JallatroPlatform.postDeviceInit(context);// 设备注册
	}
	/**
	 * Only results carrying Payment.REQUEST_CODE are passed on; others are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Payment.REQUEST_CODE) {
			Payment.payAcResult(requestCode, resultCode, data);
		}
	}

	/**
	 * xoTD.onPause runs outside the try, so an exception from it propagates. Every later step is
	 * caught and printed together.
	 */
	public static void onPause(Activity activity) {
		if (isInit()) {
			xoTD.onPause(activity);
			try {
				updateJallatroPlatform(activity);
				if (!"".equals(get_roleid()) && get_roleid()!=null) {// 角色不能为空
					if(floatWindowManager!=null) {
					floatWindowManager.hideFloatWindow();
					}
				}
				if(receiver!=null) {
					// The receiver is registered in onResume. If it is not registered, Android's
					// unregisterReceiver throws IllegalArgumentException, and the catch then skips
					// the MainFloatWindow step below.
					unregisterReceiver();
				}
				if(MainFloatWindow.getInstance().isShowService){
					XLog.v("onPause::"+MainFloatWindow.getInstance().isShowService);
					MainFloatWindow.getInstance().stopFloat();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Unregisters only FloatWebView's receiver; the download receiver is handled in onPause.
	 */
	public static void onDestroy(){
		if(isInit()) {
			if(FloatWebView.broadcastReceiver!=null){
				XLog.v("unregisterReceiver");
				// The exit dialog's ok, or the receiver itself once its download ended, may have
				// unregistered it already.
				try{
					mActivity.unregisterReceiver(FloatWebView.broadcastReceiver);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
    }

	/**
	 * Mirrors onPause: it replays stored rows, shows the float window once a role is set, and
	 * registers the download receiver again.
	 */
	public static void onResume(Activity activity) {
		if (isInit()) {
			xoTD.onResume(activity);
			try {
				updateJallatroPlatform(activity);
				if (!"".equals(get_roleid()) && get_roleid()!=null) {// 角色不能为空
					if(floatWindowManager!=null) {
						floatWindowManager.showFloatWindow();
					}
				}
				if(receiver!=null) {
					registerReceiver();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true below API 19. API 19–22 use reflection, and any reflection failure returns
	 * false. API 23–25 ask Settings.canDrawOverlays. API 26 and above count MODE_ALLOWED or
	 * MODE_IGNORED as granted.
	 */
	public static boolean checkFloatPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return true;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				Class clazz = Class.forName("android.content.Context");
				Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
				field.setAccessible(true);
				// APP_OPS_SERVICE is a static field, so the object argument to Field.get is
				// ignored.
				Object obj = field.get(clazz);
				if (!(obj instanceof String)) {
					return false;
				}
				String str = (String) obj;
				obj = clazz.getMethod("getSystemService", String.class).invoke(context, str);
				clazz = Class.forName("android.app.AppOpsManager");
				field = clazz.getDeclaredField("MODE_ALLOWED");
				field.setAccessible(true);
				Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
				// Calls checkOp with the fixed op code 24 and compares the result with
				// AppOpsManager.MODE_ALLOWED, read by reflection.
				int result = (Integer) method.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
				return result == field.getInt(clazz);
			} catch (Exception e) {
				return false;
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			if(appOpsMgr == null) {
				return false;
			}
			int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
					context.getPackageName());
			return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
		} else {
			return Settings.canDrawOverlays(context);
		}
	}
	
	/**
	 * An empty game URL selects the dialog without a URL. On ok the caller is notified first, then
	 * both receivers are unregistered in one try, so a failure on the first skips the second.
	 */
	public void showExit(Context context, final ExitCallBack exitCallBack) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(PubUtils.isEmpty(getGameUrl())) {
					FloatQuitWebViewS fqws = new FloatQuitWebViewS(mActivity,new ExitCallBack() {
						
						@Override
						public void ok() {
							exitCallBack.ok();
							try{
								mActivity.unregisterReceiver(FloatQuitWebView.broadcastReceiver);
								mActivity.unregisterReceiver(FloatWebView.broadcastReceiver);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
						@Override
						public void cancel() {
							exitCallBack.cancel();
						}
					});
					fqws.setCancelable(false);
					fqws.show();
				}else {
					FloatQuitWebView fqd = new FloatQuitWebView(mActivity, getGameUrl(),new ExitCallBack() {
						
						@Override
						public void ok() {
							exitCallBack.ok();
							try{
								mActivity.unregisterReceiver(FloatQuitWebView.broadcastReceiver);
								mActivity.unregisterReceiver(FloatWebView.broadcastReceiver);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						
						@Override
						public void cancel() {
							exitCallBack.cancel();
						}
					});
					fqd.setCancelable(false);
					fqd.show();
				}
		}});
	}
	/**
	 * Called from onLogin's UI runnable. "去开启" opens this package's app-details settings page;
	 * "取消" chains to the second dialog.
	 */
	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("温馨提示");
		builder.setMessage("您“悬浮窗”功能尚未开启，会影响您的正常使用。请进入“设置”点击“权限管理”开启“悬浮窗”功能。");
		builder.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
				intent.setData(uri);
				mActivity.startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showPermissionCloseDialog();
				dialog.dismiss();
			}
		});
		builder.show();

    }
	/**
	 * Posted to the UI thread again so it can also be shown from a non-UI thread.
	 */
	private void showPermissionCloseDialog(){
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("温馨提醒");
				builder.setMessage("亲~，您未开启“悬浮窗”权限，新的功能将无法体验，真的要关闭吗？");
				builder.setNegativeButton("去开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
						intent.setData(uri);
						mActivity.startActivity(intent);
						dialog.dismiss();
					}
				});
				builder.setNeutralButton("我要关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// setIntValue adds one whatever the value, so choosing close counts as one
						// more check and moves the next prompt one check earlier.
						LoginUtils.setIntValue("Permission_xo", LoginUtils.getIntValue("Permission_xo"));
					}
				});
				builder.show();
			}});
    }
	
	public void setXoAppKey(String appkey) {
		xoAPPKey = appkey;
	}

	private String getXoAppKey() {
		return xoAPPKey;
	}

	/**
	 * Logging and payment mode change at once, but the test flag is set later on the UI thread. A
	 * debug build posts "0" and a release build "1" with doRechargeSuccessEvent.
	 */
	public void set_Debug(final boolean isShowLog) {
		XLog.setDebug(isShowLog);
		Payment.setMode(isShowLog);
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShowLog) {
					set_testflag("0");// {测试环境}
					Toast.makeText(mActivity, "提醒：当前SDK处于DeBug模式。",
							Toast.LENGTH_LONG).show();
				} else {
					set_testflag("1");// {正式环境}
				}
			}
		});
	}

	/**
	 * True once any getInstance call has run; it does not require a successful onSdkInit or a
	 * valid key.
	 */
	public static boolean isInit() {
		return mActivity != null;
	}
	
	/**
	 * commit writes synchronously and returns only when the write finishes; nothing is written
	 * while sf is null.
	 */
	public void setStringValue(String key, String value) {
		if (sf != null)
			sf.edit().putString(key, value).commit();
	}

	/**
	 * A missing key and a null sf both give "".
	 */
	public String getStringValue(String key) {
		return sf == null ? "" : sf.getString(key, "");
	}
	
	public static int getWidth() {
		return width;
	}

	/**
	 * An instance method that writes the static field shared with getWidth.
	 */
	public  void setWidth(int width) {
		XoSdk.width = width;
	}

	public static int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		XoSdk.height = height;
	}
	
	public static String getPhone() {
		return phone;
	}

	public static void setPhone(String phone) {
		XoSdk.phone = phone;
	}
	public static String getIsBinding() {
		return isBinding;
	}
	public static void setIsBinding(String isBinding) {
		XoSdk.isBinding = isBinding;
	}
	public static String getEmail() {
		return email;
	}

	public static void setEmail(String email) {
		XoSdk.email = email;
	}

	public static String getShareUrl() {
		return shareUrl;
	}

	public static void setShareUrl(String shareUrl) {
		XoSdk.shareUrl = shareUrl;
	}

	/**
	 * showExit uses this to choose its dialog, so it stays null until a login sets it.
	 */
	public static String getGameUrl() {
		return gameUrl;
	}

	public static void setGameUrl(String gameUrl) {
		XoSdk.gameUrl = gameUrl;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setServerUrl(String serverUrl) {
		XoSdk.serverUrl = serverUrl;
	}
	
	/**
	 * 注册广播
	 */
	public static void registerReceiver() {
		if(receiver==null) {
			receiver=new DownloadCompleteReceiver();
		}
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(DownloadCompleteReceiver.ACTION);
		mActivity.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * 取消广播
	 */
	public  static void unregisterReceiver(){
		// The constructor assigns receiver, so this branch only runs when no instance has been
		// built yet.
		if(receiver==null) {
			receiver=new DownloadCompleteReceiver();
		}
		mActivity.unregisterReceiver(receiver);
	}
}
