/*
 * Shows one web page: the page address and toolbar title come from the launching intent's "url"
 * and "title" extras. A WebView is configured and the address is loaded as the last step. The
 * WebView gets JavaScript, DOM storage, a database and an app cache kept in app-private
 * directories, while file access and file-URL access are turned off. Resume and pause only defer
 * to the framework, and clicks do nothing.
 */
package com.mivavik.multi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivavik.multi.view.CommonToolbar;
import com.space.parallel.multipleacconte.R;

@SuppressWarnings("unused")
public class BrowserActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        toolbar = findViewById(R.id.appwallTB);
        toolbar.setToolbarTitle(title);
        webView = findViewById(R.id.webView);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDrawingCacheEnabled(true);
        // Passing null clears any long-press context menu listener on the page view.
        webView.setOnCreateContextMenuListener(null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        //webView database path
        String databasePath = getApplicationContext().getDir("storage", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        //cache
        webSettings.setAppCacheEnabled(true);
        String cachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cachePath);

        webSettings.setDomStorageEnabled(true);
        // Removes any JavaScript interface registered under this name before a page is loaded, so
        // scripts on the page cannot call it. The version check limits the call to API level 14
        // and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }
}
