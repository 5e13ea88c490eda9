/*
 * Shows the KYC documents still required for a PAN and outlet, and opens the upload screen for the
 * one the user taps. newInstance stores the PAN and outlet id as arguments; onCreateView inflates
 * the layout, and bindView reads those arguments along with the stored user id and password and
 * builds the progress dialog. Every onResume then posts a GETKYCDOC request through
 * CallAPIService. Its callback either fills the list through bindRecyclerView or shows the
 * not-available text and the server's status message.
 */
package com.ElleLix.UPI.Fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Dialogs.DialogUtils;
import com.ElleLix.R;
import com.ElleLix.UPI.Adapter.KYCDocListAdapter;
import com.ElleLix.UPI.DocUploadActivity;
import com.ElleLix.UPI.WebService.CallAPIService;
import com.ElleLix.UPI.WebService.ResponseBean.GetKYCDocResponseBean;
import com.ElleLix.UPI.WebService.ServiceListner.GetKycDocListner;
import com.ElleLix.UPI.WebService.ServiceListner.KYCDocSelectedListner;
import com.ElleLix.Utils.PrefManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UploadKYCFragment extends Fragment {
    private RecyclerView recyKYCDoc;
    private TextView txtNotAvaialble;
    private Context context;
    /**
     * Rebuilt on every successful load and set to null when the list comes back empty.
     */
    KYCDocListAdapter adapter = null;
    /**
     * Filled in bindView from the fragment arguments and the saved user details, then sent with
     * every document request and upload intent.
     */
    private String panNumber="", userId="";
    private String password="";
    private String outletId="";
    private ProgressDialog dialog;

    public UploadKYCFragment() {
        // Required empty public constructor
    }

    /**
     * The two argument keys set here must match the ones bindView reads back.
     */
    public static UploadKYCFragment newInstance(String panNumber, String outletId) {
        UploadKYCFragment fragment = new UploadKYCFragment();
        Bundle args = new Bundle();
        args.putString("panNumber", panNumber);
        args.putString("outletId", outletId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload_k_y_c, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the front, so coming back from the upload screen
        // reloads the list; bindView has already created the dialog by then, because onCreateView
        // runs before onResume.
        callAPIDoc();
    }

    private void callAPIDoc() {
        try {

            dialog.show();
            // The request is a JSON object sent as a string under the single form field Request.
            JSONObject object = new JSONObject();
            object.put("MethodName","GETKYCDOC");
            object.put("PanNo",panNumber);
            object.put("Outletid",outletId);
            object.put("UserID",userId);
            object.put("Password",password);

            HashMap<String,String> params = new HashMap<>();
            params.put("Request",object.toString());

            CallAPIService.getInstance().getKYCDoc(params, new GetKycDocListner() {
                @Override
                public void onSuccess(Call<GetKYCDocResponseBean> call, Response<GetKYCDocResponseBean> response) {
                    dialog.dismiss();
                    // A response without a body, such as an HTTP error reply, only dismisses the
                    // dialog and leaves the list as it was.
                    if (response != null && response.body() != null){
                        // Only the status code TXN counts as success; any other code shows the
                        // not-available text and the server's status, without clearing rows from
                        // an earlier load.
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")){
                            bindRecyclerView(response.body().getData().getREQUIRED());
                        }else{
                            txtNotAvaialble.setVisibility(View.VISIBLE);
                            showSnackbar(response.body().getStatus());
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetKYCDocResponseBean> call, Throwable t) {
                    dialog.dismiss();
                    // Network failures show the throwable's message in a snackbar.
                    showSnackbar(t.getMessage());
                }
            });
        }catch (Exception e){
            // An exception while building the request, for example from JSONObject.put, is printed
            // and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Each inner list describes one document row, and the adapter reads the id and title from it.
     * An empty list shows the not-available text and clears the rows of an earlier load.
     */
    private void bindRecyclerView(List<List<String>> data) {
        if (data.size() > 0){
            txtNotAvaialble.setVisibility(View.GONE);
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            recyKYCDoc.setLayoutManager(layoutManager);
            adapter = new KYCDocListAdapter(data, new KYCDocSelectedListner() {
                @Override
                public void seleted(String docID, String title) {
                    // Without camera permission the tap only starts the permission request, so the
                    // user must tap the row again once it is granted.
                    if (checkPermission()){
                        Intent intent=new Intent(context,DocUploadActivity.class);
                        intent.putExtra("panNumber", panNumber);
                        // The outlet id goes to the upload screen under the key outletid, while
                        // newInstance stores it under outletId.
                        intent.putExtra("outletid", outletId);
                        intent.putExtra("docID", docID);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            });
        }else {
            txtNotAvaialble.setVisibility(View.VISIBLE);
            adapter = null;
            recyKYCDoc.setAdapter(null);
        }
        // The empty branch has already detached the adapter, so this attaches only a freshly built
        // one.
        if (adapter != null) {
            recyKYCDoc.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    150);
            return false;
        }
        return true;
    }

    private void showSnackbar(String message) {
        // Returns quietly when the fragment is no longer attached, since network callbacks can
        // arrive after it leaves its activity.
        if (getActivity() == null) {
            return;
        }
        // Concatenating with an empty string turns a null message into the text null.
        Snackbar.make(getActivity().findViewById(android.R.id.content), "" + message, Snackbar.LENGTH_LONG).show();
    }

    private void bindView(View view) {
        // The activity serves as the context for the layout manager, dialog, permission check and
        // intents.
        context = getActivity();

        HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
        userId = user.get("userId");
        password = user.get("password");

        recyKYCDoc = view.findViewById(R.id.recyKYCDoc);
        txtNotAvaialble = view.findViewById(R.id.txtNotAvaialble);
        dialog= DialogUtils.progressDialog(context, "Loading.....");
        Bundle bundle=new Bundle();
        bundle=getArguments();
        panNumber=bundle.getString("panNumber");
        outletId=bundle.getString("outletId");

    }
}
