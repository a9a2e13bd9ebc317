/*
 * Thin wrappers over the platform's own permission check and request.
 */
package com.mivavik.multi.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    /**
     * An empty list gives true; the first permission not granted returns false at once.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The system answers through the activity's onRequestPermissionsResult with this request code.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
