/*
 * Lets the user raise a dispute on a transaction by entering its ID and a comment, then posts a
 * "RaiseDispute" request with the stored user ID and password. bindViews loads views and
 * credentials, onCreate wires the submit button, the cancel button and a live counter of
 * characters left, and the reply arrives in onResponseHandler. The screen also shows the company
 * logo, registers for connectivity changes on resume and shows a notice when the device is
 * offline.
 */
package com.ElleLix.Activitys;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives connectivity changes through ConnectivityReceiver while in the foreground.
 */
public class RaiseDisputeActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private TextInputEditText editTransId, editComment;
    private Button btnRaiseDispute;
    /**
     * transID and comment hold the last values read from the fields when submit was pressed.
     */
    private String transID, comment, UserID, Password, requestUrl;
    private TextView txtCounter;
    private PrefManager prefManager;
    private Toolbar toolbar;
    private ProgressDialog dialog;
    /**
     * The request body and the first object of the latest reply are kept as fields and replaced on
     * each use.
     */
    private JSONObject raiseDisputeParam, obj;
    private ImageView logoImg;
    private HashMap<String, String> params;
    private JSONArray arr;
    private KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raise_dispute);
        bindViews();
        btnCancel();

        Glide.with(this).load(prefManager.getKeyComLogo()).into(logoImg);

        btnRaiseDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transID = editTransId.getText().toString().trim();
                comment = editComment.getText().toString().trim();
                // The transaction ID is checked before the comment, so with both empty only the ID
                // field shows an error and no request is sent.
                if (!TextUtils.isEmpty(transID)) {
                    if (!TextUtils.isEmpty(comment)) {
                        raiseDisputeParam = new JSONObject();
                        try {
                            raiseDisputeParam.put("MethodName", "RaiseDispute");
                            raiseDisputeParam.put("UserID", UserID);
                            raiseDisputeParam.put("Password", Password);
                            raiseDisputeParam.put("TransactionID", transID);
                            raiseDisputeParam.put("Comment", comment);
                            params = new HashMap<>();
                            params.put("Request", raiseDisputeParam.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // hud is shown just before sending and dismissed in both response
                        // handlers.
                        hud.show();
                        // The "RaiseDispute" tag is passed but not checked by onResponseHandler,
                        // which treats every reply the same way.
                        execute(Request.Method.POST, requestUrl, params, "RaiseDispute");
                    } else {
                        editComment.setError("Comment Box not be blank");

                    }

                } else {
                    editTransId.setError("Enter Transaction Id");
                }
            }
        });

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 200 on each edit; for example, 50 typed
                // characters give "150/200".
                txtCounter.setText(""+(200 - s.length())+"/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void btnCancel() {
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run before the listeners in onCreate, since it assigns every view and the credentials
     * they use.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // dialog is dismissed on a successful reply along with hud.
        dialog = DialogUtils.progressDialog(RaiseDisputeActivity.this, "Loading.....");
                hud = KProgressHUD.create(RaiseDisputeActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        editTransId = (TextInputEditText) findViewById(R.id.input_transId);
        editComment = (TextInputEditText) findViewById(R.id.input_comment);
        txtCounter = (TextView) findViewById(R.id.char_counter);
        logoImg = (ImageView) findViewById(R.id.company_icon);
        btnRaiseDispute = (Button) findViewById(R.id.btn_comment);
        prefManager = new PrefManager(getApplicationContext());
        requestUrl = AppController.domainName;
        HashMap<String, String> userDetails = prefManager.getUserDetails();
        // Credentials come from stored user details and go into every dispute request.
        UserID = userDetails.get("userId");
        Password = userDetails.get("password");
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the offline case shows a message; regaining the network shows nothing.
        if (isConnected == false) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            text.setTextColor(Color.WHITE);

            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the listener on each resume, then reports at once if the device
        // is already offline.
        AppController.getInstance().setConnectivityListener(this);
        boolean isConnectedToNetwork = ConnectivityReceiver.isConnected();
        if (isConnectedToNetwork == false) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        // The activity is handed to Utility.checkValidSesscion on every resume.
        Utility.getInstance().checkValidSesscion(this);
    }

    @Override
    public void onResponseHandler(String response, String TAG) {
        this.dialog.dismiss();
        hud.dismiss();
        try {
            arr = new JSONArray(response);
            // Only the first element of the reply array is read.
            obj = arr.getJSONObject(0);
            // Status is parsed as an integer here; 0 means success.
            if (obj.getInt("Status") == 0) {
                // Both fields are cleared on success so the same dispute is not sent twice by
                // accident, and the server's "Description" is shown.
                editTransId.setText("");
                editComment.setText("");
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Description"), Snackbar.LENGTH_LONG).show();
            } else {
                // On failure the fields are kept so the user can change them and try again.
                Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String TAG) {
        hud.dismiss();
        // The Snackbar shows the request tag, not the error text.
        Snackbar.make(findViewById(R.id.toolbar), TAG, Snackbar.LENGTH_LONG).show();

    }
}
