/*
 * Groups screen helpers behind a lazily created shared instance. The dialog helpers report button
 * presses through DialoInterfaceClickListner: the two-button and one-button alerts use a listener
 * passed per call. The bill dialog's Pay button uses the listener stored by
 * setDialogInterfaceClickListner, so that listener must be set on the same instance before Pay is
 * pressed.
 */
package com.ElleLix.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ElleLix.Controller.AppController;
import com.ElleLix.WebService.ResponseBean.GetBillFetchResponseBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Shared helpers of the screens: the session check, alert dialogs, toasts and URLs.
 */
public class Utility {

    private static Utility instance;
    private DialoInterfaceClickListner dialoInterfaceClickListner;

    public Utility() {
    }

    public Utility(Context context) {
    }

    public static Utility getInstance() {
        // Created on the first call and reused afterwards; the constructors stay public, so other
        // instances do not share its stored listener.
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    public void setDialogInterfaceClickListner(DialoInterfaceClickListner listner) {
        this.dialoInterfaceClickListner = listner;
    }

    /** True while a member is logged in; the screens fetch the balance only then. */
    public boolean checkValidSesscion(Activity activity) {
        // Builds a fresh PrefManager on each call and reads the stored login flag, which is false
        // when never set.
        return new PrefManager(activity.getApplicationContext()).isLoggedIn();
    }

    public void showDialogAlert(Context context, String title, String msg, String buttonText,
                                final DialoInterfaceClickListner listner) {
        // Not cancelable, so the dialog only closes through its button and the listener always
        // hears of it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The value is always empty here; only the flag carries meaning.
                        listner.onclick(true, "");
                    }
                }).show();
    }

    public void showDialogAlert(Context context, String title, String msg, String negativeText, String positiveText,
                                final DialoInterfaceClickListner listner) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Negative reports false and positive reports true, both with an empty
                        // value.
                        listner.onclick(false, "");
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listner.onclick(true, "");
                    }
                }).show();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The company logo path from GetCompanyLogo as a loadable URL: a relative path is joined to the main host. */
    public String getURL(String path) {
        // Any path starting with http, https included, is returned unchanged; the path must be
        // non-null.
        if (path.startsWith("http")) {
            return path;
        }
        // A slash is added only when missing: "img/logo.png" and "/img/logo.png" both become
        // domainMain + "/img/logo.png".
        return AppController.domainMain + (path.startsWith("/") ? "" : "/") + path;
    }

    /** Shows a bill-fetch reply (statuscode, status, data) as dialog_bill_fetchDetail1 does. */
    public void dialog_bill_fetchDetail(JSONObject billFetchReply, Activity activity) {
        // The JSON object is turned back into a string and parsed by Gson, so the reply keys must
        // match the bean's mapping.
        GetBillFetchResponseBean bill = new Gson().fromJson(billFetchReply.toString(), GetBillFetchResponseBean.class);
        dialog_bill_fetchDetail1(bill.getData(), bill.getStatus(), activity);
    }

    /**
     * Shows the fetched bill under its status: customer, amount and due date. Pay hands the bill
     * amount to the listener; a reply without a bill only shows the status.
     */
    public void dialog_bill_fetchDetail1(final GetBillFetchResponseBean.DataBean data, String status, Activity activity) {
        // Data present with a null amount still counts as no bill, which leaves only the status
        // and Cancel.
        boolean hasBill = data != null && data.getBillamount() != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Bill Details")
                .setMessage(hasBill ? status + "\nCustomer Name : " + data.getCustomername() + "\nBill Amount : "
                        + data.getBillamount() + "\nDue Date : " + data.getDuedate() : status)
                .setNegativeButton("Cancel", null);
        if (hasBill) {
            builder.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the listener stored on this instance, not one passed in; Pay reports
                    // true with the bill amount as the value.
                    dialoInterfaceClickListner.onclick(true, data.getBillamount());
                }
            });
        }
        builder.show();
    }
}
