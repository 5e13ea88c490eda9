// Part of the backend server stand-in (StubServer): recharges and bill payments -- operators, promo codes,
// R-offers, DTH customer info, biller fields, bill fetches, the payment itself (debit and records), and the
// third-party host's operator lookup and plan list.
// Records kept in the Store: "recharges" (the GetRechargeSummarry fields) and "transactions" (the
// GetTransactionSummarry fields), each with the MemberID; "bills" made on the first fetch of a number.
package com.ElleLix.stub;

import static com.ElleLix.stub.CoreMethods.MAIN;
import static com.ElleLix.stub.CoreMethods.array;
import static com.ElleLix.stub.CoreMethods.error;
import static com.ElleLix.stub.CoreMethods.map;
import static com.ElleLix.stub.CoreMethods.money;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RechargeMethods {

    /** The operator service types of the screens that pay through Retrofit and parse object replies. */
    static final List<Integer> RETROFIT_TYPES = List.of(26, 23, 27, 25);

    static void register(StubServer s) {
        Store st = s.store;
        String[][] ops = {{"26", "DPS", "Delhi Public School"}, {"26", "KVS", "Kendriya Vidyalaya"},
                {"23", "ICFT", "ICICI Bank FASTag"}, {"27", "HPGC", "HP Gas Cylinder Booking"},
                {"25", "BAJL", "Bajaj Finance Loan"}, {"10", "MCT", "Municipal Corporation Tax"}};
        for (String[] o : ops) {
            st.operators.add(new Store.Operator(st.operators.size() + 1, Integer.parseInt(o[0]), o[1], o[2]));
        }
        st.members.get(0).activeServices.add("10");
        seed(st, "series", new String[]{"Series", "OperatorCode", "CircleCode"},
                "98765", "AT", "18", "70000", "JO", "5", "90000", "VI", "3");
        seed(st, "promocodes", new String[]{"PromoCode", "Description"}, "FEST10", "Promo code FEST10 applied");
        seed(st, "roffers", new String[]{"OperatorCode", "Offer", "Price"},
                "AT", "1.5 GB/day, unlimited calls, 28 days", "199", "AT", "6 GB data pack", "49",
                "TS", "Hindi Value Pack, 1 month", "299");
        seed(st, "dthcustomers", new String[]{"OperatorCode", "Number", "customerName", "planname", "MonthlyRecharge", "Balance", "status"},
                "TS", "1234567890", "Anil Sharma", "Hindi Value Pack", "299", "45.00", "Active");
        seed(st, "plans", new String[]{"ServiceTypeID", "recharge_type", "recharge_amount", "recharge_talktime", "recharge_validity", "recharge_long_desc"},
                "1", "FULLTT", "149", "149", "28 Days", "Unlimited calls and 1 GB/day",
                "1", "TOPUP", "10", "7.47", "NA", "Talktime of Rs 7.47",
                "1", "DATA", "19", "0", "1 Day", "1 GB data",
                "3", "DATA", "98", "0", "28 Days", "10 GB data",
                "5", "Monthly", "153", "0", "1 Month", "Basic pack, 100 channels",
                "5", "Yearly", "1650", "0", "12 Months", "Basic pack for a year");
        seed(st, "billerfields", new String[]{"OperatorCode", "ParamName", "DataType", "RegEx", "IsOptional", "MaxLength"},
                "MCT", "Property ID", "ALPHANUMERIC", "^[A-Z0-9]{6,10}$", "false", "10",
                "MCT", "Mobile Number", "NUMERIC", "^[6-9][0-9]{9}$", "true", "10",
                "HCT", "Subscriber Number", "NUMERIC", "^[0-9]{8,12}$", "false", "12");

        s.on(MAIN, "GetOperators", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            List<Object> rows = new ArrayList<>();
            for (Store.Operator o : st.operators) {
                if (r.get("ServiceTypeID").isEmpty()) {
                    rows.add(map("OperatorID", o.id, "OperatorCode", o.code, "OperatorName", o.name,
                            "SeviceTypeID", String.valueOf(o.serviceTypeId), "Description", ""));
                } else if (r.get("ServiceTypeID").equals(String.valueOf(o.serviceTypeId))) {
                    rows.add(map("Status", "0", "OperatorID", o.id, "OperatorCode", o.code, "OperatorName", o.name, "Description", ""));
                }
            }
            // Without a service type (the Retrofit call of the home screen) every operator is listed.
            if (r.get("ServiceTypeID").isEmpty()) return map("statuscode", "TXN", "status", "Success", "data", rows);
            return rows.isEmpty() ? error("No Operator Found") : rows;
        });
        s.on(MAIN, "GetPromoCode", r -> {
            Map<String, Object> promo = find(st, "promocodes", "PromoCode", r.get("PromoCode"));
            if (st.member(r) == null || promo == null) return error("Invalid Promo Code");
            return array(map("Status", "0", "Description", promo.get("Description")));
        });
        s.on(MAIN, "GetRoffer", r -> {
            List<Object> offers = new ArrayList<>();
            for (Map<String, Object> o : st.records("roffers")) {
                if (o.get("OperatorCode").equals(r.get("OperatorCode"))) offers.add(map("Offer", o.get("Offer"), "Price", o.get("Price")));
            }
            if (st.member(r) == null || offers.isEmpty()) return error("No R-Offer found for " + r.get("Number"));
            return array(map("Status", "0", "Description", offers));
        });
        s.on(MAIN, "GetDTHINFO", r -> {
            Map<String, Object> c = find(st, "dthcustomers", "OperatorCode", r.get("OperatorCode"), "Number", r.get("Number"));
            if (st.member(r) == null || c == null) return error("Customer not found");
            return array(map("Status", "0", "Description", array(map("customerName", c.get("customerName"),
                    "planname", c.get("planname"), "MonthlyRecharge", c.get("MonthlyRecharge"), "Balance", c.get("Balance"),
                    "NextRechargeDate", LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "status", c.get("status")))));
        });
        s.on(MAIN, "biller_info", r -> {
            List<Object> fields = new ArrayList<>();
            for (Map<String, Object> f : st.records("billerfields")) {
                if (f.get("OperatorCode").equals(r.get("Opcode"))) {
                    fields.add(map("ParamName", f.get("ParamName"), "DataType", f.get("DataType"), "RegEx", f.get("RegEx"),
                            "IsOptional", Boolean.parseBoolean((String) f.get("IsOptional")), "MaxLength", f.get("MaxLength")));
                }
            }
            if (st.member(r) == null || fields.isEmpty()) return map("statuscode", "ERR", "status", "Biller details not found");
            return map("statuscode", "TXN", "status", "Success", "data", fields);
        });
        s.on(MAIN, "RechargeRequest", r -> recharge(st, r));

        StubServer.Handler billFetch = r -> {
            String number = r.get("number");
            if (!r.get("RequestData").isEmpty()) {
                number = JsonParser.parseString(r.get("RequestData")).getAsJsonObject().getAsJsonArray("Request")
                        .get(0).getAsJsonObject().get("Value").getAsString();
            }
            Store.Operator o = operator(st, "code", r.get("operator").isEmpty() ? r.get("Operator") : r.get("operator"));
            if (o == null || number.isEmpty()) return map("statuscode", "ERR", "status", "Invalid operator or number", "data", map());
            Map<String, Object> bill = bill(st, o, number);
            if (new BigDecimal((String) bill.get("billamount")).signum() == 0) {
                return map("statuscode", "ERR", "status", "No bill due for " + number, "data", map());
            }
            return map("statuscode", "TXN", "status", "Bill fetched", "data", map("customername", bill.get("customername"),
                    "billamount", bill.get("billamount"), "duedate", bill.get("duedate")));
        };
        s.on("/api/billFetch.aspx", null, billFetch);
        s.on("/api/BillFetch_Cyrus_BA.aspx", null, billFetch);

        s.on("/API/CyrusOperatorFatchAPI.aspx", null, r -> {
            String number = r.get("MOBILENUMBER");
            for (Map<String, Object> series : st.records("series")) {
                if (number.length() == 10 && number.startsWith((String) series.get("Series"))) {
                    return map("Status", "0", "OperatorCode", series.get("OperatorCode"),
                            "CircleCode", Integer.parseInt((String) series.get("CircleCode")));
                }
            }
            return map("Status", "1", "ErrorDescription", "Operator not found for " + number);
        });
        s.on("/API/CyrusPlanFatchAPI.aspx", null, r -> {
            Store.Operator o = operator(st, "code", r.get("Operator_Code"));
            List<Object> plans = new ArrayList<>();
            for (Map<String, Object> p : st.records("plans")) {
                if (o != null && p.get("ServiceTypeID").equals(String.valueOf(o.serviceTypeId))
                        && (r.get("rctype").isEmpty() || p.get("recharge_type").equals(r.get("rctype")))) {
                    plans.add(map("id", plans.size() + 1, "operator_id", o.code, "circle_id", r.get("Circle_Code"),
                            "recharge_type", p.get("recharge_type"), "recharge_amount", p.get("recharge_amount"),
                            "recharge_talktime", p.get("recharge_talktime"), "recharge_validity", p.get("recharge_validity"),
                            "recharge_short_desc", p.get("recharge_type"), "recharge_long_desc", p.get("recharge_long_desc")));
                }
            }
            if (plans.isEmpty()) return map("Status", "1", "ErrorDescription", "No plan found");
            return map("Status", "0", "PlanDescription", plans);
        });
    }

    /**
     * Pays a recharge or bill from the member's wallet: checks the operator, amount and balance, debits,
     * records the recharge and the wallet transaction, lowers a fetched bill and tops up a DTH account.
     */
    static Object recharge(Store st, StubRequest r) {
        Store.Member m = st.member(r);
        Store.Operator o = operator(st, "id", r.get("Operator"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("Amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String number = r.get("Number").trim(), failure = null;
        if (m == null) failure = "Invalid User ID or Password";
        else if (o == null) failure = "Invalid Operator";
        else if (number.isEmpty() || number.equals("-")) failure = "Invalid Number";
        else if (amount.signum() <= 0) failure = "Invalid Amount";
        else if (m.balance.compareTo(amount) < 0) failure = "Insufficient Balance";
        boolean retrofit = o != null && RETROFIT_TYPES.contains(o.serviceTypeId);
        if (failure != null) {
            return retrofit ? map("statuscode", "ERR", "status", failure) : error(failure);
        }
        m.balance = m.balance.subtract(amount);
        String txn = st.nextId(), now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        String circleName = "";
        for (Store.Circle circle : st.circles) {
            if (String.valueOf(circle.id).equals(r.get("Circle"))) circleName = circle.name;
        }
        st.records("recharges").add(map("MemberID", m.memberId, "Number", number, "Amount", money(amount),
                "OperatorName", o.name, "CircleName", circleName, "TransID", txn, "APITransID", txn,
                "OperatorReference", "OP" + txn, "RechargeStatus", "Success", "DateTime", now,
                "OperatorID", String.valueOf(o.id), "CircleID", r.get("Circle"), "ServiceTypeID", String.valueOf(o.serviceTypeId),
                "PromoCode", r.get("PromoCode")));
        st.records("transactions").add(map("MemberID", m.memberId, "Amount", money(amount), "Balance", money(m.balance),
                "TransactionType", "Debit", "Narration", o.name + " " + number, "TransactionID", txn, "DateTime", now));
        Map<String, Object> bill = find(st, "bills", "OperatorCode", o.code, "Number", number);
        if (bill != null) {
            bill.put("billamount", money(new BigDecimal((String) bill.get("billamount")).subtract(amount).max(BigDecimal.ZERO)));
        }
        Map<String, Object> dth = find(st, "dthcustomers", "OperatorCode", o.code, "Number", number);
        if (dth != null) {
            dth.put("Balance", money(new BigDecimal((String) dth.get("Balance")).add(amount)));
        }
        String text = "Payment of Rs " + money(amount) + " to " + o.name + " for " + number + " is successful, TransID " + txn;
        return retrofit ? map("statuscode", "TXN", "status", "Success", "data", map("status", "0", "message", text))
                : array(map("Status", "0", "Description", text));
    }

    /** The bill of a number at a biller, made on its first fetch: a due amount of 100 to 999 rupees. */
    static Map<String, Object> bill(Store st, Store.Operator o, String number) {
        Map<String, Object> bill = find(st, "bills", "OperatorCode", o.code, "Number", number);
        if (bill == null) {
            bill = map("OperatorCode", o.code, "Number", number, "customername", "Customer " + number,
                    "billamount", money(BigDecimal.valueOf(100 + Math.floorMod(number.hashCode(), 900))),
                    "duedate", LocalDate.now().plusDays(15).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            st.records("bills").add(bill);
        }
        return bill;
    }

    /** The operator whose id or code (by) equals the value, else null. */
    static Store.Operator operator(Store st, String by, String value) {
        for (Store.Operator o : st.operators) {
            if ((by.equals("id") ? String.valueOf(o.id) : o.code).equals(value)) return o;
        }
        return null;
    }

    /** The first record of the named list whose fields equal the given key/value pairs, else null. */
    static Map<String, Object> find(Store st, String name, String... keysAndValues) {
        for (Map<String, Object> rec : st.records(name)) {
            boolean match = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                match &= keysAndValues[i + 1].equals(rec.get(keysAndValues[i]));
            }
            if (match) return rec;
        }
        return null;
    }

    /** Adds rows to a named list, the values given row after row in the order of the keys. */
    static void seed(Store st, String name, String[] keys, String... values) {
        for (int i = 0; i < values.length; i += keys.length) {
            Map<String, Object> rec = map();
            for (int k = 0; k < keys.length; k++) {
                rec.put(keys[k], values[i + k]);
            }
            st.records(name).add(rec);
        }
    }
}
