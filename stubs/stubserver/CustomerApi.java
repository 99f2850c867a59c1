// Stand-in backend (see StubServer): the signed-in user's customers (list with filter, sort and
// paging, counts, search, phone, dictionaries, call log) and OCRIDCARD. OCRIDCARD is a plain
// stand-in: no OCR engine can be had here, so it always answers a failure message.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Access.FULL;
import static stubserver.StubServer.G;
import static stubserver.StubServer.array;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.Store.d;
import static stubserver.Store.s;

class CustomerApi {
    static final String CUST = G + "fund-app-customer/v1/";

    static void register(StubServer srv) {
        srv.on("POST", CUST + "customer/list", FULL, CustomerApi::list);
        srv.on("GET", CUST + "customer/num", FULL, c -> ok(String.valueOf(mine(c).size())));
        srv.on("GET", CUST + "customer/new/num", FULL, c -> {
            int n = 0;
            for (JsonObject cu : mine(c)) if (tagged(cu, "01") || tagged(cu, "02")) n++;
            return ok(String.valueOf(n));
        });
        srv.on("GET", CUST + "customer/weekBirthCust/num", FULL, c -> ok(String.valueOf(weekBirthdays(c))));
        srv.on("POST", CUST + "customer/search", FULL, c -> {
            String key = c.s("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cu : mine(c)) {
                if (key != null && !key.isEmpty() && (s(cu, "custName").contains(key) || s(cu, "phone").contains(key))) {
                    JsonObject o = row(c, cu);
                    o.addProperty("linkMobile", s(cu, "phone"));
                    out.add(o);
                }
            }
            return ok(array(out));
        });
        srv.on("GET", CUST + "cust/phone/", FULL, c -> {
            String id = c.path.substring(c.path.lastIndexOf('/') + 1);
            for (JsonObject cu : mine(c)) if (id.equals(s(cu, "custId"))) return ok(s(cu, "phone"));
            return fail("1012", "客户不存在");
        });
        srv.on("POST", CUST + "customer/dics", FULL, c -> {
            JsonObject dics = c.st.data.getAsJsonObject("dics");
            JsonArray out = new JsonArray();
            for (String code : c.list("dicCodes")) {
                if (!dics.has(code)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                o.add("dics", dics.get(code));
                out.add(o);
            }
            return ok(out);
        });
        srv.on("POST", CUST + "customer/call/log", FULL, WorkApi.log("call"));
        srv.on("POST", CUST + "customer/ocr/idCard", FULL, c -> fail("1099", "身份证识别服务暂不可用，请手动填写"));
    }

    static List<JsonObject> mine(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cu : c.st.customers) if (s(c.user(), "workNo").equals(s(cu, "mgr"))) out.add(cu);
        return out;
    }

    /**
     * CUSTOMERLIST: starMark, tagTypes (any of), sexes (any of), startAssert/endAssert (asset range in yuan,
     * inclusive); sortRule "1" asset high to low, "2" asset low to high, "4" income high to low, else
     * ("3") newest entry first; pageNumber/pageSize.
     */
    static JsonObject list(StubServer.Call c) {
        String star = c.s("starMark");
        List<String> tags = c.list("tagTypes"), sexes = c.list("sexes");
        Double lo, hi;
        try {
            lo = number(c.s("startAssert"));
            hi = number(c.s("endAssert"));
        } catch (NumberFormatException e) {
            return fail("1013", "资产范围请输入数字");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cu : mine(c)) {
            boolean anyTag = tags.isEmpty();
            for (String t : tags) anyTag |= tagged(cu, t);
            double asset = d(cu, "asset");
            if ((star == null || star.isEmpty() || star.equals(s(cu, "starMark"))) && anyTag
                    && (sexes.isEmpty() || sexes.contains(s(cu, "sex")))
                    && (lo == null || asset >= lo) && (hi == null || asset <= hi)) found.add(cu);
        }
        String rule = String.valueOf(c.s("sortRule"));
        Comparator<JsonObject> by = rule.equals("1") ? Comparator.comparingDouble((JsonObject o) -> -d(o, "asset"))
                : rule.equals("2") ? Comparator.comparingDouble((JsonObject o) -> d(o, "asset"))
                : rule.equals("4") ? Comparator.comparingDouble((JsonObject o) -> -d(o, "income"))
                : Comparator.comparing((JsonObject o) -> s(o, "entryDate")).reversed();
        found.sort(by.thenComparing(o -> s(o, "custId")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cu : found) rows.add(row(c, cu));
        return ok(page(rows, c.s("pageNumber"), c.s("pageSize")));
    }

    static JsonObject row(StubServer.Call c, JsonObject cu) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"custId", "crmId", "custName", "starMark", "auditFlag"}) o.addProperty(k, s(cu, k));
        o.addProperty("custClassText", s(cu, "custClass"));
        if (tagged(cu, "01")) o.addProperty("newCustTagText", dic(c, "MY_CUST_TAG", "01"));
        if (tagged(cu, "02")) o.addProperty("adjustTagText", dic(c, "MY_CUST_TAG", "02"));
        o.addProperty("assetSizeStr", money(d(cu, "asset")));
        o.addProperty("incomeStr", money(d(cu, "income")));
        return o;
    }

    static String dic(StubServer.Call c, String code, String key) {
        for (JsonElement e : c.st.data.getAsJsonObject("dics").getAsJsonArray(code)) {
            if (key.equals(s(e.getAsJsonObject(), "key"))) return s(e.getAsJsonObject(), "value");
        }
        return null;
    }

    static boolean tagged(JsonObject cu, String tag) {
        return cu.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }

    static Double number(String v) {
        return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
    }

    static String money(double v) {
        return new DecimalFormat("#,##0.00").format(v);
    }

    /** The customer's birthdays last year, this year and next year (a 29 February only in leap years). */
    static List<LocalDate> birthdays(JsonObject cu) {
        String b = Store.when(s(cu, "birthday"));
        List<LocalDate> out = new ArrayList<>();
        for (int y = LocalDate.now().getYear() - 1; y <= LocalDate.now().getYear() + 1; y++) {
            try {
                out.add(LocalDate.of(y, Integer.parseInt(b.substring(5, 7)), Integer.parseInt(b.substring(8, 10))));
            } catch (DateTimeException e) {
                // no such day that year
            }
        }
        return out;
    }

    /** How many of the user's customers have a birthday in the current week, Monday to Sunday. */
    static int weekBirthdays(StubServer.Call c) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        int n = 0;
        for (JsonObject cu : mine(c)) {
            for (LocalDate b : birthdays(cu)) {
                if (!b.isBefore(monday) && !b.isAfter(monday.plusDays(6))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }
}
