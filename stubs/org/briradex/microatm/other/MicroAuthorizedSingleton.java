// Stand-in for the Micro ATM SDK's authorized-client details (outside code, not served): the partner's
// logo, helpline and keys, which the SDK fills from its client check; empty until then.
package org.briradex.microatm.other;

public class MicroAuthorizedSingleton {

    private static final MicroAuthorizedSingleton instance = new MicroAuthorizedSingleton();
    private String androidlogourl, emailidBc, phoneBc, saltkey, secretkey;

    public static MicroAuthorizedSingleton getInstance() {
        return instance;
    }

    public String getAndroidlogourl() {
        return androidlogourl;
    }

    public String getEmailidBc() {
        return emailidBc;
    }

    public String getPhoneBc() {
        return phoneBc;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }
}
