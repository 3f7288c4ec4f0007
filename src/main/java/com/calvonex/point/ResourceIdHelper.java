/*
 * Resolves a resource ID by name and type through the application singleton, so
 * HdbApplication.onCreate must have run first; unknown names give 0.
 */
package com.calvonex.point;

import android.content.Context;

public class ResourceIdHelper {

	public static int getStyleId(String name) {
		return getResourceId(name, "style");
	}

	public static int getResourceId(String name, String type) {
		Context context = HdbApplication.getInstance();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
