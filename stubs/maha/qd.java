// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): the colour of an error message.
package maha;

import android.graphics.Color;

public class qd {

    public static final int Id = Color.rgb(0xC6, 0x28, 0x28);
}
