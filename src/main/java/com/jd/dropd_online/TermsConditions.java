/*
 * Shows the bundled terms page from the app assets in a WebView, so it needs no network.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;

/**
 * Shows the terms page from the assets; TopBarHandler hides the menu button here.
 */
public class TermsConditions extends Activity
{
    WebView WVTerms;
    TopBarHandler topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        topbar = new TopBarHandler(this);
        WVTerms= (WebView)findViewById(R.id.webview);
        WVTerms.loadUrl("file:///android_asset/terms.html");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each screen stores itself in this shared static field when it comes to the front.
        MyApp.CurrentContext = this;
    }
}
