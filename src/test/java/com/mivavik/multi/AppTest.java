/*
 * Robolectric tests drive TopActivity end to end: fake launcher apps go into the shadow package
 * manager, the activity starts, and queued work is settled by draining both the main looper and
 * the TaskRunner's single worker. They cover the app list, the permission gate, creating a copy
 * through the rename dialog and installer, the ad overlay and Back order, and the feedback and
 * share menu. Each test ends by clearing InterstitialAdManager's singleton so the next one builds
 * a fresh manager.
 */
package com.mivavik.multi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mivavik.multi.util.Permissions;
import com.mivavik.multi.util.TaskRunner;
import com.space.parallel.multipleacconte.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs the tasks queued on the main looper, where the stub ads, ReadyCallback's second phase
     * and view posts land.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The marker task sits behind all worker tasks queued so far, and the worker runs one at a
     * time in order, so once done.get returns they have all finished; the last idle then runs what
     * they posted back to the main thread.
     */
    static void settle() throws Exception {
        idle();
        FutureTask<Object> done = new FutureTask<>(() -> null);
        TaskRunner.execute(done);
        done.get();
        idle();
    }

    /**
     * Registers an app with one launcher activity, packageName.Main, and an empty temp file as its
     * APK, so the list shows it and a copy can read it.
     */
    static void install(String packageName, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = File.createTempFile("app", ".apk").getPath();
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * The grant, when given, comes before the activity exists, so its start-up check already sees
     * it.
     */
    static TopActivity start(boolean permitted) throws Exception {
        install("com.example.chat", "Chat");
        install("com.example.mail", "Mail");
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED);
        }
        TopActivity activity = Robolectric.setupActivity(TopActivity.class);
        settle();
        return activity;
    }

    /**
     * Builds a fresh row for the position with no recycled view and reads the text of the given
     * child.
     */
    static String row(TopActivity activity, int position, int id) {
        return ((TextView) activity.adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /**
     * Position 0 is Chat, as the list here is Chat then Mail; the latest dialog is returned, which
     * is null or an older dialog when the tap opened none.
     */
    static AlertDialog tapChat(TopActivity activity) {
        activity.onItemClick(activity.appList, null, 0, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok(AlertDialog dialog, String name) {
        ((TextView) dialog.findViewById(R.id.edit)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static List<PackageInstaller.SessionInfo> sessions() {
        return RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().getAllSessions();
    }

    /**
     * This app's sourceDir points at apkPath because ActivityHolder copies from there; item 0 is
     * feedback, any other is share.
     */
    static TopActivity choose(int which, String apkPath) throws Exception {
        TopActivity activity = start(true);
        activity.getApplicationInfo().sourceDir = apkPath;
        activity.findViewById(R.id.home_toolbar_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
        settle();
        return activity;
    }

    @After
    public void endTheProcess() throws Exception {
        // Clears the private static singleton so each test starts from a new manager.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void listsTheLaunchableAppsButNotItself() throws Exception {
        TopActivity activity = start(true);
        // Two rows: this app's own launcher entry is left out.
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Chat", row(activity, 0, R.id.lock_app_title));
        assertEquals("Mail", row(activity, 1, R.id.lock_app_title));
        // No copies stored yet, so the count reads 0.
        assertEquals("0", row(activity, 0, R.id.lock_app_nums));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, activity.createAppView.getVisibility());
    }

    @Test
    public void withoutThePermissionItIsRequestedAndATapCreatesNothing() throws Exception {
        TopActivity activity = start(false);
        // 123 is the request code TopActivity uses.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Null means no dialog opened at all.
        assertNull(tapChat(activity));
    }

    @Test
    public void okCreatesTheCopyUnderTheTypedName() throws Exception {
        TopActivity activity = start(true);
        AlertDialog dialog = tapChat(activity);
        assertEquals(View.VISIBLE, activity.createAppView.getVisibility());
        // Before any typing, the view shows the generated name Chat1.
        assertEquals("Chat1", ((TextView) activity.findViewById(R.id.create_app_name)).getText().toString());
        // The copy waits behind this task; the closed dialog leaves the creating view and a tap is ignored.
        CountDownLatch hold = new CountDownLatch(1);
        // Occupies the single worker for up to 9 s, so the AppCloneHolder queued by OK cannot run
        // until countDown.
        TaskRunner.execute(new FutureTask<>(() -> hold.await(9, TimeUnit.SECONDS)));
        ok(dialog, "Work chat");
        assertEquals(View.VISIBLE, activity.createAppView.getVisibility());
        // Getting the same old dialog back means the tap opened none.
        assertSame(dialog, tapChat(activity));
        hold.countDown();
        // Robolectric's installer answers success to the commit.
        settle();
        PackageInstaller.SessionInfo session = sessions().get(0);
        // The session carries the prepared package name and the typed label.
        assertEquals("com.showapps.part1", session.getAppPackageName());
        assertEquals("Work chat", session.getAppLabel().toString());
        assertEquals(activity.getString(R.string.create_app_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.createAppView.getVisibility());
        // A new activity re-reads the preferences and shows one copy of Chat.
        assertEquals("1", row(Robolectric.setupActivity(TopActivity.class), 0, R.id.lock_app_nums));
    }

    @Test
    public void renameDialogBranches() throws Exception {
        TopActivity activity = start(true);
        // Back closes the dialog: no session, and the creating view hides.
        tapChat(activity).onBackPressed();
        idle();
        // No session: closing by Back never reaches createApp.
        assertEquals(0, sessions().size());
        assertEquals(View.INVISIBLE, activity.createAppView.getVisibility());

        // An empty field keeps the generated name; part1 was used up above and part2 is taken.
        // Without its APK the copy fails.
        install("com.showapps.part2", "Taken");
        // Files.copy now fails after createSession, so a session exists yet the result is failure.
        new File(activity.getPackageManager().getApplicationInfo("com.example.chat", 0).sourceDir).delete();
        // An empty field makes RenameClickListener use the generated name.
        ok(tapChat(activity), "");
        settle();
        PackageInstaller.SessionInfo session = sessions().get(0);
        // The session was made before the copy failed, so its name and label can still be read.
        assertEquals("com.showapps.part3", session.getAppPackageName());
        assertEquals("Chat3", session.getAppLabel().toString());
        assertEquals(activity.getString(R.string.create_app_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.createAppView.getVisibility());
    }

    @Test
    public void adsAreShownAndBackHidesTheRectangleThenShowsTheInterstitialThenLeaves() throws Exception {
        TopActivity activity = start(true);
        // The banner loads during start and settle, and TopAdListener puts it in place.
        assertTrue(activity.bannerAdContainer.getChildAt(0) instanceof AdView);
        assertSame(activity.rectangleAd, activity.nativeBannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.adOverlay.getVisibility());
        // First Back only hides the rectangle overlay.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.adOverlay.getVisibility());
        // Second Back shows the interstitial, whose stub just notifies the listener, so the
        // activity stays; the third finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRectangleComesBackOnResumeOnlyAfterAMinuteAndItsCloseButtonHidesIt() {
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        idle();
        TopActivity activity = controller.get();
        AdView shown = activity.rectangleAd;
        // A resume within a minute keeps the rectangle that is shown.
        controller.pause().resume();
        assertSame(shown, activity.rectangleAd);
        // Moves the last ad time 61 s into the past, beyond the minute.
        activity.lastAdTime -= 61 * 1000;
        activity.findViewById(R.id.main_ad_close).performClick();
        assertEquals(View.GONE, activity.adOverlay.getVisibility());
        controller.pause().resume();
        idle();
        // The resume loaded a new rectangle into the container.
        assertNotSame(shown, activity.nativeBannerContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.adOverlay.getVisibility());
    }

    @Test
    public void feedbackOpensTheFeedbackPageInTheBrowser() throws Exception {
        // Feedback does not read sourceDir, so null is fine here.
        TopActivity activity = choose(0, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Starts the browser from the intent the tap sent, to check what it loads.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.feedback_url), shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.feedback), ((Toolbar) browser.findViewById(R.id.appwallTB)).getTitle());
    }

    @Test
    public void shareOffersACopyOfThisAppsApk() throws Exception {
        File apk = File.createTempFile("self", ".apk");
        Files.write(apk.toPath(), "self".getBytes());
        TopActivity activity = choose(1, apk.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.space.parallel.multipleacconte.provider", stream.getAuthority());
        try (InputStream served = activity.getContentResolver().openInputStream(stream)) {
            // The served bytes match the source APK, so the cache copy succeeded.
            assertArrayEquals("self".getBytes(), served.readAllBytes());
        }
    }

    @Test
    public void aMissingApkGivesTheFailToastAndNoShare() throws Exception {
        // Copying from a path that does not exist throws, so ActivityHolder deletes the target and
        // ShareApkTask reports share_fail.
        TopActivity activity = choose(1, "/missing.apk");
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
