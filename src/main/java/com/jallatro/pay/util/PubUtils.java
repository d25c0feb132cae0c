/*
 * Shared helpers: resource ids by name, string checks, manifest meta-data, connectivity, device
 * values and one progress dialog held in a static field.
 */
package com.jallatro.pay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallatro.sdk.login.helper.PhoneUtil;

public class PubUtils {

	private static ProgressDialog progressDialog;

	/**
	 * Id of a resource of this app by its name and type, 0 when there is none.
	 */
	public static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean isEmpty(String s) {
		// Whitespace-only counts as empty, so "  " is empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 0 for a value that is not a whole number.
	 */
	public static int parseInt(String s) {
		try {
			// Trims first, so " 42 " gives 42; null, "4.2" or a value beyond int range gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * A value of the manifest's application meta-data, "" when it is missing.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Any meta-data type becomes text, so an integer entry 5 reads as "5".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppKey(Context context) {
		return getMetaData(context, "XO_APPKEY");
	}

	public static String getAppID(Context context) {
		return getMetaData(context, "XO_APPID");
	}

	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No connectivity service and no active network both count as offline.
		return info != null && info.isConnected();
	}

	/**
	 * Shows the one progress dialog; call on the main thread.
	 */
	public static void showProgressDialog(Context context, String message) {
		// Closing any earlier dialog first keeps only one on screen and in the field.
		closeProgressDialog();
		progressDialog = ProgressDialog.show(context, null, message);
	}

	/**
	 * Closes the progress dialog, if one is showing; safe from any thread.
	 */
	public static void closeProgressDialog() {
		// Reading and clearing the field before dismissing means a second close finds null and
		// does nothing.
		ProgressDialog dialog = progressDialog;
		progressDialog = null;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static String getImei(Context context) {
		return PhoneUtil.getDeviceId(context);
	}

	public static String getVersionCode(Context context) {
		return String.valueOf(PhoneUtil.getVersionCode(context));
	}
}
