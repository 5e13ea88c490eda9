// Stand-in for the AVLoadingIndicatorView library (no registry here serves it): an indeterminate
// progress spinner, the framework's ProgressBar under the library's name.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Lacks the library's show(), hide() and setIndicator().
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
