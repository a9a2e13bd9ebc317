package com.mivavik.multi;

import android.graphics.drawable.Drawable;

public final class AppInfo {

    public static final String COPIES_KEY = "copies";

    String packageName;
    String label;
    Drawable icon;
    // A text: setText(int) would read a number as a resource id.
    String count;
}
