// Stand-in for the Micro ATM SDK's constants (outside code, not served): the snackbar background colours.
package org.briradex.microatm.other;

import android.graphics.Color;

public class AllString {

    public static final int SnackBarBackGroundColor = Color.rgb(0xC6, 0x28, 0x28);
    public static final int SnackBarBackGroundColorGreen = Color.rgb(0x2E, 0x7D, 0x32);
}
