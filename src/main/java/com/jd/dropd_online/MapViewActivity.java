/*
 * Loads a map image from the URL in the "MapImageURL" extra into a gesture-enabled image view
 * through Picasso. Any exception or out-of-memory error during setup is only logged.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cuneytayyildiz.gestureimageview.GestureImageView;
import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.squareup.picasso.Picasso;

public class MapViewActivity extends Activity
{
    GestureImageView GIV;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_map);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try
        {
        GIV = (GestureImageView)findViewById(R.id.mapImage);
            String image = getIntent().getExtras().getString("MapImageURL");

            GIV.setVisibility(View.VISIBLE);
            // A transparent drawable fills the view until Picasso's asynchronous load replaces it.
            GIV.setImageResource(R.drawable.transparent);
            Picasso.with(this).load(image).into(GIV);
        }
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is an Error, so it is caught apart from Exception.
            Log.d("OOM",""+e.getMessage());
        }
        catch (Exception e)
        {
            Log.d("Error",""+e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.CurrentContext = this;
    }

}
