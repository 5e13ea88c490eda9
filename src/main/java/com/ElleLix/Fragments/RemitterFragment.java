/*
 * Shows the current remitter's details as one multi-line text block. onCreateView reads every
 * value from the shared AppController.remitterDetail, so that object must be set before this
 * fragment's view is created. The text reflects those values only as they were at that moment.
 */
package com.ElleLix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ElleLix.Controller.AppController;
import com.ElleLix.R;

public class RemitterFragment extends Fragment {
    /**
     * Set only in onCreateView, so later changes to remitterDetail are not shown until the view is
     * created again.
     */
    String remitterDetails,name,mobile,address,city,state,pincode,kycstatus,consumeLimit,remainingLimit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_remitter, container, false);
        TextView remitterDetailTV=(TextView)view.findViewById(R.id.remitterDetails);

        name= AppController.remitterDetail.getName();
        mobile= AppController.remitterDetail.getMobile();
        address= AppController.remitterDetail.getAddress();
        city= AppController.remitterDetail.getCity();
        state= AppController.remitterDetail.getState();
        pincode= AppController.remitterDetail.getPincode();
        kycstatus= AppController.remitterDetail.getKycstatus();
        consumeLimit= AppController.remitterDetail.getConsumedlimit();
        remainingLimit= AppController.remitterDetail.getRemaininglimit();

        // Each entry is "Label : value", with a blank line between entries. A null getter result
        // appears as the text "null", and Pincode is listed before City.
        remitterDetails="Name : "+name+"\n\n"+"Mobile : "+mobile+"\n\n"+"Address : "+address+"\n\n"+
                "Pincode : "+pincode+"\n\n"+"City : "+city+"\n\n"+"State : "+state+"\n\n"+"Kycstatus : "+kycstatus+"\n\n"+
                "Consume Limit : "+consumeLimit+"\n\n"+"Remaining Limit : "+remainingLimit;
        remitterDetailTV.setText(remitterDetails);
        return view;
    }
}
