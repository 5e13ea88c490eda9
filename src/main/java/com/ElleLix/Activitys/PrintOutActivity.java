/*
 * Shows one transaction receipt built from the launching Intent's extras and lets the user print
 * it. init binds the views, loads the company logo from PrefManager with Glide, then fills the
 * fields. It picks a status colour and icon from rechargeStatus and relabels the layout for money
 * transfers. The floating button goes through onClick to doPhotoPrint, which renders the rl_main
 * layout into a bitmap with getBitmapFromView and hands it to PrintHelper. Without extras the
 * activity closes at once.
 */
package com.ElleLix.Activitys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.print.PrintHelper;

import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PrintOutActivity extends AppCompatActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private View view_main;
    ImageView img_logo;
    private TextView tvStatus_value,tvTitle,tvMessage_value,tvTransaction_value,tvDateTime_value,tvNumber_value,tvAmount_value,tvNumber,tvType;
    private ImageView imgTxnStatus;
    private FloatingActionButton fabNewConversation;

    private Bitmap bitmap;
    private RelativeLayout llPdf;
    private LinearLayout ll_trans;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_out);
        init();
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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


        // The title TextView lives inside the toolbar, so it is looked up from the toolbar. The
        // default title is hidden above, so only this one shows.
        tvTitle = (TextView ) toolbar.findViewById(R.id.toolbar_title);

        tvStatus_value = (TextView) findViewById(R.id.tvStatus_value);
        tvTransaction_value = (TextView) findViewById(R.id.tvTransaction_value);
        tvDateTime_value = (TextView) findViewById(R.id.tvDateTime_value);
        tvNumber_value = (TextView) findViewById(R.id.tvNumber_value);
        tvAmount_value = (TextView) findViewById(R.id.tvAmount_value);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvType = (TextView) findViewById(R.id.tvType);

        // rl_main is the region that gets printed; everything drawn inside it appears on the page.
        view_main = (RelativeLayout) findViewById(R.id.rl_main);
        img_logo = (ImageView) findViewById(R.id.img_logo);

        tvMessage_value = (TextView) findViewById(R.id.tvMessage_value);
        imgTxnStatus= (ImageView) findViewById(R.id.img_TxnStatus);
        fabNewConversation = (FloatingActionButton) findViewById(R.id.fabNewConversation);
        ll_trans = (LinearLayout) findViewById(R.id.ll_trans);
        llPdf = (RelativeLayout) findViewById(R.id.llPdf);
        fabNewConversation.setOnClickListener(this);
        prefManager = new PrefManager(getApplicationContext());
        Glide.with(this).load(prefManager.getKeyComLogo()).into(img_logo);

        Bundle data = new Bundle();
        // The empty Bundle made on the line above is replaced at once. getExtras returns null when
        // the Intent carries no extras, and the else branch handles that case.
        data = getIntent().getExtras();

        if (data != null) {
            // Both tvType and rechargeStatus are read and compared directly, so callers must put
            // both keys in the extras. For a Money Transfer, the number row is relabelled
            // Narration and the ll_trans block is hidden.
            if (data.getString("tvType").equalsIgnoreCase("Money Transfer")) {
                tvNumber.setText("Narration");
                ll_trans.setVisibility(View.GONE);
            }
            // Matching ignores case. Success gives green and the success icon, Pending gives
            // yellow and the pending icon, and any other value, such as Failed, falls through to
            // red and the failure icon.
            if (data.getString("rechargeStatus").equalsIgnoreCase("Success")) {
                tvStatus_value.setTextColor(getResources().getColor(R.color.green_900));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
            } else if (data.getString("rechargeStatus").equalsIgnoreCase("Pending")) {
                tvStatus_value.setTextColor(getResources().getColor(R.color.yellow_700));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending));
            } else {
                tvStatus_value.setTextColor(getResources().getColor(R.color.red));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_failure));
            }

            // The status line shows the message extra, the same text as the message field; only
            // its colour comes from rechargeStatus.
            tvStatus_value.setText(data.getString("message"));
            tvTransaction_value.setText(data.getString("transactionID"));
            tvDateTime_value.setText(data.getString("date"));
            tvNumber_value.setText(data.getString("number"));
            tvAmount_value.setText(data.getString("amount"));
            tvMessage_value.setText(data.getString("message"));
            tvType.setText(data.getString("tvType"));
            // tvType also becomes the toolbar title.
            tvTitle.setText(data.getString("tvType"));

        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the floating button registers this listener, so every click here means print.
        doPhotoPrint();
    }
    private void doPhotoPrint() {
        if (view_main != null) {
            PrintHelper photoPrinter = new PrintHelper(this);
            // SCALE_MODE_FIT scales the whole bitmap to fit inside the page while keeping its
            // aspect ratio, so nothing is cropped.
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            // The first argument is the print job name shown in the system print dialog.
            photoPrinter.printBitmap("droids.jpg - test print", getBitmapFromView(view_main));
        }
    }

    /**
     * Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
     * throws IllegalArgumentException if width or height is zero. Because this runs from a click,
     * layout has finished by then.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // A new ARGB_8888 bitmap starts fully transparent, so the white fill gives the printed
        // receipt a solid backdrop when the view has no background of its own.
        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }   else{
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


}
