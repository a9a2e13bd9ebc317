/*
 * The runtime permissions the app checks and requests as one group.
 */
package com.mivavik.multi.util;

import android.Manifest;

public final class Permissions {

    public static final String[] REQUIRED = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
