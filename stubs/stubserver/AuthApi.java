// Stand-in backend (see StubServer): sign-in, tokens, the SMS flows and the version endpoints.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.Access.FIRST;
import static stubserver.StubServer.Access.FULL;
import static stubserver.StubServer.Access.OPEN;
import static stubserver.StubServer.G;
import static stubserver.StubServer.M;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;
import static stubserver.Store.s;

class AuthApi {
    static final String OAUTH = G + "fund-app-oauth/v1/";

    static void register(StubServer srv) {
        srv.on("POST", OAUTH + "user/login", OPEN, AuthApi::login);
        srv.on("POST", OAUTH + "user/logout", FULL, c -> {
            c.st.sessions.remove(c.token);
            return ok(null);
        });
        srv.on("POST", OAUTH + "app/user/cancel", FULL, c -> {
            c.user().addProperty("state", "cancelled");
            c.st.endSessions(c.user());
            return ok(null);
        });
        srv.on("POST", OAUTH + "user/unlock/user/check", OPEN, c -> hash(c, c.st.user(c.s("emailOrMobile"))));
        srv.on("POST", OAUTH + "user/check", FIRST, c -> {
            JsonObject u = c.st.user(c.s("emailOrMobile"));
            return u == c.user() ? hash(c, u) : fail("1006", "手机号与当前账户不符");
        });
        srv.on("POST", OAUTH + "verification/send/code", OPEN, AuthApi::sendCode);
        srv.on("POST", OAUTH + "check/code", FIRST, c -> {
            if (check(c, "18") == null) return fail("1007", "验证码错误或已失效");
            c.session.verified = true;
            return ok(null);
        });
        srv.on("POST", OAUTH + "user/unlock", OPEN, c -> {
            Store.Sms p = check(c, "02");
            if (p == null) return fail("1007", "验证码错误或已失效");
            if ("locked".equals(s(p.user, "state"))) p.user.addProperty("state", "normal");
            return ok(null);
        });
        srv.on("POST", OAUTH + "user/password/update", FIRST, c -> {
            JsonObject u = c.user();
            if ("1005".equals(s(u, "state")) && !c.session.verified) return fail("1009", "请先完成短信验证");
            JsonObject r = setPassword(u, c.st.decrypt(c.s("newPassword")));
            if (c.session.first && "00".equals(s(r, "code"))) c.st.sessions.remove(c.token);
            return r;
        });
        srv.on("POST", OAUTH + "user/new/password", OPEN, c -> {
            Store.Sms p = check(c, null);
            return p == null ? fail("1007", "验证码错误或已失效") : setPassword(p.user, c.st.decrypt(c.s("newPassword")));
        });
        srv.on("GET", M + "version", OPEN, c -> {
            JsonObject v = c.st.version(), d = new JsonObject();
            boolean newer = compare(s(v, "current"), c.s("clientVersion")) > 0;
            d.addProperty("isUpdate", newer ? "1" : "0");
            d.addProperty("version", s(v, "current"));
            d.addProperty("desc", s(v, "desc"));
            d.addProperty("isForce", newer && "1".equals(s(v, "force")) ? "1" : "0");
            d.addProperty("download", c.st.files + s(v, "apk"));
            return ok(d);
        });
        srv.on("GET", M + "html/version", OPEN, c -> {
            String now = s(c.st.version(), "h5"), before = c.st.h5Seen.put(String.valueOf(c.s("did")), now);
            return ok(before != null && !before.equals(now) ? "1" : "0");
        });
        srv.on("GET", G + "fund-app-workbench/v1/app/version/info", FULL, c -> {
            JsonObject d = new JsonObject();
            d.addProperty("wxShareUrl", c.st.files + s(c.st.version(), "apk"));
            d.addProperty("qrCodeUrl", c.st.files + "qrcode.png");
            d.addProperty("version", s(c.st.version(), "current"));
            return ok(d);
        });
    }

    static JsonObject login(StubServer.Call c) {
        if ("3".equals(c.s("loginType"))) return fail("1003", "暂不支持企业微信登录，请使用账号密码登录");
        JsonObject u = c.st.user(c.s("userName"));
        String state = s(u, "state");
        if (u == null || "cancelled".equals(state)) return fail("1001", "账号或密码错误");
        if ("locked".equals(state)) return fail("1002", "账户已锁定，请先解锁");
        String pw = c.s("passWord") == null ? null : c.st.decrypt(c.s("passWord"));
        if (pw == null || !pw.equals(s(u, "password"))) return fail("1001", "账号或密码错误");
        JsonObject d = new JsonObject();
        if ("1004".equals(state) || "1005".equals(state)) {
            d.addProperty("hytoken", c.st.signIn(u, true));
            if ("1004".equals(state)) return reply(state, "首次登录，请设置新密码", d);
            d.addProperty("mobile", s(u, "mobile"));
            d.addProperty("email", s(u, "email"));
            return reply(state, "首次登录，请先进行短信验证", d);
        }
        d.addProperty("hytoken", c.st.signIn(u, false));
        d.addProperty("cnName", s(u, "name"));
        d.addProperty("mobile", s(u, "mobile"));
        d.addProperty("email", s(u, "email"));
        d.addProperty("userName", s(u, "workNo"));
        JsonObject old = new JsonObject();
        old.addProperty("accessToken", c.st.newToken());
        old.addProperty("refreshToken", c.st.newToken());
        d.add("oldToken", old);
        return ok(d);
    }

    /** A fresh hashToken for this user's mobile (or e-mail) and the request's type. */
    static JsonObject hash(StubServer.Call c, JsonObject u) {
        if (u == null || "cancelled".equals(s(u, "state"))) return fail("1006", "该手机号未注册");
        Store.Sms p = new Store.Sms();
        p.user = u;
        p.mobile = c.s("emailOrMobile");
        p.type = c.s("type");
        String h = c.st.newToken();
        c.st.sms.put(h, p);
        JsonObject d = new JsonObject();
        d.addProperty("hashToken", h);
        return ok(d);
    }

    static JsonObject sendCode(StubServer.Call c) {
        Store.Sms p = c.st.sms.get(c.s("hashToken"));
        if (p == null || !p.mobile.equals(c.s("emailOrMobile")) || !p.type.equals(c.s("type"))) {
            return fail("1008", "校验信息已失效，请重新获取验证码");
        }
        p.code = String.format("%06d", c.st.random.nextInt(1000000));
        StubServer.SMS_LOG.add(p.mobile + " " + p.type + " " + p.code);
        System.out.println("[stubserver] SMS to " + p.mobile + " (type " + p.type + "): 验证码 " + p.code);
        return ok(null);
    }

    /** The SMS check that the request's hashToken, mobile, code (and type, if given) match; it is used up. */
    static Store.Sms check(StubServer.Call c, String type) {
        String h = c.s("hashToken");
        Store.Sms p = h == null ? null : c.st.sms.get(h);
        if (p == null || p.code == null || !p.code.equals(c.s("verificationCode"))
                || !p.mobile.equals(c.s("emailOrMobile")) || type != null && !type.equals(p.type)) return null;
        c.st.sms.remove(h);
        return p;
    }

    static JsonObject setPassword(JsonObject u, String pw) {
        if (pw == null || pw.isEmpty()) return fail("1010", "密码格式不正确");
        u.addProperty("password", pw);
        u.addProperty("state", "normal");
        return ok(null);
    }

    /** Compares dotted versions by number: "1.10.0" > "1.9.2"; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int num(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
