/*
 * Lets the user pick one image from the camera or gallery and upload it with identifiers taken
 * from the launching intent. onCreate first calls bindView, which sets the context, progress
 * dialog and stored user id and password that later steps rely on. A camera or gallery result
 * stores the bitmap in bitmapSeledte and previews it. Submit then builds a JSON request, writes
 * the bitmap to a cache file, and sends both as a multipart call. A "TXN" status shows an alert
 * that closes the screen; any other status is shown in a snackbar.
 */
package com.ElleLix.UPI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.R;
import com.ElleLix.UPI.WebService.CallAPIService;
import com.ElleLix.UPI.WebService.ResponseBean.GetUploadDocResponseBean;
import com.ElleLix.UPI.WebService.ServiceListner.GetUploadDocUPIListner;
import com.ElleLix.Utils.DialoInterfaceClickListner;
import com.ElleLix.Utils.PrefManager;
import com.ElleLix.Utils.Utility;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DocUploadActivity extends AppCompatActivity {

    private DocUploadActivity context;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private int reqCamera = 11, reqGallary = 12;
    private ImageButton imgCamera, imgGallery;
    private Button btnSubmit;
    /**
     * Latest picked image; stays null until a pick succeeds, and CallAPI refuses to send without
     * it.
     */
    private Bitmap bitmapSeledte;
    private ImageView imgSelected;
    private TextView txtTitle;
    private String userId,password;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload);
        bindView();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallAPI();
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, reqCamera);
            }
        });
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallGallryIntent(reqGallary);
            }
        });
    }

    /**
     * Builds the request from intent extras "panNumber", "outletid" and "docID" plus the stored
     * credentials; a missing extra is put as null, which JSONObject.put treats as removing that
     * key.
     */
    private void CallAPI() {
        try {
            if (bitmapSeledte == null) {
                showSnackBar("Select Image");
                return;
            }
            // The dialog is dismissed in both callbacks, but an exception thrown after this point
            // is only printed, leaving the dialog on screen.
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MethodName", "DOCUPLOAD");
            jsonObject.put("PanNo", getIntent().getStringExtra("panNumber"));
            jsonObject.put("Outletid", getIntent().getStringExtra("outletid"));
            jsonObject.put("DocID", getIntent().getStringExtra("docID"));
            jsonObject.put("UserID", userId);
            jsonObject.put("Password", password);

            HashMap<String, String> map = new HashMap<>();
            map.put("Request", jsonObject.toString());

            // The JSON text is sent as its own request part, while the image goes as the form
            // field "Doc1".
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString());
            MultipartBody.Part multipartBody = getPart(bitmapSeledte, "Doc1.jpg", "Doc1");

            CallAPIService.getInstance().getUploadDoc(requestBody, multipartBody, new GetUploadDocUPIListner() {
                @Override
                public void onSuccess(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response) {
                    dialog.dismiss();

                    // A null body leaves the screen open with no message; only a present body
                    // reaches the status check.
                    if (response != null) {
                        if (response.body() != null) {
                            // Status code is compared ignoring case, so "txn" also counts as
                            // success.
                            if(response.body().getStatuscode().equalsIgnoreCase("TXN")){
                                Utility.getInstance().showDialogAlert(context, "Alert...!", response.body().getStatus(), "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean isTrue, String msg) {
                                        finish();
                                    }
                                });
                            }else {
                                showSnackBar(response.body().getStatus());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetUploadDocResponseBean> call, Throwable t) {
                    // Failure only hides the progress dialog; the user gets no message and can
                    // press submit again.
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap to a cache file first, then wraps that file as an image part under the
     * given field name.
     */
    private MultipartBody.Part getPart(Bitmap bitmap, String imageName, String tittile) {
        File file = createFile(bitmap, imageName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(tittile, file.getName(), requestBody);
    }

    /**
     * Writes into getCacheDir() under the given name, so each upload overwrites the previous file
     * with the same name; depends on context having been set by bindView.
     */
    public File createFile(Bitmap createFilebitmap, String path) {
        File f = null;
        try {
            f = new File(context.getCacheDir(), path);
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // PNG is lossless, so Android ignores the quality argument of 0 here.
            createFilebitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the error is printed and the file object is still returned, possibly
        // empty or partly written.
        return f;
    }

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every menu item, so only the home arrow has an effect and other items
        // are consumed silently.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void CallGallryIntent(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Must run before any click can fire, since CallAPI and createFile use dialog, context and the
     * credentials set here.
     */
    private void bindView() {
        getSupportActionBar().setTitle("Upload Document");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        context = this;
        imgCamera = findViewById(R.id.imgCamera);
        imgGallery = findViewById(R.id.imgGallery);
        btnSubmit = findViewById(R.id.btnSubmit);
        imgSelected = findViewById(R.id.imgSelected);
        txtTitle = findViewById(R.id.txtTitle);
        dialog = DialogUtils.progressDialog(context, "Loading.....");
        PrefManager prefManager = new PrefManager(this);
        HashMap<String, String> hashMap = prefManager.getUserDetails();
        userId = hashMap.get("userId");
        password = hashMap.get("password");
        // When the "title" extra is missing the concatenation yields "Upload Document of null".
        txtTitle.setText("Upload Document of " + getIntent().getStringExtra("title"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or camera returns no data
        if (data == null) {
            return;
        }
        if (requestCode == reqCamera) {
            if (data.getExtras() == null) {
                return;
            }
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap under the
            // "data" extra, so that thumbnail is what gets uploaded.
            Bitmap bmp = (Bitmap) data.getExtras().get("data");
            imgSelected.setImageBitmap(bmp);
            bitmapSeledte = bmp;
        } else if (requestCode == reqGallary) {
            try {
                Uri imagePath = data.getData();
                // If decoding the picked URI fails, the exception is printed and the earlier
                // selection and preview are kept.
                Bitmap imageBit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imagePath);
                bitmapSeledte = imageBit;
                imgSelected.setImageBitmap(imageBit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
