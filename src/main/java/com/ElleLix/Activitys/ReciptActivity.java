/*
 * Shows the outcome of a micro ATM transaction from values passed in the launching intent, then
 * asks the server for that transaction's status. onCreate binds the views in init, fills them from
 * the extras and marks the transaction as a success or a failure. CallAPI then posts a checkstatus
 * request tagged "CheckStatus". onResponseHandler surfaces only a reply whose statuscode is ERR,
 * as an alert that holds the raw response.
 */
package com.ElleLix.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONObject;

public class ReciptActivity extends BaseActivity {

    ImageView image_cross,image_check;
    String s_requesttxn,s_bankremarks,s_amount,s_invoicenumber,s_mid,s_tid,s_clientrefid,s_vendorid,s_txnamount,s_rrn,s_refstan,s_cardno,s_date;
    String s_respcode;
    TextView tv_r_txn,bankremarks,refstan,cardno,date,amount,invoicenumber,mid,tid,referenceId,vendorid,transactionamount,rrn,status;
    private KProgressHUD hud;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipt);
        init();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without extras, every field stays unset and the status views keep their layout state;
        // the status request below is still made.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            s_requesttxn=bundle.getString("requesttxn");
            s_bankremarks=bundle.getString("bankremarks");
            s_refstan=bundle.getString("refstan");
            s_cardno=bundle.getString("cardno");
            s_date=bundle.getString("date");
            s_amount=bundle.getString("amount");
            s_invoicenumber=bundle.getString("invoicenumber");
            s_mid = bundle.getString("mid");
            s_tid=bundle.getString("tid");
            s_clientrefid=bundle.getString("clientrefid");
            s_vendorid=bundle.getString("vendorid");
            s_txnamount=bundle.getString("txnamount");
            s_rrn=bundle.getString("rrn");
            s_respcode=bundle.getString("respcode");

            tv_r_txn.setText(s_requesttxn);
            bankremarks.setText(s_bankremarks);
            refstan.setText(s_refstan);
            cardno.setText(s_cardno);
            date.setText(s_date);
            amount.setText(s_amount);
            invoicenumber.setText(s_invoicenumber);
            mid.setText(s_mid);
            tid.setText(s_tid);
            referenceId.setText(s_clientrefid);
            vendorid.setText(s_vendorid);
            transactionamount.setText(s_txnamount);
            rrn.setText(s_rrn);
            // A transaction counts as successful when the response code is "00" or the bank remark
            // reads "Successful" in any letter case; only the matching icon is made visible.
            if(s_respcode.equalsIgnoreCase("00") || s_bankremarks.equalsIgnoreCase("Successful")){
                status.setText("Success transaction");
                status.setTextColor(getResources().getColor(R.color.green_800));

                image_check.setVisibility(View.VISIBLE);
            }else{
                status.setText("Failed transaction");
                image_cross.setVisibility(View.VISIBLE);
                status.setTextColor(getResources().getColor(R.color.red_800));

            }
        }
        // Runs after the extras are read because it uses s_requesttxn to choose the transaction
        // type.
        CallAPI();
    }

    /**
     * Builds and sends the status request; any exception while building it is caught and shown as
     * a toast instead of ending the activity.
     */
    private void CallAPI() {
        hud = KProgressHUD.create(ReciptActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        try {
            // A Balance Inquiry maps to BE, and every other request type maps to CW.
            String s_txnType = s_requesttxn.equalsIgnoreCase("Balance Inquiry") ? "BE" : "CW";
            HashMap<String, String> params = new HashMap<>();
            params.put("MethodName", "checkstatus");
            // RefId is read from the clientrefid2 extra, which is separate from the clientrefid
            // shown on screen.
            params.put("RefId", getIntent().getStringExtra("clientrefid2"));
            params.put("MemberID", AppController.merchantID);
            params.put("Pin", AppController.merchantKeyMicroATM);
            params.put("TxnType", s_txnType);
            hud.show();
            // log the request without the merchant pin
            HashMap<String, String> logParams = new HashMap<>(params);
            logParams.remove("Pin");
            Log.d("Request", logParams.toString());
            execute(Request.Method.POST, AppController.domainMicroATMTXN, params, "CheckStatus");
        } catch (Exception e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }



    /**
     * Must run before the extras are applied, since onCreate writes into these views.
     */
    private void init() {
        tv_r_txn=(TextView)findViewById(R.id.tv_r_txn);
        bankremarks=(TextView)findViewById(R.id.bankremarks);
        imgBack=(ImageView) findViewById(R.id.imgBack);
        refstan=(TextView)findViewById(R.id.refstan);
        cardno=(TextView)findViewById(R.id.cardno);
        date=(TextView)findViewById(R.id.date);
        amount=(TextView)findViewById(R.id.amount);
        invoicenumber=(TextView)findViewById(R.id.invoicenumber);
        mid=(TextView)findViewById(R.id.mid);
        tid=(TextView)findViewById(R.id.tid);
        referenceId=(TextView)findViewById(R.id.referenceId);
        vendorid=(TextView)findViewById(R.id.vendorid);
        transactionamount=(TextView)findViewById(R.id.transactionamount);
        rrn=(TextView)findViewById(R.id.rrn);

        image_cross=(ImageView)findViewById(R.id.image_cross);
        image_check=(ImageView)findViewById(R.id.image_check);
        status=(TextView)findViewById(R.id.status);
    }

    @Override
    public void onResponseHandler(String result, String tag) {
        // The HUD is dismissed before parsing, so it never stays up when the reply is not valid
        // JSON.
        hud.dismiss();
        Log.d("mATMResponse", result);
        try {
            JSONObject response = new JSONObject(result);
            String s_statusCode = response.getString("statuscode");
            // Only an ERR status code gets a dialog; any other code leaves the receipt as shown,
            // and the dialog's click callback does nothing.
            if (s_statusCode.equalsIgnoreCase("ERR")) {
                Utility.getInstance().showDialogAlert(ReciptActivity.this, "Response Status : ", result, "Ok", new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean status, String message) {}
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorHandler(VolleyError error, String tag) {
        // The toast shows the request tag, not details from the VolleyError.
        hud.dismiss();
        showToast(tag);
    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
