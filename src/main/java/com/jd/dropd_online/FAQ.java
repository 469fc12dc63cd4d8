/*
 * Shows a bundled HTML page from the app assets in a WebView with JavaScript enabled, under the
 * shared top bar.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;

public class FAQ extends Activity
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
        WVTerms.loadUrl("file:///android_asset/FAQ.html");
        WVTerms.getSettings().setJavaScriptEnabled(true);
        WVTerms.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps MyApp.CurrentContext pointing at the activity most recently resumed.
        MyApp.CurrentContext = this;
    }
}
