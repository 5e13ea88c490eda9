// Stand-in for the Micro ATM SDK's agent KYC screen (outside code, not served): a plain screen that shows
// the message OtpTestingActivity hands on with the BC id.
package org.briradex.microatm;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AgentRegisterSecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("Msg") + "\nBC " + getIntent().getStringExtra("BcId"));
        setContentView(text);
    }
}
