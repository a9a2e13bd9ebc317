/*
 * Lists one entry per launcher activity except this app's own, each with its label, icon and the
 * copy count kept in default shared preferences, then gives the list to the host's adapter and
 * hides the loading view.
 */
package com.mivavik.multi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;

/** Reads the launchable apps off the UI thread, then runs again on it to show them. */
final class ReadyCallback implements Runnable {

    final TopActivity host;
    private ArrayList<AppInfo> apps;

    ReadyCallback(TopActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // A stored list means this is the UI-thread phase; it is never cleared, so any later run
        // just shows the same list again.
        if (apps != null) {
            host.adapter.setApps(apps);
            host.loadingView.setVisibility(View.GONE);
            return;
        }
        PackageManager pm = host.getPackageManager();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(host);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> list = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(launcher, 0)) {
            if (ri.activityInfo.packageName.equals(host.getPackageName())) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.packageName = ri.activityInfo.packageName;
            info.label = ri.loadLabel(pm).toString();
            info.icon = ri.loadIcon(pm);
            // The key is the package name plus the copies key, e.g. com.example.chatcopies; a
            // package never copied has no key and shows "0".
            info.count = String.valueOf(sp.getInt(info.packageName + AppInfo.COPIES_KEY, 0));
            list.add(info);
        }
        apps = list;
        host.runOnUiThread(this);
    }
}
