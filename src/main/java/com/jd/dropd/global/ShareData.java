/*
 * Formats a doctor's name, OPD, number, days, time and location into plain text and offers it
 * through the system share chooser.
 */
package com.jd.dropd.global;

import android.content.Context;
import android.content.Intent;

import com.jd.dropd.R;
import com.jd.dropd.entity.Doctor;

public class ShareData {

	Context context;
	public ShareData(Context _context) {
		context = _context;
	}

	public void ShareDoctorData(Doctor curr_Doctor) {
		try {
			// Example: name "Dr A", OPD "X" and OPD_no "5" give the first lines "Dr A (X)" and
			// "OPD No: 5"; a null field prints as "null".
			String msg = curr_Doctor.doc_name + " ("+curr_Doctor.OPD+")\n";
			msg += "OPD No: " + curr_Doctor.OPD_no;
			msg += "\nAvailable on " + curr_Doctor.OPD_Days;
			msg += "\nTime " + curr_Doctor.OPD_Time;
			msg += "\nOPD Location " + curr_Doctor.OPD_location;

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Doctor Details");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

			context.startActivity(Intent.createChooser(shareIntent,
					context.getResources().getString(R.string.share_using)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
