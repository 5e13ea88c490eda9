/*
 * Shows beneficiaries as an expandable list and lets the user delete one through a confirmation
 * dialog followed by a form-encoded POST. Group titles come from Items, and each title is the key
 * for that group's child strings in ParentListItems. Beneficiary and remitter ids are read from
 * AppController's static data by group position. getChildView rewrites shared fields such as pos,
 * beneficiaryId and remitterId on every bind, and execute reads beneficiaryId and hud later when
 * the reply arrives. A delete reply is shown as a toast and then opens BeneficiaryDeleteVerify
 * with both ids.
 */
package com.ElleLix.New_update.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Activitys.BeneficiaryDeleteVerify;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DMT3ListAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private Map<String, List<String>> ParentListItems;
    private List<String> Items;
    private TextView listItem, deleteBen, item;
    private String beneficiaryId, remitterId;
    private AlertDialog.Builder builder;
    private KProgressHUD hud;
    private Button getSurcharge;
    private int amt;
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;
    private HashMap<String, String> params;
    private String surchargeAmt;
    private ExpandableListView expandableListView;
    private AlertDialog alertDialog;
    private String UserID, Password;
    private RelativeLayout layout;
    private int pos;
    private LinearLayout layoutverify, layoutverified, surchargeLayout;
    private TextView surchargeValue;

    /**
     * The stored user id and password are read from PrefManager once, here, and go into every
     * delete request the adapter builds later.
     */
    public DMT3ListAdapter(Activity context, List<String> items, Map<String, List<String>> moreItems, ExpandableListView expandableListView) {
        this.context = context;
        this.ParentListItems = moreItems;
        this.Items = items;
        this.expandableListView = expandableListView;
        PrefManager utils = new PrefManager(context);
        HashMap<String, String> user = utils.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
    }

    @Override
    public int getGroupCount() {
        // A null or empty Items gives zero groups, so the list draws nothing and no other lookup
        // runs.
        if (Items != null && Items.size() > 0) {
            return Items.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // ParentListItems is looked up by the group's title string, so it must hold an entry for
        // every title in Items. A missing key gives null before size is called.
        if (ParentListItems != null && ParentListItems.size() > 0) {
            return ParentListItems.get(Items.get(i)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return Items.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // This uses the same keying as getChildrenCount, and childPosititon indexes into that
        // group's own list.
        return ParentListItems.get(Items.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the child position, so the same id repeats in every group.
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        String group_title = (String) getGroup(groupPosition);

        // A new view is inflated only when there is no recycled one. The title text is set on
        // every call, so a reused view never shows a stale title.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        TextView item = convertView.findViewById(R.id.textView1);
        item.setText(group_title);
        return convertView;
    }

    @Override
    public View getChildView(final int pos, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        String text = (String) getChild(pos, childPosition);
        // Only the field copy is written here. The delete listener below captures the final
        // parameter pos, so each row deletes its own group and not the one bound last.
        this.pos = pos;

        // A new view is inflated unless a recycled view exists and this is the last child. Only
        // last-child rows reuse views, which matters because the branches below show and hide
        // different parts of the same layout.
        if (convertView == null || !isLastChild) {

            Log.e("ListView Pos", this.pos + "");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.child_item_after_verifiy, null);
        }
        // beneficiaryList is indexed by group position, so its order must match Items. Both fields
        // are overwritten on every child bind.
        beneficiaryId = AppController.beneficiaryList.get(pos).getId();
        remitterId = AppController.remitterDetail.getId();

        // Child 0 carries the delete control, the last child carries the verify or verified state,
        // and the other children show plain text. For a group of 3 children, 0 is the delete row,
        // 1 is text and 2 is the status row. A group with one child takes the delete branch,
        // because childPosition 0 is checked first.
        if (childPosition != 0) {
            if (isLastChild) {
                layout = convertView.findViewById(R.id.deleteLayout);
                layout.setVisibility(View.GONE);

                // Only the exact, case-sensitive text "Verify" shows the verify layout. Any other
                // last-child text shows the verified layout with the transfer button.
                if (text.equals("Verify")) {
                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.VISIBLE);
                    layoutverified.setVisibility(View.GONE);
                    Button button = convertView.findViewById(R.id.btnVerify);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                }
                else {

                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.GONE);
                    layoutverified.setVisibility(View.VISIBLE);
                    Button button = convertView.findViewById(R.id.btnTransferFund);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });

                }
            } else {
                // Middle rows only set their text. They touch neither the delete nor the status
                // layouts.
                listItem = convertView.findViewById(R.id.list_item);
                listItem.setText(text);
            }

        } else {
            deleteBen = convertView.findViewById(R.id.addbutton);
            deleteBen.setVisibility(View.VISIBLE);
            deleteBen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On API 21 and above the dialog uses the Material alert theme. Older devices
                    // get the default builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }
                    builder.setTitle("Delete Beneficiary")
                            .setMessage("Are you sure you want to delete beneficiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The id is read again at confirm time using this row's
                                    // captured pos. remitterId is still the field value from the
                                    // latest bind.
                                    beneficiaryId = AppController.beneficiaryList.get(pos).getId();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // The body is one JSON object holding the method name, the
                                        // credentials and both ids. It is serialized into a single
                                        // form field named "Request".
                                        jsonObject.put("MethodName", "BeneficiaryDelete");
                                        jsonObject.put("UserID", UserID);
                                        jsonObject.put("Password", Password);
                                        jsonObject.put("RemitterID", remitterId);
                                        jsonObject.put("BeneficiaryID", beneficiaryId);

                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("Request", jsonObject.toString());

                                        // The HUD is created after every put has succeeded. If a
                                        // JSONException is thrown, no HUD appears and no request
                                        // is sent.
                                        hud = KProgressHUD.create(context)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Please wait...")
                                                .setMaxProgress(100);
                                        hud.setProgress(90);
                                        hud.show();
                                        // execute relies on hud being set here, because both of
                                        // its callbacks dismiss it.
                                        execute(Request.Method.POST, AppController.DMR_Url, params, "BeneficiaryDelete");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing no only closes the dialog, and nothing is sent.
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

            item = convertView.findViewById(R.id.list_item);
            item.setText(text);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private List<String> fundTypeList = new ArrayList<>();

    /**
     * Sends a string request through the app-wide Volley queue. requestcode picks how the reply is
     * handled, and only "BeneficiaryDelete" has handling; any other code just dismisses the HUD.
     */
    public void execute(int Method, String url, final HashMap<String, String> params, final String requestcode) {
        StringRequest stringRequest = new StringRequest(Method, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                hud.dismiss();

                switch (requestcode) {

                    case "BeneficiaryDelete":
                        try {
                            // The reply must be a JSON object with a "status" key. If parsing
                            // fails, the stack trace is printed and no screen opens, but the HUD
                            // is already gone.
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(context, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
                            Log.d("response string ", jsonObject.getString("status"));

                            // beneficiaryId here is the field that the confirm handler set just
                            // before sending.
                            Intent i = new Intent(context, BeneficiaryDeleteVerify.class);
                            i.putExtra("BeneficiaryId", beneficiaryId);
                            i.putExtra("RemitterId", remitterId);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, not only a timeout, shows this same message.
                hud.dismiss();
                Toast.makeText(context, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        int socketTimeout = MY_SOCKET_TIMEOUT_MS;
        // The timeout is 15000 ms with the default retry count. With a backoff multiplier of 1,
        // DefaultRetryPolicy adds the current timeout to itself on each retry, so a first retry
        // waits 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest, "Json_object_request");
    }

}
