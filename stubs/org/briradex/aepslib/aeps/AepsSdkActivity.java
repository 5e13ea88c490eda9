// Stands in for the AEPS SDK's entry screen, which drives a fingerprint scanner (a device, not
// rebuilt): no transaction takes place, and it reports back at once (RESULT_CANCELED, "message").
package org.briradex.aepslib.aeps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AepsSdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("message", "Fingerprint scanner not connected"));
        finish();
    }
}
