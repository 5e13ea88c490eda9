// Part of the backend server stand-in (StubServer): the UPI merchant methods (CHECKUPI, VERIFYMOBILE,
// REGISTRATION, GETKYCDOC, DOCUPLOAD on /api/UPI.aspx) and the PAN coupon and PAN eKYC methods
// (getpancardinfo, pantokenpurchase, EKYCPANVERIFY, updateprofile).
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.MAIN;
import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;
import static com.ElleLix.stub.CoreMethods.money;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UpiPanMethods {

    static final String UPI = "/api/UPI.aspx";
    static final int TOKEN_PHYSICAL = 107;
    static final String TOKEN_DIGITAL = "72";

    static void register(StubServer s) {
        Store st = s.store;
        st.records("panAgents").add(map("MemberID", "1001", "PSAId", "RJPSA1001"));
        st.records("panHolders").add(map("PAN", "ABCDE1234F", "first", "RAVI", "middle", "SHANKAR", "last", "KUMAR"));
        st.records("panHolders").add(map("PAN", "PQRSX6789K", "first", "ANITA", "middle", "", "last", "SHARMA"));

        s.on(UPI, "CHECKUPI", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txn(false, "Invalid User ID or Password");
            Map<String, Object> o = find(st, "upiOutlets", "MemberID", m.memberId);
            if (o == null) return txn(false, "UPI not registered");
            List<?> required = (List<?>) o.get("Required");
            Map<String, Object> reply = txn(true, "Success");
            reply.put("data", array(map("ID", 1, "MSRNO", Integer.parseInt(m.memberId), "OutLetID", o.get("OutletId"),
                    "Response", "", "UPIID", o.get("UPIID"), "kyc_status", required.isEmpty() ? 1 : 0,
                    "Pan", o.get("Pan"), "outlet_status", 1, "UPIName", o.get("Company"), "Pincode", o.get("Pincode"),
                    "Address", o.get("Address"), "MobileNo", o.get("Mobile"), "EmailID", o.get("Email"))));
            return reply;
        });
        s.on(UPI, "VERIFYMOBILE", r -> {
            if (st.member(r) == null) return txn(false, "Invalid User ID or Password");
            String mobile = r.get("MobileNo");
            if (!mobile.matches("[0-9]{10}")) return txn(false, "Invalid Mobile No");
            st.records("upiOtps").removeIf(o -> mobile.equals(o.get("Mobile")));
            st.records("upiOtps").add(map("Mobile", mobile, "OTP", String.valueOf(100000 + new Random().nextInt(900000))));
            return txn(true, "OTP sent to " + mobile);
        });
        s.on(UPI, "REGISTRATION", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txn(false, "Invalid User ID or Password");
            if (find(st, "upiOutlets", "MemberID", m.memberId) != null) return txn(false, "UPI already registered");
            Map<String, Object> otp = find(st, "upiOtps", "Mobile", r.get("MobileNo"));
            if (otp == null || !otp.get("OTP").equals(r.get("OTP"))) return txn(false, "Invalid OTP");
            if (!r.get("Pan").toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) return txn(false, "Invalid PAN");
            st.records("upiOtps").remove(otp);
            String outletId = st.nextId();
            List<List<String>> required = new ArrayList<>();
            required.add(List.of("1", "PAN Card", "Mandatory"));
            required.add(List.of("2", "Aadhaar Card", "Mandatory"));
            required.add(List.of("3", "Shop Photo", "Optional"));
            st.records("upiOutlets").add(map("MemberID", m.memberId, "OutletId", outletId, "Pan", r.get("Pan").toUpperCase(),
                    "Name", r.get("Name"), "Company", r.get("Company"), "Email", r.get("Email"), "Mobile", r.get("MobileNo"),
                    "Pincode", r.get("Pincode"), "Address", r.get("Address"), "UPIID", "ellelix" + outletId + "@upi",
                    "Required", required));
            Map<String, Object> reply = txn(true, "Outlet registered, Outlet Id " + outletId);
            reply.put("data", map("PanNo", r.get("Pan").toUpperCase(), "OutletId", outletId));
            return reply;
        });
        s.on(UPI, "GETKYCDOC", r -> {
            Map<String, Object> o = outlet(st, r);
            if (o == null) return txn(false, "Outlet not found");
            Map<String, Object> reply = txn(true, "Success");
            reply.put("data", map("REQUIRED", o.get("Required")));
            return reply;
        });
        s.on(UPI, "DOCUPLOAD", r -> {
            Map<String, Object> o = outlet(st, r);
            if (o == null) return txn(false, "Outlet not found");
            byte[] doc = r.files.get("Doc1");
            if (doc == null || doc.length == 0) return txn(false, "Select Image");
            if (!((List<List<String>>) o.get("Required")).removeIf(d -> d.get(0).equals(r.get("DocID")))) {
                return txn(false, "Document not required");
            }
            return txn(true, "Document uploaded successfully");
        });

        s.on(MAIN, "getpancardinfo", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            Map<String, Object> agent = find(st, "panAgents", "MemberID", m.memberId);
            if (agent == null) return error("PSA not registered");
            return array(map("Status", "0", "Description", new Gson().toJson(map("PSAId", agent.get("PSAId"),
                    "TokenAmount_Digital", TOKEN_DIGITAL, "TokenAmount_Physical", TOKEN_PHYSICAL,
                    "HowToApply", "/pan/HowToApply.html", "UTIPortalLoginURL", r.base + "/pan/UTILogin.html",
                    "Instructions", "/pan/Instructions.html"))));
        });
        s.on(MAIN, "pantokenpurchase", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            Map<String, Object> agent = find(st, "panAgents", "MemberID", m.memberId);
            if (agent == null || !agent.get("PSAId").equals(r.get("Psaid"))) return error("Invalid PSA Id");
            int count;
            try {
                count = Integer.parseInt(r.get("NoOfToken").trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count <= 0) return error("Invalid No Of Token");
            if (!r.get("TokenId").equals("0") && !r.get("TokenId").equals("1")) return error("Invalid Token Type");
            BigDecimal price = new BigDecimal(r.get("TokenId").equals("0") ? String.valueOf(TOKEN_PHYSICAL) : TOKEN_DIGITAL);
            BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
            if (m.balance.compareTo(amount) < 0) return error("Insufficient Balance");
            m.balance = m.balance.subtract(amount);
            String id = st.nextId(), now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
            String type = r.get("TokenId").equals("0") ? "Physical" : "Digital";
            st.records("transactions").add(map("MemberID", m.memberId, "Status", "0", "Amount", money(amount),
                    "Balance", money(m.balance), "TransactionType", "Debit",
                    "Narration", "PAN coupon " + type + " x " + count, "TransactionID", id, "DateTime", now));
            Map<String, Object> coupon = map("PSAId", agent.get("PSAId"), "Request_Id", id, "CouponTopup_Date", now,
                    "Reference_Id", "UTI" + id, "Coupon_Status", "Success");
            st.records("panCoupons").add(coupon);
            return array(map("Status", "0", "Description", new Gson().toJson(coupon)));
        });
        s.on(MAIN, "EKYCPANVERIFY", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            Map<String, Object> holder = find(st, "panHolders", "PAN", r.get("PANNUMBER").toUpperCase());
            if (holder == null) return error("Invalid PAN Number");
            return array(map("Status", "0", "Description", new Gson().toJson(map("data", map("name",
                    map("first", holder.get("first"), "middle", holder.get("middle"), "last", holder.get("last")))))));
        });
        s.on(MAIN, "updateprofile", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (r.get("FirstName").trim().isEmpty()) return error("Enter First Name");
            m.firstName = r.get("FirstName");
            m.lastName = r.get("LastName");
            m.pan = r.get("PANNUMBER").toUpperCase();
            return array(map("Status", "0", "Description", "Profile updated successfully"));
        });
    }

    /** The UPI reply head: {statuscode: TXN or ERR, status}. */
    static Map<String, Object> txn(boolean ok, String status) {
        return map("statuscode", ok ? "TXN" : "ERR", "status", status);
    }

    /** The member's outlet named by PanNo and Outletid, else null. */
    static Map<String, Object> outlet(Store st, StubRequest r) {
        Store.Member m = st.member(r);
        Map<String, Object> o = m == null ? null : find(st, "upiOutlets", "MemberID", m.memberId);
        return o != null && o.get("OutletId").equals(r.get("Outletid")) && o.get("Pan").equals(r.get("PanNo")) ? o : null;
    }

    static Map<String, Object> find(Store st, String records, String key, String value) {
        for (Map<String, Object> row : st.records(records)) {
            if (value.equals(row.get(key))) return row;
        }
        return null;
    }
}
