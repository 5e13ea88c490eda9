/*
 * Shows the profile menu as a three-column grid of icon tiles, lets the user toggle app security
 * behind the device lock-screen credential, and checks KYC status with the server. onCreateView
 * runs bindView, then handleProfile to fill the parallel WalletnameID, Walletname and WalletIcon
 * lists. It then attaches a touch listener that maps the tapped tile's ID to an activity, a logout
 * dialog or the KYC call. The security flag is kept in PrefManager and changes only when
 * onActivityResult receives the credential result. Server replies arrive in onResponseHandler,
 * which treats every reply as the KYC answer.
 */
package com.ElleLix.Fragments;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.ChangePassword;
import com.ElleLix.Activitys.ChangePin;
import com.ElleLix.Activitys.ContactUs;
import com.ElleLix.Activitys.FaqActivity;
import com.ElleLix.Activitys.LoginActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.ProfileSetting;
import com.ElleLix.Activitys.RaiseDisputeActivity;
import com.ElleLix.Activitys.RaiseDisputeSummary;
import com.ElleLix.Activitys.SignupActivity;
import com.ElleLix.Activitys.UploadActivity;
import com.ElleLix.Adapter.ProfileItemAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.BaseFragment;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.GridSpacingItemDecoration;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.RecyclerTouchListener;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context context;
    private RecyclerView profileRecyclerView;

    /**
     * WalletnameID, Walletname and WalletIcon are parallel lists: index i in each describes the
     * same tile, and the click listener reads the ID at the tapped position.
     */
    private ArrayList<String> WalletnameID = new ArrayList<>();
    private ArrayList<String> Walletname = new ArrayList<>();
    private ArrayList<Integer> WalletIcon = new ArrayList<>();
    /**
     * serviceName and serviceIcon share string keys, and each key is the menu ID that the click
     * handler switches on.
     */
    private HashMap<String, String> serviceName = new HashMap<>();
    private HashMap<String, Integer> serviceIcon = new HashMap<>();
    private PrefManager prefManager;
    private TextView txt_memberID;
    HashMap<String, String> userDetails;
    private KProgressHUD hud;
    private String UserID;
    private String Password;
    private Intent rechargeIntent;
    /**
     * Request code for the dispute screen. When that screen returns, onActivityResult restarts
     * MainActivity.
     */
    private static int CODE = 1;
    private Switch appSecurity;
    /**
     * While false, the next checked-change event skips the credential prompt and only resets this
     * flag to true. onActivityResult sets it false before reverting the switch after a cancelled
     * prompt, so the revert does not open a new prompt.
     */
    private boolean isSecurity = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindView(view);
        // Must run before the adapter is built below, because the adapter receives the Walletname
        // and WalletIcon lists that handleProfile fills.
        handleProfile();
        profileRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, profileRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The action is chosen by the tile's ID rather than its position, because ID 5 is
                // left out for some member types and that shifts every later tile. For example,
                // with member type 5 the IDs are 1,2,3,4,6,10,7,8,9, so position 4 opens
                // ChangePin.
                if (Integer.parseInt(WalletnameID.get(position)) == 1) {
                    rechargeIntent = new Intent(context, RaiseDisputeActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Only this screen is started for a result, so returning from it goes through
                    // the CODE branch of onActivityResult.
                    startActivityForResult(rechargeIntent,CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                } else if (Integer.parseInt(WalletnameID.get(position)) == 2) {
                    Intent i = new Intent(context, ProfileSetting.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                    startActivity(i);
                } else if (Integer.parseInt(WalletnameID.get(position)) == 3) {
                    rechargeIntent = new Intent(context, ChangePassword.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                } else if (Integer.parseInt(WalletnameID.get(position)) == 4) {
                    rechargeIntent = new Intent(context, RaiseDisputeSummary.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);


                } else if (Integer.parseInt(WalletnameID.get(position)) == 5) {
                    rechargeIntent = new Intent(context, SignupActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    rechargeIntent.putExtra("regBy", "Member");
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);

                } else if (Integer.parseInt(WalletnameID.get(position)) == 6) {

                    rechargeIntent = new Intent(context, ChangePin.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);


                } else if (Integer.parseInt(WalletnameID.get(position)) == 7) {

                    rechargeIntent = new Intent(context, FaqActivity.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);


                } else if (Integer.parseInt(WalletnameID.get(position)) == 8) {

                    rechargeIntent = new Intent(context, ContactUs.class);
                    rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(rechargeIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);


                } else if (Integer.parseInt(WalletnameID.get(position)) == 10) {

                    // ID 10 opens no screen directly: the KYC reply decides between a toast and an
                    // upload prompt.
                    CallAPICheckKYC("");

                } else if (Integer.parseInt(WalletnameID.get(position)) == 9) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure? You want to Logout");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The stored session is cleared before LoginActivity is started, and
                            // finish() then removes the hosting activity.
                            prefManager.clearSession();
                            Intent i = new Intent(context, LoginActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            startActivity(i);
                            getActivity().finish();
                            Toast.makeText(context, "Yes,Logout!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(context, "No,Thanks!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {

                    // Reached only for an ID with no branch, and every ID that handleProfile adds
                    // has a branch above.
                    Toast.makeText(context, "click " + position, Toast.LENGTH_SHORT).show();

                }

            }
        }));


        // Three columns, matching the span count given to GridSpacingItemDecoration on the next
        // line, so the two numbers must change together.
        profileRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        profileRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
        // The adapter holds the lists filled by handleProfile, and the click handler reads
        // WalletnameID at the same positions.
        ProfileItemAdapter adapter = new ProfileItemAdapter(Walletname, WalletIcon);
        profileRecyclerView.setAdapter(adapter);
        /*security with tpin*/
        tpin();
        return view;
    }

    /*Toggles app security after confirming the device credential*/
    private void tpin() {
        // The switch is set from the stored flag before the listener is attached, so this initial
        // setChecked cannot trigger a credential prompt.
        if (prefManager.getIsSecurity()){
            appSecurity.setChecked(true);
        }else {
            appSecurity.setChecked(false);
        }
        appSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The switch's new state is not saved here. It is saved only when onActivityResult
                // receives RESULT_OK, which then inverts the stored flag.
                if (isSecurity) {
                    KeyguardManager mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                    // Below Lollipop no prompt is offered, and the switch change is neither
                    // confirmed nor stored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // isKeyguardSecure is false when the device has no PIN, pattern or
                        // password. In that case only an alert is shown and the stored flag keeps
                        // its value.
                        if (mKeyguardManager.isKeyguardSecure()) {
                            Intent i = mKeyguardManager.createConfirmDeviceCredentialIntent("Conform your password", "password");
                            // 22121 is the request code that onActivityResult matches to handle
                            // the credential result.
                            startActivityForResult(i, 22121);
                        } else {

                            Utility.getInstance().showDialogAlert(context, "Security Not Available..!", "Please set (Pin or pattern)" + "security after using this service", "Ok",
                                    new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean requestid, String value) {

                                        }
                                    });
                        }

                    }
                } else {
                    isSecurity = true;
                }


            }
        });

    }

    /*Builds the profile menu entries*/
    private void handleProfile() {

        // Keys are the menu IDs as strings. Insertion order here does not matter, because display
        // order comes from WalletnameID.
        serviceName.put("1", "Dispute Settlement");
        serviceName.put("2", "Profile");
        serviceName.put("3", "Change Password");
        serviceName.put("4", "Dispute History");
        serviceName.put("5", "Add Member");
        serviceName.put("6", "Change Pin");
        serviceName.put("10", "Upload KYC");
        serviceName.put("7", "FAQ");
        serviceName.put("8", "Contact Us");
        serviceName.put("9", "Logout");

        serviceIcon.put("1", R.drawable.disputsettlement_icon);
        serviceIcon.put("2", R.drawable.profile_icon);
        serviceIcon.put("3", R.drawable.password_icon);
        serviceIcon.put("4", R.drawable.disput_history_icon);
        serviceIcon.put("5", R.drawable.ic_person_add_black_24dp);
        serviceIcon.put("6", R.drawable.change_pin_icon);
        serviceIcon.put("10", R.drawable.ic_pan);
        serviceIcon.put("7", R.drawable.faq_icon);
        serviceIcon.put("8", R.drawable.ic_support);
        serviceIcon.put("9", R.drawable.logout_icon);

        WalletnameID.clear();
        Walletname.clear();
        WalletIcon.clear();
        // Tiles appear on screen in the order their IDs are added here, so 10 (Upload KYC) shows
        // between 6 and 7.
        WalletnameID.add("1");
        WalletnameID.add("2");
        WalletnameID.add("3");
        WalletnameID.add("4");
        userDetails = prefManager.getUserDetails();



        // Precondition: the stored details include memberIDtype, because equals is called on the
        // value directly.
        String memberType = userDetails.get("memberIDtype");

        // Member types 5 and 6 do not get the Add Member tile (ID 5).
        if (!(memberType.equals("5") || memberType.equals("6"))) {
            WalletnameID.add("5");
        }
        WalletnameID.add("6");
        WalletnameID.add("10");
        WalletnameID.add("7");
        WalletnameID.add("8");
        WalletnameID.add("9");



        // For each ID in display order, the map is scanned for the matching key. Every ID added
        // above has an entry in both maps, so each ID adds exactly one name and one icon, and all
        // three lists end with the same length.
        for (int i = 0; i < WalletnameID.size(); i++) {
            for (Map.Entry<String, String> entry : serviceName.entrySet()) {
                String key = entry.getKey();
                if (key.equals(WalletnameID.get(i))) {
                    Walletname.add(serviceName.get(key));
                    WalletIcon.add(serviceIcon.get(key));
                }

            }
        }


    }

    private void bindView(View view) {
        // The host activity serves as the context for the HUD, dialogs, toasts and started
        // activities.
        context = getActivity();
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(120);
        prefManager = new PrefManager(context);
        userDetails = prefManager.getUserDetails();
        profileRecyclerView = view.findViewById(R.id.wallet_list_Profile);
        txt_memberID = (TextView) view.findViewById(R.id.txt_memberID);
        appSecurity = view.findViewById(R.id.switch_id);
        // The member ID is shown as stored, and UserID and Password below are read once and reused
        // for the KYC request.
        txt_memberID.setText(userDetails.get("memberID"));
        UserID=userDetails.get("userId");
        Password=userDetails.get("password");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the dispute screen, including a cancel, starts MainActivity and finishes
        // the current host activity.
        if (requestCode == CODE){
            startActivity(new Intent(getActivity(), MainActivity.class));
            Objects.requireNonNull(getActivity()).finish();
        }else if (requestCode == 22121){
            // When the credential is confirmed, the stored flag is inverted and the switch set to
            // match, e.g. a stored true becomes false and the switch is unchecked.
            if (Activity.RESULT_OK == resultCode){
                isSecurity = true;

                if (prefManager.getIsSecurity()){
                    prefManager.setIsSecurity(false);
                    appSecurity.setChecked(false);
                }else {
                    prefManager.setIsSecurity(true);
                    appSecurity.setChecked(true);
                }

            }else {
                // On cancel the switch is set back to the stored value. isSecurity is set false
                // first so that this revert, if it changes the switch, skips the prompt in the
                // listener.
                isSecurity = false;
                if (prefManager.getIsSecurity()) {
                    appSecurity.setChecked(true);
                } else {
                    appSecurity.setChecked(false);
                }
            }

        }

    }

    private void CallAPICheckKYC(String inputValue) {
        hud.show();
        try {
            // The request has the same shape as the news request: a JSON object with MethodName
            // and credentials, sent as the string value of the form field "Request".
            JSONObject req = new JSONObject();
            req.put("MethodName", "GetKYC");
            req.put("UserID", UserID);
            req.put("Password", Password);
            HashMap<String,String>parames = new HashMap<String, String>();
            parames.put("Request", req.toString());
            hud.show();
            // "GetKYCRequest" comes back as requestId, but onResponseHandler does not check it.
            execute(Request.Method.POST, AppController.domainName,parames ,"GetKYCRequest");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseHandler(String response, String requestId) {
        hud.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);

            // Only the first array element is read. An empty array throws, the exception is caught
            // below, and no message is shown.
            JSONObject json = jsonArray.getJSONObject(0);
            // Status "0" (compared case-insensitively) shows the server's Response text as a
            // toast, and any other value opens the KYC upload dialog.
            if (json.getString("Status").equalsIgnoreCase("0")) {
                Toast.makeText(context, ""+json.getString("Response"), Toast.LENGTH_SHORT).show();

            } else {
                Utility.getInstance().showDialogAlert(context, "KYC Not Completed", "Please upload kyc first", "No", "UploadKYC",
                        new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean reqid, String value) {
                                if (reqid) {
                                    rechargeIntent = new Intent(context, UploadActivity.class);
                                    rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(rechargeIntent);
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // On a network error only the HUD is hidden, and no message is shown.
        hud.dismiss();
    }
}
