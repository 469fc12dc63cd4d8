/*
 * Configures the shared top bar of whichever Activity constructs it. It hides the menu button on
 * the terms and verification screens, shows the refresh area only on the search and
 * hospital-details screens, and wires the taps. It must be built after the Activity's layout is
 * set, because it looks up the bar views by ID. Menu taps open MenuActivity, and refresh taps call
 * the hosting screen's own reload method.
 */
package com.jd.dropd.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jd.dropd.R;
import com.jd.dropd_online.HospitalDetails_WEB;
import com.jd.dropd_online.MobileVerify;
import com.jd.dropd_online.SearchPage;
import com.jd.dropd_online.TermsConditions;

public class TopBarHandler {
	
	Context context;
	Activity act;
	
	public TopBarHandler(Context c) {
		context=c;
		// The cast throws ClassCastException if the context is not an Activity.
		act=(Activity)context;
		
		if (act instanceof TermsConditions ||
			act instanceof MobileVerify) {
			((RelativeLayout)act.findViewById(R.id.lay_menubtn)).setVisibility(View.GONE); 
		}		
		
		LinearLayout menu_container=(LinearLayout)act.findViewById(R.id.menu_container);
		LinearLayout refresh_container=(LinearLayout)act.findViewById(R.id.refresh_container);
		
		if (act instanceof SearchPage || act instanceof HospitalDetails_WEB) {
			refresh_container.setVisibility(View.VISIBLE);
		} else  {
			// INVISIBLE rather than GONE keeps the refresh slot's space in the bar.
			refresh_container.setVisibility(View.INVISIBLE);
		}
		
		if (menu_container!=null) menu_container.setOnClickListener (new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent=new Intent(act,MenuActivity.class);
					act.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		if (refresh_container!=null) refresh_container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if (act instanceof SearchPage) ((SearchPage)act).refreshData();
					else if (act instanceof HospitalDetails_WEB) ((HospitalDetails_WEB)act).getHospitalInfoData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}	
}
