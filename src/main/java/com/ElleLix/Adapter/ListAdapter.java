/*
 * Backs an expandable list in which each group is a beneficiary and its children are text rows:
 * the first child carries a delete action, and the last child shows either a Verify button or a
 * fund-transfer button. Child rows read the beneficiary and remitter ids from AppController's
 * shared beneficiary list and remitter detail by group position, so that list must follow the same
 * order as the groups. Each button builds a JSON body holding the stored user id and password,
 * wraps it in one "Request" form field and passes it to execute, which posts it to
 * AppController.DMR_Url through Volley. The response handler branches on a request code to show
 * the surcharge, report the transfer result or open the delete-verification screen. It relies on
 * fields such as hud, pos and the surcharge views, which the click handlers set just before
 * sending.
 */
package com.ElleLix.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElleLix.Activitys.BeneficiaryDeleteVerify;
import com.ElleLix.Activitys.RegistrationVerify;
import com.ElleLix.Controller.AppController;
import com.ElleLix.R;
import com.ElleLix.Utils.PrefManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group rows come from Items, and child rows come from ParentListItems, looked up with the group's
 * string as the key.
 */
public class ListAdapter extends BaseExpandableListAdapter {
 
    private Activity context;
    /**
     * Maps each group string to its child strings; there must be an entry for every string in
     * Items, or the lookups in getChild and getChildrenCount find no list.
     */
    private Map<String, List<String>> ParentListItems;
    private List<String> Items;
    /**
     * Progress indicator shared by every request: each handler creates a new one just before
     * calling execute, and both Volley callbacks dismiss whichever one is current.
     */
    private KProgressHUD hud;
    /**
     * The surcharge views are taken from the most recently opened transfer dialog, and the
     * GetSurchargeAmount response writes into them.
     */
    private LinearLayout layoutverified,layoutverify,surchargeLayout;
    private RelativeLayout layout;
    private TextView item,listItem,surchargeValue;
    private TextView deleteBen;
    /**
     * UserID and Password are read once in the constructor and sent in every request body;
     * beneficiaryId and remitterId are refreshed each time a child row is drawn.
     */
    private String UserID,Password,beneficiaryId,remitterId,surchargeAmt;
    /**
     * Form parameters for the pending FundTransfer, stored here so that the confirmation's Yes
     * handler can send them later.
     */
    private HashMap<String, String> params;
    /**
     * pos holds the group of the child row drawn most recently, and the FundTransfer response
     * collapses that group.
     */
    private int amt,pos;
    private List<String> fundTypeList = new ArrayList<>();
    /**
     * The open transfer dialog, kept so that both buttons of the confirmation prompt can close it.
     */
    private AlertDialog alertDialog;
    /**
     * Builder shared by the transfer confirmation and the delete confirmation; each tap replaces
     * it before use.
     */
    private AlertDialog.Builder builder;
    private Button getSurcharge;
    private ExpandableListView expandableListView;
    /**
     * Timeout in milliseconds for the first Volley attempt, passed to the retry policy in execute.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 15000 ;
    /**
     * Credentials are copied from PrefManager's user details here, so a login change after
     * construction is not seen until a new adapter is built.
     */
    public ListAdapter(Activity context, List<String> Items,
                       Map<String, List<String>> ParentListItems,ExpandableListView expandableListView) {
        this.context = context;
        this.ParentListItems = ParentListItems;
        this.Items = Items;
        this.expandableListView=expandableListView;
        PrefManager pf=new PrefManager(context);
        HashMap<String, String> profile = pf.getUserDetails();
        this.UserID= profile.get("userId");
        this.Password= profile.get("password");
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the group index gives the key string from Items, and that key gives the
        // child list in the map.
        return ParentListItems.get(Items.get(groupPosition)).get(childPosition);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its group.
        return childPosition;
    }
 
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
 
        // The child string decides the row type: the text "Verify" on a last child means the
        // beneficiary still needs verification.
        final String child = (String) getChild(groupPosition, childPosition);
         // getChildView runs for every visible child row, so pos ends up holding whichever group
         // was drawn last, not necessarily the group whose button is tapped later.
         pos=groupPosition;
        // A recycled view is reused only for a last child; every other row is inflated afresh, so
        // layouts hidden or shown on an earlier last-child row never carry over into a plain row.
        if (convertView == null || !isLastChild) {
            Log.e("ListView Pos",""+pos);
            LayoutInflater infalInflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_item_after_verifiy, null);
        }
        // Both ids are read for this group every time a row draws; beneficiaryList must have an
        // entry at groupPosition and remitterDetail must be set before the list is shown.
        beneficiaryId= AppController.beneficiaryList.get(groupPosition).getId();
        remitterId = AppController.remitterDetail.getId();
            // A last child that is not at position 0 gets the action controls with the delete
            // layout hidden; position 0 always takes the else branch, even when it is also the
            // last child.
            if (childPosition != 0 && isLastChild) {
                layout=convertView.findViewById(R.id.deleteLayout);
               layout.setVisibility(View.GONE);
                if (child.equals("Verify")){
                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.VISIBLE);
                    layoutverified.setVisibility(View.GONE);
                    Button verify=(Button)convertView.findViewById(R.id.btnVerify);
                    verify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, RegistrationVerify.class);
                            // The id is read again by groupPosition at click time because the
                            // beneficiaryId field is overwritten by every later row that draws.
                            intent.putExtra("BeneficiaryId", AppController.beneficiaryList.get(groupPosition).getId());
                            intent.putExtra("RemitterId", remitterId);
                            intent.putExtra("Verify","VerifyNow");
                            intent.putExtra("verifyType","Registration");
                            // Starts RegistrationVerify with the ids plus the "VerifyNow" and
                            // "Registration" markers that select the verification flow there.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    layoutverify = convertView.findViewById(R.id.verifyLayout);
                    layoutverified = convertView.findViewById(R.id.verifiedLayout);
                    layoutverify.setVisibility(View.GONE);
                    layoutverified.setVisibility(View.VISIBLE);
                    Button transfer=convertView.findViewById(R.id.btnTransferFund);
                    transfer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A new dialog is built on every tap; this local builder hides the
                            // field of the same name, so the confirmation prompt built later does
                            // not replace it.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            View dialogView = context.getLayoutInflater().inflate(R.layout.dmr_fund_transfer, null);
                            builder.setView(dialogView);
                            // These dialog views are stored in fields so that execute's surcharge
                            // branch can reveal surchargeLayout and fill surchargeValue when the
                            // reply arrives.
                            getSurcharge = dialogView.findViewById(R.id.btn_getsurcharge);
                            surchargeLayout=dialogView.findViewById(R.id.surchargeLayout);
                            surchargeValue=dialogView.findViewById(R.id.surchargeValue);
                            final TextInputEditText edtTransferAmt = dialogView.findViewById(R.id.inputAmt);
                            getSurcharge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject body = new JSONObject();
                                        body.put("MethodName", "GetSurchargeAmount");
                                        body.put("UserID", UserID);
                                        body.put("Password", Password);
                                        // The amount is sent as raw text, without parsing; only
                                        // emptiness is checked below.
                                        body.put("Amount",edtTransferAmt.getText().toString());
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("Request", body.toString());
                                        hud = KProgressHUD.create(context)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Please wait...")
                                                .setMaxProgress(100);
                                        hud.setProgress(90);
                                        // The progress indicator is created whether or not an
                                        // amount is present, but it is shown and the request sent
                                        // only when the field has text; otherwise a toast asks for
                                        // the amount.
                                        if (edtTransferAmt.getText().toString().length() > 0) {

                                            hud.show();
                                            execute(Request.Method.POST, AppController.DMR_Url, params, "GetSurchargeAmount");
                                        } else {
                                            Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            final TextInputEditText edtTransactionPassword = dialogView.findViewById(R.id.input_transPass);
                            // Digits-only input, with masking so the transaction password shows as
                            // dots.
                            edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                            edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            Button transferButton = dialogView.findViewById(R.id.btnTransfer);
                            final RadioGroup rd_grp=dialogView.findViewById(R.id.payment_Type_RG) ;
                            transferButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checks run in this order: amount present, amount parses as
                                    // an int, password present, amount within 10 to 5000. For
                                    // example "4999" passes, "5001" gives the range toast, and
                                    // "12.5" fails the parse and puts an error on the amount
                                    // field.
                                    if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                                        try {
                                            amt = Integer.parseInt(edtTransferAmt.getText().toString().trim());
                                        } catch (NumberFormatException e) {
                                            edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                                            String transactionPassword = edtTransactionPassword.getText().toString().trim();
                                            if (amt >= 10 && amt <= 5000) {
                                                String paymentMode;
                                                // Any checked id other than rb_imps, including -1
                                                // when nothing is checked, gives NEFT.
                                                int checkedButtonId = rd_grp.getCheckedRadioButtonId();
                                                if (checkedButtonId == R.id.rb_imps) {
                                                    paymentMode = "IMPS";
                                                } else {
                                                    paymentMode = "NEFT";
                                                }
                                                // A new random GUID is made on each press of the
                                                // transfer button, so every confirmed request
                                                // carries its own identifier.
                                                String guid = String.valueOf(UUID.randomUUID());
                                                JSONObject body = new JSONObject();
                                                try {

                                                    body.put("MethodName", "FundTransfer");
                                                    body.put("UserID", UserID);
                                                    body.put("Password", Password);
                                                    body.put("RemitterMobile", AppController.remitterDetail.getMobile());
                                                    body.put("RemitterName", AppController.remitterDetail.getName());
                                                    // The beneficiary fields are read by groupPosition
                                                    // at click time, for the row whose button was
                                                    // pressed rather than the last row drawn.
                                                    body.put("BeneficiaryID", AppController.beneficiaryList.get(groupPosition).getId());
                                                    body.put("BeneficiaryName", AppController.beneficiaryList.get(groupPosition).getName());
                                                    body.put("BeneficiaryAccount", AppController.beneficiaryList.get(groupPosition).getAccount());
                                                    body.put("Amount", String.valueOf(amt));
                                                    body.put("Mode", paymentMode);
                                                    body.put("GUID", guid);
                                                    body.put("TransactionPassword", transactionPassword);

                                                    // Stored in the field instead of a local, because
                                                    // the Yes handler of the confirmation reads params
                                                    // when the user confirms.
                                                    params = new HashMap<>();
                                                    params.put("Request", body.toString());

                                                    hud = KProgressHUD.create(context)
                                                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                            .setLabel("Please wait...")
                                                            .setMaxProgress(100);
                                                    hud.setProgress(90);

                                                    // API 21 and above get the Material alert theme;
                                                    // older devices get the default dialog style.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                        ListAdapter.this.builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                                    } else {
                                                        ListAdapter.this.builder = new AlertDialog.Builder(context);
                                                    }
                                                    ListAdapter.this.builder.setTitle("Fund Transfer")
                                                            .setMessage("Are you sure you want to fund transfer?")
                                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            // Yes closes the transfer dialog, then shows the
                                                                            // progress indicator and sends the stored
                                                                            // FundTransfer params.
                                                                            alertDialog.dismiss();
                                                                            hud.show();
                                                                            execute(Request.Method.POST, AppController.DMR_Url, params, "FundTransfer");

                                                                        }
                                                                    })
                                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // No closes the transfer dialog as well as the
                                                                    // confirmation, so the amount and password must be
                                                                    // entered again.
                                                                    alertDialog.dismiss();
                                                                    dialog.dismiss();

                                                                }
                                                            })
                                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                                            .show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            } else {
                                                Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 5000", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            edtTransactionPassword.setError("Enter Valid Transaction Password");
                                        }
                                    } else {
                                        edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                                    }

                                }
                            });


                            // The fund type list is emptied and the spinner adapter rebuilt each
                            // time the dialog opens.
                            fundTypeList.clear();
                            MaterialSpinnerAdapter<String> fundTypeAdapter = new MaterialSpinnerAdapter<>(context, fundTypeList);
                            // The dialog is created from the local builder and kept in alertDialog
                            // so that the confirmation handlers can dismiss it.
                            alertDialog = builder.create();
                            alertDialog.show();
                        }
                    });
                }

            } else {
               // Only the first child gets the delete trigger; other rows in this branch just show
               // their text.
               if (childPosition==0){
                   deleteBen=(TextView) convertView.findViewById(R.id.addbutton);
                   deleteBen.setVisibility(View.VISIBLE);
                   deleteBen.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Same theme choice as the transfer confirmation, and it replaces the
                           // shared builder field.
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                               builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                           } else {
                               builder = new AlertDialog.Builder(context);
                           }
                           builder.setTitle("Delete Beneficiary")
                                   .setMessage("Are you sure you want to delete beneficiary?")
                                   .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int which) {
                                                   JSONObject body = new JSONObject();
                                                   try {

                                                       body.put("MethodName", "BeneficiaryDelete");
                                                       body.put("UserID", UserID);
                                                       body.put("Password", Password);
                                                       body.put("RemitterID", remitterId);
                                                       // beneficiaryId is set here at confirm time because
                                                       // the BeneficiaryDelete response passes this field
                                                       // to the next screen; without it the id of the last
                                                       // row drawn would be sent on.
                                                       beneficiaryId = AppController.beneficiaryList.get(groupPosition).getId();
                                                       body.put("BeneficiaryID", beneficiaryId);

                                                       HashMap<String, String> params = new HashMap<>();
                                                       params.put("Request", body.toString());
                                                       hud = KProgressHUD.create(context)
                                                               .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                               .setLabel("Please wait...")
                                                               .setMaxProgress(100);
                                                       hud.setProgress(90);
                                                       // Unlike the transfer flow, the delete request is
                                                       // sent right after Yes with no further input.
                                                       hud.show();
                                                       execute(Request.Method.POST, AppController.DMR_Url, params, "BeneficiaryDelete");

                                                   } catch (JSONException e) {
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
                   // The first child's text goes through the item field and other rows through
                   // listItem; both end up setting list_item.
                   item=(TextView)convertView.findViewById(R.id.list_item);
                   item.setText(child);
               }else{
                   listItem=(TextView) convertView.findViewById(R.id.list_item);
                   listItem.setText(child);
               }

        }
        return convertView;
    }
    /**
     * Every request goes through here: param becomes the form body, and requestCode picks the
     * branch in the response handler. Callers must create hud first, because both callbacks
     * dismiss it unconditionally.
     */
    public void execute(int method, String url, final HashMap<String, String> param, final String requestCode) {

        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hud.dismiss();
                // A requestCode that matches none of the cases only dismisses the progress
                // indicator.
                switch (requestCode) {
                    case "GetSurchargeAmount":

                        try {
                            JSONObject response = new JSONObject(s);

                            String statuscode = response.getString("statuscode");
                            // Only statuscode "TXN" reveals the surcharge; any other code leaves
                            // the layout hidden with no message. The value is also copied into
                            // AppController.surchargeAmt.
                            if (statuscode.equals("TXN")) {
                                JSONObject data = response.getJSONObject("data");
                                surchargeAmt = data.getString("surcharge");
                                AppController.surchargeAmt = surchargeAmt;
                                Log.d("Surcharge Amount", surchargeAmt);
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeValue.setText(surchargeAmt);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "FundTransfer":
                        try {
                            JSONObject response = new JSONObject(s);
                            String statuscode = response.getString("statuscode");
                            // ERR and TXN both show the server's status text and collapse group
                            // pos; any other code does the same and then restarts the current
                            // activity with its own intent and no animation, which reloads the
                            // screen.
                            if (statuscode.equals("ERR")) {
                                Toast.makeText(context, response.getString("status"), Toast.LENGTH_SHORT).show();
                                expandableListView.collapseGroup(pos);
                            }
                            else if (statuscode.equals("TXN")) {
                                expandableListView.collapseGroup(pos);
                                Toast.makeText(context, response.getString("status"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, response.getString("status"), Toast.LENGTH_SHORT).show();
                                expandableListView.collapseGroup(pos);
                                Intent intent = context.getIntent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.finish();
                                context.startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "BeneficiaryDelete":
                        try {
                            JSONObject response = new JSONObject(s);
                            // The status is shown and BeneficiaryDeleteVerify is opened whatever
                            // the reply's status is, carrying the beneficiaryId set in the delete
                            // confirmation.
                            Toast.makeText(context, response.getString("status"), Toast.LENGTH_SHORT).show();
                            Log.d("response string ", response.getString("status"));
                            Intent intent = new Intent(context, BeneficiaryDeleteVerify.class);
                            intent.putExtra("BeneficiaryId", beneficiaryId);
                            intent.putExtra("RemitterId", remitterId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure, whether a timeout, a network error or an error status,
                // shows the same timeout message.
                hud.dismiss();
                Toast.makeText(context, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the request body, which matches the content type
                // declared below.
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        // Allows one retry with a backoff multiplier of 1, so Volley grows the 15000 ms timeout to
        // 30000 ms for the second attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1));
        // Queued on the app-wide request queue held by the AppController singleton, under a fixed
        // tag.
        AppController.getInstance().addToRequestQueue(stringRequest, "Json_object_request");
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the map is null or empty; otherwise the size of the list stored under
        // this group's key.
        if (ParentListItems != null && ParentListItems.size() > 0) {
            return this.ParentListItems.get(this.Items.get(groupPosition)).size();
        } else {
            return 0;
        }
    }
 
    @Override
    public Object getGroup(int groupPosition) {
        return Items.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
        // A null or empty Items list gives zero groups instead of an exception.
        if (Items != null && Items.size() > 0) {
            return this.Items.size();
        } else {
            return 0;
        }
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        // Group rows are recycled whenever a view is supplied, because the group layout is the
        // same for every group and only its text changes.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.textView1);
        item.setText(group);
        return convertView;
    }
 
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
