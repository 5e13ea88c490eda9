/*
 * Shows a web page inside a dialog, loading the URL passed in the "webViewURL" argument with
 * JavaScript turned on. The fragment has to be created with an arguments bundle, because
 * getArguments() is read here with no null check. Tapping the close icon dismisses the dialog.
 */
package com.ElleLix.pan;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ElleLix.R;

public class WebViewFragment extends DialogFragment {

    private WebView webView;
    private ImageView imgClse;
    private String pdf_url="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_web_view, container, false);

        webView= view.findViewById(R.id.webView);
        imgClse= view.findViewById(R.id.imgClse);

        WebSettings webSettings= webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        pdf_url=getArguments().getString("webViewURL");
        webView.loadUrl(pdf_url);

        imgClse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Keeps the default dialog, so the layout inflated in onCreateView makes up its whole
        // content.
        return super.onCreateDialog(savedInstanceState);
    }
}
