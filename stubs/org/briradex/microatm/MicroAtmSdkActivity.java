// Stands in for the Micro ATM SDK's entry screen, which drives a card reader (a device, not rebuilt).
// With no card reader no transaction takes place: it answers at once (RESULT_OK) with a failed
// transaction in the result fields that com.ElleLix.Activitys.ReciptActivity reads, under a new
// client reference (clientrefid, clientrefid2) that the status check can ask about.
package org.briradex.microatm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MicroAtmSdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reference = "MATM" + System.currentTimeMillis();
        Intent result = new Intent();
        for (String field : new String[]{"refstan", "cardno", "invoicenumber", "mid", "tid", "vendorid", "rrn", "respcode"}) {
            result.putExtra(field, "");
        }
        result.putExtra("requesttxn", "Balance Inquiry");
        result.putExtra("bankremarks", "Card reader not connected");
        result.putExtra("date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        result.putExtra("amount", "0");
        result.putExtra("txnamount", "0");
        result.putExtra("clientrefid", reference);
        result.putExtra("clientrefid2", reference);
        setResult(RESULT_OK, result);
        finish();
    }
}
