/*
 * Hosts the history screens: it reads an integer "FragmentType" from the launching intent, puts
 * the matching fragment into the layoutFrame container and shows that fragment's name as the
 * toolbar title. bindView must run before handleFragment because replaceFragment writes to
 * txtTitle. Saved user details are also read into fields at startup.
 */
package com.ElleLix.aeps_pan_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

public class HistoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView txtTitle;

    private PrefManager prefManager;
    private KProgressHUD hud;

    private String UserID, Password, customerName, mobile, ipAddress, imeiNo, promo, requestURL;

    /**
     * These values are the "FragmentType" extras checked in handleFragment. aepswalletSummary has
     * no branch, so passing 9 shows no fragment.
     */
    int panHistory = 1;
    int aepsSatelemtn = 2;
    int microATMsatelment = 3;
    int aepsSatelmentReport = 4;
    int microATMSettlementReport = 5;
    int microAtmTransaction = 6;
    int aepsTransaction = 7;
    int aepsdownlinerbalance = 8;
    int aepswalletSummary = 9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        bindView();
        handleFragment();
    }

    private void handleFragment() {
        // When the extra is missing, the default 0 matches no branch, so the frame stays empty and
        // the title is left unchanged.
        int fragmentId = getIntent().getIntExtra("FragmentType", 0);
        if (fragmentId == panHistory) {
            replaceFragment(new PANHistoryFragment(), "PAN History");
        } else if (fragmentId == aepsSatelemtn) {
            replaceFragment(new AEPSSAttlmentFragment(), "AEPS Settlement");
        } else if (fragmentId == microATMsatelment) {
            replaceFragment(new MicroATMSAttlmentFragment(), "MicroATM Settlement");
        } else if (fragmentId == aepsSatelmentReport) {
            replaceFragment(new AEPSSAttlmentReportFragment(), "AEPS Settlement Report");
        } else if (fragmentId == microATMSettlementReport) {
            replaceFragment(new MicroATMSAttlmentReportFragment(), "MicroATM Settlement");
        }else if (fragmentId == microAtmTransaction) {
            replaceFragment(new MicroATMTransactionsFragment(), "MicroATM Transactions");
        }
        else if (fragmentId == aepsTransaction) {
            replaceFragment(new AEPSTransactionsFragment(), "AEPS Transactions");
        }
        else if (fragmentId == aepsdownlinerbalance) {
            replaceFragment(new AEPSSDownlineMember(), "AEPS Downline");
        }
    }

    private void replaceFragment(Fragment fragment, String title) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutFrame, fragment)
                .commit();
        // The title is set right away, while the committed transaction runs later on the main
        // thread.
        txtTitle.setText(title);
    }

    private void bindView() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow closes the activity instead of going to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the title is shown in the custom toolbar_title
        // TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtTitle = findViewById(R.id.toolbar_title);


        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        prefManager = new PrefManager(getApplicationContext());
        requestURL = AppController.domainName;
        HashMap<String, String> user = prefManager.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");
        customerName = user.get("firstName");
        mobile = user.get("mobile");
        ipAddress = user.get("ipAddress");
        imeiNo = user.get("imeiNo");

    }


}
