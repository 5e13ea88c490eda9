/*
 * Collects a four-digit OTP typed into four single-character fields, sends it for verification to
 * the /AEPS/ service, and lets the user ask for a new code. Both buttons act only when the intent
 * extra "Activity" equals "BcOtp". The "BcId" and "PhoneNumber" extras feed both requests, and the
 * salt and secret keys come from MicroAuthorizedSingleton. Text watchers move focus forward or
 * back as digits are typed or removed. A verified code whose status is "K" forwards to
 * AgentRegisterSecondActivity and closes this screen; every other outcome shows a snackbar.
 */
package org.briradex.microatm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import com.ElleLix.Controller.AppController;

import org.briradex.microatm.apiService.Body.AepsBcOtpBody;
import org.briradex.microatm.apiService.Body.AepsBcVerifyOtp;
import org.briradex.microatm.apiService.DataModel.GetBcOtpModel;
import org.briradex.microatm.apiService.RetroClient;
import org.briradex.microatm.other.AllString;
import org.briradex.microatm.other.MicroAuthorizedSingleton;
import org.briradex.microatm.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpTestingActivity extends AppCompatActivity {
    /**
     * Keeps the activity as a Context so the Retrofit callback can build its Intent, because
     * inside the anonymous Callback `this` refers to the callback.
     */
    private Context context = this;
    private RelativeLayout ParentLayout;
    private EditText edit_otp_1, edit_otp_2, edit_otp_3, edit_otp_4;
    private Button btn_resend, btn_verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_testing_activity);
        // getSupportActionBar returns null when the theme has no action bar, so the bar is
        // configured and then hidden only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        ParentLayout = findViewById(R.id.parentLayout);
        edit_otp_1 = findViewById(R.id.edit_otp_1);
        edit_otp_2 = findViewById(R.id.edit_otp_2);
        edit_otp_3 = findViewById(R.id.edit_otp_3);
        edit_otp_4 = findViewById(R.id.edit_otp_4);
        btn_resend = findViewById(R.id.btn_resend);
        btn_verify = findViewById(R.id.btn_verify);
        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep the
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary1));
        }
        // Verification needs every field to hold exactly one non-space character. A missing
        // "Activity" extra becomes the empty string, so equals cannot throw and the tap does
        // nothing.
        btn_verify.setOnClickListener(v -> {
            if (validate()) {
                String Activity = "";
                if (getIntent().getStringExtra("Activity") != null) {
                    Activity = getIntent().getStringExtra("Activity");
                }
                if (Activity.equals("BcOtp")) {
                    BcVerifyOtp();
                }
            } else {
                new util().snackBar(ParentLayout, "Please Fill OTP First!", AllString.SnackBarBackGroundColor);
            }
        });

        // Resend does not validate the fields. It clears them right after enqueuing the request,
        // without waiting for the response.
        btn_resend.setOnClickListener(v -> {
            String Activity = "";
            if (getIntent().getStringExtra("Activity") != null) {
                Activity = getIntent().getStringExtra("Activity");
            }
            if (Activity.equals("BcOtp")) {
                BcResendOTP();
                reset();
            }
        });

        // Each watcher passes its own field id to switchEditText on every text change, including
        // the changes made by reset().
        edit_otp_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                switchEditText(R.id.edit_otp_1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_otp_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                switchEditText(R.id.edit_otp_2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_otp_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                switchEditText(R.id.edit_otp_3);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_otp_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                switchEditText(R.id.edit_otp_4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds the request from the intent extras, the singleton keys and the concatenated OTP. The
     * loading dialog is shown before enqueue and dismissed on every path in both callbacks.
     */
    private void BcVerifyOtp() {
        AepsBcVerifyOtp parameters = new AepsBcVerifyOtp();
        parameters.setBcId(getIntent().getStringExtra("BcId"));
        parameters.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        parameters.setSaltkey(MicroAuthorizedSingleton.getInstance().getSaltkey());
        parameters.setSecretkey(MicroAuthorizedSingleton.getInstance().getSecretkey());
        parameters.setOtp(getOtp());
        Dialog dialog = new util().showDialog(this);
        Call<ArrayList<GetBcOtpModel>> call = RetroClient.getApiService(AppController.host("https://api.example") + "/AEPS/").BcVerifyOtp(parameters);
        call.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {

                // Only HTTP 200 is examined, and only the first list element is read. A null or
                // empty body closes the dialog without any message.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null && (!response.body().isEmpty())) {
                            // A status code of "1" counts as success. A null status code or status
                            // throws a NullPointerException inside the try, and the catch turns it
                            // into the generic snackbar.
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {
                                //success
                                if (response.body().get(0).getStatus().equalsIgnoreCase("K")) {
                                    //Kyc upload
                                    Intent intent = new Intent(context, AgentRegisterSecondActivity.class);
                                    intent.putExtra("BcId", getIntent().getStringExtra("BcId"));
                                    intent.putExtra("PhoneNumber",getIntent().getStringExtra("PhoneNumber"));
                                    intent.putExtra("ActivityName",getIntent().getStringExtra("ActivityName"));
                                    intent.putExtra("onlyKyc", true);
                                    intent.putExtra("Msg", "" + response.body().get(0).getMessage());
                                    // FORWARD_RESULT hands any result this activity's caller is
                                    // waiting for to AgentRegisterSecondActivity, so calling
                                    // finish() here does not break that result chain.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new util().OpenActivityAnimation(OtpTestingActivity.this);
                                } else {
                                    new util().snackBar(ParentLayout, "KYC not uploaded!", AllString.SnackBarBackGroundColor);
                                }

                            } else {
                                new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong try again", AllString.SnackBarBackGroundColor);
                    }

                } else {
                    new util().snackBar(ParentLayout, "No response from the host", AllString.SnackBarBackGroundColor);
                }
                // Placed after the try/catch so the dialog closes for a success, a failure
                // message, an exception or a non-200 code.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for responses it cannot convert,
                // so both cases show this message.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Client to host connection cannot be established", AllString.SnackBarBackGroundColor);
            }
        });

    }

    /**
     * Sends the same keys and extras as verification, without an OTP.
     */
    private void BcResendOTP() {
        Dialog dialog = new util().showDialog(this);
        AepsBcOtpBody parameters = new AepsBcOtpBody();
        parameters.setSecretkey(MicroAuthorizedSingleton.getInstance().getSecretkey());
        parameters.setSaltkey(MicroAuthorizedSingleton.getInstance().getSaltkey());
        parameters.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        parameters.setBcId(getIntent().getStringExtra("BcId"));
        Call<ArrayList<GetBcOtpModel>> call = RetroClient.getApiService(AppController.host("https://api.example") + "/AEPS/").BcResendOtp(parameters);
        call.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body() != null && (!response.body().isEmpty())) {
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {

                                // The countdown starts only after a successful resend, so a failed
                                // request leaves the button usable right away.
                                ResendButtonTimer();
                                // Falls back to "Otp Send" when the server message is null. The
                                // failure branch below passes the message unchanged.
                                new util().snackBar(ParentLayout, ((response.body().get(0).getMessage() != null) ? response.body().get(0).getMessage() : "Otp Send"), AllString.SnackBarBackGroundColorGreen);
                            } else {
                                new util().snackBar(ParentLayout, response.body().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        }

                    } else {
                        new util().snackBar(ParentLayout, "No response from the host", AllString.SnackBarBackGroundColor);
                    }
                } catch (Exception e) {
                    new util().snackBar(ParentLayout, "Something went wrong try again", AllString.SnackBarBackGroundColor);
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Client to host connection cannot be established", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Trimming makes a field that holds only a space count as empty. Each field must have length
     * exactly 1, so "12" in one field also fails.
     */
    private boolean validate() {
        return edit_otp_1.getText().toString().trim().length() == 1 && edit_otp_2.getText().toString().trim().length() == 1 && edit_otp_3.getText().toString().trim().length() == 1 && edit_otp_4.getText().toString().trim().length() == 1;
    }

    /**
     * Disables the resend button for 10000 ms and updates its label about every 1000 ms. The label
     * uses integer division, so 9400 ms remaining shows "RESEND IN 9".
     */
    private void ResendButtonTimer() {
        btn_resend.setEnabled(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                btn_resend.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            // Restores the label, the enabled state and the normal background. Calling the timer
            // again while one is running starts a second, independent countdown.
            public void onFinish() {
                btn_resend.setText("RESEND OTP");
                btn_resend.setEnabled(true);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner));
            }

        }.start();
    }

    /**
     * Joins the fields in order 1 to 4, so "4", "7", "0", "2" gives "4702". The result is sent as
     * typed and is not checked again here.
     */
    private String getOtp() {
        return edit_otp_1.getText().toString().trim() + edit_otp_2.getText().toString().trim() + edit_otp_3.getText().toString().trim() + edit_otp_4.getText().toString().trim();

    }

    /**
     * Moves focus forward when a field gets a character and back when it is emptied. Field 1 only
     * moves forward, and a filled field 4 hides the keyboard instead of moving on.
     */
    private void switchEditText(int EditTextId) {
        if (EditTextId == R.id.edit_otp_1) {
            if (edit_otp_1.getText().toString().trim().length() == 1) {
                edit_otp_2.requestFocus();
            }
        } else if (EditTextId == R.id.edit_otp_2) {
            // Field 2, like fields 3 and 4 below, treats any non-empty content as filled, so focus
            // moves on even if more than one character is typed.
            if (edit_otp_2.getText().toString().trim().length() == 0) {
                edit_otp_1.requestFocus();
            } else {
                edit_otp_3.requestFocus();
            }
        } else if (EditTextId == R.id.edit_otp_3) {
            if (edit_otp_3.getText().toString().trim().length() == 0) {
                edit_otp_2.requestFocus();
            } else {
                edit_otp_4.requestFocus();
            }
        } else if (EditTextId == R.id.edit_otp_4) {
            if (edit_otp_4.getText().toString().trim().length() == 0) {
                edit_otp_3.requestFocus();
            } else {
                new util().hideKeyBoard(edit_otp_4, this);
            }
        }
    }

    private void reset() {
        edit_otp_1.setText("");
        edit_otp_2.setText("");
        edit_otp_3.setText("");
        edit_otp_4.setText("");
        // Clearing fields 2 to 4 fires their watchers, which pull focus back one field each. This
        // final request puts focus on field 1 no matter where those watchers left it.
        edit_otp_1.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // Back presses open the shared confirmation dialog instead of finishing at once, and
        // super.onBackPressed is not called.
        new util().confirmationDialog(this, 1);
    }


}
