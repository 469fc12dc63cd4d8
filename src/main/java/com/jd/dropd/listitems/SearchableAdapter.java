/*
 * Lists strings in a pop-up item layout and narrows them by a case-insensitive substring filter.
 * Each string may hold a plain part and a Marathi part separated by "@@", and the Marathi part is
 * drawn with a font asset. originalData keeps the full list; ItemFilter builds a new matching list
 * from it, and publishResults swaps that in as filteredData and refreshes the list. Filter runs
 * performFiltering on a worker thread and publishResults on the UI thread.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.global.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends BaseAdapter implements Filterable {

    Context context;
	/**
	 * Both fields start as the same list object. Filtering replaces filteredData with a new list
	 * and only reads originalData.
	 */
	private List<String> originalData = null;
	private List<String> filteredData = null;
    private ItemFilter mFilter = new ItemFilter();
    private LayoutInflater mInflater;
 
    public SearchableAdapter(Context context,List<String> filterWords) {
    	this.filteredData = filterWords;
    	this.originalData =filterWords;
    	this.context = context;
    	mInflater = LayoutInflater.from(context);
    }
 
    public int getCount() {
        return filteredData.size();
    }
 
    public Object getItem(int position) {
        // Returns the raw string, still containing any "@@" separator.
        return filteredData.get(position);
    }
 
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes whenever the filter changes.
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
    	
        if (convertView == null) {
        	
        	convertView = mInflater.inflate(R.layout.contextmenu_item, null);
	    	holder = new ViewHolder();
	    	
	    	holder.text = (TextView)convertView.findViewById(R.id.cntxtmn_txtdata);

	    	convertView.setTag(holder);
	    	
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        
        String sData = filteredData.get(position);
        
        try{
        	
        	// For example, "Ward 5@@xyz" gives sData1 "Ward 5" and sData2 "xyz". A string without
        	// "@@" leaves sData2 empty, and only the first two parts are kept, so "a@@b@@c"
        	// displays "ab".
        	String[] arrSplit = sData.split("@@");

        	String sData1 = arrSplit[0];
        	String sData2 = "";
        	if(arrSplit.length > 1){
        		 sData2 = arrSplit[1];
        	}
        	
        	if(sData2.length()>0){
        	}
        	
        	Typeface tfMarathi = Typeface.createFromAsset( context.getAssets(), "k55.TTF");

        	Spannable marathiSpannable2 = new SpannableString(sData1+sData2);
			// The span covers only the part after "@@", which here runs from index 6 to 9. The
			// part before it keeps the view's default font, and an empty sData2 gives a
			// zero-length span.
			marathiSpannable2.setSpan(
				    new CustomTypefaceSpan ("sans-serif", tfMarathi), 
				    	sData1.length(), (sData1.length()+sData2.length()), 
				    	Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.text.setText(marathiSpannable2);
	        
        	// The TextView's tag holds the position in the filtered list at the time of binding.
        	holder.text.setTag(position);
	        
        } catch(Exception e){
        	
        	e.printStackTrace();
        	Log.d("Error=",""+e.getMessage());
        	// On any error the raw string is shown, with "@@" still in it.
        	holder.text.setText(sData);
        	
        }
        
        return convertView;
    }
    
    static class ViewHolder {
    	TextView text;
    }
 
    public Filter getFilter() {
        return mFilter;
    }
 
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
        	
            // Lowercased, as are the candidates below, so matching ignores case; an empty
            // constraint matches every string.
            String filterString = constraint.toString().toLowerCase();
 
            FilterResults results = new FilterResults();
 
            // Filtering always starts from the full list, so a shorter query widens the results
            // again. Matching runs on the whole raw string, "@@" and both parts included.
            List<String> list = originalData;
 
            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<String>(count);
 
            String filterableString ;
 
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
 
            results.values = nlist;
            results.count = nlist.size();
 
            return results;
        }
 
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces filteredData, and notifyDataSetChanged makes the list
            // call getCount and getView again.
            filteredData = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
    
}
