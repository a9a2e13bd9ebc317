/*
 * Offers a list from feedback_choices: item 0 opens BrowserActivity on the feedback page with its
 * title, and any other item copies and shares this app's APK through ActivityHolder on the task
 * runner's worker.
 */
package com.mivavik.multi.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.mivavik.multi.BrowserActivity;
import com.space.parallel.multipleacconte.R;

public final class Feedback implements DialogInterface.OnClickListener {

    final Activity host;

    /**
     * Private, so instances come only from show, bound to the activity that owns the dialog.
     */
    private Feedback(Activity host) {
        this.host = host;
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity).setItems(R.array.feedback_choices, new Feedback(activity)).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            host.startActivity(new Intent(host, BrowserActivity.class)
                    .putExtra("url", host.getString(R.string.feedback_url))
                    .putExtra("title", host.getString(R.string.feedback)));
        } else {
            TaskRunner.execute(new ActivityHolder(host));
        }
    }
}
