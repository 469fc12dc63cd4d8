/*
 * Binds SuchanaEntity records to rows inflated from one layout that holds several alternative
 * sub-layouts, and normally leaves just one of them showing. The choices are a Marathi
 * index-and-details row drawn with a font asset, a three-part Marathi row, an English text-only
 * row, a one-line charges row, or a three-line charges row built from "#"-separated fields.
 * getView reuses recycled rows through a ViewHolder, so it first puts every toggled visibility and
 * colour back to a default, then hides what the entity does not need. The header and bold flags
 * are applied last, over whichever branch ran. Any Exception or OutOfMemoryError while binding is
 * logged, and the view is still returned.
 */
package com.jd.dropd.listitems;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.SuchanaEntity;
import com.jd.dropd.global.CustomTypefaceSpan;

import java.util.ArrayList;

public class RowInfoAdapter extends BaseAdapter{

	Context context; 
	/**
	 * Kept as the same list object the caller passed in, and read directly by getCount and
	 * getView, so it must not be null.
	 */
	ArrayList<SuchanaEntity> arr_suchana;
	
	public RowInfoAdapter(Context cntxt, ArrayList<SuchanaEntity> arrSuchana) {
		this.context=cntxt;
		this.arr_suchana=arrSuchana;
	}

	@Override
	public int getCount() {
		// The row count is the full list size, with nothing filtered out.
		return arr_suchana.size();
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
			
			// Inflating and finding views happens only for a new row; a recycled row brings its
			// holder back from the tag.
			if (convertView == null) {
				
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.row_info, null);
				
				holder = new ViewHolder();
				convertView.setTag(holder);
				
				holder.txt_index 	= (TextView) convertView.findViewById(R.id.row_info_index);
				holder.txt_details 	= (TextView) convertView.findViewById(R.id.row_info_details);
				holder.txt_head 	= (TextView) convertView.findViewById(R.id.row_info_head);

				holder.txt_index3 	= (TextView) convertView.findViewById(R.id.row_info_index3);
				holder.txt_details3_1 	= (TextView) convertView.findViewById(R.id.row_info_details3_1);
				holder.txt_details3_2 	= (TextView) convertView.findViewById(R.id.row_info_details3_2);
				holder.txt_details3_3 	= (TextView) convertView.findViewById(R.id.row_info_details3_3);
				
				holder.lay_row_marathi		= (LinearLayout) convertView.findViewById(R.id.row_marathi);

				holder.lay_row3		= (LinearLayout) convertView.findViewById(R.id.row_three);
				holder.lay_row_english		= (LinearLayout) convertView.findViewById(R.id.row_english);
				holder.lay_row_english2		= (LinearLayout) convertView.findViewById(R.id.row_english2);
				holder.lay_row_english_only		= (LinearLayout) convertView.findViewById(R.id.row_english_only);
				holder.lay_row_hod =  (LinearLayout) convertView.findViewById(R.id.row_hod_lay);
				holder.lay_divider		= (LinearLayout) convertView.findViewById(R.id.row_divider);

				holder.txt_row_eng_only 				= (TextView) convertView.findViewById(R.id.row_english_only_text);
				holder.txt_row_charges_index 				= (TextView) convertView.findViewById(R.id.row_charges_index);
				holder.txt_row_charges_charges 				= (TextView) convertView.findViewById(R.id.row_charges_charges);
				holder.txt_row_charges_rs 				= (TextView) convertView.findViewById(R.id.row_charges_rs);
				holder.txt_row_charges_remark 				= (TextView) convertView.findViewById(R.id.row_charges_remark);

				holder.txt_row_charges_index_m1 				= (TextView) convertView.findViewById(R.id.row_charges_index_m1);
				holder.txt_row_charges_charges_m1 				= (TextView) convertView.findViewById(R.id.row_charges_charges_m1);
				holder.txt_row_charges_rs_m1 				= (TextView) convertView.findViewById(R.id.row_charges_rs_m1);
				holder.txt_row_charges_index_m2				= (TextView) convertView.findViewById(R.id.row_charges_index_m2);
				holder.txt_row_charges_charges_m2 				= (TextView) convertView.findViewById(R.id.row_charges_charges_m2);
				holder.txt_row_charges_rs_m2 				= (TextView) convertView.findViewById(R.id.row_charges_rs_m2);
				holder.txt_row_charges_index_m3 				= (TextView) convertView.findViewById(R.id.row_charges_index_m3);
				holder.txt_row_charges_charges_m3 				= (TextView) convertView.findViewById(R.id.row_charges_charges_m3);
				holder.txt_row_charges_rs_m3 				= (TextView) convertView.findViewById(R.id.row_charges_rs_m3);
				holder.txt_row_charges_remark_m123 				= (TextView) convertView.findViewById(R.id.row_charges_remark_m123);
				
				
				holder.txt_row_hod_name 				= (TextView) convertView.findViewById(R.id.row_hod_name);
				holder.txt_row_hod_details 				= (TextView) convertView.findViewById(R.id.row_hod_details);
				
				
			} else{
				// The cast relies on convertView having been inflated by this adapter, which set
				// the tag above.
				holder = (ViewHolder) convertView.getTag();
			}
			
			// make views default visibility
			holder.lay_row_marathi.setVisibility(View.VISIBLE);
			// A recycled row keeps whatever visibility the previous position left behind, so every
			// view that some branch toggles is reset here. lay_row3, the divider and txt_head
			// start hidden.
			holder.lay_row3.setVisibility(View.GONE);
			holder.lay_row_english.setVisibility(View.VISIBLE);
			holder.lay_row_english2.setVisibility(View.VISIBLE);
			holder.lay_row_english_only.setVisibility(View.VISIBLE);
			holder.lay_row_hod.setVisibility(View.VISIBLE);
			holder.lay_divider.setVisibility(View.GONE);
			holder.txt_index.setVisibility(View.VISIBLE);
			holder.txt_details.setVisibility(View.VISIBLE);
			holder.txt_head.setVisibility(View.GONE);
		
			SuchanaEntity content = arr_suchana.get(position);
			
			// Concatenating with an empty string selects the CharSequence overload of setText,
			// whatever the type of index.
			holder.txt_index.setText(""+content.index);
			holder.txt_details.setText(content.info);
			holder.txt_head.setText(content.info);
			// Reset to black because a bold entity bound to this recycled row earlier may have
			// changed the colour below.
			holder.txt_head.setTextColor(Color.BLACK);
			
			if (content.isMarathi){
				
				// Hide others
				holder.lay_row_english.setVisibility(View.GONE);
				holder.lay_row_english2.setVisibility(View.GONE);
				holder.lay_row_english_only.setVisibility(View.GONE);
				holder.lay_row_hod.setVisibility(View.GONE);

				// One typeface from the font asset is shared by every Marathi span built in this
				// call.
				Typeface tfMarathi = Typeface.createFromAsset(context.getAssets(), "k55.TTF");
				
				String sinfo = content.info;
				Spannable marathiSpannable = new SpannableString(sinfo);
				// The span covers the whole info string, so all of it is drawn in the Marathi
				// typeface; an empty info gives a zero-length span.
				marathiSpannable.setSpan(new CustomTypefaceSpan ("sans-serif", tfMarathi), 0, sinfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if (content.isHeader){
					// Headers get an underline on the same spannable, so the head view shows
					// underlined Marathi text.
					marathiSpannable.setSpan(new UnderlineSpan(), 0, sinfo.length(), 0); 
				}
				else{
					
					// Only a non-header Marathi entity at list position 2 uses lay_row3, which
					// hides the normal Marathi row. Its text is split across three views: info
					// plus a space in the Marathi font, string resource append1 plus a space in
					// the default font, then append2 in the Marathi font.
					if (position==2){
						
						holder.lay_row_english.setVisibility(View.GONE);
						holder.lay_row_english2.setVisibility(View.GONE);
						holder.lay_row_english_only.setVisibility(View.GONE);
						holder.lay_row_marathi.setVisibility(View.GONE);
						holder.lay_row_hod.setVisibility(View.GONE);
						
						holder.lay_row3.setVisibility(View.VISIBLE);
						
						String sData1 = content.info+" ";
						String sData2 = context.getResources().getString(R.string.append1)+" ";
						String sData3 = context.getResources().getString(R.string.append2);
						
						Spannable marathiSpannable1 = new SpannableString(sData1);
						marathiSpannable1.setSpan(new CustomTypefaceSpan ("sans-serif", tfMarathi), 0, sData1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.txt_details3_1.setText(marathiSpannable1);
						holder.txt_details3_2.setText(sData2);
						
						Spannable marathiSpannable2 = new SpannableString(sData3);
						marathiSpannable2.setSpan(new CustomTypefaceSpan ("sans-serif", tfMarathi), 0, sData3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.txt_details3_3.setText(marathiSpannable2);
						
						// After this reassignment marathiSpannable holds the index text. The
						// shared code below then writes that text into the details and head views,
						// which stay hidden in this case.
						String sIndex = content.index+"-";
						marathiSpannable = new SpannableString(sIndex);
						marathiSpannable.setSpan(new CustomTypefaceSpan ("sans-serif", tfMarathi), 0, sIndex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.txt_index3.setText(marathiSpannable);
					}
					
				}
				
				// Reached by every Marathi entity, header or not, so the plain text set above is
				// replaced by the styled spannable.
				holder.txt_details.setText(marathiSpannable);
				holder.txt_head.setText(marathiSpannable);
				
				// The index gets a trailing dash, for example index 5 becomes "5-", drawn in the
				// Marathi font.
				String sIndex = content.index+"-";
				marathiSpannable = new SpannableString(sIndex);
				marathiSpannable.setSpan(new CustomTypefaceSpan ("sans-serif", tfMarathi), 0, sIndex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.txt_index.setText(marathiSpannable);
				
			}else{
				
				// A recycled row may have been bolded by SetFontBold on an earlier bind, so each
				// English text view goes back to a normal style first.
				SetFontNormal(holder.txt_row_eng_only);
				SetFontNormal(holder.txt_row_charges_charges_m1);
				SetFontNormal(holder.txt_row_charges_charges_m2);
				SetFontNormal(holder.txt_row_charges_charges_m3);
				SetFontNormal(holder.txt_row_charges_rs_m1);
				SetFontNormal(holder.txt_row_charges_rs_m2);
				SetFontNormal(holder.txt_row_charges_rs_m3);
				SetFontNormal(holder.txt_row_charges_remark_m123);
				
				SetFontNormal(holder.txt_row_charges_charges);
				SetFontNormal(holder.txt_row_charges_rs);
				SetFontNormal(holder.txt_row_charges_remark);
				
				// Empty strings in all three charge fields select the text-only row. Any charge
				// text selects one of the two charges layouts.
				if (content.charge_charges.length()==0 && content.charge_rs.length()==0 && content.charge_remark.length()==0){
					holder.lay_row_hod.setVisibility(View.GONE);
					holder.lay_row_marathi.setVisibility(View.GONE);
					holder.lay_row_english.setVisibility(View.GONE);
					// Unlike the layouts, these two text views are not reset at the top of
					// getView, so they stay hidden on this recycled row afterwards.
					holder.txt_row_hod_name.setVisibility(View.GONE);
					holder.txt_row_hod_details.setVisibility(View.GONE);
					
					// show eng only row
					holder.lay_row_english.setVisibility(View.GONE);
					holder.lay_row_english2.setVisibility(View.GONE);
					holder.lay_row_english_only.setVisibility(View.VISIBLE);
					holder.txt_row_eng_only.setText(content.info);
					// Bold is applied only to charge headers; other rows keep the normal style set
					// above.
					if(content.isChargeHeader){
						SetFontBold(holder.txt_row_eng_only);
					}
					
				}else{
					
					holder.lay_row_english_only.setVisibility(View.GONE);
					holder.lay_row_marathi.setVisibility(View.GONE);
					holder.lay_row_hod.setVisibility(View.GONE);
					
					SetFontNormal(holder.txt_row_charges_charges);
					SetFontNormal(holder.txt_row_charges_rs);
					SetFontNormal(holder.txt_row_charges_remark);
					
					if(content.charge_index.contains("#")){
					
						holder.lay_row_english.setVisibility(View.GONE);
						holder.lay_row_english2.setVisibility(View.VISIBLE);
						
						String[] charges = content.charge_charges.split("#");
						String[] rs = content.charge_rs.split("#");
						String[] remark = content.charge_remark.split("#");
						
						// The index views of all three lines are blanked rather than filled from
						// charge_index.
						holder.txt_row_charges_index_m1.setText("");
						holder.txt_row_charges_index_m2.setText("");
						holder.txt_row_charges_index_m3.setText("");

						holder.txt_row_charges_charges_m1.setText(charges[0]);
						holder.txt_row_charges_charges_m2.setText(charges[1]);
						holder.txt_row_charges_charges_m3.setText(charges[2]);

						holder.txt_row_charges_rs_m1.setText(rs[0]);
						holder.txt_row_charges_rs_m2.setText(rs[1]);
						holder.txt_row_charges_rs_m3.setText(rs[2]);

						// Only the text before the first "#" of the remark is shown; a remark with
						// no "#" is used whole.
						holder.txt_row_charges_remark_m123.setText(remark[0]);
						
					}else{
						// set data for row english
						holder.lay_row_english.setVisibility(View.VISIBLE);
						holder.lay_row_english2.setVisibility(View.GONE);
						
						// The one-line charges row shows the four fields unchanged, including the
						// index.
						holder.txt_row_charges_index.setText(content.charge_index);
						holder.txt_row_charges_charges.setText(content.charge_charges);
						holder.txt_row_charges_rs.setText(content.charge_rs);
						holder.txt_row_charges_remark.setText(content.charge_remark);
						
						if(content.isChargeHeader){
						}
						
					}
					
				}
				 

			}
			
			// Applied after either branch, so a header shows only txt_head, with its styled or
			// plain text, instead of the index and details.
			if(content.isHeader){
				holder.txt_index.setVisibility(View.GONE);
				holder.txt_details.setVisibility(View.GONE);
				holder.txt_head.setVisibility(View.VISIBLE);
			}
			
			// isBold changes only the head colour, not the typeface; the colour goes back to black
			// on the next bind of this view.
			if (content.isBold){
				holder.txt_head.setTextColor(Color.parseColor("#9C2A16"));
			}
			
		} catch (Exception e) {
			// Binding that fails part way leaves the row with a mix of new and previous values,
			// and the row is still returned below.
			Log.d("Exception=",""+e.getMessage());
		} catch (OutOfMemoryError e) {
			Log.d("OOM",""+e.getMessage());
		}
				
		return convertView;
		
	}
	
	/**
	 * Both helpers keep the view's current typeface family and change only its style.
	 */
	public void SetFontBold(TextView arg){
		//Set Bold
		arg.setTypeface(arg.getTypeface(), Typeface.BOLD);
	}
	
	public void SetFontNormal(TextView arg){
		//Set normal
		// setTypeface(tf, NORMAL) would keep a bold tf bold, so the normal face is asked for.
		arg.setTypeface(Typeface.create(arg.getTypeface(), Typeface.NORMAL));
	}

	/**
	 * Holds the views of one inflated row, stored as that row's tag so each findViewById lookup
	 * runs once per inflation.
	 */
	static class ViewHolder {
			
		public TextView txt_index,txt_index3;
		public TextView txt_details,txt_details3_1,txt_details3_2,txt_details3_3;
		public TextView txt_head;
		LinearLayout lay_row3,lay_row_marathi;
		LinearLayout lay_row_english,lay_row_english2,lay_row_english_only,lay_row_hod,lay_divider;
		TextView txt_row_eng_only;
		TextView txt_row_charges_index,txt_row_charges_charges,txt_row_charges_rs,txt_row_charges_remark;
		TextView txt_row_charges_index_m1,txt_row_charges_charges_m1,txt_row_charges_rs_m1;
		TextView txt_row_charges_index_m2,txt_row_charges_charges_m2,txt_row_charges_rs_m2;
		TextView txt_row_charges_index_m3,txt_row_charges_charges_m3,txt_row_charges_rs_m3;		
		
		TextView txt_row_charges_remark_m123;
		
		TextView txt_row_hod_name,txt_row_hod_details;
		
		}

}
