/*
 * Covers three screens. The video grid loads its list from the local server and, on a tap, starts
 * VideoViewActivity with that video's URL, which the player loads and starts. The emergency page
 * shows either the kept web page or stored text, depending on the DLD_Emergency key the test sets
 * and removes between two openings, compared with LUD_Emergency. The hospital card shows the name,
 * address and phone passed as extras and closes on its button.
 */
package com.jd.dropd_online;

import static com.jd.AppTestSupport.screenText;
import static com.jd.AppTestSupport.settle;
import static com.jd.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;
import com.jd.model.LastUpdatedDatesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video gallery, the emergency services page and the hospital contact card. */
@RunWith(RobolectricTestRunner.class)
public class MediaAndEmergencyTest {

	@Test
	public void videoGridPlaysTheTappedVideo() {
		startApp();
		VideoGridActivity grid = Robolectric.buildActivity(VideoGridActivity.class).setup().get();
		settle();
		GridView videos = (GridView) grid.findViewById(R.id.grid_video);
		// The server lists two videos; the names below fix their order.
		assertEquals(2, videos.getAdapter().getCount());
		String names = "";
		for (int i = 0; i < 2; i++) {
			names += ((TextView) videos.getAdapter().getView(i, null, videos).findViewById(R.id.video_name)).getText() + ";";
		}
		assertEquals("Washing hands;Finding your ward;", names);
		assertEquals(View.GONE, grid.findViewById(R.id.txt_nodata).getVisibility());

		// Position 1 is the second video, whose URL ends in wardtour.mp4.
		videos.performItemClick(null, 1, 1);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
		String url = intent.getStringExtra("VideoURL");
		// The URL lies on the local server, so only its prefix and path are fixed.
		assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/videos/wardtour.mp4"));

		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoview1);
		assertEquals(url, shadowOf(video).getVideoPath());
		// The player starts on its own; no play button is pressed.
		assertTrue(video.isPlaying());
	}

	/** With the table marked current but nothing stored, the page the start kept; once table 10 is fetched, the stored text. */
	@Test
	public void emergencyShowsPageElseStoredText() {
		SharedPreferences sp = startApp().getSharedPreferences(MyApp.Pref, 0);
		String page = sp.getString(LastUpdatedDatesModel.URL_emergencyservicesurl, "");
		// startApp kept this URL for the emergency page.
		assertTrue(page, page.endsWith("/html/emergency/emergency.html"));
		// Copying LUD_Emergency into DLD_Emergency makes the stored date equal the server's, so
		// the page sees nothing to fetch and loads the kept URL.
		sp.edit().putString(LastUpdatedDatesModel.DLD_Emergency, sp.getString(LastUpdatedDatesModel.LUD_Emergency, "")).commit();

		Emergency first = Robolectric.buildActivity(Emergency.class).setup().get();
		settle();
		WebView view = (WebView) first.findViewById(R.id.emergencyview);
		assertEquals(page, shadowOf(view).getLastLoadedUrl());
		// loadUrl was used and loadData never was.
		assertNull(shadowOf(view).getLastLoadData());

		// With DLD_Emergency gone the page fetches the table and shows its text.
		sp.edit().remove(LastUpdatedDatesModel.DLD_Emergency).commit();
		Emergency second = Robolectric.buildActivity(Emergency.class).setup().get();
		settle();
		view = (WebView) second.findViewById(R.id.emergencyview);
		// getLastLoadData records the content passed to loadData, here the stored emergency text.
		String data = shadowOf(view).getLastLoadData().data;
		assertTrue(data, data.contains("Ambulance: 108") && data.contains("Thane District Hospital casualty"));
		// After the fetch the page writes the server's date into DLD_Emergency.
		assertEquals(sp.getString(LastUpdatedDatesModel.LUD_Emergency, ""), sp.getString(LastUpdatedDatesModel.DLD_Emergency, ""));
	}

	@Test
	public void hospitalContactCardShowsExtrasAndCloses() {
		Intent intent = new Intent().putExtra("HospitalName", "Thane District Hospital")
				.putExtra("HospitalAddress", "Tembhi Naka, Thane 400601").putExtra("HospitalPhone", "022-25472000");
		Hospital_Details card = Robolectric.buildActivity(Hospital_Details.class, intent).setup().get();
		// screenText lists visible TextViews depth-first, so the Close button, a TextView too,
		// comes last.
		assertEquals("Thane District Hospital\nTembhi Naka, Thane 400601\n022-25472000\nClose\n", screenText(card));
		((ViewGroup) card.findViewById(R.id.hosp_det_name).getParent()).getChildAt(3).performClick();
		// The fourth child of the name's parent is the Close button; clicking it finishes the
		// card.
		assertTrue(card.isFinishing());

		// The phone is optional: without it the card shows an empty line, not "null".
		intent.removeExtra("HospitalPhone");
		// The same intent without the phone, on a newly built card.
		card = Robolectric.buildActivity(Hospital_Details.class, intent).setup().get();
		assertEquals("", ((TextView) card.findViewById(R.id.hosp_det_phone)).getText().toString());
	}
}
