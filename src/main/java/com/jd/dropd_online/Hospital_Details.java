/*
 * Shows a hospital's name, address and optional phone, taken from Intent extras, in three text
 * views; CloseClick ends the screen.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;

public class Hospital_Details extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_details);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String name =  getIntent().getExtras().getString("HospitalName");
        String address =  getIntent().getExtras().getString("HospitalAddress");
            // The phone stays empty when the "HospitalPhone" extra is absent, while the name and
            // address extras are read without such a check.
            String phone = "";
            if(getIntent().hasExtra("HospitalPhone"))
             phone = getIntent().getExtras().getString("HospitalPhone");
            TextView txtname = (TextView)findViewById(R.id.hosp_det_name);
            TextView txtadd = (TextView)findViewById(R.id.hosp_det_address);
            TextView txtphone = (TextView)findViewById(R.id.hosp_det_phone);


            // The "" prefix turns a missing name or address into the text "null" rather than
            // failing.
            txtname.setText(""+name);
            txtadd.setText(""+address);
            txtphone.setText(""+phone);
    }
    public void CloseClick(View view)
    {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.CurrentContext = this;
    }
}
