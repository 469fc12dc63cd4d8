/*
 * Shows a list of MapDetailsMaster entries as ward rows. A header entry shows only its WDO_name in
 * red and hides the index, location and both dividers. Any other entry shows a running number, its
 * name and its location in black. Rows are recycled through a ViewHolder, so visibility and colour
 * are set again on every bind. Errors are logged and the view is still returned.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.MapDetailsMaster;

import java.util.ArrayList;

public class RowSearchWardAdapter extends BaseAdapter{

	Context context; 
	ArrayList<MapDetailsMaster> arr_details;
	
	public RowSearchWardAdapter(Context cntxt, ArrayList<MapDetailsMaster> arrDetails) {
		this.context=cntxt;
		this.arr_details=arrDetails;
	}

	@Override
	public int getCount() {
		return arr_details.size();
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
		try{
			ViewHolder holder = null;
			
			if (convertView == null) {
				
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.row_warddetails, null);
				
				holder = new ViewHolder();
				convertView.setTag(holder);
				
				holder.row_index 		= (TextView) convertView.findViewById(R.id.row_warddetail_index);
				holder.row_WDO_name 	= (TextView) convertView.findViewById(R.id.row_warddetail_name);
				holder.row_location 	= (TextView) convertView.findViewById(R.id.row_warddetail_location);
				holder.row_divider_left 	= (LinearLayout) convertView.findViewById(R.id.divider_left);
				holder.row_divider_right 	= (LinearLayout) convertView.findViewById(R.id.divider_right);
				
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			MapDetailsMaster content = arr_details.get(position);
			
			// A header leaves the number blank; other rows show position + 1.
			if (content.IsHeader){
				holder.row_index.setText(""	);
			}else{
				// The number counts every earlier row, headers included. With a header at position
				// 0, the first ward below it shows "2".
				holder.row_index.setText(""+(position+1)	);
			}
			
			holder.row_WDO_name.setText(content.WDO_name	);
			if (content.IsHeader){
				holder.row_location.setText(""	);
			}else{
				holder.row_location.setText(content.LocationOfWards	);
			}
			
			
			// A recycled row may come from a header, so everything a header hides is made visible
			// again before the check.
			holder.row_divider_left.setVisibility(View.VISIBLE);
			holder.row_divider_right.setVisibility(View.VISIBLE);
			holder.row_index.setVisibility(View.VISIBLE);
			holder.row_location.setVisibility(View.VISIBLE);
			
			if (content.IsHeader){
				holder.row_WDO_name.setTextColor(Color.RED);
				holder.row_divider_left.setVisibility(View.GONE);
				holder.row_divider_right.setVisibility(View.GONE);
				holder.row_index.setVisibility(View.GONE);
				holder.row_location.setVisibility(View.GONE);
			}else{
				// Black is set explicitly because a recycled header row left the text red.
				holder.row_WDO_name.setTextColor(Color.BLACK);
			}
			
		} catch (Exception e) {
			Log.d("Exception=",""+e.getMessage());
		} catch (OutOfMemoryError e) {
			Log.d("OOM",""+e.getMessage());
		}
				
		return convertView;
		
	}

	static class ViewHolder {
			
		public TextView row_index,row_WDO_name,row_location;
		LinearLayout row_divider_left,row_divider_right;
		
	}

}
