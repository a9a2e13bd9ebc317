/*
 * Installs a copy of the source app through a PackageInstaller session: run, on the task runner's
 * worker, registers for callbacks on the main thread, writes the source APK into a session with
 * the new package name, label and icon, and commits. onFinished, reached from the installer or
 * called directly on failure, records the outcome on the view, adds one to the copy count on
 * success and posts InstallResultNotifier.
 */
package com.mivavik.multi.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mivavik.multi.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

// Hands the copy to the package installer; the APK's inner package name stays as it is.
final class AppCloneHolder extends PackageInstaller.SessionCallback implements Runnable {

    final CreatePrivateAppView installView;
    final String sourcePackage;
    final String packageName;
    final String appName;
    private PackageInstaller installer;
    /**
     * Stays -1 until createSession returns; a failure before that calls onFinished with -1, which
     * then still matches.
     */
    private int sessionId = -1;

    AppCloneHolder(CreatePrivateAppView installView, String sourcePackage, String packageName, String appName) {
        this.installView = installView;
        this.sourcePackage = sourcePackage;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public final void run() {
        Context context = installView.getContext();
        PackageManager pm = context.getPackageManager();
        installer = pm.getPackageInstaller();
        // The answer comes on the main thread; this worker thread has no looper.
        installer.registerSessionCallback(this, new Handler(Looper.getMainLooper()));
        try {
            ApplicationInfo source = pm.getApplicationInfo(sourcePackage, 0);
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppPackageName(packageName);
            params.setAppLabel(appName);
            // A drawable of its own: the one on screen must keep its bounds.
            params.setAppIcon(toBitmap(pm.getApplicationIcon(source)));
            sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            // Writes one entry named base.apk from offset 0; length -1 means the size is not known
            // in advance.
            OutputStream out = session.openWrite("base.apk", 0, -1);
            Files.copy(new File(source.sourceDir).toPath(), out);
            session.fsync(out);
            out.close();
            // onFinished brings the answer; the status broadcast needs no receiver.
            Intent status = new Intent().setPackage(context.getPackageName());
            session.commit(PendingIntent.getBroadcast(context, 0, status, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
            session.close();
        } catch (IOException | PackageManager.NameNotFoundException e) {
            // This call runs on the worker thread, unlike the installer's answer, which comes on
            // the main looper.
            onFinished(sessionId, false);
        }
    }

    private static Bitmap toBitmap(Drawable icon) {
        // A drawable with no intrinsic size reports -1 and createBitmap rejects sizes below 1, so
        // Math.max turns such an icon into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onFinished(int id, boolean success) {
        // Callbacks arrive for other installer sessions too; only this session's id passes.
        if (id != sessionId) {
            return;
        }
        installer.unregisterSessionCallback(this);
        installView.mInstallResult = success;
        // With creating false again, the next close of the rename dialog hides the creating view.
        installView.creating = false;
        if (success) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(installView.getContext());
            // The same key ReadyCallback reads, e.g. com.example.chatcopies, so a first success
            // turns the shown count from 0 to 1.
            String key = sourcePackage + AppInfo.COPIES_KEY;
            sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
        }
        // post runs the notifier on the view's UI thread whichever thread reached here.
        installView.post(new InstallResultNotifier(this));
    }

    @Override
    public void onCreated(int id) {
    }

    @Override
    public void onBadgingChanged(int id) {
    }

    @Override
    public void onActiveChanged(int id, boolean active) {
    }

    @Override
    public void onProgressChanged(int id, float progress) {
    }
}
