/*
 * Finds a view id from its resource name through PubUtils.getIdentifier with type id.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

public class ResourceUtil {

	public static int getIdsResId(Context context, String name) {
		return PubUtils.getIdentifier(context, name, "id");
	}
}
