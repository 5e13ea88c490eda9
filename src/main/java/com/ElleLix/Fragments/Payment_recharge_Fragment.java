/*
 * Builds a three-column grid of service tiles from the static lists in AppController and sends a
 * tap to the matching screen. The tapped position indexes serviceTypeId and serviceNameFinal, so
 * those lists must match the order of the names and icons given to the adapter. serviceIntent
 * turns a type id into an Intent. The ids equal to serviceIDMicroATM or serviceIDAEPS are started
 * for a result, and onActivityResult passes a successful Micro ATM result on to the receipt
 * screen. Other ids open with a slide animation, and an id with no screen does nothing.
 */
package com.ElleLix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Activitys.AllRechargeActivity;
import com.ElleLix.Activitys.DTHActivity;
import com.ElleLix.Activitys.DatacardActivity;
import com.ElleLix.Activitys.EducationFeeActivity;
import com.ElleLix.Activitys.ElectricityActivity;
import com.ElleLix.Activitys.FASTagActivity;
import com.ElleLix.Activitys.GASActivity;
import com.ElleLix.Activitys.GasCylenderActivity;
import com.ElleLix.Activitys.InsuranceActivity;
import com.ElleLix.Activitys.LandlineActivity;
import com.ElleLix.Activitys.LoanEMIActivity;
import com.ElleLix.Activitys.MainActivity;
import com.ElleLix.Activitys.MobileActivity;
import com.ElleLix.Activitys.ReciptActivity;
import com.ElleLix.Activitys.RemitterRegistration;
import com.ElleLix.Activitys.WaterActivity;
import com.ElleLix.Adapter.RechargeListAdapter;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.GridSpacingItemDecoration;
import com.ElleLix.Utils.RecyclerTouchListener;
import com.ElleLix.dmtNew.Activity.DmtNewLogin;
import com.ElleLix.pan.PANActivity;
import com.ElleLix.pan.PANEKycActivity;

import org.briradex.aepslib.aeps.AepsSdkActivity;
import org.briradex.microatm.MicroAtmSdkActivity;

/**
 * The home tab: a grid of the member's active services (AppController.serviceNameFinal, serviceIconFinal
 * and serviceTypeId, filled by MainActivity); a tile opens its service screen.
 */
public class Payment_recharge_Fragment extends Fragment {

    /**
     * Set from getActivity in onCreateView. serviceIntent and onActivityResult both use it, so
     * they rely on the view having been created first.
     */
    private Context context;

    public Payment_recharge_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_payment_recharge, container, false);

        RecyclerView rechargeRecyclerView = (RecyclerView) view.findViewById(R.id.recharge_list_item);
        // The adapter receives the static lists themselves, so the grid shows whatever they hold
        // when it binds.
        RechargeListAdapter adapter = new RechargeListAdapter(AppController.serviceNameFinal, AppController.serviceIconFinal);
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The decoration is set to three columns to match the grid manager, with zero spacing and
        // edges included.
        rechargeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
        rechargeRecyclerView.setAdapter(adapter);

        // RecyclerTouchListener turns a touch on the grid into onClick with the position of the
        // tile under the finger.
        rechargeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, rechargeRecyclerView, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tile's position is also its index in serviceTypeId, so that list must be at
                // least as long as the list of names.
                String serviceTypeId = AppController.serviceTypeId.get(position);
                Intent intent = serviceIntent(serviceTypeId, AppController.serviceNameFinal.get(position));
                // The two SDK services are picked out by id rather than by their Intent, and they
                // go through startActivityForResult before the null check below.
                if (serviceTypeId.equals(AppController.serviceIDMicroATM) || serviceTypeId.equals(AppController.serviceIDAEPS)) {
                    // The request code is the id read as a number, so id "18" gives request code
                    // 18. onActivityResult turns it back into a string to recognise the Micro ATM
                    // reply.
                    startActivityForResult(intent, Integer.parseInt(serviceTypeId));
                } else if (intent != null) {
                    startActivity(intent);
                    // The slide animation applies only to screens started here, not to the two
                    // started for a result.
                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
                }
            }
        }));
        return view;
    }

    /** The screen of a service type id, with the extras that screen reads; null for a service with no screen. */
    private Intent serviceIntent(String serviceTypeId, String serviceName) {
        // A switch on strings compares with equals, so an id must match exactly, with no spaces or
        // leading zeros.
        switch (serviceTypeId) {
            case "1":
                // Ids 1 and 2 both open MobileActivity, and the plan extra is the only thing that
                // tells them apart.
                return new Intent(context, MobileActivity.class).putExtra("plan", "pre");
            case "2":
                return new Intent(context, MobileActivity.class).putExtra("plan", "post");
            case "3":
            // Ids 3 and 4 fall through to the same screen.
            case "4":
                return new Intent(context, DatacardActivity.class);
            case "5":
                return new Intent(context, DTHActivity.class);
            case "6":
            case "17":
                return new Intent(context, LandlineActivity.class);
            case "7":
                return new Intent(context, ElectricityActivity.class);
            case "8":
                return new Intent(context, GASActivity.class);
            case "9":
                return new Intent(context, InsuranceActivity.class);
            case "12":
                return new Intent(context, WaterActivity.class);
            case "10":
            // Ids 10 and 46 share AllRechargeActivity, which receives the id and the tile name as
            // extras.
            case "46":
                return new Intent(context, AllRechargeActivity.class).putExtra("ServiceID", serviceTypeId)
                        .putExtra("serviceName", serviceName);
            case "36":
                return new Intent(context, EducationFeeActivity.class);
            case "35":
                return new Intent(context, FASTagActivity.class);
            case "30":
                return new Intent(context, GasCylenderActivity.class);
            case "34":
                return new Intent(context, LoanEMIActivity.class);
            case "11":
                return new Intent(context, RemitterRegistration.class);
            case "21":
                return new Intent(context, DmtNewLogin.class);
            case "13":
                return new Intent(context, PANActivity.class);
            case "200":
                return new Intent(context, PANEKycActivity.class);
            case "18":
                return new Intent(context, MicroAtmSdkActivity.class);
            case "19":
                return new Intent(context, AepsSdkActivity.class);
            default:
                return null;
        }
    }

    /** The Micro ATM SDK's result is the transaction that the receipt screen shows; the AEPS SDK only reports back. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // String.valueOf turns request code 18 back into "18" for the comparison. An AEPS result,
        // a cancelled result and a result without data all end here with no effect.
        if (String.valueOf(requestCode).equals(AppController.serviceIDMicroATM) && resultCode == android.app.Activity.RESULT_OK && data != null) {
            // Every extra the SDK returned is copied onto the receipt Intent.
            startActivity(new Intent(context, ReciptActivity.class).putExtras(data));
        }
    }
}
