/*
 * Static helpers over the private prefs file xo_phone, which holds saved strings such as the
 * account and password LoginUtils reads. It also provides a device id with a kept fallback, a
 * mobile-number check and the app's version code.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

public class PhoneUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xo_phone", Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void setStringValue(Context context, String key, String value) {
		// commit is synchronous, so the next read sees the value, as getDeviceId relies on.
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * The device's Android id, or an id made once and kept where the device has none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// When the Android id is null or empty, a random UUID made on the first such call is
		// stored and reused, so the id stays the same until the app's data is cleared.
		if (id == null || id.length() == 0) {
			id = getStringValue(context, "device_id", "");
			if (id.length() == 0) {
				id = UUID.randomUUID().toString();
				setStringValue(context, "device_id", id);
			}
		}
		return id;
	}

	public static boolean isMobileNO(String account) {
		// Accepts exactly eleven digits: 1, then 3 to 9, then nine more. 13800000001 matches;
		// 12800000001 and 1380000000 do not; null gives false.
		return account != null && account.matches("1[3-9]\\d{9}");
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the package can't be found.
			return 0;
		}
	}
}
