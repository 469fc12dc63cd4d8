/*
 * Grid of videos read from the database. Tapping a cell passes its video_url to VideoViewActivity.
 * When the video table is outdated, the first call only asks for new rows. After the download,
 * CheckAndGetLocalData reloads the grid without checking again. The adapter and the click listener
 * both read the AL_video field, so replacing it changes what both see.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.db.DBHelper;
import com.jd.dropd.global.MyApp;
import com.jd.dropd.global.TopBarHandler;
import com.jd.model.LastUpdatedDatesModel;
import com.jd.model.VideoGalleryModel;
import com.jd.networking.GetUpdatedDataApi;
import com.jd.utils.LastUpdatedDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the stored videos; a tapped one plays in VideoViewActivity.
 */
public class VideoGridActivity extends Activity {
	GridView grid_video;
	TextView txt_nodata;
	TopBarHandler topbar;
	/**
	 * Replaced, not modified, on each load. Starting empty lets the adapter report zero cells
	 * before the first load.
	 */
	ArrayList<VideoGalleryModel> AL_video = new ArrayList<VideoGalleryModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_grid);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		topbar = new TopBarHandler(this);
		txt_nodata = (TextView) findViewById(R.id.txt_nodata);
		grid_video = (GridView) findViewById(R.id.grid_video);
		// The adapter is set before CheckAndGetVideos runs, because the load calls
		// notifyDataSetChanged on it.
		grid_video.setAdapter(new VideoAdapter());
		grid_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VideoGridActivity.this, VideoViewActivity.class);
				// The position indexes the same AL_video list the adapter draws from, so the
				// tapped cell and the played video match.
				intent.putExtra("VideoURL", AL_video.get(position).video_url);
				startActivity(intent);
			}
		});
		CheckAndGetVideos(true);
	}

	/**
	 * Asks for the video table (7) when it is outdated, else shows the stored videos.
	 */
	public void CheckAndGetVideos(boolean CheckForUpdate) {
		try {
			if (CheckForUpdate && new LastUpdatedDateUtils(this).isMasterOutdated(LastUpdatedDatesModel.TI_video_gallery)) {
				new GetUpdatedDataApi().GetUpdatedDataApiCall(this, LastUpdatedDatesModel.TI_video_gallery, "0");
				return;
			}
			ArrayList<VideoGalleryModel> videos = new DBHelper(this).getVideoGallery();
			// A null result becomes an empty list, so getCount and the no-data label never see
			// null.
			AL_video = videos != null ? videos : new ArrayList<VideoGalleryModel>();
			// When the list is empty, the label is shown and the grid has no cells.
			txt_nodata.setVisibility(AL_video.isEmpty() ? View.VISIBLE : View.GONE);
			((BaseAdapter) grid_video.getAdapter()).notifyDataSetChanged();
		} catch (Exception e) {
			Log.d("Error=", "" + e.getMessage());
		}
	}

	/**
	 * Entry point after a table download. Only table 7 reloads here. It passes false so the
	 * outdated check, which would start another download, is skipped.
	 */
	public void CheckAndGetLocalData(int DATA_TYPE) {
		if (DATA_TYPE == LastUpdatedDatesModel.TI_video_gallery) {
			CheckAndGetVideos(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApp.CurrentContext = this;
	}

	private class VideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return AL_video.size();
		}

		@Override
		public Object getItem(int position) {
			return AL_video.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.video_grid_item, parent, false);
			}
			VideoGalleryModel video = AL_video.get(position);
			((TextView) convertView.findViewById(R.id.video_name)).setText(video.video_name);
			ImageView thumb = (ImageView) convertView.findViewById(R.id.video_thumb);
			// Picasso shows the placeholder until the thumbnail arrives. Loading into the reused
			// ImageView makes a recycled cell show its new image.
			Picasso.with(VideoGridActivity.this).load(video.video_thumbnail_url).placeholder(R.drawable.icon_user).into(thumb);
			return convertView;
		}
	}
}
