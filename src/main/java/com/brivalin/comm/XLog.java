/*
 * Wraps Android's verbose log behind a process-wide switch: v writes under one fixed tag only
 * after setDebug(true), and stays silent by default because debug starts false.
 */
package com.brivalin.comm;

import android.util.Log;

/**
 * The SDK's log: writes only while debug is on.
 */
public class XLog {

	private static final String TAG = "XoSdk";
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void v(String msg) {
		if (debug) {
			Log.v(TAG, msg);
		}
	}
}
