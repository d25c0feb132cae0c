/*
 * Stores an app key string in a static field through setAppKey.
 */
package com.hm.util.xo;

/**
 * Holds the channel's app key for the SDK.
 */
public class SignUtil {

	private static String appKey;

	public static void setAppKey(String key) {
		appKey = key;
	}
}
