/*
 * Watches touches for a release over the right compound drawable and reports it to one listener
 * instead of treating it as a text tap; all other touches behave as in a normal text field.
 */
package com.ElleLix.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports a tap on its right drawable (the contact-pick icon of the number fields).
 */
public class CustomEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        // The hit area runs from the icon's left edge to the view's right edge, padding included;
        // for example width 400, right padding 16 and icon width 48 give x >= 336.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && clickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
            // Returning true consumes the release, so the field does not also handle it as a tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
