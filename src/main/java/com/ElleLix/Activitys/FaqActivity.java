/*
 * Shows the question-and-answer list on ContactUs's screen by asking the server for "GetFAQ" and
 * turning each reply row into its question above its answer.
 */
package com.ElleLix.Activitys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frequently asked questions and their answers, as the server gives them, on ContactUs's screen.
 */
public class FaqActivity extends ContactUs {

    @Override
    protected String getMethodName() {
        return "GetFAQ";
    }

    @Override
    protected String rowText(JSONObject row) throws JSONException {
        return row.getString("Question") + "\n" + row.getString("Answer");
    }
}
