/*
 * Shows the app being copied and starts its copy; the creating flag and mInstallResult are shared
 * with AppCloneHolder, which resets the flag when the install ends.
 */
package com.mivavik.multi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavik.multi.util.TaskRunner;
import com.space.parallel.multipleacconte.R;

public class CreatePrivateAppView extends LinearLayout {

    boolean mInstallResult;
    boolean creating;

    public CreatePrivateAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCreateAppModel(String appName, Drawable icon) {
        ((TextView) findViewById(R.id.create_app_name)).setText(appName);
        ((ImageView) findViewById(R.id.create_app_icon)).setImageDrawable(icon);
    }

    public boolean isCreating() {
        return creating;
    }

    public void createApp(String sourcePackage, String packageName, String appName) {
        // Set on the UI thread before queueing, so the dismiss that follows OK already sees true
        // and keeps the view shown.
        creating = true;
        TaskRunner.execute(new AppCloneHolder(this, sourcePackage, packageName, appName));
    }
}
