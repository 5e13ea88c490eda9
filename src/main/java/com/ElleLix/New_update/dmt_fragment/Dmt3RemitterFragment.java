/*
 * Shows the remitter's profile as a single block of text, read from the shared
 * AppController.dataBeanX3 when the view is created, so that data must be loaded before this
 * fragment is displayed.
 */
package com.ElleLix.New_update.dmt_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;

public class Dmt3RemitterFragment extends Fragment {

    String firstName, lastname, mobile, address, Dob, state, pincode, totallimit;
    String consumeLimit,remainingLimit;
    String remitterDetails;
    String AepsName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_remitter, container, false);

        TextView remitterDetailsView = rootView.findViewById(R.id.remitterDetails);

        // Values are read once per view creation, so later changes to dataBeanX3 appear only after
        // the view is rebuilt.
        firstName = AppController.dataBeanX3.getCustfirstname();
        lastname = AppController.dataBeanX3.getCustlastname();
        address = AppController.dataBeanX3.getAddress();
        Dob = AppController.dataBeanX3.getDob();
        pincode = AppController.dataBeanX3.getPincode();
        AepsName = AppController.dataBeanX3.getAeps_custname();
        mobile = AppController.dataBeanX3.getCustmobile();
        consumeLimit = AppController.dataBeanX3.getIsairtellive();
        totallimit =  AppController.dataBeanX3.getTotal_limit();





        // A blank line separates each label and value pair, and any null value prints as the word
        // null. The assembled text is also kept in remitterDetails.
        remitterDetailsView.setText(remitterDetails = "FirstName : " + firstName + "\n\nLastname : " + lastname + "\n\nAddress : " + address + "\n\nPincode : " + pincode +
                "\n\nDob : " + Dob +"\n\nState : "+state+"\n\nAepsName : "+AepsName+"\n\nTsotallimit : "+totallimit);

        return rootView;
    }



}
