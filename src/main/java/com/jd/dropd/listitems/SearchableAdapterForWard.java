/*
 * Adapter for a searchable list of SubWardEntity rows. filteredData is what the list shows and
 * originalData is never changed. The Filter scans originalData on the filter thread, then
 * publishResults swaps filteredData and refreshes the list. Each row draws the text after "@@" in
 * an asset font.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.SubWardEntity;
import com.jd.dropd.global.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The ward twin of SearchableAdapter: shows SubWardEntity.data in contextmenu_item (the part after
 * "@@" in the asset font) and filters by case-insensitive substring of data. getItem gives the
 * SubWardEntity.
 */
public class SearchableAdapterForWard extends BaseAdapter implements Filterable {

	Context context;
	private List<SubWardEntity> originalData;
	/**
	 * Starts as the same list as originalData. After each filtering it is replaced by a new list,
	 * so positions refer to the latest result.
	 */
	private List<SubWardEntity> filteredData;
	private LayoutInflater mInflater;
	private final Filter mFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// An empty constraint matches every ward, because "" is contained in any string, so
			// clearing the search shows the full list again.
			String filterString = constraint.toString().toLowerCase();
			ArrayList<SubWardEntity> nlist = new ArrayList<SubWardEntity>();
			for (SubWardEntity ward : originalData) {
				if (ward.data.toLowerCase().contains(filterString)) {
					nlist.add(ward);
				}
			}
			FilterResults results = new FilterResults();
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the main thread after performFiltering. Replacing the field before
			// notifyDataSetChanged makes getCount and getView read the new result.
			filteredData = (List<SubWardEntity>) results.values;
			notifyDataSetChanged();
		}
	};

	public SearchableAdapterForWard(Context context, List<SubWardEntity> wards) {
		this.originalData = wards;
		this.filteredData = wards;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return filteredData.size();
	}

	public Object getItem(int position) {
		return filteredData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused: a recycled convertView skips inflation, but its text is always
			// reset below.
			convertView = mInflater.inflate(R.layout.contextmenu_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.cntxtmn_txtdata);
		String sData = filteredData.get(position).data;
		try {
			// For example, "Ward 3@@ABC" gives sData1 "Ward 3" and sData2 "ABC", and the span
			// covers characters 6 to 9. Without "@@", sData2 is "" and the span is empty. Any part
			// after a second "@@" is not shown.
			String[] arrSplit = sData.split("@@");
			String sData1 = arrSplit[0];
			String sData2 = arrSplit.length > 1 ? arrSplit[1] : "";
			Spannable spannable = new SpannableString(sData1 + sData2);
			spannable.setSpan(new CustomTypefaceSpan("sans-serif", Typeface.createFromAsset(context.getAssets(), "k55.TTF")),
					sData1.length(), sData1.length() + sData2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(spannable);
		} catch (Exception e) {
			// If splitting, loading the font or setting the span throws, the raw data including
			// any "@@" is shown as plain text.
			text.setText(sData);
		}
		return convertView;
	}

	public Filter getFilter() {
		return mFilter;
	}
}
