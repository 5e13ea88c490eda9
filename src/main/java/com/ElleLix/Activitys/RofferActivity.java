/*
 * Shows a list of offers parsed from the JSON string passed in the "response" extra and returns
 * the chosen amount to the caller. handleResponse reads the first element of the array and, when
 * Status is "0", collects Offer/Price pairs. It sorts them by numeric price and hands them to
 * RoffereAdapter together with a selection listener. The picked amount goes back through setResult
 * under the "Recharge Amount" key, and the activity then finishes.
 */
package com.ElleLix.Activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElleLix.Adapter.RoffereAdapter;
import com.ElleLix.Models.RofferResponseBean;
import com.ElleLix.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RofferActivity extends AppCompatActivity
{

    private RecyclerView recyclerRoffer;

    private List<RofferResponseBean.DescriptionBean> responseBeansList=new ArrayList<>();
    private Context context;
    private boolean flag;
    String response="";
    /**
     * Implemented inline in handleResponse; the adapter calls it with the amount the user picked.
     */
    public interface OnRofferSelectedListener
    {
        void onRofferSelected(String selectedRechAmt);
    }

    private RoffereAdapter roffereAdapter;

    private int pageNo=0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);

        bindView();

        handleResponse();
    }

    private void bindView()
    {
        context=RofferActivity.this;
        recyclerRoffer=findViewById(R.id.recyclerRoffer);
        Intent intent = getIntent();
        response = intent.getStringExtra("response");
    }

    private void handleResponse()
    {
        try
        {
            // Only the first object of the top-level array is read; any further elements are
            // ignored.
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);

            // Status "0" marks success; any other value leaves flag false, so the ErrorDescription
            // from the same object is shown instead.
            if (jsonObject.getString("Status").equals("0"))
            {
                flag = true;

                final JSONArray jsonArray = jsonObject.getJSONArray("Description");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    final JSONObject object = jsonArray.getJSONObject(i);

                    RofferResponseBean.DescriptionBean responseBean = new RofferResponseBean.DescriptionBean();

                    responseBean.setOffer(object.getString("Offer"));
                    responseBean.setPrice(object.getString("Price"));

                    responseBeansList.add(responseBean);

                }
            }
            else
            {
                flag = false;
            }

            // Prices are compared as doubles, not strings, so "199", "49", "99" sort as 49, 99,
            // 199 rather than the string order 199, 49, 99. An empty list is left unchanged.
            Collections.sort(responseBeansList, new Comparator<RofferResponseBean.DescriptionBean>() {
                @Override
                public int compare(RofferResponseBean.DescriptionBean responseBean1, RofferResponseBean.DescriptionBean rechargeFilter2) {
                    if (Double.valueOf(responseBean1.getPrice()) < Double.valueOf(rechargeFilter2.getPrice())) {
                        return -1;
                    } else if (Double.valueOf(responseBean1.getPrice()) > Double.valueOf(rechargeFilter2.getPrice())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // pageNo starts at 0, so the first successful parse builds the layout manager and the
            // adapter with the selection callback.
            if (flag && pageNo == 0)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                roffereAdapter = new RoffereAdapter(responseBeansList, recyclerRoffer, new OnRofferSelectedListener() {
                    @Override
                    public void onRofferSelected(String selectedRechAmt) {
                        Intent intent = new Intent();
                        intent.putExtra("Recharge Amount",selectedRechAmt);
                        // RESULT_OK with the amount lets the calling activity read "Recharge
                        // Amount" in its onActivityResult.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

                recyclerRoffer.setHasFixedSize(true);
                recyclerRoffer.setLayoutManager(layoutManager);
                recyclerRoffer.setAdapter(roffereAdapter);
            }
            else if (flag && pageNo != 0)
            {

                roffereAdapter.notifyDataSetChanged();
            }
            else
            {
                Snackbar.make(findViewById(R.id.toolbar), jsonObject.getString("ErrorDescription"), Snackbar.LENGTH_LONG).show();
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
