/*
 * Registers a new remitter with the money-transfer service, then sends the user on according to
 * whether the service reports that remitter as verified. The submit handler checks the mobile
 * number, first name, last name and a six-digit pincode, then posts a JSON request through
 * BaseActivity's execute. Each request carries a tag so onResponseHandler can tell the
 * registration reply from the follow-up details lookup. An unverified remitter goes to
 * RegistrationVerify; a verified one triggers a RemitterDetails request whose TXN reply opens
 * ScrollableTabsActivity. The mobile field can also be filled from a picked contact, which needs
 * the contacts permission and may wait on the permission callback using the saved contactData.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemitterRegistration extends BaseActivity
		implements ConnectivityReceiver.ConnectivityReceiverListener {
	/**
	 * PICK_CONTACT and PERMISSIONS_REQUEST_READ_CONTACT both equal 1, but they are matched in
	 * separate callbacks (activity result and permission result), so the shared value does not
	 * clash.
	 */
	public static final int PICK_CONTACT = 1;
	private Toolbar toolbar;
	private String mobileNo, userName, pinCode;
	private String requestURL, UserID, Password;
	private KProgressHUD hud;
	private CustomEditText edtMobileNumber;
	private EditText edtName, edtPincode, l_name;
	private Button btn_submit;
	private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
	/**
	 * Holds the picked contact URI between onActivityResult and onRequestPermissionsResult,
	 * because the permission prompt returns before the contact can be read.
	 */
	private Uri contactData;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remitter_registration);
		// bindViews must run first, since it sets edtMobileNumber, hud, the credentials and
		// requestURL that the prefill and listeners below rely on.
		bindViews();
		btnCancel();

		// An optional "MobileNo" extra pre-fills the number; without it the field starts empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("MobileNo")) {
				mobileNo = extras.getString("MobileNo");
				edtMobileNumber.setText(mobileNo);
			}
		}
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is read at click time, so a manual edit or a picked contact is what
				// gets sent; mobileNo is reused later in both response branches.
				mobileNo = edtMobileNumber.getText().toString();
				if (validateMobile()) {
					userName = edtName.getText().toString();
					String lname = l_name.getText().toString().trim();
					if (!TextUtils.isEmpty(userName)) {
						if (!TextUtils.isEmpty(lname)) {
							pinCode = edtPincode.getText().toString().trim();
							// The trimmed pincode must be exactly six characters, so "56001" and
							// "5600012" are both rejected; this line checks only the length.
							if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 6) {
								JSONObject data = new JSONObject();
								try {
									data.put("MethodName", "remitterregistration_new");
									data.put("UserID", UserID);
									data.put("Password", Password);
									data.put("Mobile", mobileNo);
									data.put("Name", userName);
									data.put("Pincode", pinCode);
									data.put("Surname",lname);
									HashMap<String, String> strRequest = new HashMap<>();
									strRequest.put("Request", data.toString());
									hud.show();
									// The tag "RemitterRegistration" selects the matching case in
									// onResponseHandler when the reply arrives.
									execute(Request.Method.POST, requestURL, strRequest, "RemitterRegistration");
								} catch (JSONException e) {
									// If building the JSON fails, no request is sent and the HUD
									// is never shown.
									e.printStackTrace();
								}
							} else {
								edtPincode.setError("Enter 6 Digit Pincode");
							}
						} else {
							l_name.setError("Enter Last Name");
						}
					} else {
						// Check for a valid name.
						edtName.setError("Enter Full Name");
					}
				}
			}
		});
		// Tapping the right-hand drawable of the mobile field opens the system contact picker, and
		// its result returns to onActivityResult under PICK_CONTACT.
		edtMobileNumber.setDrawableClickListener(new DrawableClickListener() {

			@Override
			public void onClick(DrawablePosition target) {
				switch (target) {
				case RIGHT:
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, PICK_CONTACT);
					break;

				default:
					break;
				}
			}

		});
	}

	/**
	 * Returns true only for a non-empty string that PhoneNumberUtils accepts as a global phone
	 * number; the check covers format only, with no length rule, and sets the field error on
	 * failure.
	 */
	private boolean validateMobile() {
		if (!TextUtils.isEmpty(mobileNo)) {
			if (PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
				return true;
			} else {
				edtMobileNumber.setError("Enter a Valid Mobile Number");
			}
		} else {
			edtMobileNumber.setError("Enter a Valid Mobile Number");
		}
		return false;
	}

	@Override
	public void onResponseHandler(String response, String tag) {
		// The HUD is dismissed on every reply and shown again only if a follow-up request is sent.
		hud.dismiss();
		Log.d("Response String", response);
		switch (tag) {
		case "RemitterRegistration":
			try {
				JSONObject jsnobject = new JSONObject(response);
				// Only statuscode "TXN" counts as success; any other code shows the server's
				// "status" text in a Snackbar.
				if (jsnobject.getString("statuscode").equals("TXN")) {
					JSONObject data_obj = jsnobject.getJSONObject("data");
					JSONObject remitter_obj = data_obj.getJSONObject("remitter");
					// An is_verified value of "0" means the remitter still needs verification, so
					// the remitter id and mobile go to RegistrationVerify with an empty
					// beneficiary id.
					if (remitter_obj.getString("is_verified").equals("0")) {
						Intent intent = new Intent(RemitterRegistration.this, RegistrationVerify.class);
						intent.putExtra("verifyType", "Remitter");
						intent.putExtra("BeneficiaryId", "");
						intent.putExtra("RemitterId", remitter_obj.getString("id"));
						intent.putExtra("BeneficiaryMobile", mobileNo);
						startActivity(intent);
						finish();
					} else {
						// For an already verified remitter, the details are fetched with the same
						// credentials and mobile, and the reply comes back under the
						// "GetRemitterDetails" tag.
						JSONObject data = new JSONObject();
						try {
							data.put("MethodName", "RemitterDetails");
							data.put("UserID", UserID);
							data.put("Password", Password);
							data.put("Mobile", mobileNo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						HashMap<String, String> strRequest = new HashMap<>();
						strRequest.put("Request", data.toString());
						hud.show();
						execute(Request.Method.POST, requestURL, strRequest, "GetRemitterDetails");
					}
					// The status toast shows in both branches, after finish has been requested or
					// the follow-up request has been sent.
					Toast.makeText(this, jsnobject.getString("status"), Toast.LENGTH_SHORT).show();
				} else {
					Snackbar.make(findViewById(R.id.toolbar), jsnobject.getString("status"), Snackbar.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case "GetRemitterDetails":
			try {
				JSONObject remitObj = new JSONObject(response);
				// RNF reopens this registration screen over a cleared task, and TXN parses the
				// whole reply into RemitterDetails and opens the tabbed remitter screen; any other
				// code only dismisses the HUD.
				if (remitObj.getString("statuscode").equals("RNF")) {
					Intent regIntent = new Intent(RemitterRegistration.this, RemitterRegistration.class);
					regIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(regIntent);
					finish();
				} else if (remitObj.getString("statuscode").equals("TXN")) {
					Gson gson = new Gson();
					RemitterDetails remitterDetails = gson.fromJson(response, RemitterDetails.class);
					if (AppController.remitterDetail != null) {
						AppController.remitterDetail = remitterDetails.getData().getRemitter();
					}
					Intent intent = new Intent(RemitterRegistration.this, ScrollableTabsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onErrorHandler(VolleyError error, String tag) {
		hud.dismiss();
		// On a network failure the Snackbar shows the request tag, not the error text.
		Snackbar.make(findViewById(R.id.toolbar), tag, Snackbar.LENGTH_LONG).show();
	}

	private void btnCancel() {

		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void bindViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The stored credentials are read once here and attached to every request this screen
		// sends.
		PrefManager prefManager = new PrefManager(getApplicationContext());
		requestURL = AppController.DMR_Url;
		hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
				.setMaxProgress(100);
		hud.setProgress(90);
		edtMobileNumber = (CustomEditText) findViewById(R.id.input_mobile_number);
		edtName = (EditText) findViewById(R.id.input_name);
		edtPincode = (EditText) findViewById(R.id.input_pincode);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		HashMap<String, String> user = prefManager.getUserDetails();
		UserID = user.get("userId");
		Password = user.get("password");
		l_name = (EditText) findViewById(R.id.input_L_name);
	}

	/**
	 * Callback will be triggered when there is change in network connection
	 */
	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		if (!isConnected) {
			Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet",
					Snackbar.LENGTH_LONG);
			View sbView = snackbar.getView();
			TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);
			snackbar.show();
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			if (resultCode == Activity.RESULT_OK) {
				contactData = data.getData();
				// The contact's phone rows can be read only with READ_CONTACTS; when it is
				// missing, the permission is requested and getContact waits for
				// onRequestPermissionsResult.
				if (ContextCompat.checkSelfPermission(RemitterRegistration.this,
						Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

					// No explanation needed, we can request the permission.

					ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS },
							PERMISSIONS_REQUEST_READ_CONTACT);

				} else {
					getContact(contactData);
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case PERMISSIONS_REQUEST_READ_CONTACT: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Runs only when the first grant result is granted; a denial leaves the mobile
				// field unchanged.
				getContact(contactData);
			}
		}
		}
	}

	/**
	 * Looks up the picked contact and, if HAS_PHONE_NUMBER is "1", queries the phone table for
	 * that contact id and takes the "data1" value from the first row.
	 */
	private void getContact(Uri contactData) {
		Cursor cursor = getContentResolver().query(contactData, null, null, null, null);

		if (cursor.moveToFirst()) {
			String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

			String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			if (hasPhone.equalsIgnoreCase("1")) {
				Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
				phones.moveToFirst();
				String number = phones.getString(phones.getColumnIndex("data1"));
				// Strips the +91 prefix, hyphens and spaces, so "+91 98765-43210" becomes
				// "9876543210" before it is shown in the field.
				number = number.replace("+91", "").replace("-", "").replace(" ", "");
				edtMobileNumber.setText(number);
			}
		}
	}
}
