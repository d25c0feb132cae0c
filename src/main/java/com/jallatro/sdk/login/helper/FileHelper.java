/*
 * Both ids are read through PubUtils: the app id by its own lookup, the game id under the
 * meta-data key XO_GAMEID.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

/**
 * The channel's ids from the manifest's meta-data.
 */
public class FileHelper {

	public static String getAppId(Context context) {
		return PubUtils.getAppID(context);
	}

	public static String getGameId(Context context) {
		return PubUtils.getMetaData(context, "XO_GAMEID");
	}
}
