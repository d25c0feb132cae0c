/*
 * Receives events for accounts, charges and activity pause and resume, and turns each into one
 * XLog line, so nothing appears unless XLog's debug switch is on. getInstance creates one shared
 * object on first use, without synchronization, and does not use its Context argument.
 */
package com.brivalin.comm;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service the SDK reports to: this project has none, so each event is
 * written to XLog.
 */
public class XoTD {

	private static XoTD instance;

	public static XoTD getInstance(Context context) {
		if (instance == null) {
			instance = new XoTD();
		}
		return instance;
	}

	public void onRegister(String accountid) {
		XLog.v("XoTD onRegister account=" + accountid);
	}

	public void onLogin(String accountid) {
		XLog.v("XoTD onLogin account=" + accountid);
	}

	public void setAccount(String accountid, String roleName, String serverid) {
		XLog.v("XoTD setAccount account=" + accountid + " role=" + roleName + " server=" + serverid);
	}

	public void onChargeRequest(String orderId, String goodid, double money, String currency,
			double amount, String payType) {
		// money and amount are joined into the text as doubles, so a money of 6 prints as 6.0
		// followed directly by the currency.
		XLog.v("XoTD onChargeRequest order=" + orderId + " good=" + goodid + " money=" + money + currency
				+ " amount=" + amount + " payType=" + payType);
	}

	public void onChargeSuccess(String accountid, String orderId, String amount, String currency,
			String payType) {
		XLog.v("XoTD onChargeSuccess account=" + accountid + " order=" + orderId + " amount=" + amount
				+ currency + " payType=" + payType);
	}

	public void onPause(Activity activity) {
		// getLocalClassName gives the activity's class name relative to the app package.
		XLog.v("XoTD onPause " + activity.getLocalClassName());
	}

	public void onResume(Activity activity) {
		XLog.v("XoTD onResume " + activity.getLocalClassName());
	}
}
