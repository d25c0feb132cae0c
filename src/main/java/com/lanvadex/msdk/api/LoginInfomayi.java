/*
 * Static fields shared across the process; loginGetCallBack overwrites them and
 * RequestManager.post reads the uid.
 */
package com.lanvadex.msdk.api;

/**
 * The platform account of the current login, filled from the platform server's answer.
 */
public class LoginInfomayi {

	public static String zhognshangUid = "";
	public static String zhognshangToken = "";
	public static String zhognshangAccount = "";
}
