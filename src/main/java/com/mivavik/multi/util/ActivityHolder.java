/*
 * On the task runner's worker, copies this app's own APK into the cache share folder, then hands
 * the file to ShareApkTask on the UI thread.
 */
package com.mivavik.multi.util;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class ActivityHolder implements Runnable {

    final Activity activity;

    ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A folder that res/xml/share_paths.xml serves.
        File apkFile = new File(activity.getCacheDir(), "share/" + activity.getPackageName() + ".apk");
        try {
            apkFile.getParentFile().mkdirs();
            // REPLACE_EXISTING lets a later share overwrite the earlier copy; without it the copy
            // would throw and the file would be deleted.
            Files.copy(new File(activity.getApplicationInfo().sourceDir).toPath(), apkFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // No file, so ShareApkTask reports the failure.
            apkFile.delete();
        }
        activity.runOnUiThread(new ShareApkTask(this, apkFile));
    }
}
