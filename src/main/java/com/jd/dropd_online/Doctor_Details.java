/*
 * Shows one doctor's details from a serialized Doctor passed in the launching Intent under
 * "Doctor". The OPD fields are always filled, while the private-clinic block is shown only when at
 * least one of its five fields has content. If a photo exists, it is read from a JPEG named after
 * doc.ID under the app folder on external storage and downsampled by getPreview before display.
 * IsBlankOrNull is the shared emptiness test for the clinic fields, and CloseClick ends the
 * screen.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.entity.Doctor;
import com.jd.dropd.global.MyApp;

import java.io.File;

public class Doctor_Details extends Activity
{
    /**
     * Assigned once in onCreate; the launching Intent must carry extras holding a Serializable
     * Doctor under "Doctor", since getExtras() is dereferenced directly.
     */
    Doctor doc;
    TextView txt_para1,txt_para2,txt_para3,txt_para4,txt_para5;
    String extStorageDirectory = "";
    LinearLayout lay_clinic_details;
    String FolderName = "";

        @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_details);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Together with FolderName, this forms the base of the photo path built below.
            extStorageDirectory= Environment.getExternalStorageDirectory().toString();
           FolderName = getResources().getString(R.string.foldername);
            doc = (Doctor)getIntent().getExtras().getSerializable("Doctor");

            TextView txt_opd = (TextView) findViewById(R.id.doc_det_opd);
            TextView txt_opd_no = (TextView) findViewById(R.id.doc_det_opd_no);
            TextView txt_opd_day = (TextView) findViewById(R.id.doc_det_opd_days);
            TextView txt_opd_time = (TextView) findViewById(R.id.doc_det_opd_time);

            txt_opd.setText("OPD :- " + doc.OPD);
            txt_opd_no.setText("OPD No :- " + doc.OPD_no);
            // Concatenating with "" accepts any field type and shows a null as the text "null".
            txt_opd_day.setText(doc.OPD_Days+"");
            txt_opd_time.setText(doc.OPD_Time+"");

            lay_clinic_details =(LinearLayout)findViewById(R.id.lay_privateclinic);
            // The block is hidden only when all five clinic fields are blank; one non-blank field
            // is enough to show the whole block.
            if(IsBlankOrNull(doc.Private_Clinic_Name) && IsBlankOrNull(doc.Private_Clinic_Address) && IsBlankOrNull(doc.Private_Clinic_Tel) && IsBlankOrNull(doc.Private_Clinic_Days)  && IsBlankOrNull(doc.Private_Clinic_Time) )
            {
                lay_clinic_details.setVisibility(View.GONE);
            }
            else
            {
                    TextView txt_Cli_name = (TextView)findViewById(R.id.doc_det_clinic_name);
                    TextView txt_Cli_address = (TextView)findViewById(R.id.doc_det_clinic_address);
                    TextView txt_Cli_Phno = (TextView)findViewById(R.id.doc_det_clinic_phone);
                    TextView txt_Cli_Days = (TextView)findViewById(R.id.doc_det_clinic_days);
                    TextView txt_Cli_Time = (TextView)findViewById(R.id.doc_det_clinic_time);

                    // Blank values, including the literal word "null", become an empty label
                    // instead of being displayed.
                    txt_Cli_name.setText(IsBlankOrNull(doc.Private_Clinic_Name) ? "" : doc.Private_Clinic_Name);
                    txt_Cli_address.setText(IsBlankOrNull(doc.Private_Clinic_Address) ? "" : doc.Private_Clinic_Address);
                    txt_Cli_Phno.setText(IsBlankOrNull(doc.Private_Clinic_Tel) ? "" : doc.Private_Clinic_Tel);
                    txt_Cli_Days.setText(IsBlankOrNull(doc.Private_Clinic_Days) ? "" : doc.Private_Clinic_Days);
                    txt_Cli_Time.setText(IsBlankOrNull(doc.Private_Clinic_Time) ? "" : doc.Private_Clinic_Time);
            }

            final CircleImageView img_doc = (CircleImageView)findViewById(R.id.img_doc);
            img_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Bitmap b= null;
        try
        {
            // Example: with the folder string "X" and doc.ID 12, the path is <external
            // storage>/X/Pictures/12.jpg; any exception here leaves the view's default image in
            // place.
            File sd = new File(extStorageDirectory+"/"+FolderName+"/Pictures/"+doc.ID+".jpg");

            if(sd.exists())
            {
                Uri imgUri = Uri.fromFile(sd);
                // A null result (unreadable file or out of memory) leaves the default image
                // untouched.
                b = getPreview(imgUri,100);
                if(b!=null)
                    img_doc.setImageBitmap(b);
            }
        }
        catch (Exception e)
        {

        }

            try
            {
                    txt_para1 =(TextView)findViewById(R.id.doc_reg_para_1);
                    txt_para2 =(TextView)findViewById(R.id.doc_reg_para_2);
                    txt_para3 =(TextView)findViewById(R.id.doc_reg_para_3);
                    txt_para4 =(TextView)findViewById(R.id.doc_reg_para_4);
                    txt_para5 =(TextView)findViewById(R.id.doc_reg_para_5);

                    // All five paragraph views are cleared, so whatever text the layout defines
                    // for them never shows.
                    txt_para1.setText("");
                    txt_para2.setText("");
                    txt_para3.setText("");
                    txt_para4.setText("");
                    txt_para5.setText("");
            }
            catch(Exception e)
            {
                Log.d("Eror=",""+e.getMessage());
            }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the app-wide current context each time it comes to the
        // foreground, so MyApp.CurrentContext refers to the screen most recently resumed.
        MyApp.CurrentContext = this;
    }
    /**
     * True for null, for the word "null" in any letter case, and for the empty string; whitespace
     * such as " " counts as content.
     */
    public boolean IsBlankOrNull(String str)
    {
        try
        {
            if(str==null)
                return true;
            if(str.equalsIgnoreCase("null"))
                return true;
            if(str.equals(""))
                return true;
            return false;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    // Decodes the image downsampled so its longer side is roughly Size pixels
    public Bitmap getPreview(Uri uri,int Size) {
        try
        {
            File image = new File(uri.getPath());

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions without allocating pixels; if the file
            // cannot be decoded, outWidth and outHeight stay -1 and null is returned.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), bounds);
            if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
                return null;

            int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                    : bounds.outWidth;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Example: a 1600x1200 file gives 1600/100 = 16, a decode of about 100x75; 2000 gives
            // 20, which the decoder lowers to the power of two 16, so about 125 pixels. An image
            // smaller than Size gives 0, which is treated as 1 (full size).
            opts.inSampleSize = originalSize/Size;
            return BitmapFactory.decodeFile(image.getPath(), opts);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        catch (OutOfMemoryError e)
        {
            Log.d("OOM getpreview",""+e.getMessage());
            return null;
        }
    }

    /**
     * Has the public void (View) signature that a layout's onClick attribute requires.
     */
    public void CloseClick(View view)
    {
        finish();
    }

}
