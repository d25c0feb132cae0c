/*
 * Finds a layout id from its resource name through PubUtils.getIdentifier with type layout.
 */
package com.jallatro.sdk.login.helper;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

public class ResourceUtils {

	public static int getLayoutResId(Context context, String name) {
		return PubUtils.getIdentifier(context, name, "layout");
	}
}
