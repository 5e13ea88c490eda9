/*
 * Lets the user pick a From and To day and a status, then opens ReportRedeemViewActivity with them
 * as extras. onCreate binds the views through init, sets the header from the RedeemReportType
 * extra, attaches listeners and calls validate so the View Report button starts disabled. Each day
 * chosen in the picker arrives in onDateSet, which writes it into editFrom or editTo depending on
 * isEditingTo and calls validate again. Pressing the button parses both fields and rejects an
 * unparseable or reversed range with a message. Otherwise it forwards the range and closes this
 * screen.
 */
package org.briradex.aepslib.aeps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import maha.Bd;
import maha.kb;
import maha.lb;
import maha.mb;
import maha.qd;
import maha.rd;

import org.briradex.aepslib.R;

public class ReportRedeemActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Launch extras, read once in init; RedeemReportType from here picks the header and is
     * forwarded to the report screen.
     */
    public Bundle extras;
    public SimpleDateFormat dateFormat;
    public Context context=this;
    public Calendar calendar;
    /**
     * Chooses which field onDateSet fills: false writes editFrom, true writes editTo.
     */
    public boolean isEditingTo=false;
    public RelativeLayout ParentLayout;
    public EditText editFrom,editTo;
    public TextView HeaderTextView;
    public RadioGroup radioGroup;
    public Button btnViewReport;
    /**
     * Status code forwarded as the statusType extra; starts as "S" and is replaced through
     * setStatusType.
     */
    public String statusType = "S";
    public View cross;
    public ImageView logo_appHeader;

    public static EditText getEditFrom(ReportRedeemActivity activity) {
        return activity.editFrom;
    }

    /**
     * Stores type on the given activity and hands the same value back, so a caller can assign and
     * use it in one expression.
     */
    public static String setStatusType(ReportRedeemActivity activity, String type) {
        activity.statusType = type;
        return type;
    }

    public static RelativeLayout getParentLayout(ReportRedeemActivity activity) {
        return activity.ParentLayout;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_redeem);

        init();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Loads the header logo with Glide, showing aeps_logo until the load finishes.
        Glide.with(context).load(rd.getInstance().W()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        // Header text follows RedeemReportType: "1", "2" and "3" each have a title, and any other
        // value keeps the layout's text.
        if(extras.getString("RedeemReportType").equalsIgnoreCase("2")){
            HeaderTextView.setText("ICICI Redeem Report");
        }else if(extras.getString("RedeemReportType").equalsIgnoreCase("3")){
            HeaderTextView.setText("Kotak Redeem Report");
        }else if(extras.getString("RedeemReportType").equalsIgnoreCase("1")){
            HeaderTextView.setText("Micro Atm Redeem Report");
        }

        editFrom.setOnClickListener(new kb(this));
        editTo.setOnClickListener(new lb(this));
        radioGroup.setOnCheckedChangeListener(new mb(this));

        // Runs after the listeners are attached because setOnClickListener in init makes the
        // button clickable, and validate turns that off again while both fields are still empty.
        validate();
    }

    /**
     * Must run before anything touches the views or extras, since every view field used later is
     * assigned here.
     */
    public final void init(){
        extras = getIntent().getExtras();
        HeaderTextView = findViewById(R.id.HeaderTextView);
        btnViewReport = findViewById(R.id.btnViewReport);
        editTo = findViewById(R.id.editTo);
        editFrom = findViewById(R.id.editFrom);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        radioGroup = findViewById(R.id.radioGroup);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        cross.setOnClickListener(this);
        btnViewReport.setOnClickListener(this);
    }

    public final void closeActivity(){
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);

    }

    /**
     * Opens a spinner picker whose earliest day is the given minimum and whose default and latest
     * day are today, so no future day can be picked. The month stays zero-based from
     * Calendar.MONTH through to the Calendar.set call in onDateSet.
     */
    public void showDatePicker(int minYear, int minMonth, int minDay, int theme) {
        calendar = Calendar.getInstance();
        int Year = calendar.get(Calendar.YEAR);
        int Month = calendar.get(Calendar.MONTH);
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.w("ztest",""+Month);

        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(theme)
                .minDate(minYear, minMonth, minDay)
                .defaultDate(Year, Month, Day)
                .maxDate(Year, Month,Day);
        builder.build().show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based for Calendar.set and the pattern prints it one-based, so month
        // 0 comes out as "01"; this yyyy-MM-dd text is the same pattern onClick parses.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        if (!isEditingTo) {
            editFrom.setText(dateFormat.format(calendar.getTime()));
        } else {
            editTo.setText(dateFormat.format(calendar.getTime()));
        }

        // Re-checks the fields so the button becomes active once both hold a day.
        validate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without the transition animation that closeActivity applies.
            case R.id.cross:
                finish();
                break;
            case R.id.btnViewReport:
                final String dateFrom = editFrom.getText().toString();
                final String dateTo = editTo.getText().toString();
                // Both dates are set only if parsing succeeds; the catch returns, so the after
                // check never sees null.
                Date date1 = null,date2 = null;

                SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    // If either field fails to parse, a message is shown and this screen stays
                    // open.
                    date1 = dates.parse(dateFrom);
                    date2 = dates.parse(dateTo);
                } catch (ParseException e) {
                    e.printStackTrace();
                    new Bd().NUL(ParentLayout,"Invalid date range !", qd.Id);
                    return;
                }

                // A From day later than the To day is rejected; equal days pass, since after is
                // strict.
                if(date1.after(date2)){
                    new Bd().NUL(ParentLayout,"Invalid date range !", qd.Id);
                    return;
                }else{
                    // Text is trimmed before forwarding, and "" + turns a missing BcId extra into
                    // the text "null".
                    Intent in = new Intent(context, ReportRedeemViewActivity.class);
                    in.putExtra("FromDate", editFrom.getText().toString().trim());
                    in.putExtra("ToDate", editTo.getText().toString().trim());
                    in.putExtra("RedeemReportType", extras.getString("RedeemReportType"));
                    in.putExtra("statusType", statusType);
                    in.putExtra("BcId", ""+getIntent().getStringExtra("BcId"));
                    startActivity(in);
                }
                // Reached only on the success path, so this screen closes once the report screen
                // has been started.
                finish();
                break;
        }


    }

    /**
     * Only emptiness is checked here, and date order is checked in onClick. With both fields
     * filled the button gets blue1 and can be clicked; otherwise it gets bitGreen and is made
     * unclickable.
     */
    public final void validate() {
        boolean isNotEditTextEmpty = !(editFrom.getText().toString().equalsIgnoreCase("") || editTo.getText().toString().equalsIgnoreCase(""));
        if (isNotEditTextEmpty) {
            btnViewReport.setBackgroundColor(this.getResources().getColor(R.color.blue1));
            btnViewReport.setClickable(true);
        } else {
            btnViewReport.setBackgroundColor(this.getResources().getColor(R.color.bitGreen));
            btnViewReport.setClickable(false);
        }
    }
}
