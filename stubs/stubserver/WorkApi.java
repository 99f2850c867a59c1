// Stand-in backend (see StubServer): workbench, toker, app catalogue, materials, calendar, product
// and log endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.Access.FULL;
import static stubserver.StubServer.G;
import static stubserver.StubServer.array;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.Store.d;
import static stubserver.Store.s;
import static stubserver.Store.when;

class WorkApi {
    static final String BENCH = G + "fund-app-workbench/v1/", TOKER = G + "fund-app-toker/v1/", PRODUCT = G + "fund-app-product/v1/";

    static void register(StubServer srv) {
        srv.on("POST", BENCH + "init/workBench/mobile/staging", FULL, c -> widgets(c, "toker"));
        srv.on("POST", BENCH + "init/workBench/mobile/index", FULL, c -> widgets(c, "index"));
        srv.on("POST", BENCH + "init/workBench/mobile/product", FULL, c -> widgets(c, "product"));
        srv.on("GET", BENCH + "apps/instsApp/mobile/TokerApps", FULL, c -> ok(array(apps(c, "TokerApps"))));
        srv.on("GET", BENCH + "apps/instsApp/mobile/Shortcuts", FULL, c -> ok(array(apps(c, "Shortcuts"))));
        srv.on("GET", BENCH + "apps/instsApp/mobile/CustomerApps", FULL, c -> {
            List<JsonObject> list = chosen(c);
            for (JsonObject a : list) {
                if ("KHSR".equals(s(a, "appCode"))) a.addProperty("clientNoteNum", String.valueOf(CustomerApi.weekBirthdays(c)));
            }
            return ok(array(list));
        });
        srv.on("GET", BENCH + "apps/mobile/CustomerApps", FULL, c -> ok(array(chosen(c))));
        srv.on("GET", BENCH + "apps/all/mobile/CustomerApps", FULL, WorkApi::allApps);
        srv.on("POST", BENCH + "apps/save/mobile/CustomerApps", FULL, WorkApi::saveApps);
        srv.on("GET", BENCH + "advert/list", FULL, c -> adverts(c, c.s("codes")));
        srv.on("GET", BENCH + "personal/data/homepage", FULL, WorkApi::personal);
        srv.on("POST", BENCH + "data/monitor", FULL, log("monitor"));
        srv.on("POST", G + "fund-app-oauth/v1/app/use/log", FULL, log("appUse"));
        srv.on("POST", G + "wealth-hyapp-other/v1/click/logs", FULL, log("click"));
        srv.on("GET", TOKER + "toker/report/statistics", FULL, WorkApi::statistics);
        srv.on("GET", TOKER + "toker/visit/radar", FULL, WorkApi::radar);
        srv.on("GET", TOKER + "material/hynews/latest", FULL, c -> latest(c, "HYCB-JJWBG"));
        srv.on("GET", TOKER + "material/headline/latest", FULL, c -> latest(c, "CJZB-JJWBG"));
        srv.on("GET", TOKER + "material/marketing/advert/list", FULL, c -> adverts(c, "toker_advert"));
        srv.on("GET", TOKER + "material/marketing/app/column", FULL, c -> ok(c.st.data.get("columns")));
        srv.on("GET", TOKER + "material/marketing/list", FULL,
                c -> ok(page(column(c, c.s("columnCode")), c.s("pageNumber"), c.s("pageSize"))));
        srv.on("GET", TOKER + "material/marketing/other/list", FULL, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject col : c.st.table("otherColumns")) {
                JsonObject g = col.deepCopy();
                g.add("list", array(column(c, s(col, "columnCode"))));
                out.add(g);
            }
            return ok(out);
        });
        srv.on("GET", TOKER + "exhibition/calendar", FULL, WorkApi::calendar);
        srv.on("GET", PRODUCT + "fund/material", FULL, c -> {
            List<JsonObject> list = c.st.table("fundMaterials");
            list.sort(Comparator.comparing((JsonObject m) -> s(m, "effectiveDate")).reversed());
            return ok(array(list));
        });
        srv.on("POST", PRODUCT + "fund/meet/list", FULL, c -> {
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : c.st.table("meets")) {
                JsonObject o = m.deepCopy();
                o.addProperty("startDate", when(s(m, "startDate")));
                if (s(o, "startDate").compareTo(now) >= 0) list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject m) -> s(m, "startDate")));
            return ok(page(list, c.s("pageNumber"), c.s("pageSize")));
        });
    }

    /** The page's widgets that the user has (all of them when the user has no "widgets" list). */
    static JsonObject widgets(StubServer.Call c, String page) {
        JsonElement mine = c.user().get("widgets");
        JsonArray out = new JsonArray();
        for (JsonObject w : c.st.table("widgets")) {
            if (page.equals(s(w, "page")) && (mine == null || mine.getAsJsonArray().contains(w.get("widgetCode")))) out.add(w);
        }
        return ok(out);
    }

    static List<JsonObject> apps(StubServer.Call c, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : c.st.table("apps")) {
            if (group.equals(s(a, "group"))) out.add(a.deepCopy());
        }
        return out;
    }

    /** The user's customer apps in their saved order (the data file's default until APPSAVE), with appId. */
    static List<JsonObject> chosen(StubServer.Call c) {
        JsonElement ids = c.user().has("customerApps") ? c.user().get("customerApps") : c.st.data.get("defaultCustomerApps");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonObject a : apps(c, "CustomerApps")) {
                if (id.getAsString().equals(s(a, "id"))) {
                    a.addProperty("appId", s(a, "id"));
                    out.add(a);
                }
            }
        }
        return out;
    }

    static JsonObject allApps(StubServer.Call c) {
        List<String> mine = new ArrayList<>();
        for (JsonObject a : chosen(c)) mine.add(s(a, "id"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject a : apps(c, "CustomerApps")) {
            a.addProperty("addFlag", mine.contains(s(a, "id")) ? "1" : "0");
            groups.computeIfAbsent(s(a, "title"), k -> new JsonArray()).add(a);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", g.getKey());
            o.add("list", g.getValue());
            out.add(o);
        }
        return ok(out);
    }

    /** APPSAVE: the body is the bare array of {appCode, appId, appName, appType, sortNo}. */
    static JsonObject saveApps(StubServer.Call c) {
        if (!c.body.isJsonArray()) return fail("1011", "应用列表格式不正确");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.body.getAsJsonArray()) items.add(e.getAsJsonObject());
        if (items.size() > 8) return fail("1011", "最多添加8个应用");
        items.sort(Comparator.comparingDouble((JsonObject o) -> d(o, "sortNo")));
        JsonArray ids = new JsonArray();
        for (JsonObject o : items) {
            boolean known = false;
            for (JsonObject a : apps(c, "CustomerApps")) known |= s(a, "id").equals(s(o, "appId"));
            if (!known) return fail("1011", "应用不存在：" + s(o, "appName"));
            ids.add(s(o, "appId"));
        }
        c.user().add("customerApps", ids);
        return ok(array(chosen(c)));
    }

    static JsonObject adverts(StubServer.Call c, String codes) {
        List<String> wanted = Arrays.asList(String.valueOf(codes).split(","));
        JsonArray out = new JsonArray();
        for (JsonObject a : c.st.table("adverts")) {
            if (wanted.contains(s(a, "code"))) out.add(a);
        }
        return ok(out);
    }

    static JsonObject statistics(StubServer.Call c) {
        String today = LocalDate.now().toString(), me = s(c.user(), "workNo");
        int mine = 0, mineToday = 0, allToday = 0;
        for (JsonObject v : c.st.visits) {
            boolean t = when(s(v, "time")).startsWith(today), m = me.equals(s(v, "mgr"));
            if (t) allToday++;
            if (m) mine++;
            if (m && t) mineToday++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("userTodayVisitTotal", String.valueOf(mineToday));
        d.addProperty("userVisitTotal", String.valueOf(mine));
        d.addProperty("todayVisitTotal", String.valueOf(allToday));
        d.addProperty("visitTotal", String.valueOf(c.st.visits.size()));
        return ok(d);
    }

    /** The user's latest visitor: who read which material. */
    static JsonObject radar(StubServer.Call c) {
        JsonObject last = null, d = new JsonObject();
        for (JsonObject v : c.st.visits) {
            if (s(c.user(), "workNo").equals(s(v, "mgr")) && (last == null || when(s(v, "time")).compareTo(when(s(last, "time"))) > 0)) last = v;
        }
        if (last != null) {
            d.addProperty("headImgUrl", c.st.files + "head.png");
            d.addProperty("custName", s(last, "custName"));
            d.addProperty("title", s(last, "title"));
        }
        return ok(d);
    }

    static JsonObject latest(StubServer.Call c, String code) {
        List<JsonObject> list = column(c, code);
        return ok(list.isEmpty() ? new JsonObject() : list.get(0));
    }

    /** A column's materials, newest first, in the shape the app reads. */
    static List<JsonObject> column(StubServer.Call c, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.st.materials) {
            if (!s(m, "columnCode").equals(code)) continue;
            JsonObject o = new JsonObject(), l = new JsonObject();
            for (String k : new String[]{"cid", "columnCode", "title", "author", "category1", "category2", "pushStartTime", "shareNumber"}) {
                o.addProperty(k, s(m, k));
            }
            o.addProperty("id", s(m, "cid"));
            o.addProperty("materialUrl", c.st.files + "material.png");
            l.addProperty("copyrightType", s(m, "copyrightType"));
            l.addProperty("externalSource", s(m, "externalSource"));
            o.add("lableDetailDTO", l);
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "pushStartTime")).reversed());
        return out;
    }

    /** Activities and fund events (type "2", "3") and the user's customers' birthdays (type "1") within 45 days of today, by date. */
    static JsonObject calendar(StubServer.Call c) {
        Map<String, JsonArray> days = new TreeMap<>();
        for (JsonObject e : c.st.table("events")) {
            JsonObject o = e.deepCopy();
            o.addProperty("date", when(s(e, "date")));
            days.computeIfAbsent(s(o, "date"), k -> new JsonArray()).add(o);
        }
        LocalDate today = LocalDate.now();
        for (JsonObject cu : CustomerApi.mine(c)) {
            for (LocalDate b : CustomerApi.birthdays(cu)) {
                if (Math.abs(ChronoUnit.DAYS.between(today, b)) > 45) continue;
                JsonObject o = new JsonObject();
                o.addProperty("type", "1");
                o.addProperty("date", b.toString());
                o.addProperty("custId", s(cu, "custId"));
                o.addProperty("custName", s(cu, "custName"));
                days.computeIfAbsent(b.toString(), k -> new JsonArray()).add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", e.getKey());
            o.add("list", e.getValue());
            out.add(o);
        }
        return ok(out);
    }

    /** Sums over the user's customers: assets, transactions, income, and the count of new customers. */
    static JsonObject personal(StubServer.Call c) {
        double hold = 0, trans = 0, income = 0;
        int fresh = 0;
        for (JsonObject cu : CustomerApi.mine(c)) {
            hold += d(cu, "asset");
            trans += d(cu, "transAmt");
            income += d(cu, "income");
            if (CustomerApi.tagged(cu, "01")) fresh++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("dayAvgHold", CustomerApi.money(hold));
        d.addProperty("transAmt", CustomerApi.money(trans));
        d.addProperty("prodIncmAmt", CustomerApi.money(income));
        d.addProperty("mulpNewCust", String.valueOf(fresh));
        d.addProperty("dataAgeDtm", LocalDate.now().minusDays(1).toString());
        return ok(d);
    }

    /** Stores the posted record with the user and time (read back with Store.logs(kind)). */
    static StubServer.Handler log(String kind) {
        return c -> {
            JsonObject r = c.body.isJsonObject() ? c.body.getAsJsonObject().deepCopy() : new JsonObject();
            r.addProperty("user", s(c.user(), "workNo"));
            r.addProperty("time", LocalDateTime.now().toString());
            c.st.log(kind, r);
            return ok(null);
        };
    }
}
