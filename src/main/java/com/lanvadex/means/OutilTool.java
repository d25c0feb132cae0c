/*
 * Resolves a resource id from its name, type and package through Resources.getIdentifier, looking
 * it up again on every call.
 */
package com.lanvadex.means;

import android.content.Context;

public class OutilTool {

	/**
	 * Resource id of a named resource of the given type in the given package, 0 when it is missing.
	 */
	public static int getIdByName(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
