// Stand-in for the SearchableSpinner library (no registry here serves it): a Spinner with the
// library's dialog title and button setters; the framework's Spinner does the picking.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SearchableSpinner extends AppCompatSpinner {

    private String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
        setPrompt(title);
    }

    /**
     * Ignored here; the library labels its search dialog's button with it.
     */
    public void setPositiveButton(String text) {
    }
}
