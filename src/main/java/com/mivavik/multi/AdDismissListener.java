package com.mivavik.multi;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Runs whenever the rename dialog closes, after OK too. */
final class AdDismissListener implements DialogInterface.OnDismissListener {

    final TopActivity host;
    final EditText editText;

    AdDismissListener(TopActivity host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Closed without OK: nothing is being created, so the creating view goes.
        if (!host.createAppView.isCreating()) {
            host.createAppView.setVisibility(View.INVISIBLE);
        }
        InterstitialAdManager.getInstance(host.getApplication()).tryShow(false);
    }
}
