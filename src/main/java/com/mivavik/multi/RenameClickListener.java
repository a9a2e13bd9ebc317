/*
 * On OK in the rename dialog, starts the copy of the selected app under the host's prepared
 * package name and the typed label.
 */
package com.mivavik.multi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.space.parallel.multipleacconte.R;

final class RenameClickListener implements DialogInterface.OnClickListener {

    final TopActivity host;

    RenameClickListener(TopActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = ((EditText) ((Dialog) dialog).findViewById(R.id.edit)).getText().toString();
        // An empty field keeps the generated name; spaces alone count as a name.
        if (TextUtils.isEmpty(name)) {
            name = host.newAppName;
        }
        host.createAppView.createApp(host.selectedApp.packageName, host.newPackageName, name);
    }
}
