/*
 * Hosts one of three UPI screens in the container, chosen by the "frgType" intent extra. The
 * toolbar's own title view is used in place of the action bar title, and its navigation button
 * finishes the activity. Fragments can call the public replaceFragment to swap in another screen,
 * passing a PAN number and outlet id for the upload screen.
 */
package com.ElleLix.UPI;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ElleLix.R;
import com.ElleLix.UPI.Fragment.GenerateUPIFragment;
import com.ElleLix.UPI.Fragment.UPIFragment;
import com.ElleLix.UPI.Fragment.UploadKYCFragment;

public class UPIActivity extends AppCompatActivity {
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_p_i);
        bindView();
        // A missing "frgType" gives 0, which matches no screen, so the container stays empty and
        // the title unset; id and name are empty here, so type 2 opened from the intent gets empty
        // arguments.
        replaceFragment(getIntent().getIntExtra("frgType", 0), "", "");
    }

    private void bindView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = findViewById(R.id.toolbar_title);
    }

    /**
     * Type 1 opens the UPI screen, 2 the KYC upload screen with id stored as "panNumber" and name
     * as "outletId", and 3 registration; any other value changes nothing.
     */
    public void replaceFragment(int fragmentType, String id, String name) {
        Fragment fragment = null;
        if (fragmentType == 1) {
            setTitile("UPI");
            fragment = new UPIFragment();
        } else if (fragmentType == 2) {
            Bundle args = new Bundle();
            args.putString("panNumber", id);
            args.putString("outletId", name);
            setTitile("Upload Document");
            fragment = new UploadKYCFragment();
            fragment.setArguments(args);
        } else if (fragmentType == 3) {
            setTitile("UPI Registration");
            fragment = new GenerateUPIFragment();
        }
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    private void setTitile(String title) {
        toolbar_title.setText(title);
    }

    /**
     * The transaction is not added to the back stack, so Back leaves the activity instead of
     * returning to the previous screen.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conent_UPI, fragment);
        transaction.commit();
    }
}
