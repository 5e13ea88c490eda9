/*
 * Shows the outcome of a micro ATM transaction from the launch extras as an on-screen receipt, and
 * can print it or share a screenshot of it. onCreate calls init to bind views and listeners, fills
 * the fields from the Bundle with success or failure styling chosen by respCode, and then starts a
 * bounce animation on the status block. The Print button turns the same extras into label/value
 * rows for a PrintReceiptAdapter. The share icon captures the scroll view after a storage
 * permission check. Both the close icon and Back open a confirmation dialog instead of finishing
 * directly.
 */
package org.briradex.microatm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.microatm.apiService.Body.PrintDataModel;
import org.briradex.microatm.other.AllString;
import org.briradex.microatm.other.MicroAuthorizedSingleton;
import org.briradex.microatm.other.MyInterpolator;
import org.briradex.microatm.other.PrintReceiptAdapter;
import org.briradex.microatm.other.ScreenNShare;
import org.briradex.microatm.other.util;

public class MicroAtmReceiptActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView iv_transStatus,ShareImage;
    private Button btnMicroPrint;
    private TextView transactionStatus, invoice, authId,
            batchNo,rrn, cardNumber, date, accountBalance,
            RemarksTextView, tv_bcMobileNo, tv_bcEmailid,refStan;
    private View cross,titlebar;
    private LinearLayout StatusLayout, parentLayout,hideShowAmount;
    private Bundle bundle;
    private ScrollView scrollView;
    private TextView mid,terminalId,txnAmount;
    private ImageView logo_appHeader;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE = 1;

    private Context context = this;

    /**
     * Binds every view before onCreate reads the extras, so it must run first; the amount row
     * starts hidden and is shown again only for cash withdrawals.
     */
    private void init() {
        bundle = getIntent().getExtras();
        iv_transStatus = findViewById(R.id.iv_transStatus);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        transactionStatus = findViewById(R.id.transactionStatus);
        invoice = findViewById(R.id.invoice);
        authId = findViewById(R.id.authId);
        batchNo = findViewById(R.id.batchNo);
        rrn = findViewById(R.id.rrn);
        refStan = findViewById(R.id.refStan);
        cardNumber = findViewById(R.id.cardNumber);
        date = findViewById(R.id.date);
        accountBalance = findViewById(R.id.amount);
        StatusLayout = findViewById(R.id.StatusLayout);
        RemarksTextView = findViewById(R.id.RemarksTextView);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        parentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        ShareImage = findViewById(R.id.share);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        btnMicroPrint = findViewById(R.id.btnMicroPrint);
        txnAmount = findViewById(R.id.txnAmount);
        hideShowAmount = findViewById(R.id.hideShowAmount);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        terminalId = findViewById(R.id.terminalId);
        mid = findViewById(R.id.mid);
        ShareImage.setOnClickListener(this);
        cross.setOnClickListener(this);
        btnMicroPrint.setOnClickListener(this);

        hideShowAmount.setVisibility(View.GONE);

        Glide.with(context).load(MicroAuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.app_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_atm_receipt);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        init();

        // Any exception while reading the extras, such as a missing key whose null getString
        // result is then dereferenced, leaves the remaining fields unset and shows a retry
        // snackbar instead of crashing.
        try {

            // Response code "00" counts as success and shows the ed value as the balance; any
            // other code shows a failure icon and "N/A".
            if (bundle.getString("respCode").equalsIgnoreCase("00")) {
                transactionStatus.setText(bundle.getString("RequestTxn")+" Success");
                iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
                RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
                String ed = bundle.getString("ed");
                accountBalance.setText("₹" + ed);
            } else {
                transactionStatus.setText(bundle.getString("RequestTxn")+" Failed");
                iv_transStatus.setImageResource(R.drawable.icon_wrong);
                RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
                accountBalance.setText("N/A");
            }

            // Only a transaction named "Cash Withdrawal", in any letter case, shows the withdrawn
            // amount row.
            if(bundle.getString("RequestTxn").equalsIgnoreCase("Cash Withdrawal")) {
                hideShowAmount.setVisibility(View.VISIBLE);
                txnAmount.setText("₹" + bundle.getString("cashWithdrawalAmount"));
            }else{
                hideShowAmount.setVisibility(View.GONE);
            }

            invoice.setText(bundle.getString("invoiceNumber"));
            // An auth id of "-" is shown as empty text.
            String authIdTemp =  bundle.getString("authid").equals("-")?"":bundle.getString("authid");
            authId.setText(authIdTemp);
            terminalId.setText(bundle.getString("Tid"));
            mid.setText(bundle.getString("Mid"));
            rrn.setText(bundle.getString("rrn"));
            refStan.setText(bundle.getString("refStan"));
            batchNo.setText(bundle.getString("batchNo"));
            cardNumber.setText(bundle.getString("cardno"));
            date.setText(bundle.getString("date"));
            RemarksTextView.setText(bundle.getString("msg"));
            tv_bcEmailid.setText("Email Id : " + MicroAuthorizedSingleton.getInstance().getEmailidBc());
            tv_bcMobileNo.setText(", Contact No : " + MicroAuthorizedSingleton.getInstance().getPhoneBc());

        } catch (Exception e) {
            e.printStackTrace();
            new util().snackBar(parentLayout, "Something went wrong try again", AllString.SnackBarBackGroundColor);
        }

        // The bounce animation is shaped by MyInterpolator with amplitude 0.2 and frequency 20.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        double Amplitude = 0.2;
        double Frequency = 20;
        MyInterpolator interpolator = new MyInterpolator(Amplitude, Frequency);
        myAnim.setInterpolator(interpolator);

        // Posted with a 1 ms delay on this thread's looper so the animation starts after onCreate
        // returns.
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(myAnim);
            }
        }, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                // Closing goes through the same confirmation dialog that Back opens.
                new util().confirmationDialog(this, 2);
                break;
            case R.id.share:
                sendScreen();
                break;
            case R.id.btnMicroPrint:
                print();
                break;
        }
    }

    /**
     * Rows are added in the order they appear on paper. They go to PrintReceiptAdapter with the
     * status text already shown on screen as the title, so printing depends on onCreate having
     * filled transactionStatus.
     */
    private void print() {
        try {
        // PrintManager exists from API 19, and older devices only get a snackbar.
        if (Build.VERSION.SDK_INT >= 19) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

            String jobName = getString(R.string.app_name) + " Document";

            ArrayList<PrintDataModel> dataModelArrayList = new ArrayList<>();

            dataModelArrayList.add(new PrintDataModel("Invoice Number", bundle.getString("invoiceNumber")));

            String authIdTemp =  bundle.getString("authid").equals("-")?"":bundle.getString("authid");

            dataModelArrayList.add(new PrintDataModel("Auth Id", authIdTemp));
            dataModelArrayList.add(new PrintDataModel("Terminal Id", bundle.getString("Tid")));
            dataModelArrayList.add(new PrintDataModel("MID", bundle.getString("Mid")));
            dataModelArrayList.add(new PrintDataModel("Ref Id", bundle.getString("refStan")));
            dataModelArrayList.add(new PrintDataModel("RRN",  bundle.getString("rrn")));
            dataModelArrayList.add(new PrintDataModel("Batch Number", bundle.getString("batchNo")));
            dataModelArrayList.add(new PrintDataModel("Card Number", bundle.getString("cardno")));
            dataModelArrayList.add(new PrintDataModel("Date", bundle.getString("date")));

            // The amount row is added only for cash withdrawals, placed just before the balance.
            if(bundle.getString("RequestTxn").equalsIgnoreCase("Cash Withdrawal")) {
                dataModelArrayList.add(new PrintDataModel("Txn Amount", "₹" + bundle.getString("cashWithdrawalAmount")));
            }

            // The screen shows ed unchanged on success and "N/A" on failure. The printed balance
            // always uses ed, with "-" replaced by "NA".
            String ed = bundle.getString("ed").equals("-")?"NA":bundle.getString("ed");

            dataModelArrayList.add(new PrintDataModel("Account Balance", "₹" + ed));
            dataModelArrayList.add(new PrintDataModel("Remarks", "" + bundle.getString("msg")));
            dataModelArrayList.add(new PrintDataModel("Helpline", "Email Id : " + MicroAuthorizedSingleton.getInstance().getEmailidBc() + ", Contact No : " + MicroAuthorizedSingleton.getInstance().getPhoneBc()));

            printManager.print(jobName, new PrintReceiptAdapter(MicroAtmReceiptActivity.this, dataModelArrayList,transactionStatus.getText().toString(),"Micro ATM"),null);

        } else {
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
        }
        } catch (Exception e) {
            new util().snackBar(parentLayout, "Something went wrong try again", AllString.SnackBarBackGroundColor);
        }
    }

    private void sendScreen() {
        // From Android 6, permission is requested only when neither storage permission is granted;
        // if either one is held, the screenshot is shared at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Only write access is requested, and the answer arrives in
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            } else {
                ScreenNShare s = new ScreenNShare();
                s.sendImage(scrollView, titlebar, this);
            }
        } else {
            ScreenNShare s = new ScreenNShare();
            s.sendImage(scrollView, titlebar, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenNShare s = new ScreenNShare();
                    s.sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", AllString.SnackBarBackGroundColor);
                }
        }
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this, 2);
    }
}
