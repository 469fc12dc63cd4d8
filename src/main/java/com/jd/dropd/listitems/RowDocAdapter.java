/*
 * Binds a list of Doctor records to row_doctor rows. getView inflates each row once and caches its
 * child views in a ViewHolder stored as the view's tag. On every call it refills those views from
 * the doctor at that position. The row's buttons are tagged with the position: the detail button
 * sends that Doctor to Doctor_Details as an intent extra, and the share button hands it to
 * ShareData. getItem and getItemId carry no data, so rows are addressed by position only.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.global.ShareData;
import com.jd.dropd_online.Doctor_Details;

import java.util.ArrayList;

public class RowDocAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so changes to the caller's list show on the next bind, and getView writes
	 * derived OPD values back into these same objects.
	 */
	ArrayList<Doctor> arr_doc;

	public RowDocAdapter(Context _context, ArrayList<Doctor> _arr_doc) {
		this.context = _context;
		this.arr_doc = _arr_doc;
	}

	@Override
	public int getCount() {
		return arr_doc.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		try {
			if (convertView != null) {
				// A recycled row already holds its ViewHolder, so its child views are not looked
				// up again.
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(R.layout.row_doctor, null);

				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);

				viewHolder.doc_pic = (ImageView) convertView
						.findViewById(R.id.row_doc_pic);
				viewHolder.btnShare = (ImageButton) convertView
						.findViewById(R.id.row_btn_share);
				viewHolder.doc_name = (TextView) convertView
						.findViewById(R.id.row_doc_name);
				viewHolder.doc_OPDNo = (TextView) convertView
						.findViewById(R.id.row_doc_opdno);
				viewHolder.doc_detail = (TextView) convertView
						.findViewById(R.id.row_doc_details);
				viewHolder.doc_Days = (TextView) convertView
						.findViewById(R.id.doc_row_opd_days);
				viewHolder.doc_Time = (TextView) convertView
						.findViewById(R.id.doc_row_opd_time);
				viewHolder.doc_Location = (TextView) convertView
						.findViewById(R.id.doc_row_opd_location);
				viewHolder.doc_one = (TextView) convertView
						.findViewById(R.id.doc_one);
				viewHolder.doc_two = (TextView) convertView
						.findViewById(R.id.doc_two);
				viewHolder.doc_three = (TextView) convertView
						.findViewById(R.id.doc_three);
				viewHolder.btn_cell=(Button)convertView.findViewById(R.id.row_doc_button);
			}

			final Doctor curr_Doc = arr_doc.get(position);

			// without an OPD, use the initials of the name after the first word
			if (curr_Doc.OPD == null || curr_Doc.OPD.trim().length() == 0) {							
				// Example: "Dr A B" (or "Dr A  B") gives "AB"; a one-word name gives "" and stays
				// without brackets below.
				String[] names = curr_Doc.doc_name.split(" +");
				String finalOPD = "";
				if (names.length > 1) {
					for (int i = 1; i < names.length; i++) {
						finalOPD+=names[i].substring(0,1);
					}
				}
				
				// Written back into the Doctor, so the detail screen and share text also see the
				// initials, and later binds of this doctor skip this step.
				curr_Doc.OPD=finalOPD;
			}
						
			String docName = curr_Doc.doc_name;
			if (curr_Doc.OPD != null && curr_Doc.OPD.length() > 0) {				
				docName = docName + " (" + curr_Doc.OPD + ")";
			}
			
			viewHolder.doc_name.setText(docName);
			viewHolder.doc_OPDNo.setText("OPD: " + curr_Doc.OPD_no);
			viewHolder.doc_detail.setText(curr_Doc.OPD);
			viewHolder.doc_Days.setText(curr_Doc.OPD_Days);
			viewHolder.doc_Time.setText(curr_Doc.OPD_Time);
			viewHolder.doc_Location.setText(curr_Doc.OPD_location);

			// Each extra-doctor line is set VISIBLE again when filled, because a recycled row may
			// have hidden it for an earlier doctor; a null or empty value hides it with GONE.
			if (curr_Doc.OPD_doc_one != null && !curr_Doc.OPD_doc_one.equals("")) {
				viewHolder.doc_one.setVisibility(View.VISIBLE);
				viewHolder.doc_one.setText(curr_Doc.OPD_doc_one);
			} else
				viewHolder.doc_one.setVisibility(View.GONE);

			if (curr_Doc.OPD_doc_two != null && !curr_Doc.OPD_doc_two.equals("")) {
				viewHolder.doc_two.setVisibility(View.VISIBLE);
				viewHolder.doc_two.setText(curr_Doc.OPD_doc_two);
			} else
				viewHolder.doc_two.setVisibility(View.GONE);

			if (curr_Doc.OPD_doc_three != null && !curr_Doc.OPD_doc_three.equals("")) {
				viewHolder.doc_three.setVisibility(View.VISIBLE);
				viewHolder.doc_three.setText(curr_Doc.OPD_doc_three);
			} else
				viewHolder.doc_three.setVisibility(View.GONE);

			// Tags are refreshed on every bind, so a recycled button reports the position it
			// currently shows when tapped.
			viewHolder.btn_cell.setTag(position);
			viewHolder.btnShare.setTag(position);

			viewHolder.btn_cell.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Any failure while parsing the tag or starting the screen is swallowed,
						// so the tap does nothing.
						int positionDoctor = Integer.parseInt(v.getTag()
								.toString());
						Intent intent = new Intent(context,
								Doctor_Details.class);
						intent.putExtra("Doctor", arr_doc.get(positionDoctor));
						context.startActivity(intent);
					} catch (Exception e) {
					}

				}
			});

			viewHolder.btnShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int positionDoctor = Integer.parseInt(v.getTag()
							.toString());
					new ShareData(context)
							.ShareDoctorData(arr_doc.get(positionDoctor));
				}
			});

		} catch (OutOfMemoryError e) {
			Log.d("OOM", "" + e.getMessage());
		} catch (Exception e) {
			Log.d("Exception=", "" + e.getMessage());
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row and reused on every later bind of it.
	 */
	static class ViewHolder {
		TextView doc_name, doc_detail, doc_OPDNo, doc_Days, doc_Time,
				doc_Location;
		TextView doc_one, doc_two, doc_three;
		ImageView doc_pic;
		Button btn_cell;
		ImageButton btnShare;
	}
}
