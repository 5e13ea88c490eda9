// Stand-in for an obfuscated class of the AEPS SDK (outside code, not served), written from its use in
// ReportRedeemActivity alone (nothing decoded): the SDK's details, of which the logo address; empty until the SDK fills it.
package maha;

public class rd {

    private static final rd instance = new rd();
    private String logo;

    public static rd getInstance() {
        return instance;
    }

    public String W() {
        return logo;
    }
}
