/*
 * Reports which compound drawable of a view was tapped; CustomEditText only ever sends RIGHT.
 */
package com.ElleLix.Utils;

public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
