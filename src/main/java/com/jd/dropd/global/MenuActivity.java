/*
 * Popup menu screen whose buttons close it, open the FAQ or disclaimer screens, or ask for a
 * ten-digit mobile number before opening MobileVerify in edit mode. onCreate wires all four
 * buttons to this activity's onClick, which switches on the view ID. The edit-profile dialog is
 * kept in a field so that onStop can dismiss it. onStop then finishes the activity, so the menu is
 * closed whenever another screen hides it.
 */
package com.jd.dropd.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jd.dropd.R;
import com.jd.dropd_online.Disclaimer;
import com.jd.dropd_online.FAQ;
import com.jd.dropd_online.MobileVerify;

public class MenuActivity extends Activity implements OnClickListener{
	AlertDialog.Builder alert;
	AlertDialog dialog;
	/**
	 * Set from MyApp.CurrentContext by a cast, so that value must be an Activity when the menu
	 * opens or onCreate throws.
	 */
	public Activity parentActivity;
	Activity currentActivity;
	Toast toast;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
        
        currentActivity=this;
        parentActivity=(Activity)MyApp.CurrentContext;
        
        findViewById(R.id.btn_menu_close).setOnClickListener(this);
        findViewById(R.id.btn_menu_editprofile).setOnClickListener(this);
        findViewById(R.id.btn_menu_faq).setOnClickListener(this);
        findViewById(R.id.btn_menu_disclaimer).setOnClickListener(this);
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed first so the dialog window is not left attached to the finishing activity; any
        // failure while dismissing is ignored.
        try {
	        if(dialog!=null)
	        	dialog.dismiss();
        } catch (Exception e) {
		}
        // Finishing here closes the menu once it leaves the foreground, for example after
        // launching FAQ, so Back does not return to it.
        currentActivity.finish();
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_close:
			finish();
			break;

		case R.id.btn_menu_faq:
			Intent intent_faq=new Intent(currentActivity,FAQ.class);
			// Brings an existing FAQ instance in the task to the front instead of stacking a
			// second copy.
			intent_faq.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent_faq);
			break;

		case R.id.btn_menu_editprofile:
			//show dialog to enter number for updating details
			
			alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(currentActivity);
			
			// The number keyboard and the length filter cap input at ten characters; the click
			// handler still checks the exact length.
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
	    	InputFilter[] FilterArray = new InputFilter[1];
	    	FilterArray[0] = new InputFilter.LengthFilter(10); //Filter to 10 characters
	    	input.setFilters(FilterArray);    	
			
			alert.setView(input);
			alert.setTitle("Enter mobile no.");

			// The null listener here is replaced in onShow, so an invalid entry leaves the dialog
			// open instead of the default dismiss on click.
			alert.setPositiveButton("Ok", null);
			
			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.
							dialog.cancel();
						}
					});

			dialog = alert.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			    @Override
			    public void onShow(DialogInterface dialogInterface) {

			        // The button can be fetched only once the dialog is showing, which is why the
			        // listener is attached inside onShow.
			        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			        b.setOnClickListener(new View.OnClickListener() {

			            @Override
			            public void onClick(View view) {
			            	
			            	String number=input.getText().toString().trim();
			            	
			            	// The trimmed length must be exactly ten; a nine-digit entry, for
			            	// example, shows the toast and keeps the dialog open.
			            	if(number.length()==10)
			                {
				            	Intent intent_mobileVerify=new Intent(currentActivity,MobileVerify.class);
								intent_mobileVerify.putExtra("NUMBER", number);
								intent_mobileVerify.putExtra("IsFromEdit", true);
								startActivityForResult(intent_mobileVerify,101);
								finish();
			                }else
			                {
			                	// Cancelling the previous toast stops repeated taps from queueing
			                	// a run of identical messages.
			                	if (toast != null) toast.cancel();
			                	toast =Toast.makeText(currentActivity, "Enter valid mobile no.", Toast.LENGTH_SHORT);
			                	toast.show();
			                }
			            }
			        });
			    }
			});

			dialog.show();			
			break;

		case R.id.btn_menu_disclaimer:
			Intent intent=new Intent(currentActivity,Disclaimer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
