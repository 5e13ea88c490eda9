// Part of the backend server stand-in (StubServer): the money-transfer services -- DMR (DMR_AndroidServices.aspx)
// and DMT 2 (DMT2_AndroidService_New.aspx): remitters with monthly limits, OTPs issued and checked, beneficiaries,
// IFSC codes and account holders from a bank table, surcharge slabs, transfers that debit the agent's wallet,
// their history, and the receipt page (MobileReceipt.aspx).
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;
import static com.ElleLix.stub.CoreMethods.money;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class DmtMethods {

    static final String DMR = "/api/DMR_AndroidServices.aspx";
    static final String DMT = "/api/DMT2_AndroidService_New.aspx";
    static final BigDecimal LIMIT = new BigDecimal("25000");
    static final String TERMS = "The remitter agrees that the account details are correct.$A verification charge may apply.";
    /** Surcharge slabs: start, end, surcharge, isFlat ("1" = rupees, "0" = percent of the amount). */
    static final String[][] SLABS = {{"10", "1000", "10", "1"}, {"1001", "5000", "25", "1"}, {"5001", "25000", "1", "0"}};
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store st = s.store;
        seed(st, DMR);
        seed(st, DMT);

        // DMR
        s.on(DMR, "remitterregistration_new", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMR, r.get("Mobile"));
            if (rem == null) {
                rem = newRemitter(st, DMR, r.get("Mobile"), r.get("Name"), r.get("Surname"), r.get("Pincode"), "", "");
            }
            boolean verified = (Boolean) rem.get("verified");
            if (!verified) rem.put("otp", otp());
            return map("statuscode", "TXN", "status", verified ? "Remitter already registered" : "OTP sent to " + rem.get("mobile"),
                    "data", map("remitter", map("id", rem.get("id"), "is_verified", verified ? "1" : "0")));
        });
        s.on(DMR, "RemitterRegistration_Validate", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMR, r.get("Mobile"));
            if (rem == null || !rem.get("id").equals(r.get("RemitterID"))) return err("Remitter not found");
            if (!r.get("OTP").equals(rem.get("otp"))) return err("Invalid OTP");
            rem.put("verified", true);
            rem.remove("otp");
            return map("statuscode", "TXN", "status", "Remitter verified successfully");
        });
        s.on(DMR, "RemitterDetails", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMR, r.get("Mobile"));
            if (rem == null) return map("statuscode", "RNF", "status", "Remitter not found");
            List<Object> bens = new ArrayList<>();
            for (Map<String, Object> b : beneficiaries(rem)) {
                bens.add(map("id", b.get("id"), "name", b.get("name"), "mobile", b.get("mobile"), "account", b.get("account"),
                        "bank", b.get("bank"), "ifsc", b.get("ifsc"), "status", b.get("status")));
            }
            BigDecimal consumed = (BigDecimal) rem.get("consumed");
            return map("statuscode", "TXN", "status", "Remitter found", "data", map("remitter", map("id", rem.get("id"),
                    "name", rem.get("name") + " " + rem.get("surname"), "mobile", rem.get("mobile"), "address", rem.get("address"),
                    "city", "", "state", "", "pincode", rem.get("pincode"), "kycstatus", rem.get("pan").equals("") ? "0" : "1",
                    "consumedlimit", money(consumed), "remaininglimit", money(LIMIT.subtract(consumed)),
                    "is_verified", (Boolean) rem.get("verified") ? "1" : "0"), "beneficiary", bens));
        });
        s.on(DMR, "GetIFSCCode", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            List<Object> banks = new ArrayList<>();
            for (Store.Bank b : st.banks) banks.add(map("bankname", b.name, "ifsc", b.ifsc));
            return map("statuscode", "TXN", "status", "Success", "data", banks);
        });
        s.on(DMR, "BeneficiaryRegistration", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitterById(st, r.get("RemitterID"));
            if (rem == null) return err("Remitter not found");
            Map<String, Object> ben = beneficiary(rem, r.get("BeneficiaryAccount"), r.get("BeneficiaryIFSC"));
            if (ben == null) {
                ben = newBeneficiary(st, rem, r.get("BeneficiaryName"), r.get("BeneficiaryMobile"), r.get("BeneficiaryAccount"),
                        r.get("BeneficiaryIFSC"), "0");
            }
            if (ben.get("status").equals("0")) ben.put("otp", otp());
            return map("statuscode", "TXN", "status", ben.get("status").equals("0") ? "OTP sent to remitter mobile" : "Beneficiary already registered",
                    "data", map("remitter", map("id", rem.get("id")), "beneficiary", map("id", ben.get("id"), "status", ben.get("status"))));
        });
        s.on(DMR, "BeneficiaryRegistration_Validate", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> ben = beneficiaryById(remitterById(st, r.get("RemitterID")), r.get("BeneficiaryID"));
            if (ben == null) return err("Beneficiary not found");
            if (!r.get("OTP").equals(ben.get("otp"))) return err("Invalid OTP");
            ben.put("status", "1");
            ben.remove("otp");
            return map("statuscode", "TXN", "status", "Beneficiary verified successfully");
        });
        s.on(DMR, "BeneficiaryRegistration_ResendOTP", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> ben = beneficiaryById(remitterById(st, r.get("RemitterID")), r.get("BeneficiaryID"));
            if (ben == null) return err("Beneficiary not found");
            ben.put("otp", otp());
            return map("statuscode", "TXN", "status", "OTP sent to remitter mobile");
        });
        s.on(DMR, "GetVerificationTerms", r -> terms(st, r));
        s.on(DMR, "BeneficiaryAccount_Verification", r -> verifyAccount(st, r, r.get("Account"), r.get("IFSC")));
        s.on(DMR, "GetSurchargeAmount", r -> surchargeAmount(st, r));
        s.on(DMR, "FundTransfer", r -> {
            Map<String, Object> rem = remitter(st, DMR, r.get("RemitterMobile"));
            Map<String, Object> ben = beneficiaryById(rem, r.get("BeneficiaryID"));
            return transfer(st, r, rem, ben, r.get("Amount"), r.get("Mode"), r.get("GUID"));
        });
        s.on(DMR, "BeneficiaryDelete", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> ben = beneficiaryById(remitterById(st, r.get("RemitterID")), r.get("BeneficiaryID"));
            if (ben == null) return err("Beneficiary not found");
            ben.put("deleteOtp", otp());
            return map("statuscode", "TXN", "status", "OTP sent to remitter mobile to delete the beneficiary");
        });
        s.on(DMR, "BeneficiaryDelete_Validate", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitterById(st, r.get("RemitterID"));
            Map<String, Object> ben = beneficiaryById(rem, r.get("BeneficiaryID"));
            if (ben == null) return err("Beneficiary not found");
            if (!r.get("OTP").equals(ben.get("deleteOtp"))) return err("Invalid OTP");
            beneficiaries(rem).remove(ben);
            return map("statuscode", "TXN", "status", "Beneficiary deleted successfully");
        });
        s.on(DMR, "GetDMRTransactionSummarry", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : history(st, r, DMR)) {
                rows.add(map("TotalAmount", money((BigDecimal) t.get("total")), "NetAmount", money((BigDecimal) t.get("amount")),
                        "SurchargeAmount", money((BigDecimal) t.get("surcharge")), "Narration", t.get("narration"),
                        "Response", t.get("response"), "TransactionStatus", t.get("status")));
            }
            return rows.isEmpty() ? err("No Record Found") : map("statuscode", "TXN", "status", "Success", "data", rows);
        });

        // DMT 2
        s.on(DMT, "getcustomerdetails", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("Mobile"));
            if (rem == null || !(Boolean) rem.get("verified")) {
                return map("statuscode", "TXN", "status", "Remitter not registered", "data",
                        array(map("STS_CODE", "002", "MOBILENO", r.get("Mobile"), "Pan", "", "Aadhar", "", "Mess", "Remitter not registered")));
            }
            BigDecimal consumed = (BigDecimal) rem.get("consumed");
            return map("statuscode", "TXN", "status", "Remitter found", "data", array(map("STS_CODE", "001",
                    "NAME", rem.get("name") + " " + rem.get("surname"), "MOBILENO", rem.get("mobile"), "PINCODE", rem.get("pincode"),
                    "ADDRESS", rem.get("address"), "DOB", rem.get("dob"), "IsKYC", rem.get("kyc"), "Pan", rem.get("pan"),
                    "Aadhar", rem.get("aadhar"), "Mess", "KYC of this remitter is not approved",
                    "UsedAMount", money(consumed), "AvailableBal", money(LIMIT.subtract(consumed)),
                    "OneTimeSendAmount", money(LIMIT), "Limit", money(LIMIT))));
        });
        s.on(DMT, "customerregistration", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("MOBILENO"));
            if (rem != null && (Boolean) rem.get("verified")) {
                return map("statuscode", "TXN", "status", "Success", "data", array(map("STS_CODE", "002", "MESSAGE", "Remitter already registered")));
            }
            if (rem == null) {
                rem = newRemitter(st, DMT, r.get("MOBILENO"), r.get("FNAME"), r.get("LNAME"), r.get("PINCODE"), r.get("ADDRESS"), r.get("DOB"));
            }
            rem.put("otp", otp());
            return map("statuscode", "TXN", "status", "Success", "data", array(map("STS_CODE", "001", "MESSAGE", "OTP sent to " + rem.get("mobile"))));
        });
        s.on(DMT, "otpverify", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("CustomerMobileNO"));
            if (rem == null) return err("Remitter not found");
            if (!r.get("OTP").equals(rem.get("otp"))) return err("Invalid OTP");
            rem.put("verified", true);
            rem.remove("otp");
            return map("statuscode", "TXN", "status", "Success", "data", "Remitter verified successfully");
        });
        s.on(DMT, "resendotp", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("CustomerMobileNO"));
            if (rem == null || (Boolean) rem.get("verified")) return err("No registration waits for an OTP");
            rem.put("otp", otp());
            return map("statuscode", "TXN", "status", "Success", "data", map("OTP", rem.get("otp")));
        });
        s.on(DMT, "getterms", r -> terms(st, r));
        s.on(DMT, "GetVerificationTerms", r -> terms(st, r));
        s.on(DMT, "Getsurchargelist", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < SLABS.length; i++) {
                rows.add(map("Status", "0", "id", String.valueOf(i + 1), "packageid", r.get("PackageID"), "isFlat", SLABS[i][3],
                        "startval", SLABS[i][0], "endval", SLABS[i][1], "surcharge", SLABS[i][2]));
            }
            return rows;
        });
        s.on(DMT, "banklist", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            List<Object> banks = new ArrayList<>();
            for (Store.Bank b : st.banks) banks.add(map("bankname", b.name, "bank_id", b.id + ".0", "masterifsc", b.ifsc));
            return map("statuscode", "TXN", "status", "Success", "data", banks);
        });
        s.on(DMT, "addbeneficiary", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("CustomerMobileNo"));
            if (rem == null) return err("Remitter not found");
            if (beneficiary(rem, r.get("AccountNo"), r.get("IFSC")) != null) {
                return map("statuscode", "TXN", "status", "Success", "data", array(map("STS_CODE", "002", "MESSAGE", "Beneficiary already exists")));
            }
            newBeneficiary(st, rem, r.get("Name"), r.get("MobileNo"), r.get("AccountNo"), r.get("IFSC"), "1");
            return map("statuscode", "TXN", "status", "Success", "data", array(map("STS_CODE", "001", "MESSAGE", "Beneficiary added successfully")));
        });
        s.on(DMT, "beneficiaryaccount_verification", r -> verifyAccount(st, r, r.get("beneficiaryAccount"), r.get("beneficiaryIFSC")));
        s.on(DMT, "getbeneficiarydetails", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("Mobile"));
            if (rem == null) return err("Remitter not found");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : beneficiaries(rem)) {
                rows.add(map("STS_CODE", "001", "BENEFICIARYID", b.get("id"), "benename", b.get("name"), "benemobile", b.get("mobile"),
                        "beneaccno", b.get("account"), "IFSC", b.get("ifsc"), "URL", ""));
            }
            return map("statuscode", "TXN", "status", "Success", "data", rows);
        });
        s.on(DMT, "getsurchargeamount", r -> surchargeAmount(st, r));
        s.on(DMT, "sendmoney", r -> {
            Map<String, Object> rem = remitter(st, DMT, r.get("CustomerMobile"));
            Map<String, Object> ben = rem == null ? null : beneficiary(rem, r.get("beneficiaryAccount"), r.get("beneficiaryIFSC"));
            return transfer(st, r, rem, ben, r.get("amount"), "IMPS", UUID.randomUUID().toString());
        });
        s.on(DMT, "removebeneficiaryaccount", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            for (Map<String, Object> rem : st.records(DMT)) {
                Map<String, Object> ben = beneficiaryById(rem, r.get("BENEFICIARYID"));
                if (ben != null) {
                    beneficiaries(rem).remove(ben);
                    return map("statuscode", "TXN", "status", "Success", "data", array(map("STS_CODE", "001", "MESSAGE", "Beneficiary removed")));
                }
            }
            return map("statuscode", "ERR", "status", "Beneficiary not found", "data", array(map("Message", "Beneficiary not found")));
        });
        s.on(DMT, "transactionhistory", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : history(st, r, DMT)) {
                rows.add(map("Status", "0", "Narration", t.get("narration"), "TransactionStatus", t.get("status"),
                        "TotalAmount", t.get("total"), "SurchargeAmount", t.get("surcharge"), "NetAmount", t.get("amount"),
                        "GUID", t.get("guid"), "TransactionDate", ((LocalDateTime) t.get("date")).format(WalletMethods.DATE_TIME), "Response", t.get("response")));
            }
            return rows.isEmpty() ? error("No Record Found") : rows;
        });
        s.on(DMT, "uploadkyc", r -> {
            if (st.member(r) == null) return err("Invalid User ID or Password");
            Map<String, Object> rem = remitter(st, DMT, r.get("CustomerMobileNO"));
            if (rem == null) return err("Remitter not found");
            rem.put("pan", r.get("Pan"));
            rem.put("aadhar", r.get("Aadhar"));
            return map("statuscode", "TXN", "status", "Success", "data", "KYC submitted, waiting for approval");
        });
        s.on("/MobileReceipt.aspx", null, r -> {
            for (Map<String, Object> t : st.records("dmt.transfers")) {
                if (t.get("guid").equals(r.get("GUID"))) {
                    return "<html><body><h3>" + st.companyName + "</h3><p>Receipt " + t.get("txnId") + "</p><p>"
                            + ((LocalDateTime) t.get("date")).format(WalletMethods.DATE_TIME) + "</p><p>Remitter " + t.get("remitter") + "</p><p>"
                            + t.get("narration") + "</p><p>Amount Rs " + money((BigDecimal) t.get("amount")) + ", surcharge Rs "
                            + money((BigDecimal) t.get("surcharge")) + "</p><p>" + t.get("status") + "</p></body></html>";
                }
            }
            return "<html><body>Receipt not found</body></html>";
        });
    }

    /** One verified remitter with one confirmed beneficiary, and the bank accounts that verification knows. */
    private static void seed(Store st, String flow) {
        Map<String, Object> rem = newRemitter(st, flow, "9812345678", "Mohan", "Lal", "302001", "4 Station Road, Jaipur", "05-14-1985");
        rem.put("verified", true);
        newBeneficiary(st, rem, "Sita Devi", "9800011111", "30011122233", "SBIN0000001", "1");
        if (flow.equals(DMR)) {
            st.records("dmt.accounts").add(map("account", "30011122233", "ifsc", "SBIN0000001", "holder", "SITA DEVI"));
            st.records("dmt.accounts").add(map("account", "50100200300", "ifsc", "HDFC0000001", "holder", "ANITA VERMA"));
            st.records("dmt.accounts").add(map("account", "11223344556", "ifsc", "ICIC0000001", "holder", "RAJESH GUPTA"));
        }
    }

    /** The remitter of this flow (DMR or DMT) with this mobile, else null. Tests read its "otp". */
    public static Map<String, Object> remitter(Store st, String flow, String mobile) {
        for (Map<String, Object> rem : st.records(flow)) {
            if (rem.get("mobile").equals(mobile)) return rem;
        }
        return null;
    }

    private static Map<String, Object> remitterById(Store st, String id) {
        for (Map<String, Object> rem : st.records(DMR)) {
            if (rem.get("id").equals(id)) return rem;
        }
        return null;
    }

    private static Map<String, Object> newRemitter(Store st, String flow, String mobile, String name, String surname,
                                                   String pincode, String address, String dob) {
        Map<String, Object> rem = map("id", st.nextId(), "flow", flow, "mobile", mobile, "name", name, "surname", surname, "pincode", pincode,
                "address", address, "dob", dob, "verified", false, "kyc", false, "pan", "", "aadhar", "",
                "consumed", BigDecimal.ZERO, "beneficiaries", new ArrayList<Map<String, Object>>());
        st.records(flow).add(rem);
        return rem;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> beneficiaries(Map<String, Object> rem) {
        return (List<Map<String, Object>>) rem.get("beneficiaries");
    }

    private static Map<String, Object> beneficiary(Map<String, Object> rem, String account, String ifsc) {
        for (Map<String, Object> b : beneficiaries(rem)) {
            if (b.get("account").equals(account) && b.get("ifsc").toString().equalsIgnoreCase(ifsc)) return b;
        }
        return null;
    }

    private static Map<String, Object> beneficiaryById(Map<String, Object> rem, String id) {
        if (rem == null) return null;
        for (Map<String, Object> b : beneficiaries(rem)) {
            if (b.get("id").equals(id)) return b;
        }
        return null;
    }

    private static Map<String, Object> newBeneficiary(Store st, Map<String, Object> rem, String name, String mobile,
                                                      String account, String ifsc, String status) {
        String bank = "";
        for (Store.Bank b : st.banks) {
            if (ifsc.regionMatches(true, 0, b.ifsc, 0, 4)) bank = b.name;
        }
        Map<String, Object> ben = map("id", st.nextId(), "name", name, "mobile", mobile, "account", account,
                "ifsc", ifsc.toUpperCase(), "bank", bank, "status", status);
        beneficiaries(rem).add(ben);
        return ben;
    }

    private static Object terms(Store st, StubRequest r) {
        if (st.member(r) == null) return err("Invalid User ID or Password");
        return map("statuscode", "TXN", "status", "Success", "data", map("termname", TERMS));
    }

    /** The holder's name of a bank account that the bank table knows; IAN for any other. */
    private static Object verifyAccount(Store st, StubRequest r, String account, String ifsc) {
        if (st.member(r) == null) return err("Invalid User ID or Password");
        for (Map<String, Object> a : st.records("dmt.accounts")) {
            if (a.get("account").equals(account) && a.get("ifsc").toString().equalsIgnoreCase(ifsc)) {
                return map("statuscode", "TXN", "status", "Account verified", "data",
                        map("verification_status", "VERIFIED", "benename", a.get("holder"), "status", "Account verified"));
            }
        }
        return map("statuscode", "IAN", "status", "Invalid account number or IFSC");
    }

    /** The surcharge of an amount from its slab, or null when no slab holds it. */
    static BigDecimal surcharge(BigDecimal amount) {
        for (String[] slab : SLABS) {
            if (amount.compareTo(new BigDecimal(slab[0])) >= 0 && amount.compareTo(new BigDecimal(slab[1])) <= 0) {
                BigDecimal value = new BigDecimal(slab[2]);
                return slab[3].equals("1") ? value : amount.multiply(value).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
            }
        }
        return null;
    }

    private static Object surchargeAmount(Store st, StubRequest r) {
        if (st.member(r) == null) return err("Invalid User ID or Password");
        BigDecimal fee = surcharge(amount(r.get("Amount")));
        if (fee == null) return err("Amount out of the surcharge slabs");
        return map("statuscode", "TXN", "status", "Success", "data", map("surcharge", money(fee)));
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Debits the agent by amount plus surcharge, lowers the remitter's remaining limit and records the transfer. */
    private static Object transfer(Store st, StubRequest r, Map<String, Object> rem, Map<String, Object> ben,
                                   String amountText, String mode, String guid) {
        Store.Member m = st.member(r);
        if (m == null) return err("Invalid User ID or Password");
        if (!m.pin.equals(r.get("TransactionPassword"))) return err("Invalid Transaction Password");
        if (rem == null || !(Boolean) rem.get("verified")) return err("Remitter not found");
        if (ben == null || !ben.get("status").equals("1")) return err("Beneficiary not found or not verified");
        BigDecimal amount = amount(amountText);
        BigDecimal fee = surcharge(amount);
        if (fee == null) return err("Amount out of the surcharge slabs");
        BigDecimal consumed = (BigDecimal) rem.get("consumed");
        if (consumed.add(amount).compareTo(LIMIT) > 0) return err("Remitter monthly limit exceeded");
        BigDecimal total = amount.add(fee);
        if (m.balance.compareTo(total) < 0) return err("Insufficient wallet balance");
        rem.put("consumed", consumed.add(amount));
        String txnId = WalletMethods.post(st, m, total.negate(), mode + " money transfer to " + ben.get("account"));
        String response = new Gson().toJson(array(map("statuscode", "TXN", "status", "Transaction Successful", "data",
                map("cyrus_id", txnId, "opr_id", "BR" + txnId, "agentid", guid, "trans_amt", money(amount)))));
        st.records("dmt.transfers").add(map("flow", rem.get("flow"), "memberId", m.memberId,
                "txnId", txnId, "guid", guid, "date", LocalDateTime.now(), "remitter", rem.get("mobile"), "amount", amount,
                "surcharge", fee, "total", total, "status", "SUCCESS", "response", response,
                "narration", mode + " to " + ben.get("name") + " A/c " + ben.get("account")));
        return map("statuscode", "TXN", "status", "Transaction Successful, Txn Id " + txnId);
    }

    /** The agent's transfers of one flow between DateFrom and DateTo, newest first, in pages of 10 (NoOfRecord = page). */
    private static List<Map<String, Object>> history(Store st, StubRequest r, String flow) {
        LocalDate from = LocalDate.parse(r.get("DateFrom"), WalletMethods.DAY), to = LocalDate.parse(r.get("DateTo"), WalletMethods.DAY);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> t : st.records("dmt.transfers")) {
            LocalDate day = ((LocalDateTime) t.get("date")).toLocalDate();
            if (t.get("flow").equals(flow) && t.get("memberId").equals(st.member(r).memberId)
                    && !day.isBefore(from) && !day.isAfter(to)) {
                all.add(0, t);
            }
        }
        int page = (int) amount(r.get("NoOfRecord")).longValue();
        return all.subList(Math.min(all.size(), page * 10), Math.min(all.size(), page * 10 + 10));
    }

    private static Object err(String status) {
        return map("statuscode", "ERR", "status", status);
    }

    /** A fresh six-digit OTP, as sent to the remitter's mobile. */
    private static String otp() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
