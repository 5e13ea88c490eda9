/*
 * Shows the result of a single transaction from intent extras and prints a picture of that screen.
 * onCreate sets the layout, and init then binds the views and loads the stored logo through Glide.
 * init also fills each field from the extras and picks a colour and icon from the status, or
 * closes the activity if there are no extras. Tapping the floating button calls doPhotoPrint.
 * doPhotoPrint uses getBitmapFromView to draw the root layout into a bitmap and passes that bitmap
 * to PrintHelper.
 */
package com.ElleLix.aeps_pan_history.actvity;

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

public class AepsPrintOutActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tvDateTime_value, tvStatus_value, tvTransaction_value, tvTitle, customer_no, tvNumber_value, tvAmount_value, tvNumber, tvType,
            apiid, rbrn, memberId, name;
    private FloatingActionButton fabNewConversation;
    private LinearLayout ll_trans, llPdf;
    private View view_main;
    private Bitmap bitmap;
    private TextView tvMessage_value;
    private ImageView imgTxnStatus;
    private PrefManager prefManager;
    ImageView img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_activity_print_out);

        init();
    }

    /**
     * init must run after setContentView, because every findViewById here searches the layout set
     * there.
     */
    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        tvStatus_value = (TextView) findViewById(R.id.tvStatus_value);
        tvTransaction_value = (TextView) findViewById(R.id.tvTransaction_value);
        tvDateTime_value = (TextView) findViewById(R.id.tvDateTime_value);
        tvNumber_value = (TextView) findViewById(R.id.tvNumber_value);
        tvAmount_value = (TextView) findViewById(R.id.tvAmount_value);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvType = (TextView) findViewById(R.id.tvType);
        memberId = (TextView) findViewById(R.id.memberId);
        name = (TextView) findViewById(R.id.name);
        customer_no = (TextView) findViewById(R.id.customer_no);
        rbrn = (TextView) findViewById(R.id.rbrn);
        apiid = (TextView) findViewById(R.id.apiid);

        view_main = (RelativeLayout) findViewById(R.id.rl_main);
        tvMessage_value = (TextView) findViewById(R.id.tvMessage_value);
        imgTxnStatus = (ImageView) findViewById(R.id.img_TxnStatus);
        fabNewConversation = (FloatingActionButton) findViewById(R.id.fabNewConversation);

        ll_trans = (LinearLayout) findViewById(R.id.ll_trans);
        llPdf = (LinearLayout) findViewById(R.id.llPdf);

        // The activity is the click handler, and its onClick ignores which view was tapped. The
        // floating button is the only view registered here, so it is the one that triggers
        // printing.
        fabNewConversation.setOnClickListener(this);
        img_logo=(ImageView)findViewById(R.id.img_logo);

        prefManager=new PrefManager(getApplicationContext());
        // The logo source comes from PrefManager, and Glide loads it into img_logo without
        // blocking.
        Glide.with(this)
                .load(prefManager.getKeyComLogo())
                .into(img_logo);

        // The new Bundle is replaced at once by getExtras, which is null when the launching intent
        // has no extras. In that case the else branch closes the activity.
        Bundle mBundle = new Bundle();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The match ignores case, so "success" and "SUCCESS" both give green text and the
            // success icon. "FAILURE" gives red, and any other value, such as "PENDING", gives
            // yellow and the pending icon. The raw status text is shown in every case.
            if (mBundle.getString("rechargeStatus").equalsIgnoreCase("SUCCESS")) {
                tvStatus_value.setTextColor(getResources().getColor(R.color.green_900));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                tvStatus_value.setText(mBundle.getString("rechargeStatus"));
            } else if (mBundle.getString("rechargeStatus").equalsIgnoreCase("FAILURE")) {
                tvStatus_value.setTextColor(getResources().getColor(R.color.red));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_failure));
                tvStatus_value.setText(mBundle.getString("rechargeStatus"));
            } else {
                tvStatus_value.setTextColor(getResources().getColor(R.color.yellow_700));
                imgTxnStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending));
                tvStatus_value.setText(mBundle.getString("rechargeStatus"));
            }
            // Each value gets ": " in front so it reads after its label in the layout.
            // Bundle.getString returns null for an absent key, so a missing extra shows as ":
            // null".
            tvTransaction_value.setText(": " + mBundle.getString("transactionID"));
            tvDateTime_value.setText(": " + mBundle.getString("date"));
            tvAmount_value.setText(": " + mBundle.getString("amount"));
            tvMessage_value.setText(": " + mBundle.getString("message"));
            memberId.setText(": " + mBundle.getString("memberId"));
            name.setText(": " + mBundle.getString("name"));
            customer_no.setText(": " + mBundle.getString("customer_no"));
            rbrn.setText(": " + mBundle.getString("rbrn"));
            apiid.setText(": " + mBundle.getString("apiid"));
            // These are two separate checks on the type code: "BE" becomes Balance Inquiry and
            // "CW" becomes Cash Withdrawal. Any other code leaves tvType with its layout text.
            if (mBundle.getString("type").equalsIgnoreCase("BE"))
                tvType.setText(": Balance Inquiry");
            if (mBundle.getString("type").equalsIgnoreCase("CW"))
                tvType.setText(": Cash Withdrawal");
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        doPhotoPrint();
    }

    private void doPhotoPrint() {
        if (view_main != null) {
            PrintHelper photoPrinter = new PrintHelper(this);
            // SCALE_MODE_FIT scales the whole image to fit the page and keeps its aspect ratio, so
            // nothing is cropped.
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            photoPrinter.printBitmap("droids.jpg - test print", getBitmapFromView(view_main));
        }
    }

    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out.
     * Bitmap.createBitmap throws if either size is zero. Calling this from a button tap meets that
     * rule because the screen is already shown.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        // The white fill matters because a new ARGB_8888 bitmap starts fully transparent. Without
        // it, a view with no background would print on a transparent page.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
}
