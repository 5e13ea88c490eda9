/*
 * Wraps Volley so that screens send requests by tag. execute builds the request through the shared
 * send helper, and the reply or error goes back to the subclass's two abstract handlers with that
 * same tag, so one handler can tell several requests apart. BaseFragment reuses send with its own
 * routing.
 */
package com.ElleLix.Utils;

import androidx.appcompat.app.AppCompatActivity;

import com.ElleLix.Controller.AppController;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: sends a Volley request and hands the reply (or the error) back with the
 * caller's tag.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The tag here is both the queue tag and the value handed back, so two requests with the same
     * tag cannot be told apart in the handlers.
     */
    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        send(method, url, params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseHandler(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorHandler(error, tag);
            }
        });
    }

    /** Queues a request whose params go out as a form body (for POST). */
    static void send(int method, String url, final HashMap<String, String> params, String tag,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(method, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley writes these into a body only for methods that carry one, such as POST;
                // for GET they are not sent, so query values must already be in the URL.
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Sixty-second timeout, zero retries, backoff multiplier 1: a slow or failed request is
        // reported once, after at most 60000 ms, and is never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1));
        AppController.getInstance().addToRequestQueue(request, tag);
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorHandler(VolleyError error, String tag);
}
