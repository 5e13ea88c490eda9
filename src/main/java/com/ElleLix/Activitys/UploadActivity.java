/*
 * Collects an Aadhaar number, a PAN number, a name and three document photos (Aadhaar front,
 * Aadhaar back, PAN), then sends them together as one multipart KYC upload request. Each photo
 * comes from the camera or the gallery. A click listener starts an activity for result with its
 * own request code. onActivityResult then loads the returned image, scales it so its longer side
 * is 800 pixels, shows it, and stores it in one of three Bitmap fields. The submit listener checks
 * the text fields and requires all three Bitmaps to be set before CallAPISubmit writes each one to
 * a cache file and enqueues the Retrofit call.
 */
package com.ElleLix.Activitys;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.UPI.WebService.RetrofitBuilder;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.ElleLix.WebService.APIService;
import com.ElleLix.WebService.ResponseBean.GetKYCUploadResponseBean;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all state in fields. The camera Uris and the chosen Bitmaps persist between the launching
 * click and the later onActivityResult callback.
 */
public class UploadActivity extends AppCompatActivity {
    String aadharImg64 = "";
    String panImg64 = "";
    String adharBackImg64 = "";
    /**
     * Filled in bindView from the stored user details and sent inside the JSON request of
     * CallAPISubmit.
     */
    private PrefManager prefManager;
    private KProgressHUD hud;
    private String UserID;
    private String Password;
    /**
     * Both the camera and the storage permission requests use this one code, so
     * onRequestPermissionsResult cannot tell them apart.
     */
    int requestCode = 1110;
    EditText edtAadharNo;
    EditText edtPanNo, edtAadar_name;
    ImageView aadharimage, imgViewCameraAdharBack;
    ImageView panimage;
    private TextView txtAdharTL;
    private TextView txtAdharBackTL;
    private TextView txtPancTL;
    private ImageButton imgCameraAdharBack, imgCameraAdhar;
    private ImageButton imgGalleryAdhar, imgGalleryAdharBack, imgCameraPAN, imgGalleryPAN;
    Button btnSubmit;
    /**
     * Each stays null until an image for its slot loads successfully, and a later pick replaces
     * it. Submit refuses to run while any of the three is null.
     */
    private Bitmap bm_adhar, bm_adharBack, bm_pan;
    /**
     * onActivityResult dispatches on these values. 101 to 103 mean camera captures that read the
     * stored Uri, and 104 to 106 mean gallery picks that read the Uri from the result Intent, so
     * every value must stay distinct.
     */
    private static final int reqAdhar = 101, reqAdharPan = 103, reqAdharBack = 102,
            reqGallaryPan = 106, reqGallaryAdharBack = 105, reqGallaryAdhar = 104;
    private Context context;
    private int maxImgSize = 800; //max width or height of the image..
    /**
     * Each is set just before its camera intent launches and read back in onActivityResult,
     * because the camera writes the photo to this Uri rather than returning it in the Intent.
     */
    Uri imageUriAdhar, imageUriPAN, imageUriAdharBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        context = this;
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the listeners below are attached, since it assigns every button and view
        // they use.
        bindView();

        imgCameraAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without storage permission, this requests it and does nothing else; the user has
                // to tap again once permission is granted.
                if (checkPermissionStoraget()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    // Inserts an empty image entry into the shared media store to obtain a content
                    // Uri that the camera app fills with the full-size photo.
                    imageUriAdhar = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriAdhar);
                    startActivityForResult(intent, reqAdhar);
                }
            }
        });

        imgCameraAdharBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPermissionStoraget()) return;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUriAdharBack = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriAdharBack);
                startActivityForResult(intent, reqAdharBack);
            }
        });

        imgCameraPAN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPermissionStoraget()) return;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                imageUriPAN = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPAN);
                startActivityForResult(intent, reqAdharPan);
            }
        });

        // Gallery picks need no permission check here and return their Uri through the result
        // Intent.
        imgGalleryAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallGallryIntent(reqGallaryAdhar);
            }
        });
        imgGalleryAdharBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallGallryIntent(reqGallaryAdharBack);
            }
        });

        imgGalleryPAN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallGallryIntent(reqGallaryPan);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and the first failure shows a snackbar and stops:
                // Aadhaar exactly 12 characters after trimming, PAN exactly 10, and name at least
                // 3. For example, "1234 5678 9012" trims to 14 characters and is rejected.
                if (edtAadharNo.getText().toString() == null
                        || edtAadharNo.getText().toString().trim().length() != 12) {
                    showSnackBar("Enter Aadhar Number");
                    return;
                }

                if (edtPanNo.getText().toString() == null
                        || edtPanNo.getText().toString().trim().length() != 10) {
                    showSnackBar("Enter PAN Number");
                    return;
                }

                if (edtAadar_name.getText().toString() == null
                        || edtAadar_name.getText().toString().trim().length() <= 2) {
                    showSnackBar("Enter Name");
                    return;
                }


                // Image checks come only after all text checks pass, and the message names the
                // first missing image.
                if (bm_adhar == null) {
                    showSnackBar("Select Aadhaar Image");
                    return;
                }
                if (bm_pan == null) {
                    showSnackBar("Select PAN Image");
                    return;
                }
                if (bm_adharBack == null) {
                    showSnackBar("Select Adhar Back Image");
                    return;
                }

                // Reached only when all six checks pass.
                CallAPISubmit();

            }
        });

        // Asks for camera permission on every start if it is not yet granted; a denial leads to a
        // dialog that closes the screen.
        checkPermission();
    }

    /**
     * The picker returns the chosen image's Uri via data.getData(), and onActivityResult routes it
     * by reqCode.
     */
    private void CallGallryIntent(int reqCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(intent, reqCode);
    }


    private void bindView() {
        edtAadharNo = (EditText) findViewById(R.id.aadharNo);
        edtAadar_name = (EditText) findViewById(R.id.aadar_name);
        imgViewCameraAdharBack = (ImageView) findViewById(R.id.adharBackimage);
        txtAdharTL = (TextView) findViewById(R.id.txtAdharTL);
        txtAdharBackTL = (TextView) findViewById(R.id.txtAdharBackTL);
        txtPancTL = (TextView) findViewById(R.id.txtPancTL);
        edtPanNo = (EditText) findViewById(R.id.panNo);
        btnSubmit = (Button) findViewById(R.id.submit);
        aadharimage = (ImageView) findViewById(R.id.aadharimage);
        panimage = (ImageView) findViewById(R.id.panimage);

        // User details come from stored preferences under the keys "userId" and "password"; a
        // missing key leaves the field null.
        prefManager = new PrefManager(getApplicationContext());
        // Built once here, shown at the start of CallAPISubmit, and dismissed in both Retrofit
        // callbacks.
        hud = KProgressHUD.create(UploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> activityin = prefManager.getUserDetails();
        UserID = activityin.get("userId");
        Password = activityin.get("password");

        imgGalleryPAN = (ImageButton) findViewById(R.id.imgGalleryPAN);
        imgCameraPAN = (ImageButton) findViewById(R.id.imgCameraPAN);
        imgGalleryAdharBack = (ImageButton) findViewById(R.id.imgGalleryAdharBack);
        imgCameraAdharBack = (ImageButton) findViewById(R.id.imgCameraAdharBack);
        imgGalleryAdhar = (ImageButton) findViewById(R.id.imgGalleryAdhar);
        imgCameraAdhar = (ImageButton) findViewById(R.id.imgCameraAdhar);

        setTitle("KYC");
    }

    /**
     * Anchors the snackbar to the content root; any exception while showing it is printed instead
     * of propagated.
     */
    private void showSnackBar(String message) {
        try {
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Treats the action bar up arrow as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a JSON object with the entered numbers, name, stored credentials and method name. It
     * sends this as a text part alongside the device id and three image file parts, then handles
     * the first element of the returned list. Exceptions raised while building the request are
     * printed and nothing is sent.
     */
    private void CallAPISubmit() {

        try {
            hud.show();
            JSONObject obj = new JSONObject();
            obj.put("PanCardNumber", edtPanNo.getText().toString().trim());


            obj.put("AdharCardNumber", edtAadharNo.getText().toString().trim());
            obj.put("Name", edtAadar_name.getText().toString().trim());

            obj.put("Password", Password);
            obj.put("UserID", UserID);
            obj.put("MethodName", "UploadKYC");

            HashMap<String, String> params = new HashMap<>();
            params.put("Request", obj.toString());

            // The JSON travels as a plain string part, and AppController.DeviceID goes as a second
            // part.
            RequestBody requestbody = RequestBody.create(MediaType.parse("multipart/form-data"), obj.toString());
            RequestBody deviceValues = RequestBody.create(MediaType.parse("multipart/form-data"), AppController.DeviceID);

            // Each Bitmap is written to a cache file with a fixed name, so a repeated submit
            // overwrites the same three files before uploading.
            MultipartBody.Part panFile = getPart(bm_pan, "PanImage.jpg", "PanImage");
            MultipartBody.Part imageFile = getPart(bm_adhar, "Adhar.jpg", "AdharCardImage");
            MultipartBody.Part adharBackFile = getPart(bm_adharBack, "AdharBack.jpg", "AadharBackImage");

            // The argument order here must match the parameter order declared in
            // APIService.getUploadKYC.
            APIService mAPIService = RetrofitBuilder.getClientCyrus().create(APIService.class);
            Call<List<GetKYCUploadResponseBean>> call = mAPIService.getUploadKYC(requestbody, deviceValues, panFile,
                    imageFile, adharBackFile);
            call.enqueue(new Callback<List<GetKYCUploadResponseBean>>() {
                @Override
                public void onResponse(Call<List<GetKYCUploadResponseBean>> call,
                                       Response<List<GetKYCUploadResponseBean>> response) {

                    if (hud != null)
                        hud.dismiss();

                    // Acts only when the body is a non-empty list with a non-null first element;
                    // otherwise the HUD is dismissed and nothing is shown.
                    if (response != null && response.body() != null && !response.body().isEmpty()
                            && response.body().get(0) != null) {

                        // Status "0" counts as success and shows the server description in a
                        // dialog that closes the screen on Done. Any other status, including null,
                        // shows the description in a snackbar and keeps the form open for another
                        // try.
                        if (response.body().get(0).getStatus() != null
                                && response.body().get(0).getStatus().equals("0")) {

                            Utility.getInstance().showDialogAlert(context, "Status..!",
                                    response.body().get(0).getDescription(), "Done", new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isClicked, String data) {
                                            finish();
                                        }
                                    });
                        } else {
                            showSnackBar(response.body().get(0).getDescription());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetKYCUploadResponseBean>> call, Throwable t) {
                    // On a network or parsing failure, the throwable's message is shown and the
                    // user can submit again.
                    if (hud != null)
                        hud.dismiss();
                    showSnackBar(t.getMessage());
                }
            });

        } catch (Exception ae) {
            ae.printStackTrace();

        }

    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio, enlarging smaller
     * images as well. For example, 4000x3000 gives ratio 1.333, width 800 and height
     * (int)(800/1.333)=600. A portrait 3000x4000 gives ratio 0.75, height 800 and width 600. A
     * square image has ratio 1, takes the else branch, and becomes 800x800.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private MultipartBody.Part getPart(Bitmap bitmap, String name, String partName) {
        File file = createFile(bitmap, name);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), reqFile);
    }

    /**
     * Only starts the request; the answer arrives in onRequestPermissionsResult under requestCode.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    /**
     * Returns true when write permission is already held. Otherwise it starts a request and
     * returns false, so the calling click handler stops.
     */
    private boolean checkPermissionStoraget() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Encodes the Bitmap losslessly and writes the bytes into the app cache directory under the
     * given name. If the file already exists, FileOutputStream truncates it, so the new bytes
     * replace the old. On an I/O error the stack trace is printed and the File object is still
     * returned.
     */
    public File createFile(Bitmap bitmap, String name) {
        File file = null;
        try {
            file = new File(context.getCacheDir(), name);
            file.createNewFile();

//Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Dispatches on the request code alone and does not check resultCode. When a load throws, for
     * example because data is null after a cancelled gallery pick, the exception is printed and
     * that slot's Bitmap keeps its earlier value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //from camera
        if (requestCode == reqAdhar) {
            try {
                // Reads the full-size photo from the Uri created before launch, then keeps only
                // the scaled copy.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriAdhar);
                bm = getResizedBitmap(bm, maxImgSize);
                aadharimage.setImageBitmap(bm);
                // Assigned after scaling, so the preview and the upload use the same image.
                bm_adhar = bm;
            } catch (Exception ae) {
                ae.printStackTrace();
            }
        } else if (requestCode == reqAdharPan) {
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriPAN);
                bm = getResizedBitmap(bm, maxImgSize);
                panimage.setImageBitmap(bm);
                bm_pan = bm;
            } catch (Exception ae) {
                ae.printStackTrace();
            }
        } else if (requestCode == reqAdharBack) {
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriAdharBack);
                bm = getResizedBitmap(bm, maxImgSize);
                imgViewCameraAdharBack.setImageBitmap(bm);
                bm_adharBack = bm;
            } catch (Exception ae) {
                ae.printStackTrace();
            }
        } else if (requestCode == reqGallaryAdhar) {

            try {
                // Gallery results carry the picked image's Uri in the Intent; a null Intent throws
                // here and is caught below.
                Uri uri = data.getData();
                bm_adhar = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bm_adhar = getResizedBitmap(bm_adhar, maxImgSize);
                aadharimage.setImageBitmap(bm_adhar);
            } catch (Exception ae) {
                ae.printStackTrace();
            }

        } else if (requestCode == reqGallaryAdharBack) {

            try {
                Uri uri = data.getData();
                bm_adharBack = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bm_adharBack = getResizedBitmap(bm_adharBack, maxImgSize);
                imgViewCameraAdharBack.setImageBitmap(bm_adharBack);
            } catch (Exception ae) {
                ae.printStackTrace();
            }

        } else if (requestCode == reqGallaryPan) {

            try {
                Uri uri = data.getData();
                bm_pan = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                bm_pan = getResizedBitmap(bm_pan, maxImgSize);
                panimage.setImageBitmap(bm_pan);
            } catch (Exception ae) {
                ae.printStackTrace();
            }

        }
    }

    /**
     * Handles both camera and storage requests, since they share requestCode, and looks only at
     * the first result. An empty result array, as after a cancelled dialog, is ignored. A denial
     * of either permission shows the dialog, and pressing Ok closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCodes, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCodes, permissions, grantResults);
        if (requestCodes == requestCode) {
            if (grantResults.length == 0) return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
            } else {
                Utility.getInstance().showDialogAlert(context, "Alert..!",
                        "Allow first camera permission after use KYC upload system", "Ok", new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isClicked, String data) {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Compresses to JPEG at full quality and Base64-encodes the bytes with DEFAULT flags, which
     * insert line breaks into the output.
     */
    private String conBase64(Bitmap bm) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }
}
