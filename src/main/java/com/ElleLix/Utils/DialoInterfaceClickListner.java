/*
 * Dialog result callback: the flag tells which button was pressed, and the value carries optional
 * data.
 */
package com.ElleLix.Utils;

public interface DialoInterfaceClickListner {
    void onclick(boolean flag, String value);
}
