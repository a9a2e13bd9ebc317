/*
 * Runnable that reads one holder's install view, reports its stored result to the user and then
 * clears that view from sight.
 */
package com.mivavik.multi.view;

import android.view.View;
import android.widget.Toast;

import com.mivavik.multi.MultiApp;
import com.space.parallel.multipleacconte.R;

// Shows the install result as a toast and hides the install view.
final class InstallResultNotifier implements Runnable {
    
    /**
     * Holder whose installView supplies the result flag, the toast's context and the view that
     * gets hidden.
     */
    final AppCloneHolder host;

    InstallResultNotifier(AppCloneHolder appCloneHolder) {
        this.host = appCloneHolder;
    }

    @Override
    public final void run() {
        // A false flag selects the failure text; either branch shows a long toast.
        if (!host.installView.mInstallResult) {
            Toast.makeText(host.installView.getContext(), MultiApp.getInstance().getString(R.string.create_app_fail), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.installView.getContext(), MultiApp.getInstance().getString(R.string.create_app_success), Toast.LENGTH_LONG).show();
        }
        // Runs after either toast, so the view is hidden whatever the result; INVISIBLE keeps its
        // layout space, unlike GONE.
        host.installView.setVisibility(View.INVISIBLE);
    }
}
