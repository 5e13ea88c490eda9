/*
 * Lets fragments send requests through BaseActivity.send while dropping replies that arrive after
 * the fragment is detached.
 */
package com.ElleLix.Utils;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * Base of the app's fragments: the same request contract as {@link BaseActivity},
 * except that an error reaches {@link #onErrorResponseHandler(VolleyError)} without the tag.
 */
public abstract class BaseFragment extends Fragment {

    public void execute(int method, String url, final HashMap<String, String> params, final String tag) {
        BaseActivity.send(method, url, params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply can arrive after the fragment has left its activity; when isAdded is
                // false it is discarded, so the handlers never touch a detached fragment.
                if (isAdded()) {
                    onResponseHandler(response, tag);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    // The tag is not passed on, so a fragment with several requests gets the same
                    // error callback for each.
                    onErrorResponseHandler(error);
                }
            }
        });
    }

    public abstract void onResponseHandler(String response, String tag);

    public abstract void onErrorResponseHandler(VolleyError error);
}
