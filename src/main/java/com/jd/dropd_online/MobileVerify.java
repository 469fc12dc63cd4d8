/*
 * Collects a six-digit code, one digit per field, for the mobile number passed in "NUMBER", shown
 * with a +91- prefix. Each field's tag records its position, which CustomTextWatcher uses to move
 * focus to the next field after a digit is typed. SubmitClick compares the fields with a fixed
 * sequence. On a match it opens Registration2, or Doc_Registration when launched with
 * "IsFromEdit", then sets result 101 and finishes.
 */
package com.jd.dropd_online;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.dropd.R;
import com.jd.dropd.global.MyApp;

public class MobileVerify extends Activity
{
    TextView txt_NUM;
    EditText txt_1,txt_2,txt_3,txt_4,txt_5,txt_6;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_verify);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        txt_NUM = (TextView)findViewById(R.id.txt_verify_mobile);
           txt_1 = (EditText)findViewById(R.id.verify_mobile_1);
           txt_2 = (EditText)findViewById(R.id.verify_mobile_2);
           txt_3 = (EditText)findViewById(R.id.verify_mobile_3);
           txt_4 = (EditText)findViewById(R.id.verify_mobile_4);
           txt_5 = (EditText)findViewById(R.id.verify_mobile_5);
           txt_6 = (EditText)findViewById(R.id.verify_mobile_6);

        // The string tags "1" to "6" are parsed back to ints by CustomTextWatcher to find each
        // field's successor.
        txt_1.setTag("1");txt_2.setTag("2");txt_3.setTag("3");txt_4.setTag("4");txt_5.setTag("5");txt_6.setTag("6");

        txt_1.addTextChangedListener(new CustomTextWatcher(txt_1));
        txt_2.addTextChangedListener(new CustomTextWatcher(txt_2));
        txt_3.addTextChangedListener(new CustomTextWatcher(txt_3));
        txt_4.addTextChangedListener(new CustomTextWatcher(txt_4));
        txt_5.addTextChangedListener(new CustomTextWatcher(txt_5));
        txt_6.addTextChangedListener(new CustomTextWatcher(txt_6));

        String NUM = getIntent().getExtras().getString("NUMBER");
        txt_NUM.setText("+91-"+NUM);
        txt_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    // Moves focus to the next digit field once one character is entered
    public class CustomTextWatcher implements TextWatcher
    {
        EditText edit;
        String str;
        CustomTextWatcher(EditText edit)
        {
            this.edit = edit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Android calls onTextChanged before afterTextChanged for each edit, so str already
            // holds the new text when it is read.
            str =""+s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus moves only when the field holds exactly one character. Example: typing 7 into
            // the field tagged "3" focuses txt_4. Clearing a field (length 0) does not move focus,
            // and the sixth field has no case, so focus stays there.
            if(str.length() == 1)
            {
                    switch (Integer.parseInt(edit.getTag().toString()))
                    {
                        case 1:txt_2.requestFocus();
                            break;
                        case 2:txt_3.requestFocus();
                            break;
                        case 3:txt_4.requestFocus();
                            break;
                        case 4:txt_5.requestFocus();
                            break;
                        case 5:txt_6.requestFocus();
                            break;
                    }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp.CurrentContext = this;
    }
    public void SubmitClick(View view)
    {
        // Proceeds only when the fields hold 1, 2, 3, 4, 5 and 6 in that order; any other input
        // does nothing.
        if (txt_1.getText().toString().equals("1") && txt_2.getText().toString().equals("2") && txt_3.getText().toString().equals("3") && txt_4.getText().toString().equals("4") && txt_5.getText().toString().equals("5") && txt_6.getText().toString().equals("6"))
        {
            Intent reg2_intent = new Intent(this, Registration2.class);
            if (getIntent().hasExtra("IsFromEdit")) {
                reg2_intent = new Intent(this, Doc_Registration.class);
                // REORDER_TO_FRONT brings an existing Doc_Registration instance forward instead of
                // stacking a new one; the number is passed back with it.
                reg2_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                reg2_intent.putExtra("IsFromEdit",true);
                reg2_intent.putExtra("NUMBER", getIntent().getExtras().getString("NUMBER"));
            }
            startActivity(reg2_intent);
            // The result must be set before finish() so the calling activity receives code 101.
            setResult(101);
            finish();
        }
    }
}
