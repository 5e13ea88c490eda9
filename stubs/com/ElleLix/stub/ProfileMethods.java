// Part of the backend server stand-in (StubServer): the profile tab's methods -- profile, password,
// PIN, KYC upload, member sign-up and registration (on the sign-up path), disputes, contact us, FAQ.
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.MAIN;
import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProfileMethods {

    static final String SIGNUP = "/api/AndroidServices_SignupB2B.aspx";

    static void register(StubServer s) {
        Store st = s.store;
        for (String[] t : new String[][]{{"3", "Distributor"}, {"5", "Retailer"}}) {
            st.records("memberTypes").add(map("Status", "0", "MemberTypeID", t[0], "MemberTypeName", t[1]));
        }
        for (String[] p : new String[][]{{"1", "Retailer Silver"}, {"2", "Retailer Gold"}}) {
            st.records("packages").add(map("Status", "0", "PackageID", p[0], "PackageName", p[1]));
        }
        st.records("contact").add(map("Status", "0", "CompanyName", st.companyName, "Address", "4th Floor, MI Road, Jaipur 302001",
                "Mobile", "+91 5550100000", "Email", "support@ellelix.example"));
        st.records("faq").add(map("Status", "0", "Question", "How do I add money to my wallet?",
                "Answer", "Send a fund request from the Wallet tab after paying into the company bank account."));
        st.records("faq").add(map("Status", "0", "Question", "A recharge failed but my wallet was debited.",
                "Answer", "Raise a dispute with the transaction ID from the Profile tab; failed amounts are refunded."));

        s.on(MAIN, "ChangeProfileSetting", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            m.firstName = r.get("FirstName");
            m.lastName = r.get("LastName");
            m.email = r.get("Email");
            m.dateOfBirth = r.get("DateofBirth");
            m.address = r.get("Address");
            return array(map("Status", "0", "Description", "Profile updated successfully", "FirstName", m.firstName,
                    "LastName", m.lastName, "Email", m.email, "Address", m.address, "DateOfBirth", m.dateOfBirth));
        });
        s.on(MAIN, "checkpanverify", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            return array(map("Status", "0", "IsCompanyPanVerify", m.pan != null && !m.pan.isEmpty()));
        });
        s.on(MAIN, "ChangeMyPassword", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (!m.password.equals(r.get("OldPassword"))) return error("Old password is incorrect");
            if (r.get("NewPassword").isEmpty()) return error("Enter New Password");
            m.password = r.get("NewPassword");
            return array(map("Status", "0", "Description", "Password changed successfully, please login again"));
        });
        s.on(MAIN, "ChangeMyPIN", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (!m.pin.equals(r.get("OldPIN"))) return error("Old PIN is incorrect");
            if (r.get("NewPIN").isEmpty()) return error("Enter New Pin");
            m.pin = r.get("NewPIN");
            return array(map("Status", "0", "Description", "PIN changed successfully"));
        });
        s.on(MAIN, "UploadKYC", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            for (String part : new String[]{"PanImage", "AdharCardImage", "AadharBackImage"}) {
                if (r.files.get(part) == null || r.files.get(part).length == 0) return error(part + " is missing");
            }
            st.records("kyc").add(map("MemberID", m.memberId, "PanCardNumber", r.get("PanCardNumber"),
                    "AdharCardNumber", r.get("AdharCardNumber"), "Name", r.get("Name"), "DateTime", WalletMethods.now()));
            m.kycStatus = "Pending";
            return array(map("Status", "0", "Description", "KYC documents uploaded, pending approval"));
        });
        s.on(MAIN, "RaiseDispute", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (!isMemberTransaction(st, m, r.get("TransactionID"))) return error("Invalid Transaction ID");
            st.records("disputes").add(map("MemberID", m.memberId, "Status", "0", "TransactionID", r.get("TransactionID"),
                    "Comment", r.get("Comment"), "Message", "", "DisputeStatus", "Open", "DateTime", WalletMethods.now()));
            return array(map("Status", "0", "Description", "Dispute raised for transaction " + r.get("TransactionID")));
        });
        s.on(MAIN, "GetDisputeSummary", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            List<Object> rows = WalletMethods.page(st.records("disputes"), m.memberId, "MemberID", "DateTime", "", "", null);
            return rows.isEmpty() ? error("No dispute found") : rows;
        });
        s.on(MAIN, "GetContactUs", r -> st.records("contact"));
        s.on(MAIN, "GetFAQ", r -> st.records("faq"));

        s.on(SIGNUP, "getmembertype", r -> st.records("memberTypes"));
        s.on(SIGNUP, "Getpackage", r -> st.member(r) == null ? error("Invalid User ID or Password") : st.records("packages"));
        s.on(SIGNUP, "Getdownlinemembertype ", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : st.records("memberTypes")) {
                if (Integer.parseInt((String) t.get("MemberTypeID")) > Integer.parseInt(m.memberTypeId)) rows.add(t);
            }
            return rows.isEmpty() ? error("You can not register members") : rows;
        });
        s.on(SIGNUP, "membersignup", r -> signUp(st, r, null, "1"));
        s.on(SIGNUP, "Domemberregistration", r -> {
            Store.Member parent = st.member(r);
            return parent == null ? error("Invalid User ID or Password") : signUp(st, r, parent, r.get("PackageID"));
        });
    }

    /** A new member who logs in with the mobile and password; registered by a distributor, it joins its downline. */
    private static Object signUp(Store st, StubRequest r, Store.Member parent, String packageId) {
        String mobile = r.get("MemberMobile");
        if (WalletMethods.byMobile(st, mobile) != null) return error("Mobile number " + mobile + " is already registered");
        Store.Member m = new Store.Member();
        m.memberId = st.nextId();
        m.loginId = m.mobile = mobile;
        m.password = r.get("MemberPassword");
        m.pin = r.get("MemberTransactionPassword");
        m.firstName = r.get("FirstName");
        m.lastName = r.get("LastName");
        m.email = r.get("MemberEmail");
        m.address = m.dateOfBirth = m.pan = "";
        m.memberTypeId = r.get("MemberTypeID");
        m.memberType = r.get("MemberTypeName");
        m.packageId = packageId;
        for (Map<String, Object> p : st.records("packages")) {
            if (p.get("PackageID").equals(packageId)) m.packageName = (String) p.get("PackageName");
        }
        m.kycStatus = null;
        m.activeServices.addAll(st.members.get(0).activeServices);
        st.members.add(m);
        if (parent != null) st.records("downline").add(map("ParentID", parent.memberId, "MemberID", m.memberId));
        return array(map("Status", "0", "Description", "Member " + m.firstName + " registered with ID " + m.memberId));
    }

    private static boolean isMemberTransaction(Store st, Store.Member m, String id) {
        for (String list : new String[]{"recharges", "transactions"}) {
            for (Map<String, Object> row : st.records(list)) {
                if (m.memberId.equals(row.get("MemberID")) && (id.equals(row.get("TransID")) || id.equals(row.get("TransactionID")))) {
                    return true;
                }
            }
        }
        return false;
    }
}
