/*
 * Tells whether a package is installed: the lookup throws NameNotFoundException for an unknown
 * name, which becomes false.
 */
package com.mivavik.multi.pkg;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {

    public static boolean exists(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
