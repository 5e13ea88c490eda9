/*
 * Builds a non-cancelable spinner progress dialog with a custom theme, drawable and message, and
 * hands it back unshown; the caller must show and dismiss it.
 */
package com.ElleLix.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.ElleLix.R;


public class DialogUtils {


    public static ProgressDialog progressDialog(Context context,String msg)
    {
        ProgressDialog pdialog = new ProgressDialog(context, R.style.MyTheme);
        pdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pdialog.setMessage(msg);
        pdialog.setIndeterminate(true);
        pdialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.custome_progress_dialog));
        // 0 is ProgressDialog.STYLE_SPINNER, which matches the indeterminate drawable set above.
        pdialog.setProgressStyle(0);
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setCancelable(false);

        return pdialog;
    }
}
