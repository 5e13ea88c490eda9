// Stand-in for the Micro ATM SDK's screen helpers (outside code, not served): snackbar, progress and
// exit dialogs, screen animation, keyboard.
package org.briradex.microatm.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

public class util {

    public void snackBar(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(color);
        snackbar.show();
    }

    public Dialog showDialog(Activity activity) {
        return ProgressDialog.show(activity, null, "Please wait...");
    }

    /** Asks before leaving the SDK's flow (1: onboarding, 2: receipt); yes finishes the screen. */
    public void confirmationDialog(Activity activity, int type) {
        new AlertDialog.Builder(activity)
                .setMessage(type == 1 ? "Do you want to cancel the registration?" : "Do you want to close the receipt?")
                .setPositiveButton("Yes", (dialog, which) -> activity.finish())
                .setNegativeButton("No", null)
                .show();
    }

    public void OpenActivityAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hideKeyBoard(View view, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
