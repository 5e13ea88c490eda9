// Part of the backend server stand-in (StubServer): the Micro ATM SDK's BC onboarding OTP methods on
// /AEPS/ (JSON bodies) -- BCResendOTP issues a new OTP for a BC id and phone, BCVerifyOTP checks it.
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.map;

import java.util.List;
import java.util.Map;
import java.util.Random;

class SdkMethods {

    static void register(StubServer s) {
        Store st = s.store;
        List<Map<String, Object>> otps = st.records("bcOtp");
        s.on("/AEPS/BCResendOTP", null, r -> {
            otps.removeIf(o -> o.get("bc_id").equals(r.get("bc_id")));
            String otp = String.format("%04d", new Random().nextInt(10000));
            otps.add(map("bc_id", r.get("bc_id"), "phone1", r.get("phone1"), "otp", otp));
            return array(map("StatusCode", "1", "Message", "OTP sent to " + r.get("phone1")));
        });
        s.on("/AEPS/BCVerifyOTP", null, r -> {
            for (Map<String, Object> o : otps) {
                if (o.get("bc_id").equals(r.get("bc_id")) && o.get("phone1").equals(r.get("phone1"))) {
                    if (!o.get("otp").equals(r.get("otp"))) break;
                    otps.remove(o);
                    // KYC documents are not held here, so a verified BC goes on to upload them.
                    return array(map("StatusCode", "1", "status", "K", "Message", "OTP verified"));
                }
            }
            return array(map("StatusCode", "0", "Message", "Invalid OTP"));
        });
    }
}
