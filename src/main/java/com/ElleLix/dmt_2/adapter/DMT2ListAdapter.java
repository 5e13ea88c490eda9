/*
 * Backs an ExpandableListView whose groups are the titles in Items and whose children are the
 * string lists stored in ParentListItems under each title. Each child row takes one of three
 * shapes chosen by its position, and the first child of each group carries a delete button. After
 * a confirmation dialog, that button posts a BeneficiaryDelete request through execute. Group
 * positions also index AppController.beneficiaryList, so Items must list beneficiaries in that
 * same order. The stored credentials, the shared hud field and the beneficiaryId and remitterId
 * fields link the dialog step to the response handler, which then opens BeneficiaryDeleteVerify
 * with both ids.
 */
package com.ElleLix.dmt_2.adapter;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DMT2ListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * Keyed by group title; each list holds that group's child row texts. Every title in Items
     * needs an entry here, because getChild and getChildrenCount call methods on the looked-up
     * list.
     */
    private Map<String, List<String>> ParentListItems;
    private List<String> Items;
    private ExpandableListView expandableListView;
    private AlertDialog.Builder builder;
    private int pos;
    /**
     * Read once in the constructor from the saved user details and sent with every delete request.
     */
    private String UserID;
    private String Password;
    /**
     * remitterId is overwritten on every getChildView call; beneficiaryId is set to the tapped
     * row's beneficiary when a delete is confirmed.
     */
    private String beneficiaryId, remitterId, surchargeAmt;
    private HashMap<String, String> params;
    /**
     * Socket timeout given to Volley's DefaultRetryPolicy for each request built in execute: 15000
     * ms, that is 15 seconds per attempt.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;

    //Widget
    private TextView listItem, deleteBen, item;
    private Button getSurcharge;
    private AlertDialog alertDialog;
    private RelativeLayout layout;
    private LinearLayout layoutverify, layoutverified, surchargeLayout;
    /**
     * Created in the delete confirmation just before execute runs. Both Volley callbacks dismiss
     * this field, so it must be assigned and shown before execute is called.
     */
    private KProgressHUD hud;
    private TextView surchargeValue;
    private List<String> fundTypeList = new ArrayList<>();
    private int amt;

    public DMT2ListAdapter(Activity context,
                         List<String> Items,
                         Map<String, List<String>> ParentListItems,
                         ExpandableListView expandableListView) {
        this.context = context;
        this.ParentListItems = ParentListItems;
        this.Items = Items;
        this.expandableListView = expandableListView;
        PrefManager pref = new PrefManager(context);
        // Credentials come from PrefManager's saved user details and are kept for building delete
        // requests.
        HashMap<String, String> user = pref.getUserDetails();

        UserID = user.get("userId");
        Password = user.get("password");
    }

    @Override
    public Object getChild(int parent, int child) {
        // Two-step lookup: the group index picks a title from Items, and that title picks the
        // child list from ParentListItems. For example, parent 1, child 0 returns the first string
        // stored under Items.get(1).
        return ParentListItems.get(Items.get(parent)).get(child);
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child's index within its group serves as its id, so the same ids repeat in every
        // group.
        return i1;
    }

    @Override
    public View getChildView(int parent, int child, boolean b, View view, ViewGroup parentView) {
        final String data = (String) getChild(parent, child);
        pos = parent;

        // The framework passes the third argument as isLastChild. A recycled view is therefore
        // reused only for a group's last child, and every other row is inflated fresh from
        // child_item_after_verifiy.
        if (view == null || !b) {
            Log.e("ListView Pos", "" + pos);
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.child_item_after_verifiy, null);
        }

        // The group position indexes AppController.beneficiaryList directly, so group order must
        // match that list. The id is captured in a final local so that the dialog deletes this
        // row's beneficiary, even though the fields change on later binds.
        final String rowBeneficiaryId = AppController.beneficiaryList.get(parent).getId();
        remitterId = AppController.remitterDetail.getId();

        // Picks one of three row shapes. For a group with three children: child 0 gets the delete
        // button and its text, child 1 gets plain text, and child 2 (the last) shows either the
        // verify or the verified layout. In a one-child group this first branch wins, so its only
        // row shows the delete button.
        if (child == 0) {
            deleteBen = view.findViewById(R.id.addbutton);
            deleteBen.setVisibility(View.VISIBLE);
            deleteBen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Material alert theme exists only from API 21 (Lollipop), so older
                    // devices fall back to the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(context);
                    }

                    builder.setTitle("Delete Beneficiary")
                            .setMessage("Are you sure you want to delete beneficiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // continue with delete
                                    beneficiaryId = rowBeneficiaryId;
                                    // The request body is one form field named Request. Its value
                                    // is this JSON object as text, carrying the method name, the
                                    // credentials, the remitter id and the beneficiary id.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("MethodName", "BeneficiaryDelete");
                                        jsonObject.put("UserID", UserID);
                                        jsonObject.put("Password", Password);
                                        jsonObject.put("RemitterID", remitterId);
                                        jsonObject.put("BeneficiaryID", beneficiaryId);
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Request", jsonObject.toString());

                                        // The HUD is built and shown before execute so that both
                                        // callbacks have a dialog to dismiss.
                                        hud = KProgressHUD.create(context)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Please wait...")
                                                .setMaxProgress(100);
                                        hud.setProgress(90);
                                        hud.show();
                                        // The request code BeneficiaryDelete selects the matching
                                        // branch in execute's response handler.
                                        execute(Request.Method.POST, AppController.domainDmt2, params, "BeneficiaryDelete");
                                    } catch (JSONException e) {
                                        // If a put throws, the HUD and request steps are skipped,
                                        // so nothing is sent and no dialog stays open.
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

            item = view.findViewById(R.id.list_item);
            item.setText(data);
        } else if (b) {

            // On the last child the delete area is hidden, since only the first child offers
            // deletion.
            layout = view.findViewById(R.id.deleteLayout);
            layout.setVisibility(View.GONE);

            // A last-child text of exactly Verify shows the verify layout; any other text shows
            // the verified layout with the transfer button.
            if (data.equals("Verify")) {

                layoutverify = view.findViewById(R.id.verifyLayout);
                layoutverified = view.findViewById(R.id.verifiedLayout);
                layoutverify.setVisibility(View.VISIBLE);
                layoutverified.setVisibility(View.GONE);

                Button btnverify = view.findViewById(R.id.btnVerify);

                btnverify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            } else {
                layoutverify = view.findViewById(R.id.verifyLayout);
                layoutverified = view.findViewById(R.id.verifiedLayout);
                layoutverify.setVisibility(View.GONE);
                layoutverified.setVisibility(View.VISIBLE);

                Button btnTransferFund = view.findViewById(R.id.btnTransferFund);
                btnTransferFund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        } else {

            // Middle children only show their text.
            listItem = view.findViewById(R.id.list_item);
            listItem.setText(data);
        }


        return view;
    }

    @Override
    public int getChildrenCount(int parent) {
        // Returns 0 when no child map is set or the map is empty; otherwise returns the size of
        // the list stored under this group's title.
        if (ParentListItems != null && ParentListItems.size() > 0) {
            return ParentListItems.get(Items.get(parent)).size();
        } else {
            return 0;
        }
    }

    /**
     * Queues a Volley string request whose callbacks run on the main thread. requestParams become
     * the form-encoded body, and requestCode picks the response branch. Any code other than
     * BeneficiaryDelete only dismisses the HUD.
     */
    public void execute(int method, String url, final HashMap<String, String> requestParams, final String requestCode){

        StringRequest jsonobjectRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hud.dismiss();

                switch (requestCode) {

                    case "BeneficiaryDelete":

                        try {
                            // The reply must be a JSON object with a status string. If parsing
                            // fails or that key is missing, the exception is printed and no screen
                            // is opened.
                            JSONObject object = new JSONObject(response);
                            Toast.makeText(context, object.getString("status"), Toast.LENGTH_SHORT).show();

                            Log.d("response string ", object.getString("status"));
                            // beneficiaryId and remitterId are read from the fields at response
                            // time, not captured when the request was sent.
                            Intent intent = new Intent(context, BeneficiaryDeleteVerify.class);
                            intent.putExtra("BeneficiaryId", beneficiaryId);
                            intent.putExtra("RemitterId", remitterId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether a timeout or not, dismisses the HUD and shows the
                // same timeout message.
                hud.dismiss();
                Toast.makeText(context, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public String getBodyContentType() {
                // Declares a form-encoded body so that the header matches how Volley encodes the
                // map returned by getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as key=value pairs, so the server receives Request=
                // followed by the URL-encoded JSON text.
                return requestParams;
            }
        };
        // Each attempt waits up to 15 seconds; the retry count and backoff multiplier keep
        // Volley's defaults.
        jsonobjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonobjectRequest, "Json_object_request");
    }

    @Override
    public Object getGroup(int parent) {
        return Items.get(parent);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 for a null or empty Items list, otherwise its size.
        if (Items != null && Items.size() > 0) {
            return Items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int i) {
        // The group index doubles as the id, so with hasStableIds returning true, reordering Items
        // changes which group an id refers to.
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        String group_title = (String) getGroup(i);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled group views are reused as they are; only the title text is rebound.
            view = inflater.inflate(R.layout.group_layout, null);
        }
        TextView tv = view.findViewById(R.id.textView1);
        tv.setText(group_title);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row accepts selection events.
        return true;
    }


}
