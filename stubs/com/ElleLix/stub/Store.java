// Part of the backend server stand-in (StubServer): its in-memory state, seeded at start with a company,
// one demo member, operators, circles, active services, banks, news and banners.
package com.ElleLix.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Member {
        public String memberId, loginId, password, pin, firstName, lastName, email, mobile, address,
                dateOfBirth, packageId, packageName, memberTypeId, memberType, pan;
        public BigDecimal balance = BigDecimal.ZERO, aepsBalance = BigDecimal.ZERO;
        /** Set to end the member's session: GetBalance then answers Status "2". */
        public boolean forcedOut;
        /** KYC state shown by GetKYC; null = not uploaded. */
        public String kycStatus = "Approved";
        public List<String> activeServices = new ArrayList<>();
    }

    public static class Operator {
        public int id, serviceTypeId;
        public String code, name;

        Operator(int id, int serviceTypeId, String code, String name) {
            this.id = id;
            this.serviceTypeId = serviceTypeId;
            this.code = code;
            this.name = name;
        }
    }

    public static class Circle {
        public int id;
        public String name, code;

        Circle(int id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }
    }

    public static class Bank {
        public int id;
        public String name, ifsc;

        Bank(int id, String name, String ifsc) {
            this.id = id;
            this.name = name;
            this.ifsc = ifsc;
        }
    }

    public static class News {
        public String title, text, date;

        News(String title, String text, String date) {
            this.title = title;
            this.text = text;
            this.date = date;
        }
    }

    public String companyName = "ElleLix Payments";
    public String companyLogo = "/stub/logo.png";
    public String copyRight = "&copy; 2024 <b>ElleLix Payments</b>. All rights reserved.";

    public final List<Member> members = new ArrayList<>();
    public final List<Operator> operators = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<Bank> banks = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<String> banners = new ArrayList<>();
    /** Named lists of records (transactions, requests, remitters, ...) that the areas keep. */
    public final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private long lastId = 100000;

    public Store() {
        Member m = new Member();
        m.memberId = "1001";
        m.loginId = m.mobile = "9876543210";
        m.password = "demo123";
        m.pin = "1234";
        m.firstName = "Ravi";
        m.lastName = "Kumar";
        m.email = "ravi.kumar@example.com";
        m.address = "12 Market Road, Jaipur";
        m.dateOfBirth = "15/08/1990";
        m.packageId = "2";
        m.packageName = "Retailer Gold";
        m.memberTypeId = "5";
        m.memberType = "Retailer";
        m.pan = "ABCDE1234F";
        m.balance = new BigDecimal("5000.00");
        m.aepsBalance = new BigDecimal("1250.00");
        for (String s : "1,2,3,4,5,6,7,8,9,11,12,13,17,18,19,21,30,34,35,36,46".split(",")) {
            m.activeServices.add(s);
        }
        members.add(m);

        String[][] ops = {
                {"1", "AT", "Airtel"}, {"1", "JO", "Jio"}, {"1", "VI", "Vi"}, {"1", "BS", "BSNL"},
                {"2", "ATP", "Airtel Postpaid"}, {"2", "JOP", "Jio Postpaid"}, {"2", "VIP", "Vi Postpaid"},
                {"3", "JOD", "Jio Datacard"}, {"4", "ATD", "Airtel Datacard Postpaid"},
                {"5", "TS", "Tata Play"}, {"5", "DT", "Dish TV"}, {"5", "AD", "Airtel Digital TV"}, {"5", "SD", "Sun Direct"},
                {"6", "BSL", "BSNL Landline"}, {"6", "ATL", "Airtel Landline"},
                {"7", "JVVNL", "Jaipur Vidyut Vitran Nigam"}, {"7", "BESCOM", "Bangalore Electricity Supply"},
                {"8", "IGL", "Indraprastha Gas"}, {"8", "MGL", "Mahanagar Gas"},
                {"9", "LIC", "LIC of India"}, {"12", "DJB", "Delhi Jal Board"},
                {"11", "DMR", "Money Transfer"}, {"17", "ATB", "Airtel Broadband"}, {"30", "HPG", "HP Gas Cylinder"},
                {"34", "BFL", "Bajaj Finance EMI"}, {"35", "ICF", "ICICI FASTag"},
                {"36", "EDU", "City Public School"}, {"46", "HCT", "Hathway Cable TV"},
        };
        int id = 1;
        for (String[] o : ops) {
            operators.add(new Operator(id++, Integer.parseInt(o[0]), o[1], o[2]));
        }

        String[][] cs = {{"Delhi NCR", "5"}, {"Mumbai", "3"}, {"Rajasthan", "18"}, {"Karnataka", "9"},
                {"Tamil Nadu", "21"}, {"West Bengal", "23"}};
        id = 1;
        for (String[] c : cs) {
            circles.add(new Circle(id++, c[0], c[1]));
        }

        banks.add(new Bank(1, "State Bank of India", "SBIN0000001"));
        banks.add(new Bank(2, "HDFC Bank", "HDFC0000001"));
        banks.add(new Bank(3, "ICICI Bank", "ICIC0000001"));
        banks.add(new Bank(4, "Punjab National Bank", "PUNB0000001"));

        news.add(new News("New DTH offers", "Recharge DTH today and earn extra commission.", "01/04/2024"));
        news.add(new News("AEPS settlement", "AEPS settlements are now credited twice a day.", "15/03/2024"));

        banners.add("/stub/banner1.png");
        banners.add("/stub/banner2.png");
    }

    /** The member with this login id (or mobile) and password, else null. */
    public Member member(String loginId, String password) {
        for (Member m : members) {
            if ((m.loginId.equals(loginId) || m.mobile.equals(loginId)) && m.password.equals(password)) {
                return m;
            }
        }
        return null;
    }

    /** The member named by the request's UserID and Password, else null. */
    public Member member(StubRequest r) {
        return member(r.get("UserID"), r.get("Password"));
    }

    public List<Map<String, Object>> records(String name) {
        return records.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String nextId() {
        return String.valueOf(++lastId);
    }
}
