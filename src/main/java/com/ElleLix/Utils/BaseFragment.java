package com.ElleLix.Utils;

import androidx.fragment.app.Fragment;

import com.ElleLix.Controller.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments: the same request contract as {@link BaseActivity},
 * except that an error reaches {@link #onErrorResponseHandler(VolleyError)} without the tag.
 */
public abstract class BaseFragment extends Fragment {

    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    onResponseHandler(response, tag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    onErrorResponseHandler(error);
                }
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
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorResponseHandler(VolleyError error);
}
