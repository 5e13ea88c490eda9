// Part of the backend server stand-in (StubServer): the methods of the start, login and home tabs --
// company logo, login, GetAllData, balances, news, KYC state -- and the images it serves itself.
package com.ElleLix.stub;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class CoreMethods {

    static final String MAIN = "/api/AndroidServices__73910412.aspx";

    static void register(StubServer s) {
        Store st = s.store;
        s.on(MAIN, "GetCompanyLogo", r -> array(map("Status", "0", "CompanyName", st.companyName,
                "CompanyLogo", st.companyLogo, "CopyRight", st.copyRight)));
        s.on(MAIN, "Login", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            return array(map("Status", "0", "FirstName", m.firstName, "Mobile", m.mobile,
                    "PackageID", m.packageId, "MemberID", m.memberId, "Email", m.email, "LastName", m.lastName,
                    "Address", m.address, "DateOfBirth", m.dateOfBirth, "MemberTypeID", m.memberTypeId));
        });
        s.on(MAIN, "GetAllData", r -> {
            Store.Member m = st.member(r);
            if (m == null) return map("statuscode", "ERR", "status", "Invalid User ID or Password");
            List<Object> operators = new ArrayList<>(), services = new ArrayList<>(),
                    circles = new ArrayList<>(), banners = new ArrayList<>();
            for (Store.Operator o : st.operators) {
                operators.add(map("Status", 0, "OperatorID", o.id, "SeviceTypeID", o.serviceTypeId,
                        "OperatorCode", o.code, "OperatorName", o.name));
            }
            for (String id : m.activeServices) {
                services.add(map("Status", 0, "ServiceTypeID", Integer.parseInt(id)));
            }
            for (Store.Circle c : st.circles) {
                circles.add(map("Status", 0, "CircleID", c.id, "CircleName", c.name, "CircleCode", c.code));
            }
            for (String b : st.banners) {
                banners.add(map("BannerImageURL", r.base + b));
            }
            return map("statuscode", "TXN", "status", "Success", "data", map("Operators", operators,
                    "ActiveServices", services, "Cirles", circles, "Banners", banners));
        });
        s.on(MAIN, "GetBalance", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (m.forcedOut) return array(map("Status", "2", "Error Description", "Your session has expired, please login again"));
            return array(map("Status", "0", "Balance", money(m.balance)));
        });
        s.on(MAIN, "getaeps2balance", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            return array(map("Status", "0", "Balance", money(m.aepsBalance)));
        });
        s.on(MAIN, "getnews", r -> {
            if (st.member(r) == null) return error("Invalid User ID or Password");
            List<Object> list = new ArrayList<>();
            for (Store.News n : st.news) {
                list.add(map("Status", "0", "NewsName", n.title, "NewsDescription", n.text, "NavigateURL", "",
                        "NewsDate", n.date, "NewsImage", ""));
            }
            return list.isEmpty() ? error("No news") : list;
        });
        s.on(MAIN, "GetKYC", r -> {
            Store.Member m = st.member(r);
            if (m == null) return error("Invalid User ID or Password");
            if (m.kycStatus == null) return error("KYC not uploaded");
            return array(map("Status", "0", "Response", "KYC " + m.kycStatus));
        });
        s.on(st.companyLogo, null, r -> png(0x1565C0));
        int[] colours = {0x2E7D32, 0xEF6C00, 0x6A1B9A, 0xC62828};
        for (int i = 0; i < st.banners.size(); i++) {
            int colour = colours[i % colours.length];
            s.on(st.banners.get(i), null, r -> png(colour));
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static List<Object> array(Object... items) {
        return new ArrayList<>(List.of(items));
    }

    /** The app's usual failure reply: [{Status:"1","Error Description":text}]. */
    static List<Object> error(String text) {
        return array(map("Status", "1", "Error Description", text));
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A 64x32 PNG of one solid colour (0xRRGGBB). */
    static byte[] png(int rgb) throws java.io.IOException {
        int w = 64, h = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
