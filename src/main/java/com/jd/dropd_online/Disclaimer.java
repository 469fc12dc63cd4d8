/*
 * Loads the disclaimer page into a WebView. It uses the address kept in the app preferences under
 * URL_disclaimerurl and falls back to a fixed address.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.model.LastUpdatedDatesModel;

/**
 * Shows the disclaimer page whose address the start kept, else the fixed one.
 */
public class Disclaimer extends Activity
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
        // An empty string covers both a missing key and a stored empty value, so either case uses
        // the constant.
        String url = getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE).getString(LastUpdatedDatesModel.URL_disclaimerurl, "");
        if (url.length() == 0)
            url = LastUpdatedDatesModel.URL_disclaimerurl_CONSTANT;
        WVTerms= (WebView)findViewById(R.id.webview);
        WVTerms.loadUrl(url);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each screen stores itself in this shared static field when it comes to the front.
        MyApp.CurrentContext = this;
    }
}
