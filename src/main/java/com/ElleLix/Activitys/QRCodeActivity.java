/*
 * Builds a QR code from the user's mobile number, first name and the app name, shows it beside the
 * company logo, and lets the user share a snapshot of it. bindView must run first, since it sets
 * up prefManager and reads the mobile and name that onCreate encodes. The payload is JSON,
 * Base64-encoded from its UTF-8 bytes, then drawn as a 500 by 500 QR bitmap. Share turns the
 * ll_qr_code layout into a bitmap, stores it through MediaStore and sends the resulting URI to a
 * chooser.
 */
package com.ElleLix.Activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class QRCodeActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView img_qr_code, img_share, img_logo;
    private TextView txt_mobile, txt_name;
    private PrefManager prefManager;
    private String mobile, name;
    private HashMap<String, String> params = new HashMap<String, String>();
    private LinearLayout ll_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        bindView();

        // The logo is taken from the stored company logo value and loaded asynchronously by Glide.
        Glide.with(this).load(prefManager.getKeyComLogo()).into(img_logo);

        JSONObject payload = new JSONObject();

        try {
            payload.put("Mobile", mobile);
            payload.put("userName", name);
            // Key names, including "ComapyName", are written as shown and form part of the encoded
            // text.
            payload.put("ComapyName", getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try
        {
            // Base64.DEFAULT breaks lines every 76 characters, so the scanned text holds line
            // breaks and must be decoded before the JSON can be parsed.
            String sampleEncode1 = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.encodeBitmap(sampleEncode1, BarcodeFormat.QR_CODE, 500, 500);
            // If encoding fails the exception is swallowed and the image view keeps its layout
            // content.
            img_qr_code.setImageBitmap(bitmap);
        } catch (Exception ex)
        {

        }
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Shares the whole ll_qr_code layout, not only the QR image, so the name and
                    // mobile text appear in the picture.
                    Bitmap bmp = getBitmapFromView(ll_qr_code);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(),bmp));
                    share.setType("image/jpeg");
                    startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                }
                catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
    }

    private void bindView() {
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prefManager = new PrefManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The share icon is looked up inside the toolbar, not the content layout.
        img_share = (ImageView) toolbar.findViewById(R.id.img_share);
        txt_mobile = (TextView) findViewById(R.id.txt_mob_qr);
        txt_name= (TextView) findViewById(R.id.txt_name_qr);
        img_qr_code = (ImageView) findViewById(R.id.img_Qr_code);
        params = new HashMap<>();
        // Replaces the map built just above with the stored user details.
        params = prefManager.getUserDetails();
        mobile = params.get("mobile");
        name = params.get("firstName");
        ll_qr_code = (LinearLayout) findViewById(R.id.ll_qr_code);
        img_logo = (ImageView) findViewById(R.id.img_logo_qr);
        txt_name.setText(name);
        // The mobile number is shown with a fixed +91 prefix; the QR payload holds it without that
        // prefix.
        txt_mobile.setText("+91 "+mobile);

    }

    // creating bitmap of the given layout and return the bitmap
    private Bitmap getBitmapFromView(LinearLayout relativeLayout) {
        // Measures and lays out the view itself before caching, so a snapshot can be taken even if
        // it has not been drawn yet; with UNSPECIFIED specs the 800 and 600 are only hints. Any
        // failure returns null.
        try {
            relativeLayout.setDrawingCacheEnabled(true);
            relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(800,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(600, View.MeasureSpec.UNSPECIFIED));
            relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(),
                    relativeLayout.getMeasuredHeight());

            relativeLayout.buildDrawingCache(true);
            // The cached bitmap is copied before the cache is disabled, because turning caching
            // off frees it.
            Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
            relativeLayout.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // Saves the bitmap to the shared image store with an empty title and description; the
            // returned string is parsed into the URI used for sharing, and any failure returns
            // null.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
            return Uri.parse(path);
        }
        catch (Exception ex) {
            ex.getMessage();
            return null;
        }

    }
}
