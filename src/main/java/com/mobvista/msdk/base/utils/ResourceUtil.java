/*
 * Looks up a resource by name in the host app's package at runtime, mapping the framework's 0 for
 * "not found" to -1.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id of a resource of the app's own package, or -1 when it is missing.
     */
    public static int getIdentifier(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }

    /**
     * Gives the same result as getIdentifier.
     */
    public static int getId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }
}
