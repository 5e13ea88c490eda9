/*
 * Collects an operator code, number and amount, each trimmed and checked for blank. It then builds
 * one space-separated message and opens an SMS app addressed to AppController.sendMsg with that
 * message filled in. This screen sends nothing itself; the user sends the message from the SMS
 * app.
 */
package com.ElleLix.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;

/**
 * Recharge without internet: the request is written as an SMS (AppController.longcode, operator
 * code, number, amount) to AppController.sendMsg and handed to the SMS app.
 */
public class OfflineModeActivity extends AppCompatActivity {

    private EditText editOperator, editNumber, editAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_mode);
        editOperator = findViewById(R.id.input_operator);
        editNumber = findViewById(R.id.input_number);
        editAmount = findViewById(R.id.input_amount);

        ((Button) findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String operator = editOperator.getText().toString().trim();
                String number = editNumber.getText().toString().trim();
                String amount = editAmount.getText().toString().trim();
                // Fields are checked in order and only the first empty one gets an error, so the
                // next error appears only on a later tap.
                if (TextUtils.isEmpty(operator)) {
                    editOperator.setError("Enter Operator Code");
                } else if (TextUtils.isEmpty(number)) {
                    editNumber.setError("Enter Number");
                } else if (TextUtils.isEmpty(amount)) {
                    editAmount.setError("Amount can't be blank");
                } else {
                    // For operator code RJ, number N and amount 10, the body is longcode followed
                    // by " RJ N 10". It is stored in the shared AppController.msg as well as in
                    // the Intent.
                    AppController.msg = AppController.longcode + " " + operator + " " + number + " " + amount;
                    // ACTION_SENDTO with an smsto: address limits the choice to messaging apps,
                    // and startActivity throws if no app can handle it.
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + AppController.sendMsg));
                    sms.putExtra("sms_body", AppController.msg);
                    startActivity(sms);
                }
            }
        });
    }
}
