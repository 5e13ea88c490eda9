// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): shows a message on the given layout in the given colour.
package maha;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Bd {

    public void NUL(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }
}
