// Stand-in for the AEPS SDK's redeem report screen (outside code, not served): a plain screen that shows
// the range and status type ReportRedeemActivity hands on.
package org.briradex.aepslib.aeps;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ReportRedeemViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("FromDate") + " - " + getIntent().getStringExtra("ToDate") + " (" + getIntent().getStringExtra("statusType") + ")");
        setContentView(text);
    }
}
