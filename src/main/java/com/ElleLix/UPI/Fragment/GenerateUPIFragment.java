/*
 * Collects a customer's mobile number, email, name, company, PAN, pin code, address and OTP, and
 * registers them with the web service through CallAPIService. When the mobile field reaches ten
 * characters, a VERIFYMOBILE request is sent. A reply with status code TXN reveals ll_Second,
 * which holds the OTP entry, and any later edit to the number hides it again. Submit checks the
 * fields in on-screen order and sends a REGISTRATION request that carries the same stored userId
 * and password. On a TXN reply the user is asked to upload KYC documents; accepting passes the
 * returned PAN and outlet id to UPIActivity.replaceFragment with 2.
 */
package com.ElleLix.UPI.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.R;
import com.ElleLix.UPI.UPIActivity;
import com.ElleLix.UPI.WebService.CallAPIService;
import com.ElleLix.UPI.WebService.ResponseBean.GetMobileVerifyResponseBean;
import com.ElleLix.UPI.WebService.ResponseBean.GetUPIRegistrationResponseBean;
import com.ElleLix.UPI.WebService.ServiceListner.GetGenerateUPIListner;
import com.ElleLix.UPI.WebService.ServiceListner.GetOTPVerifyListner;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One listener serves both the submit button and the resend-OTP text; onClick tells them apart by
 * reference.
 */
public class GenerateUPIFragment extends Fragment implements View.OnClickListener {

    private EditText edtMobileNo, edtEmail, edtCustPAN, edtCustPinCode, edtCustAddress, edtCustCompany, edtOTP, txtCustName;
    private Button btnSubmit;
    private LinearLayout ll_Second;
    /**
     * Read from the PrefManager user details in bindView and sent with both requests; HashMap.get
     * gives null if the stored map lacks either key.
     */
    private String userId, password;
    private Context context;
    /**
     * Both requests share one progress dialog: it is shown before each call and dismissed in both
     * the success and failure callbacks.
     */
    private ProgressDialog dialog;
    private TextView txtResendOTP;

    public GenerateUPIFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generate_u_p_i, container, false);

        bindView(view);
        return view;
    }

    /**
     * Must run before any click or text event, because it caches the context, credentials, views
     * and dialog that every other method relies on.
     */
    private void bindView(View view) {
        context = getActivity();
        HashMap<String, String> params = new PrefManager(getActivity()).getUserDetails();
        userId = params.get("userId");
        password = params.get("password");
        edtMobileNo = (EditText) view.findViewById(R.id.txtMobileNo);
        edtEmail = (EditText) view.findViewById(R.id.txtEmail);
        txtCustName = (EditText) view.findViewById(R.id.txtCustName);
        edtCustCompany = (EditText) view.findViewById(R.id.txtCustCompany);
        edtCustPAN = (EditText) view.findViewById(R.id.txtCustPAN);
        edtCustPinCode = (EditText) view.findViewById(R.id.txtCustPinCode);
        edtCustAddress = (EditText) view.findViewById(R.id.txtCustAddress);

        txtResendOTP = (TextView) view.findViewById(R.id.txtResendOTP);
        edtOTP = (EditText) view.findViewById(R.id.txtOTP);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        ll_Second = (LinearLayout) view.findViewById(R.id.ll_Second);


        //listener
        btnSubmit.setOnClickListener(this);
        txtResendOTP.setOnClickListener(this);
        dialog = DialogUtils.progressDialog(context, "Loading.....");


        edtMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the number makes an earlier OTP step stale, so the OTP section is
                // hidden on every change, including the tenth digit, until the new verify reply
                // arrives.
                ll_Second.setVisibility(View.GONE);
                // The raw length is checked here, so the request fires each time the text becomes
                // exactly 10 characters, e.g. typing the tenth digit or deleting an eleventh back
                // to ten; CallAPISendOTP then checks the trimmed length again.
                if (charSequence.length() == 10) {
                    CallAPISendOTP();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the first failing field is reported, e.g. with both email and PAN empty only Enter
        // Email shows; the mobile must trim to exactly 10 characters, and the other fields only
        // need text that is not blank.
        if (btnSubmit == view) {
            if (!checkMobile(edtMobileNo)) {
                showSnackBar("Enter Mobile No");
            } else if (!checkEmpty(edtEmail)) {
                showSnackBar("Enter Email");
            } else if (!checkEmpty(txtCustName)) {
                showSnackBar("Enter Customer Name");
            } else if (!checkEmpty(edtCustCompany)) {
                showSnackBar("Enter Company Name");
            } else if (!checkEmpty(edtCustPAN)) {
                showSnackBar("Enter PAN");
            } else if (!checkEmpty(edtCustPinCode)) {
                showSnackBar("Enter PinCode");
            } else if (!checkEmpty(edtCustAddress)) {
                showSnackBar("Enter Address");
            } else if (!checkEmpty(edtOTP)) {
                showSnackBar("Enter OTP");
            } else {
                // The company text goes in the fourth position, which callAPI names custMobileNo
                // and writes under the Company key.
                callAPI(edtMobileNo.getText().toString().trim(), edtEmail.getText().toString().trim(),
                        txtCustName.getText().toString().trim(), edtCustCompany.getText().toString().trim(),
                        edtCustPAN.getText().toString().trim(), edtCustPinCode.getText().toString().trim(),
                        edtCustAddress.getText().toString().trim(), edtOTP.getText().toString().trim());
            }
        } else if (view == txtResendOTP) {
            // Resend uses the same request as the text watcher, so it still needs a 10-character
            // number.
            CallAPISendOTP();
        }
    }


    /**
     * The JSON body is serialised to a string and sent as the single Request entry of the params
     * map, the same envelope that callAPI uses.
     */
    private void CallAPISendOTP() {
        try {
            if (edtMobileNo.getText().toString().trim().length() != 10) {
                showSnackBar("Enter Mobile");
                return;
            }
            dialog.show();
            JSONObject body = new JSONObject();
            body.put("MethodName", "VERIFYMOBILE");
            body.put("UserID", userId);
            body.put("Password", password);
            body.put("MobileNo", edtMobileNo.getText().toString().trim());
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", body.toString());
            CallAPIService.getInstance().getVerifyOTP(params, new GetOTPVerifyListner() {
                @Override
                public void onSuccess(Call<GetMobileVerifyResponseBean> call, Response<GetMobileVerifyResponseBean> response) {
                    // The dialog is dismissed first so it closes even when the body is null and
                    // nothing else happens.
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        // TXN, compared case-insensitively, marks success; in either branch the
                        // server's status text is shown as a toast.
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            ll_Second.setVisibility(View.VISIBLE);
                            showToast(response.body().getStatus());

                        } else {
                            showToast(response.body().getStatus());
                            ll_Second.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetMobileVerifyResponseBean> call, Throwable t) {
                    dialog.dismiss();
                    showSnackBar(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        // Prefixing an empty string turns a null message into the text null rather than passing
        // null to Toast.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the REGISTRATION request from the credentials and the eight trimmed values passed in
     * from onClick, then sends it through getGenerateUPI.
     */
    private void callAPI(String mobile, String email, String custName, String custMobileNo,
                         String custPAN, String custPinCode, String address, String otP) {

        try {
            dialog.show();
            JSONObject body = new JSONObject();
            body.put("MethodName", "REGISTRATION");
            body.put("UserID", userId);
            body.put("Password", password);
            body.put("MobileNo", mobile);
            body.put("Email", email);
            body.put("Company", custMobileNo);
            body.put("Name", custName);
            body.put("Pan", custPAN);
            body.put("Pincode", custPinCode);
            body.put("Address", address);
            body.put("OTP", otP);
            HashMap<String, String> params = new HashMap<>();
            params.put("Request", body.toString());


            CallAPIService.getInstance().getGenerateUPI(params, new GetGenerateUPIListner() {
                @Override

                public void onSuccess(Call<GetUPIRegistrationResponseBean> call, Response<GetUPIRegistrationResponseBean> response) {
                    dialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            Utility.getInstance().showDialogAlert(context, "Alert..!", response.body().getStatus() + "\nUpload KYC Documents.\nThank You", "No", "Yes", new DialoInterfaceClickListner() {
                                @Override
                                public void onclick(boolean isOK, String msg) {
                                    // Only an isOK callback moves on, taking the PAN and outlet id
                                    // from the response data.
                                    if (isOK) {
                                        ((UPIActivity) getActivity()).replaceFragment(2,
                                                response.body().getData().getPanNo(),
                                                response.body().getData().getOutletId());
                                    }
                                }
                            });
                        } else {
                            // On a status other than TXN the server's text is shown and the form
                            // stays filled, so the user can correct it and submit again.
                            showSnackBar(response.body().getStatus());
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetUPIRegistrationResponseBean> call, Throwable t) {
                    dialog.dismiss();
                    showSnackBar(t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSnackBar(String msg) {
        // A detached fragment has no activity to host the Snackbar, so messages that arrive after
        // the user leaves are dropped.
        if (getActivity() == null) {
            return;
        }
        // Anchored to the activity's content root, so it appears whichever view has focus.
        Snackbar.make(getActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }


    private boolean checkEmpty(EditText editText) {
        // The trimmed-length test is the one that matters: text of only spaces is not empty, but
        // it trims to length 0 and fails.
        return !editText.getText().toString().isEmpty() && editText.getText().toString().trim().length() > 0;
    }

    private boolean checkMobile(EditText editText) {
        // E.g. " 9876543210 " passes because trimming leaves 10 characters, while "98765 43210"
        // keeps 11 and fails.
        return !editText.getText().toString().isEmpty() && editText.getText().toString().trim().length() == 10;
    }

}
