package com.ElleLix.Activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Controller.AppController;
import com.ElleLix.OfflineRecharge.OfflineModeActivity;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.ForceUpdateChecker;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener,
        ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Spinner made visible just before the logo request; both the response and the error handler
     * hide it again.
     */
    private AVLoadingIndicatorView pdialog;
    private JSONObject companyLogoParam, obj;
    private String requestURL;
    private HashMap<String, String> params;
    private TextView txtCopyRight;
    private ImageView logoImg;
    private JSONArray arr;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        bindViews();
    }

    /**
     * Sets up views and preferences, then sends the logo request. The device ID is stored first so
     * it is already in AppController when the request goes out.
     */
    private void bindViews() {
        prefManager = new PrefManager(getApplicationContext());
        txtCopyRight = findViewById(R.id.copy_right);
        pdialog = findViewById(R.id.pbMainProgresss);
        logoImg = findViewById(R.id.company_icon);

        requestURL = AppController.domainName;

        setDeviceImei();

        try {
            companyLogoParam = new JSONObject();
            // The server expects the JSON object serialized into a single form field named
            // Request.
            companyLogoParam.put("MethodName", "GetCompanyLogo");
            params = new HashMap<>();
            params.put("Request", companyLogoParam.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pdialog.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, requestURL, params, "logo");
    }

    /**
     * Reads Settings.Secure.ANDROID_ID, keeps it in the shared AppController.DeviceID field and
     * returns it; bindViews only relies on the side effect.
     */
    private String setDeviceImei() {
        AppController.DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return AppController.DeviceID;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for connectivity callbacks on every resume. When the device is already
        // offline, the notice is shown at once rather than waiting for a change event. The session
        // check then runs on each resume as well.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
        Utility.getInstance().checkValidSesscion(SplashScreen.this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the disconnected case does anything; its RETRY action opens OfflineModeActivity
        // with the clear-task and clear-top flags.
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.ll_splash), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashScreen.this, OfflineModeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResponseHandler(String response, String requestName) {
        // The spinner is hidden before parsing, so it disappears whether parsing succeeds or
        // throws.
        pdialog.setVisibility(View.GONE);
        try {
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                obj = arr.getJSONObject(i);
                if (obj.getString("Status").equals("0")) {
                    prefManager.createCompanyDetails(obj.getString("CompanyName"),
                            Utility.getInstance().getURL(obj.getString("CompanyLogo")),
                            obj.getString("CopyRight"));
                    // All three permissions must already be granted to skip the system prompt. If
                    // any one is missing, the whole set is requested under
                    // PERMISSIONS_REQUEST_READ_PHONE_STATE, and the answer arrives in
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        runSplash();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION},
                                PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    }
                } else {
                    Snackbar.make(findViewById(R.id.copy_right), obj.getString("Error Description"),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key ends the loop here; the spinner is already
            // hidden, but no navigation happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError error, String msg) {
        pdialog.setVisibility(View.GONE);
        Snackbar.make(findViewById(R.id.copy_right), msg, Snackbar.LENGTH_LONG).show();
        Log.e("Volley Error", "" + msg);
    }

    /**
     * Routes on the stored login flag alone, without the security prompt that runSplash uses.
     * finish() removes the splash so Back does not return to it.
     */
    @Override
    public void onUpdateNeeded(final String updateUrl, String msg) {
        // Go to the main Activity if already loggedIn
        if (prefManager.isLoggedIn()) {
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Request code shared by requestPermissions in onResponseHandler and the check in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;

    private void runSplash() {
        try {
            // Only API level 24 takes the FROM_HTML_MODE_COMPACT branch. Level 23 enters the outer
            // block but falls to the inner else, and level 28 skips the outer block; both use the
            // one-argument Html.fromHtml.
            if (android.os.Build.VERSION.SDK_INT <= 24) {
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    txtCopyRight.setText(Html.fromHtml(obj.getString("CopyRight"),
                            Html.FROM_HTML_MODE_COMPACT));
                } else {
                    txtCopyRight.setText(Html.fromHtml(obj.getString("CopyRight")));
                }
            } else {
                txtCopyRight.setText(Html.fromHtml(obj.getString("CopyRight")));
            }

            // Loads the logo URL that createCompanyDetails saved moments earlier in
            // onResponseHandler.
            Glide.with(this).load(prefManager.getKeyComLogo()).into(logoImg);

            // The Handler is created on the main thread, so the routing Runnable runs there after
            // the 3000 ms delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Go to the main Activity if already loggedIn
                    if (prefManager.isLoggedIn()) {
                        // A logged-in user with the security preference set does not navigate
                        // here. setSecurity takes over, and the splash stays open until the
                        // credential result or the alert callback closes it.
                        if (prefManager.getIsSecurity()) {
                            setSecurity();
                        } else {
                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code for the confirm-credential screen, checked in onActivityResult.
     */
    private static final int REQCODEFORGOTRESULT = 2;

    private void setSecurity() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Context context = getApplicationContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // On API 21 and above, a secure lock screen (PIN, pattern or password) launches the system
        // credential screen for a result. Without one, an alert is shown and the splash finishes
        // when the alert's callback fires.
        if (Build.VERSION.SDK_INT >= 21) {
            if (myKM.isKeyguardSecure()) {
                Intent i = myKM.createConfirmDeviceCredentialIntent("Conform your password", "password");
                startActivityForResult(i, REQCODEFORGOTRESULT);
            } else {
                Utility.getInstance().showDialogAlert(this, "Security Not Available..!",
                        "Please set (Pin or pattern)security after using this service", "Ok",
                        new DialoInterfaceClickListner() {
                    @Override
                    public void onclick(boolean status, String msg) {
                        finish();
                    }
                });
            }
        } else if (Build.VERSION.SDK_INT >= 20) {
            if (powerManager.isInteractive()) {      // if screen is not powered off
                if (!myKM.inKeyguardRestrictedInputMode()) {
                    Utility.getInstance().showToast(this, "");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only grantResults[0] decides the outcome. Given the order of the request array, that is
        // READ_CONTACTS. On refusal, the alert's button sends the user to the home screen and
        // finishes the splash.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runSplash();
        } else {
            AlertDialog.Builder builder;
            // API 21 and above use the Material alert theme; older levels get the default dialog
            // style.
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(
                        SplashScreen.this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(SplashScreen.this);
            }
            builder.setTitle("Permission Alert...!")
                    .setMessage("Please give permission after use this APP")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent in = new Intent(Intent.ACTION_MAIN);
                            in.addCategory(Intent.CATEGORY_HOME);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(in);
                            finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Security", requestCode + " result Code " + resultCode);
        // Only REQCODEFORGOTRESULT is acted on. RESULT_OK opens MainActivity and closes the
        // splash; any other result just closes it. Other request codes show a toast and leave the
        // splash open.
        if (requestCode == REQCODEFORGOTRESULT) {
            if (resultCode == Activity.RESULT_OK)
            {
                Utility.getInstance().showToast(this, "Security Success");
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "No Succes", Toast.LENGTH_SHORT).show();
        }
    }
}
