/*
 * Row contract: report a view type and build or refill a row view.
 */
package com.jd.dropd.listitems;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
	
	public int getViewType();
	public View getView(LayoutInflater inflater, View convertView);

}
