/*
 * Shows emergency-service information in a WebView. When the emergency table is outdated, it first
 * asks the server for new rows and waits for the callback. Otherwise it shows the text stored in
 * the database, and without stored text it loads the server-named page or a fixed one. Errors are
 * only logged.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.utils.LastUpdatedDateUtils;

/**
 * Emergency services: the stored emergency text, else the emergency page the server names.
 */
public class Emergency extends Activity
{
    WebView webview;
    TopBarHandler topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency);
        topbar = new TopBarHandler(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webview = (WebView) findViewById(R.id.emergencyview);
        // Passing true allows the outdated check. The callback path passes false, so a refreshed
        // table is shown instead of being requested again.
        CheckAndGetEmergency(true);
    }

    /**
     * Asks for the emergency table (10) when it is outdated; GetUpdatedDataApi calls back with
     * false once it is stored.
     */
    public void CheckAndGetEmergency(boolean CheckForUpdate)
    {
        try
        {
            if (CheckForUpdate && new LastUpdatedDateUtils(this).isMasterOutdated(LastUpdatedDatesModel.TI_Emergency))
            {
                new GetUpdatedDataApi().GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_Emergency, "0");
                // Nothing is shown yet. The page is filled only when the callback runs this method
                // again.
                return;
            }
            String emergencyData = new DBHelper(this).getEmergencyData();
            if (emergencyData != null)
            {
                // The stored text is shown as an HTML document rather than loaded as an address.
                webview.loadData(emergencyData, "text/html", "UTF-8");
            }
            else
            {
                String url = getSharedPreferences(MyApp.Pref, Context.MODE_PRIVATE).getString(LastUpdatedDatesModel.URL_emergencyservicesurl, "");
                webview.loadUrl(url.length() > 0 ? url : LastUpdatedDatesModel.URL_emergencyservicesurl_CONSTANT);
            }
        }
        catch (Exception e)
        {
            // Any failure in the check, the database read or the loading leaves the page empty and
            // is only logged.
            Log.d("Error=", "" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.CurrentContext = this;
    }
}
