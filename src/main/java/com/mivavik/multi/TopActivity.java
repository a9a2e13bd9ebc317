/*
 * Runs the home screen: a list of apps the user taps to prepare a new entry with its own package
 * name and label, plus banner and medium-rectangle ads. A tap checks permissions, picks an unused
 * package name from a per-app counter kept in default shared preferences, and opens a rename
 * dialog whose button and dismiss actions go to separate listener classes. The back key first
 * closes the ad overlay, then tries the full-screen ad, and leaves only when no ad is shown.
 */
package com.mivavik.multi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivavik.multi.pkg.PackageUtils;
import com.mivavik.multi.util.Permissions;
import com.mivavik.multi.util.PermissionUtils;
import com.mivavik.multi.util.Feedback;
import com.mivavik.multi.util.TaskRunner;
import com.mivavik.multi.view.CreatePrivateAppView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.space.parallel.multipleacconte.R;

@SuppressWarnings("unused")
public class TopActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    AppListAdapter adapter;
    ListView appList;

    String newAppName;
    String newPackageName;

    View loadingView;
    CreatePrivateAppView createAppView;

    AppInfo selectedApp;

    private ImageView toolbarIcon;


    boolean adShown = false;
    long lastAdTime;
    AdView rectangleAd;
    AdView bannerAd;
    ViewGroup nativeBannerContainer;
    ViewGroup bannerAdContainer;
    View adOverlay;
    View adCloseButton;

    // Inflates the ad overlay stub once, hidden until an ad is ready
    void initAdOverlay() {
        // The guard is needed because a ViewStub can be inflated only once. The close button is
        // looked up on the activity, not inside the overlay.
        if (adOverlay == null) {
            adOverlay = ((ViewStub) findViewById(R.id.main_ad_stub)).inflate();
            adOverlay.setVisibility(View.INVISIBLE);
            nativeBannerContainer = adOverlay.findViewById(R.id.main_native_banner);
            adCloseButton = findViewById(R.id.main_ad_close);
            adCloseButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        appList = findViewById(R.id.home_app_list);
        adapter = new AppListAdapter(this);
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(this);
        loadingView = findViewById(R.id.home_loading_lockapp);
        createAppView = findViewById(R.id.create_app_root);
        createAppView.setVisibility(View.INVISIBLE);
        toolbarIcon = findViewById(R.id.home_toolbar_icon);
        toolbarIcon.setOnClickListener(this);
        bannerAdContainer = findViewById(R.id.home_banner_ad);
        TaskRunner.execute(new ReadyCallback(this));
        // Permissions are asked for here and again on each tap in onItemClick, so a refusal at
        // start does not keep the screen from opening.
        if (!PermissionUtils.hasPermissions(this, Permissions.REQUIRED)) {
            requestAppPermissions(Permissions.REQUIRED);
        }

        adShown = false;
        lastAdTime = 0;
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdListener(new TopAdListener(this, bannerAd));
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Math.abs also counts a clock set backwards as elapsed time. With lastAdTime at 100,000
        // and now at 20,000, the gap is 80,000 ms, over the 60,000 limit, so the flag resets. A
        // lastAdTime of 0 leaves the flag alone.
        if (lastAdTime > 0 && Math.abs(System.currentTimeMillis() - lastAdTime) > 60 * 1000) {
            adShown = false;
        }
        if (!adShown) {
            // The previous rectangle ad is destroyed before its field is overwritten, and
            // onDestroy frees whichever one is current.
            if (rectangleAd != null) {
                rectangleAd.destroy();
            }
            rectangleAd = new AdView(this);
            rectangleAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
            rectangleAd.setAdUnitId("YOUR_RECTANGLE_AD_UNIT_ID");
            rectangleAd.setAdListener(new MediumAdListener(this));
            AdRequest rectangleRequest = new AdRequest.Builder().build();
            rectangleAd.loadAd(rectangleRequest);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        if (rectangleAd != null) {
            rectangleAd.destroy();
        }
        super.onDestroy();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!PermissionUtils.hasPermissions(this, Permissions.REQUIRED)) {
            requestAppPermissions(Permissions.REQUIRED);
            return;
        }

        if (!createAppView.isCreating()) {
            selectedApp = (AppInfo) adapter.getItem(position);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // Example: a stored count of 3, where part3 already exists and part4 does not, gives
            // package part4, the label plus 4, and a stored count of 5. The probe loop skips names
            // that are already taken.
            int num = sp.getInt(selectedApp.packageName + "create_count", 1);
            newPackageName = "com.showapps.part" + num;
            while(PackageUtils.exists(newPackageName, this)) {
                num++;
                newPackageName = "com.showapps.part" + num;
            }
            newAppName = selectedApp.label + num;
            // The counter is saved before the dialog opens, so dismissing the dialog still uses up
            // that number.
            sp.edit().putInt(selectedApp.packageName + "create_count", num + 1).apply();
            showRenameDialog();
        }
    }

    private void showRenameDialog() {
        createAppView.setCreateAppModel(newAppName, selectedApp.icon);
        createAppView.setVisibility(View.VISIBLE);
        final View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_edit, null);
        final EditText editText = view
                .findViewById(R.id.edit);

        editText.setText(newAppName);

        try {
            editText.setSelection(newAppName.length());
        } catch (Throwable ignored) { }

        String title = getString(R.string.change_name_title);
        String ok = getString(R.string.dialog_ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // message is null here, so the emptiness check always skips and the dialog has no message
        // line.
        String message = null;
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setTitle(title);
        builder.setPositiveButton(ok, new RenameClickListener(this));
        AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(new AdDismissListener(this, editText));
    }


    @Override
    public void onBackPressed() {
        // A visible ad overlay takes the back press and is only hidden.
        if (adOverlay != null && adOverlay.getVisibility() == View.VISIBLE) {
            adOverlay.setVisibility(View.GONE);
            return;
        }
        // The back press goes ahead only when tryShow returns false. A press that shows the
        // full-screen ad keeps the user on this screen.
        if (!InterstitialAdManager.getInstance(getApplication()).tryShow(true)) {
            super.onBackPressed();
        }
    }

    private void requestAppPermissions(String... permissions) {
        try {
            // Uses request code 123 and an empty rationale. Anything thrown while asking is
            // swallowed, and the screen keeps running.
            PermissionUtils.requestPermissions(this, "", 123, permissions);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onClick(View v) {
        // In this class only the ad close button and the toolbar icon register this listener, so
        // the else branch is the toolbar icon opening feedback.
        if (v == adCloseButton) {
            adOverlay.setVisibility(View.GONE);
        } else {
            Feedback.show(this);
        }
    }
}
