/*
 * Plays one video whose path arrives in the "VideoURL" intent extra, on a screen locked to
 * portrait. onCreate builds the player view and a playback controller, sets the path, then calls
 * VideoPlayClick itself so playback starts without any user action. VideoPlayClick attaches the
 * controller to the view, gives it focus and starts the video.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jd.dropd.R;

public class VideoViewActivity extends Activity {
	MediaController controller;
	VideoView vv;

	 @Override
    protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview_layout);  
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/// force portrait
        
        vv=(VideoView)findViewById(R.id.videoview1); 
        // Must exist before VideoPlayClick runs, because that method attaches this controller to
        // the view.
        controller = new MediaController(this);
        try
        {
        	vv.setVisibility(View.VISIBLE);
        	vv.setVideoPath(getIntent().getStringExtra("VideoURL"));
        	// Passing null works here because the View argument is never read.
        	VideoPlayClick(null);
        }
        catch (Exception e) {
        	Log.d("Error=",""+e.getMessage());
		}
    }
	
	 public void VideoPlayClick(View v)
	   {
		   try
		   {
			   vv.setVisibility(View.VISIBLE);
			   		    
		   		VideoView videoHolder = (VideoView) findViewById(R.id.videoview1);
		   		videoHolder.setMediaController(controller);
		   		videoHolder.requestFocus();
		   		videoHolder.start();
			}
		   catch (Exception e) {
		}
	   }
	   
	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller=null;
	}

}
