/*
 * Registers a new money-transfer remitter against the DMT2 endpoint. As soon as the screen opens
 * it asks the server to send an OTP to the mobile number passed in the intent. It then collects
 * name, address, pincode, date of birth and that OTP, and posts them as a customerregistration
 * request. Both requests go through execute with a tag string, and onResponseHandler picks its
 * branch by that tag. Stored credentials, the endpoint and the progress HUD are set up in
 * bindViews, so it must run before any request. The mobile field can also be filled from the
 * contacts picker, which may need a READ_CONTACTS permission round trip first.
 */
package com.ElleLix.dmt_2.Activity;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Activitys.ScrollableTabsActivity;
import com.ElleLix.Controller.AppController;
import com.ElleLix.Models.RemitterDetails;
import com.ElleLix.R;
import com.ElleLix.Services.ConnectivityReceiver;
import com.ElleLix.Utils.BaseActivity;
import com.ElleLix.Utils.CustomEditText;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.DrawableClickListener;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for connectivity changes and for the date picker, whose onDateSet is
 * the only place dob gets a value.
 */
public class Dmt2RemitterRegistration extends BaseActivity implements
		ConnectivityReceiver.ConnectivityReceiverListener, DatePickerDialog.OnDateSetListener {

	private TextInputEditText edtName,input_Lname;
	private CustomEditText edtMobileNumber;
	/**
	 * PICK_CONTACT and PERMISSIONS_REQUEST_READ_CONTACT are both 1, but they do not clash because
	 * one arrives in onActivityResult and the other in onRequestPermissionsResult.
	 */
	public static final int PICK_CONTACT = 1;
	private TextInputEditText edtPincode,input_OTP,input_Address,input_DOB;
	private Button btn_submit;
	private Toolbar toolbar;;
	/**
	 * These fields fill in at different times: UserID, Password and requestURL in bindViews,
	 * mobileNo from the intent and again on submit, and dob only after a date is picked.
	 */
	private String UserID, Password, mobileNo,F_name,L_name,
			pinCode,dob,otp,requestURL;

	private KProgressHUD hud;
	/**
	 * Holds the picked contact's URI across the permission dialog so the permission callback can
	 * still read it.
	 */
	private Uri contactData;
	private DatePickerDialog fromDatePickerDialog;
	public static final String DATEPICKER_TAG = "datepicker";
	private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmt_three_remitter_registration);
		// bindViews must come before CallAPISendOTP, because it creates hud and loads requestURL
		// and the credentials that the OTP request reads.
		bindViews();
		btnCancel();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("MobileNo")) {
				this.mobileNo = bundle.getString("MobileNo");
				edtMobileNumber.setText(mobileNo);
			}
		}

		// The OTP is requested once, with whatever number came in the intent.
		CallAPISendOTP();
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Re-reads the field on submit, so a number that was edited or picked from
				// contacts is what gets validated and sent, not the intent's value.
				mobileNo = edtMobileNumber.getText().toString();
				if (validateMobile()) {

					F_name = edtName.getText().toString();
					L_name = input_Lname.getText().toString();
					String address=input_Address.getText().toString().trim();
					// Checks run in this order: first name, last name, address, pincode, DOB, OTP.
					// The first one that fails shows its own error and stops the request, so only
					// one error shows at a time.
					if (!TextUtils.isEmpty(F_name)) {
						if (!TextUtils.isEmpty(L_name)) {
							if (!TextUtils.isEmpty(address)) {
								pinCode =edtPincode.getText().toString().trim();
								otp=input_OTP.getText().toString().trim();
								// Only the length is checked here, so "56001" fails but any six
								// characters pass.
								if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 6) {
									// dob stays null until a date is picked, and TextUtils.isEmpty
									// treats null as empty, so the toast asks for a date.
									if (!TextUtils.isEmpty(dob) && dob.length() > 0 ) {
										if (!TextUtils.isEmpty(otp) && otp.length() == 6 ) {
											JSONObject object = new JSONObject();
											try {
												object.put("MethodName", "customerregistration");
												object.put("UserID", UserID);
												object.put("Password", Password);
												object.put("MOBILENO", mobileNo);
												object.put("FNAME", F_name);
												object.put("LNAME", L_name);
												object.put("PINCODE", pinCode);
												object.put("ADDRESS", address);
												object.put("DOB", dob);
												object.put("OTP", otp);
												HashMap<String, String> params = new HashMap<>();
												// The whole JSON payload travels as a single form
												// field named "Request".
												params.put("Request", object.toString());
												hud.show();
												execute(Request.Method.POST, requestURL, params, "RemitterRegistration");
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											input_OTP.setError("Enter 6 OTP");
										}
									} else {
										Toast.makeText(Dmt2RemitterRegistration.this,"Select Date of Birth",Toast.LENGTH_SHORT).show();
									}
								} else {
									edtPincode.setError("Enter 6 Digit Pincode");
								}
							} else {
								input_Address.setError("Enter Address");
							}
						} else {
							input_Lname.setError("Enter Last Name");
						}
					} else {
						edtName.setError("Enter First Name");
					}
				}
			}
		});

		edtMobileNumber.setDrawableClickListener(new DrawableClickListener() {
			@Override
			public void onClick(DrawablePosition target) {
				switch (target) {
					case RIGHT:{
						Intent i = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(i,PICK_CONTACT);
					}
					break;
					default:
						break;
				}
			}
		});

	}

	/**
	 * Sends the sendotp request for the current mobileNo. Its reply comes back under the tag
	 * "remittoerDetailSOTP" and is shown only as a toast.
	 */
	private void CallAPISendOTP() {
		try {
			JSONObject object = new JSONObject();
			object.put("MethodName", "sendotp");
			object.put("UserID", UserID);
			object.put("Password", Password);
			object.put("Mobile", mobileNo);

			HashMap<String, String> params = new HashMap<>();
			params.put("Request", object.toString());
			hud.show();
			execute(Request.Method.POST, requestURL, params, "remittoerDetailSOTP");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean validateMobile() {
		// PhoneNumberUtils.isGlobalPhoneNumber checks which characters the number uses, not that
		// it has a particular number of digits.
		if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
			return true;
		} else {
			edtMobileNumber.setError("Enter a Valid Mobile Number");
		}
		return false;
	}

	@Override
	public void onResponseHandler(String response, String msg) {
		// The HUD is dismissed before the switch, so the spinner clears for every tag even when
		// parsing later fails.
		hud.dismiss();
		Log.d("Response String", response);
		switch (msg) {
			case "remittoerDetailSOTP":
				try {
					JSONObject jObj = new JSONObject(response);
					String statuscode = jObj.getString("statuscode");
					// TXN and ERR both toast the Message of the first data entry. Any other status
					// code shows nothing.
					if (statuscode.equals("TXN")) {
						String data = jObj.getJSONArray("data").getJSONObject(0).getString("Message");
						Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
					} else if (jObj.getString("statuscode").equalsIgnoreCase("ERR")) {
						String data = jObj.getJSONArray("data").getJSONObject(0).getString("Message");
						Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "RemitterRegistration":
				try {
					JSONObject jObj = new JSONObject(response);
					String statuscode = jObj.getString("statuscode");
					// Success needs both statuscode TXN and STS_CODE "001" in the first data row.
					// Only then does the dialog appear, and its OK button closes the screen. Any
					// other STS_CODE toasts MESSAGE and leaves the form open so it can be
					// corrected.
					if (statuscode.equals("TXN")) {
						String data = jObj.getString("data");
						JSONArray jsonArray=new JSONArray(data);
						JSONObject jsonObject=jsonArray.getJSONObject(0);
						if(jsonObject.getString("STS_CODE").equalsIgnoreCase("001")) {
							Utility.getInstance().showDialogAlert(Dmt2RemitterRegistration.this, "Registration Status", "" + jsonObject.getString("MESSAGE"), "Ok", new DialoInterfaceClickListner() {
								@Override
								public void onclick(boolean click, String tag) {
									Dmt2RemitterRegistration.this.finish();
								}
							});
						}else{
							Toast.makeText(this,""+jsonObject.getString("MESSAGE"),Toast.LENGTH_SHORT).show();
						}

					} else if (jObj.getString("statuscode").equalsIgnoreCase("ERR")) {
						// On ERR the text shown comes from the top-level "status" key, not from
						// data.
						String data = jObj.getString("status");
						Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "GetRemitterDetails": {
				try {
					JSONObject jObj = new JSONObject(response);
					if (jObj.getString("statuscode").equals("RNF")) {
						Intent i = new Intent(Dmt2RemitterRegistration.this, Dmt2RemitterRegistration.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();
					} else if (jObj.getString("statuscode").equals("TXN")) {
						RemitterDetails details = new Gson().fromJson(response, RemitterDetails.class);
						if(AppController.remitterDetail!=null) {
							AppController.remitterDetail = details.getData().getRemitter();
						}
						Intent intent = new Intent(Dmt2RemitterRegistration.this, ScrollableTabsActivity.class);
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
	}
	@Override
	public void onErrorHandler(VolleyError error, String msg) {
		hud.dismiss();
		Snackbar.make(findViewById(R.id.toolbar), msg, Snackbar.LENGTH_LONG).show();
	}

	private void btnCancel() {
		Button btn_cancel = findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void bindViews() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		PrefManager prefManager = new PrefManager(getApplicationContext());
		// The same DMT2 endpoint serves both the sendotp and customerregistration requests.
		requestURL = AppController.domainDmt2;
		hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait")
				.setMaxProgress(100);
		hud.setProgress(90);
		edtMobileNumber = findViewById(R.id.input_mobile_number);
		edtName = findViewById(R.id.input_name);
		edtPincode=findViewById(R.id.input_pincode);
		btn_submit=findViewById(R.id.btn_submit);
		HashMap<String, String> map = prefManager.getUserDetails();
		UserID = map.get("userId");
		Password = map.get("password");
		input_OTP=findViewById(R.id.input_OTP);
		input_Address=findViewById(R.id.input_Address);
		input_DOB=findViewById(R.id.input_DOB);
		input_Lname=findViewById(R.id.input_Lname);

		// The picker starts on today's date.
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		fromDatePickerDialog = DatePickerDialog.newInstance(
				Dmt2RemitterRegistration.this,
				year, month, day);

		input_DOB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Limits the selectable years to the range 1950 to 2028.
				fromDatePickerDialog.setYearRange(1950, 2028);
				fromDatePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);


			}
		});

	}
	@Override
	public void onNetworkConnectionChanged(boolean isConnected) {
		if (!isConnected) {
			Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
			View view = snackbar.getView();
			TextView titleTextView = (view.findViewById(R.id.snackbar_text));
			titleTextView.setTextColor(Color.WHITE);
			snackbar.show();
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only a contact pick that returned OK is handled. A cancelled pick leaves the field
		// unchanged.
		if(reqCode == PICK_CONTACT && resultCode==RESULT_OK ){
			contactData = data.getData();
			// Reading the contact's rows needs READ_CONTACTS. If it is missing, permission is
			// requested and getContact waits for the permission callback.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_CONTACTS)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_CONTACTS},
						PERMISSIONS_REQUEST_READ_CONTACT);
			} else {
				getContact(contactData);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		switch (requestCode) {
			case PERMISSIONS_REQUEST_READ_CONTACT: {
				// If permission is denied, the picked contact is dropped silently.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getContact(contactData);
				}
			}
		}
	}

	/**
	 * Reads the picked contact, and if HAS_PHONE_NUMBER is "1", queries the phone table by that
	 * contact id. Only the first phone row is used.
	 */
	private void getContact(Uri uri){
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor.moveToFirst()) {
			String contactId = cursor.getString(cursor.getColumnIndexOrThrow(
					ContactsContract.Contacts._ID));
			String hasPhone =
					cursor.getString(cursor.getColumnIndex(
							ContactsContract.Contacts.HAS_PHONE_NUMBER));

			if (hasPhone.equalsIgnoreCase("1")) {
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				phones.moveToFirst();
				String cNumber = phones.getString(phones.getColumnIndex("data1"));
				// Strips the country prefix, dashes and spaces, e.g. "+91 98765-43210" becomes
				// "9876543210".
				cNumber = cNumber.replace("+91", "").replace("-", "").replace(" ", "");
				edtMobileNumber.setText(cNumber);
			}
		}
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		try {
			// The month is zero-based, hence the +1. The parse-and-format round trip pads single
			// digits, e.g. day 5, monthOfYear 0, year 1990 gives "5-1-1990" and then "05-01-1990".
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
			Date date1 = format.parse(date);
			dob  = format.format(date1);
			input_DOB.setText(dob);
		} catch (Exception xx) {
			xx.getMessage();
		}
	}

}
