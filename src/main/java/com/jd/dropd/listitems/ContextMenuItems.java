/*
 * List row that shows one string in the context-menu item layout, reusing a recycled view when one
 * is given.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.dropd.R;

public class ContextMenuItems implements Item{
	String strName;
	Context cntxt;
	
	public ContextMenuItems(LayoutInflater inflater,Context _cntxt,String _strName)
	{
		this.strName=_strName;
		this.cntxt = _cntxt;
	}
	
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		TextView txtList;
		try
		{
	    // On a recycled view only the text is replaced; failures are logged and the view is
	    // returned as it stands.
	    if (convertView== null)
	        convertView = inflater.inflate(R.layout.contextmenu_item, null);
	    
	    txtList = (TextView)convertView.findViewById(R.id.cntxtmn_txtdata);
		txtList.setText(strName);
		
	    } 
		catch (Exception e) {
		Log.d("Exception", ""+e.getMessage());
		}
	    return convertView;
	}
	
	public boolean isViewDisabled() {
		return false;
	}
	@Override
	public int getViewType() {
		return 0;
	}
}
