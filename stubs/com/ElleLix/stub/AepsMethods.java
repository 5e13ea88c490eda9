// Part of the backend server stand-in (StubServer): AEPS and Micro ATM -- the member's BC registration,
// the AEPS wallet (credited by AEPS and Micro ATM cash withdrawals) and its ledger, the AEPS and
// Micro ATM transactions, settlements out of the AEPS wallet and their reports, and the Micro ATM
// status check. The card reader and fingerprint devices are not rebuilt, so the seeded demo member's
// AEPS balance comes from two seeded withdrawals, one of each kind, made today.
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.MAIN;
import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;
import static com.ElleLix.stub.CoreMethods.money;
import static com.ElleLix.stub.WalletMethods.now;
import static com.ElleLix.stub.WalletMethods.page;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AepsMethods {

    static final String AEPS = "/api/AEPS_Settle_Android.aspx";
    static final String MATM = "/api/matm.aspx";

    static void register(StubServer s) {
        Store st = s.store;
        Store.Member demo = st.members.get(0);
        st.records("bc").add(map("MemberID", demo.memberId, "BCRegistrationId", "BC" + demo.memberId));
        BigDecimal microAtm = new BigDecimal("250.00"), aeps = demo.aepsBalance.subtract(microAtm);
        demo.aepsBalance = BigDecimal.ZERO;
        st.records("aepsTxns").add(map("MemberID", demo.memberId, "Status", "0", "SrNo", srNo(st), "Name", "Sita Devi",
                "Customer_No", "9811122233", "AadharNumber", "XXXXXXXX4321", "Amount", aeps.doubleValue(),
                "Status1", "SUCCESS", "Narration", "Cash withdrawal", "BankIIN", "607094", "TimeStamp", now(),
                "Txntype", "CW", "TransID", st.nextId(), "CYTransID", st.nextId(), "ClientTransID", st.nextId(),
                "RRNBankreferno", st.nextId()));
        credit(st, demo, aeps, "AEPS cash withdrawal");
        st.records("microAtmTxns").add(map("MemberId", demo.memberId, "Status", "0", "SrNo", srNo(st),
                "TransactionType", "CW", "TimeStamp", now(), "BCID", "BC" + demo.memberId,
                "MerchantID", "YOUR_MERCHANT_ID", "Amount", money(microAtm), "TransactionStatus", "Successful",
                "EndCustomerMobile", "9811122244", "CPTransactionID", "MATM" + st.nextId(), "CYTransID", st.nextId(),
                "Message", "Transaction successful", "BankMessage", "Approved", "BankRRNNumber", st.nextId(), "TotalComm", 1.25));
        credit(st, demo, microAtm, "Micro ATM cash withdrawal");

        s.on(MAIN, "checkbcid", r -> bcDetails(st, r));
        s.on(MAIN, "getbcdetailsmicroatm", r -> bcDetails(st, r));
        s.on(AEPS, "getaeps2settelment", r -> {
            if (st.member(r) == null) return txnError("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            String[] methods = {"E-Wallet", "Bank", "Instant Bank"};
            for (int i = 0; i < methods.length; i++) {
                rows.add(map("Status", "0", "ID", i + 1, "IsActive", true, "WithdrawalMethod", methods[i],
                        "AddDate", "01/01/2024", "LastUpdate", "01/01/2024"));
            }
            return txn(rows);
        });
        s.on(AEPS, "getaeps2balance", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txnError("Invalid User ID or Password");
            return txn(array(map("Status", "0", "Balance", money(m.aepsBalance))));
        });
        s.on(AEPS, "aeps2settlement", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txnError("Invalid User ID or Password");
            String refused = settle(st, m, r, "aepsSettlements");
            if (refused != null) return txnError(refused);
            return txn(array(map("Status", "0", "Message", map("Result", "Settlement of Rs " + r.get("Amount") + " "
                    + last(st, "aepsSettlements").get("RequestStatus")))));
        });
        s.on(AEPS, "aeps2settlementreportall", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txnError("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Object row : page(st.records("aepsSettlements"), m.memberId, "MemberID", "Date", r.get("fromDate"),
                    r.get("toDate"), null)) {
                if (r.get("SettlementType").equals(((Map<?, ?>) row).get("SettlementType"))) rows.add(row);
            }
            return pageOf(rows, r.get("NoofRecords"));
        });
        s.on(AEPS, "getseps2downlinebalance", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txnError("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Store.Member d : WalletMethods.downline(st, m)) {
                double credit = 0, debit = 0;
                for (Map<String, Object> l : st.records("aepsLedger")) {
                    if (!d.memberId.equals(l.get("MemberID"))) continue;
                    if ("Credit".equals(l.get("TransactionType"))) credit += (Double) l.get("Amount");
                    else debit += (Double) l.get("Amount");
                }
                rows.add(map("Status", "0", "AEPS2EWalletBalanceID", Integer.parseInt(d.memberId), "MemberID", d.memberId,
                        "MemberName", d.firstName + " " + d.lastName, "MsrNo", Integer.parseInt(d.memberId), "Debit", debit,
                        "Credit", credit, "Balance", d.aepsBalance.doubleValue(), "IsDelete", false, "IsActive", true,
                        "AddDate", "", "LastUpdate", "", "ParentMsrNo", Integer.parseInt(m.memberId), "mobile", d.mobile,
                        "packagename", d.packageName));
            }
            return rows.isEmpty() ? txnError("No downline member found") : txn(rows);
        });
        s.on(AEPS, "aeps2walletsummary", r -> {
            Store.Member m = st.member(r);
            if (m == null) return txnError("Invalid User ID or Password");
            return pageOf(page(st.records("aepsLedger"), m.memberId, "MemberID", "DateTime", r.get("fromDate"),
                    r.get("toDate"), null), r.get("NoofRecords"));
        });
        s.on(MAIN, "getaeps2history", r -> history(st, r, "aepsTxns", "MemberID"));
        s.on(MAIN, "getmicroatmhistory", r -> history(st, r, "microAtmTxns", "MemberId"));
        s.on(MAIN, "microatmsettlement", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            String refused = settle(st, m, r, "microAtmSettlements");
            if (refused != null) return error(refused);
            return array(map("Status", "0", "Description", new Gson().toJson(map("Result", "Settlement of Rs "
                    + r.get("Amount") + " " + last(st, "microAtmSettlements").get("RequestStatus")))));
        });
        s.on(MAIN, "microatmsettlementreport", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            List<Object> rows = page(st.records("microAtmSettlements"), m.memberId, "MemberID", "Date",
                    r.get("fromDate"), r.get("toDate"), r.get("NoofRecords"));
            return rows.isEmpty() ? error("No Record Found") : rows;
        });
        s.on(MATM, "checkstatus", r -> {
            for (Map<String, Object> t : st.records("microAtmTxns")) {
                if (t.get("CPTransactionID").equals(r.get("RefId"))) {
                    return map("statuscode", "TXN", "status", t.get("TransactionStatus"), "data", t);
                }
            }
            return map("statuscode", "ERR", "status", "No Micro ATM transaction with reference " + r.get("RefId"));
        });
    }

    /** Takes Amount out of the member's AEPS wallet for settlement to the main wallet (type "0") or the bank; null when done. */
    private static String settle(Store st, Store.Member m, StubRequest r, String records) {
        String bcId = bcId(st, m);
        if (bcId == null || !bcId.equals(r.get("BC_Id"))) return "BC registration not found";
        BigDecimal amount = WalletMethods.amount(r.get("Amount"));
        if (amount == null) return "Enter valid Amount";
        if (amount.compareTo(m.aepsBalance) > 0) return "Insufficient AEPS wallet balance";
        boolean eWallet = r.get("SettlementType").equals("0");
        credit(st, m, amount.negate(), eWallet ? "Settlement to e-wallet" : "Settlement to bank account");
        if (eWallet) WalletMethods.post(st, m, amount, "AEPS settlement");
        String state = eWallet ? "Success" : "Pending";
        st.records(records).add(map("MemberID", m.memberId, "Status", "0", "SrNo", srNo(st), "BCRegistrationId", bcId,
                "Narration", eWallet ? "Settlement to e-wallet" : "Settlement to bank account", "Amount", money(amount),
                "TotalAmount", money(amount), "RequestStatus", state, "Status1", state, "Date", now(), "IsPaid",
                eWallet ? "Yes" : "No", "SettlementType", r.get("SettlementType")));
        return null;
    }

    /** Credits (or, negative, debits) the AEPS wallet and writes the row that the AEPS wallet summary lists. */
    private static void credit(Store st, Store.Member m, BigDecimal amount, String narration) {
        m.aepsBalance = m.aepsBalance.add(amount);
        st.records("aepsLedger").add(map("MemberID", m.memberId, "Status", "0", "SrNo", srNo(st), "TransactionID",
                st.nextId(), "Amount", amount.abs().doubleValue(), "Narration", narration, "TransactionType",
                amount.signum() < 0 ? "Debit" : "Credit", "Balance", m.aepsBalance.doubleValue(), "DateTime", now()));
    }

    private static Object bcDetails(Store st, StubRequest r) {
        Store.Member m = st.member(r);
        String bcId = m == null ? null : bcId(st, m);
        if (bcId == null) {
            String text = m == null ? "Invalid User ID or Password" : "BC registration not found";
            return array(map("Status", "1", "Error Description", text, "status", text));
        }
        return array(map("Status", "0", "Description", new Gson().toJson(array(map("BCRegistrationId", bcId)))));
    }

    private static String bcId(Store st, Store.Member m) {
        for (Map<String, Object> bc : st.records("bc")) {
            if (m.memberId.equals(bc.get("MemberID"))) return (String) bc.get("BCRegistrationId");
        }
        return null;
    }

    private static Object history(Store st, StubRequest r, String records, String idKey) {
        Store.Member m = st.member(r);
        if (m == null) return error("Invalid User ID or Password");
        List<Object> rows = page(st.records(records), m.memberId, idKey, "TimeStamp", r.get("DateFrom"),
                r.get("DateTo"), r.get("NoOfRecord"));
        return rows.isEmpty() ? error("No Record Found") : rows;
    }

    private static Object pageOf(List<Object> rows, String pageNo) {
        int first = (pageNo.isEmpty() ? 0 : Integer.parseInt(pageNo)) * WalletMethods.PAGE_SIZE;
        if (first >= rows.size()) return txnError("No Record Found");
        return txn(rows.subList(first, Math.min(rows.size(), first + WalletMethods.PAGE_SIZE)));
    }

    private static Map<String, Object> last(Store st, String records) {
        List<Map<String, Object>> list = st.records(records);
        return list.get(list.size() - 1);
    }

    private static int srNo(Store st) {
        return Integer.parseInt(st.nextId());
    }

    private static Map<String, Object> txn(List<Object> rows) {
        return map("statuscode", "TXN", "status", "Success", "data", rows);
    }

    private static Map<String, Object> txnError(String text) {
        return map("statuscode", "ERR", "status", text);
    }
}
