/*
 * Binds a list of Doctor records to doclistrow rows that show the OPD, department, hospital name,
 * address and phone, and the OPD schedule. Like RowDocAdapter, it inflates each row once, caches
 * its views in a ViewHolder kept as the tag, and refills them on each call. Unlike it, fields are
 * shown as stored with no derived OPD, and sharing through ShareData is the only action.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.global.ShareData;

import java.util.ArrayList;

public class RowDocSearchAdapter extends BaseAdapter {

	Context context;
	ArrayList<Doctor> arr_doc;

	public RowDocSearchAdapter(Context _context, ArrayList<Doctor> _arr_doc) {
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
				// Reuses the cached holder of a recycled row instead of searching its children
				// again.
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				LayoutInflater mInflater = LayoutInflater.from(context);
				convertView = mInflater.inflate(R.layout.doclistrow, null);

				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);

				viewHolder.txt_doc_det_opd = (TextView) convertView
						.findViewById(R.id.doc_det_opd);
				viewHolder.btnShare = (ImageButton) convertView
						.findViewById(R.id.row_btn_share);
				viewHolder.txt_doc_det_opd_no = (TextView) convertView
						.findViewById(R.id.doc_det_opd_no);
				viewHolder.txt_doc_det_dept = (TextView) convertView
						.findViewById(R.id.doc_det_dept);
				viewHolder.txt_doc_det_hospitalName = (TextView) convertView
						.findViewById(R.id.doc_det_hospitalName);
				viewHolder.txt_doc_det_hospital_address = (TextView) convertView
						.findViewById(R.id.doc_det_hospital_address);
				viewHolder.txt_doc_det_hospital_phone = (TextView) convertView
						.findViewById(R.id.doc_det_hospital_phone);
				viewHolder.txt_doc_det_OPD_days = (TextView) convertView
						.findViewById(R.id.doc_det_OPD_days);
				viewHolder.txt_doc_det_OPD_time = (TextView) convertView
						.findViewById(R.id.doc_det_OPD_time);
				viewHolder.txt_doc_det_OPDLocation = (TextView) convertView
						.findViewById(R.id.doc_det_OPDLocation);
			}

			Doctor curr_doc = arr_doc.get(position);

			// Values go in as stored: an empty OPD shows as "OPD: " and a null one as "OPD: null".
			viewHolder.txt_doc_det_opd.setText("OPD: " + curr_doc.OPD);
			viewHolder.txt_doc_det_opd_no.setText("OPD No.: "
					+ curr_doc.OPD_no);
			viewHolder.txt_doc_det_dept
					.setText("Dept.: " + curr_doc.department);
			viewHolder.txt_doc_det_hospitalName.setText(curr_doc.hospital);
			viewHolder.txt_doc_det_hospital_address.setText(curr_doc.address);
			viewHolder.txt_doc_det_hospital_phone
					.setText(curr_doc.hospital_no);
			viewHolder.txt_doc_det_OPD_days.setText(curr_doc.OPD_Days);
			viewHolder.txt_doc_det_OPD_time.setText(curr_doc.OPD_Time);
			viewHolder.txt_doc_det_OPDLocation.setText(curr_doc.OPD_location);

			// The position is re-tagged on every bind, so the listener reads the row the view
			// shows now, not the one it was inflated for.
			viewHolder.btnShare.setTag(position);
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
	 * Holds the child views found at inflation so that later binds skip the lookups.
	 */
	static class ViewHolder {
		TextView txt_doc_det_opd, txt_doc_det_opd_no, txt_doc_det_dept;
		TextView txt_doc_det_hospitalName;
		TextView txt_doc_det_hospital_address, txt_doc_det_hospital_phone;
		TextView txt_doc_det_OPD_days, txt_doc_det_OPD_time,
				txt_doc_det_OPDLocation;
		ImageButton btnShare;
	}
}
