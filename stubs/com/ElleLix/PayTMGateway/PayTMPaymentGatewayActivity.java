package com.ElleLix.PayTMGateway;

/*
 * Stands in for the Paytm payment gateway screen: billing is not rebuilt here. It takes no
 * payment and answers unpaid (RESULT_CANCELED) to whoever started it.
 */

import android.app.Activity;
import android.os.Bundle;

public class PayTMPaymentGatewayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
