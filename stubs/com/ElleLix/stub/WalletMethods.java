// Part of the backend server stand-in (StubServer): the wallet tab's methods -- member-to-member
// transfer, company banks and fund requests, the wallet ledger (transaction summary), recharge
// history, commission and downline -- and the ledger and paging that other areas' methods share.
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.MAIN;
import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;
import static com.ElleLix.stub.CoreMethods.money;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WalletMethods {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/yyyy");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store st = s.store;
        st.records("companyBanks").add(map("MemberName", st.companyName, "BankerMasterName", "State Bank of India",
                "IFSCCode", "SBIN0000001", "AccountNumber", "30012345678"));
        for (String[] c : new String[][]{{"1", "Mobile Prepaid", "2.50"}, {"2", "Mobile Postpaid", "1.00"},
                {"3", "Datacard", "2.00"}, {"5", "DTH", "3.00"}}) {
            st.records("commissions").add(map("PackageID", "2", "ServiceTypeID", c[0], "ServiceType", c[1],
                    "Commission", c[2], "Type", "Percent"));
        }

        s.on(MAIN, "WalletTransfer", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            Store.Member to = byMobile(st, r.get("Mobile"));
            BigDecimal amount = amount(r.get("Amount"));
            if (to == null || to == m) return error("No member is registered with mobile " + r.get("Mobile"));
            if (amount == null) return error("Enter a valid amount");
            if (amount.compareTo(m.balance) > 0) return error("Insufficient balance");
            post(st, m, amount.negate(), "Fund transfer to " + to.mobile);
            String id = post(st, to, amount, "Fund transfer from " + m.mobile);
            return array(map("Status", "0", "Description", "Rs " + money(amount) + " transferred to "
                    + to.firstName + " " + to.lastName + ". Transaction ID " + id));
        });
        s.on(MAIN, "GetBankNames", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            List<Object> list = new ArrayList<>();
            for (Store.Bank b : st.banks) {
                list.add(map("Status", "0", "BankerMasterID", b.id, "BankerMasterName", b.name));
            }
            return list;
        });
        s.on(MAIN, "GetBankDetails", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            return array(map("Status", "0", "Description", new com.google.gson.Gson().toJson(st.records("companyBanks"))));
        });
        s.on(MAIN, "AddFundRequest", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (amount(r.get("Amount")) == null) return error("Enter a valid amount");
            st.records("fundRequests").add(map("MemberID", m.memberId, "Status", "0", "FromBankName", r.get("FromBankName"),
                    "ToBankName", r.get("ToBankName"), "Amount", money(amount(r.get("Amount"))), "PaymentMode", r.get("PaymentMode"),
                    "PaymentProof", r.get("PaymentProof"), "ChequeOrDDNumber", r.get("ChequeOrDDNumber"),
                    "ChequeDate", r.get("ChequeDate"), "Remark", r.get("Remark"), "RequestStatus", "Pending", "DateTime", now()));
            return array(map("Status", "0", "Description", "Fund request submitted, pending approval"));
        });
        s.on(MAIN, "GetFundRequestHistory", r -> history(st, r, "fundRequests"));
        s.on(MAIN, "GetTransactionSummarry", r -> history(st, r, "transactions"));
        s.on(MAIN, "GetRechargeSummarry", r -> history(st, r, "recharges"));
        s.on(MAIN, "getmycommission", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : st.records("commissions")) {
                if (!c.get("PackageID").equals(m.packageId)) continue;
                for (Store.Operator o : st.operators) {
                    if (String.valueOf(o.serviceTypeId).equals(c.get("ServiceTypeID"))) {
                        rows.add(map("Status", "0", "MyCommission", c.get("Commission"), "OperatorName", o.name,
                                "ServiceType", c.get("ServiceType"), "MyCommissiontp", c.get("Type")));
                    }
                }
            }
            return rows.isEmpty() ? error("No commission set for your package")
                    : array(map("Status", "0", "Description", new com.google.gson.Gson().toJson(rows)));
        });
        s.on(MAIN, "GetDownlineBalance", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Store.Member d : downline(st, m)) {
                rows.add(map("Status", "0", "MemberID", d.memberId, "MemberName", d.firstName + " " + d.lastName,
                        "Balance", money(d.balance), "packagename", d.packageName, "mobile", d.mobile));
            }
            return rows.isEmpty() ? error("No downline member found")
                    : array(map("Status", "0", "Description", new com.google.gson.Gson().toJson(rows)));
        });
    }

    /** Credits (or, negative, debits) the member's wallet and writes the row that the transaction summary lists. */
    static String post(Store st, Store.Member m, BigDecimal amount, String narration) {
        m.balance = m.balance.add(amount);
        String id = st.nextId();
        st.records("transactions").add(map("MemberID", m.memberId, "Status", "0", "Amount", money(amount.abs()),
                "Balance", money(m.balance), "TransactionType", amount.signum() < 0 ? "Debit" : "Credit",
                "Narration", narration, "TransactionID", id, "DateTime", now()));
        return id;
    }

    /** The member's rows of a list (with Status "0"), between DateFrom and DateTo, newest first, page NoOfRecord. */
    @SuppressWarnings("unchecked")
    static Object history(Store st, StubRequest r, String records) {
        Store.Member m = st.member(r);
        if (m == null) return error("Invalid User ID or Password");
        List<Object> rows = new ArrayList<>();
        for (Object row : page(st.records(records), m.memberId, "MemberID", "DateTime", r.get("DateFrom"),
                r.get("DateTo"), r.get("NoOfRecord"))) {
            Map<String, Object> shown = map("Status", "0");
            shown.putAll((Map<String, Object>) row);
            rows.add(shown);
        }
        return rows.isEmpty() ? error("No Record Found") : rows;
    }

    /** Rows whose idKey is memberId and whose dateKey (dd/MM/yyyy ...) lies in from..to (d/M/yyyy, blank = open); all when pageNo is null. */
    static List<Object> page(List<Map<String, Object>> all, String memberId, String idKey, String dateKey,
                             String from, String to, String pageNo) {
        List<Object> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> row = all.get(i);
            LocalDate day = LocalDateTime.parse(String.valueOf(row.get(dateKey)), DATE_TIME).toLocalDate();
            if (memberId.equals(row.get(idKey)) && (from.isEmpty() || !day.isBefore(LocalDate.parse(from, DAY)))
                    && (to.isEmpty() || !day.isAfter(LocalDate.parse(to, DAY)))) {
                rows.add(row);
            }
        }
        if (pageNo == null) return rows;
        int first = (pageNo.isEmpty() ? 0 : Integer.parseInt(pageNo)) * PAGE_SIZE;
        return first >= rows.size() ? new ArrayList<>()
                : new ArrayList<>(rows.subList(first, Math.min(rows.size(), first + PAGE_SIZE)));
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** A positive amount, else null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Store.Member byMobile(Store st, String mobile) {
        for (Store.Member m : st.members) {
            if (m.mobile.equals(mobile)) return m;
        }
        return null;
    }

    /** The members registered under m (records "downline": ParentID, MemberID). */
    static List<Store.Member> downline(Store st, Store.Member m) {
        List<Store.Member> list = new ArrayList<>();
        for (Map<String, Object> d : st.records("downline")) {
            if (!m.memberId.equals(d.get("ParentID"))) continue;
            for (Store.Member c : st.members) {
                if (c.memberId.equals(d.get("MemberID"))) list.add(c);
            }
        }
        return list;
    }
}
