/*
 * Shares an APK file through the system chooser when the file exists, and shows a long failure
 * toast otherwise.
 */
package com.mivavik.multi.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.mivavik.multi.MultiApp;
import com.space.parallel.multipleacconte.R;

import java.io.File;

final class ShareApkTask implements Runnable {

    final ActivityHolder host;
    final File apkFile;

    ShareApkTask(ActivityHolder host, File apkFile) {
        this.host = host;
        this.apkFile = apkFile;
    }

    @Override
    public final void run() {
        if (apkFile.exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri fileUri;
            // Below API 23 a plain file Uri is used. From 23 up, the file goes through a
            // FileProvider content Uri under this app's provider authority, and the read-grant
            // flag below lets the receiving app open it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fileUri = Uri.fromFile(apkFile);
            } else {
                fileUri = FileProvider.getUriForFile(MultiApp.getContext(), "com.space.parallel.multipleacconte.provider", apkFile);
            }
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.setType("application/vnd.android.package-archive");
            // If no app can take the share, or starting it fails in another way, the error is
            // ignored and nothing is shown.
            try {
                host.activity.startActivity(Intent.createChooser(share,
                        MultiApp.getContext().getString(R.string.share_title)
                ));
            } catch (Throwable ignored) { }
        } else {
            Toast.makeText(host.activity, MultiApp.getContext().getString(R.string.share_fail),
                    Toast.LENGTH_LONG).show();
        }
    }
}
