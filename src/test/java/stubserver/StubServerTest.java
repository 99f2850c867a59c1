package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in server's rules: login outcomes, the token check, the SMS code check, customer filter, sort and paging. */
public class StubServerTest {
    /** util.RsaUtil's public key (X.509, Base64). */
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo9cAzBFWshMXYazMuL/PflsocjLLTHYLS2xXBG3bops04xqF8BU9HQY3u17iuhZb4xmMrf2J9bwAmTp/zwt3K5ODfJUOKwUp7lfDXDQSNjYnTK6KtVRej+JBLFI5Km49ZW4ujwMwlp2wAEP8KGF/GP6rqCMolO65z64lvcaL6/8B3nzomOmhxSuNKMrkD0z8XeB1FuGebFg7GKfNWjDt0KQwGnXNuF8jfxUFJUVwWw2Db5tVXg29sNjqj8GcaNyhaFiIPxW/S5JTagoPjyxZiZ8jiIJESScNpPwyjFccNtpnJGEWS1UltQggF/gscpbJtR2repBdH+9jaihGJD9izQIDAQAB";
    static final String OAUTH = "hyfund-gateway/fund-app-oauth/v1/", CUST = "hyfund-gateway/fund-app-customer/v1/";
    static StubServer server;

    /** A fresh server (fresh data) for each test, on a free port. */
    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginOutcomes() throws Exception {
        JsonObject ok = login("100001", "Abc12345");
        assertEquals("00", code(ok));
        JsonObject d = ok.getAsJsonObject("data");
        assertEquals("张明", d.get("cnName").getAsString());
        assertEquals("100001", d.get("userName").getAsString());
        assertNotNull(d.getAsJsonObject("oldToken").get("accessToken"));
        assertEquals("00", code(login("13812340001", "Abc12345")));
        assertEquals("1001", code(login("100001", "wrong")));
        assertEquals("1001", code(login("999999", "Abc12345")));
        JsonObject first = login("100002", "Init1234");
        assertEquals("1004", code(first));
        assertNotNull(first.getAsJsonObject("data").get("hytoken"));
        JsonObject sms = login("100003", "Init1234");
        assertEquals("1005", code(sms));
        assertEquals("13812340003", sms.getAsJsonObject("data").get("mobile").getAsString());
        assertEquals("1002", code(login("100004", "Abc12345")));
        assertEquals("1003", code(call("POST", OAUTH + "user/login", "{\"code\":\"x\",\"loginType\":\"3\"}", null)));
    }

    @Test
    public void tokenCheck() throws Exception {
        String num = CUST + "customer/num";
        assertEquals("-1", code(call("GET", num, null, null)));
        assertEquals("-1", code(call("GET", num, null, "unknown")));
        String token = token(login("100001", "Abc12345"));
        assertEquals("24", call("GET", num, null, token).get("data").getAsString());
        String first = token(login("100002", "Init1234"));
        assertEquals("-1", code(call("GET", num, null, first)));
        assertEquals("00", code(call("POST", OAUTH + "user/logout", "{}", token)));
        assertEquals("-1", code(call("GET", num, null, token)));
    }

    @Test
    public void smsCodeCheck() throws Exception {
        String token = token(login("100003", "Init1234"));
        String update = "{\"newPassword\":\"" + enc("New12345") + "\"}";
        assertEquals("1009", code(call("POST", OAUTH + "user/password/update", update, token)));
        JsonObject check = call("POST", OAUTH + "user/check", "{\"emailOrMobile\":\"13812340003\",\"type\":\"18\"}", token);
        String hash = check.getAsJsonObject("data").get("hashToken").getAsString();
        String req = "{\"emailOrMobile\":\"13812340003\",\"type\":\"18\",\"hashToken\":\"" + hash + "\"";
        assertEquals("00", code(call("POST", OAUTH + "verification/send/code", req + "}", token)));
        String sent = StubServer.lastSmsCode("13812340003");
        assertTrue(sent.matches("\\d{6}"));
        String wrong = sent.equals("000000") ? "111111" : "000000";
        assertEquals("1007", code(call("POST", OAUTH + "check/code", req + ",\"verificationCode\":\"" + wrong + "\"}", token)));
        assertEquals("00", code(call("POST", OAUTH + "check/code", req + ",\"verificationCode\":\"" + sent + "\"}", token)));
        assertEquals("00", code(call("POST", OAUTH + "user/password/update", update, token)));
        assertEquals("00", code(login("100003", "New12345")));

        String unlock = "{\"emailOrMobile\":\"13812340004\",\"type\":\"02\"";
        hash = call("POST", OAUTH + "user/unlock/user/check", unlock + "}", null).getAsJsonObject("data").get("hashToken").getAsString();
        unlock += ",\"hashToken\":\"" + hash + "\"";
        assertEquals("00", code(call("POST", OAUTH + "verification/send/code", unlock + "}", null)));
        String code = StubServer.lastSmsCode("13812340004");
        assertEquals("00", code(call("POST", OAUTH + "user/unlock", unlock + ",\"verificationCode\":\"" + code + "\"}", null)));
        assertEquals("1007", code(call("POST", OAUTH + "user/unlock", unlock + ",\"verificationCode\":\"" + code + "\"}", null)));
        assertEquals("00", code(login("100004", "Abc12345")));
    }

    @Test
    public void customerFilterSortAndPaging() throws Exception {
        String token = token(login("100001", "Abc12345"));
        String list = CUST + "customer/list";
        JsonObject page1 = call("POST", list, "{\"sortRule\":\"1\",\"tagTypes\":[],\"sexes\":[],\"pageNumber\":\"1\",\"pageSize\":\"20\"}", token).getAsJsonObject("data");
        JsonObject page2 = call("POST", list, "{\"sortRule\":\"1\",\"tagTypes\":[],\"sexes\":[],\"pageNumber\":\"2\",\"pageSize\":\"20\"}", token).getAsJsonObject("data");
        assertEquals("24", page1.get("total").getAsString());
        assertEquals(20, page1.getAsJsonArray("list").size());
        assertEquals(4, page2.getAsJsonArray("list").size());
        double prev = Double.MAX_VALUE;
        for (JsonArray rows : new JsonArray[]{page1.getAsJsonArray("list"), page2.getAsJsonArray("list")}) {
            for (int i = 0; i < rows.size(); i++) {
                double asset = Double.parseDouble(rows.get(i).getAsJsonObject().get("assetSizeStr").getAsString().replace(",", ""));
                assertTrue(asset <= prev);
                prev = asset;
            }
        }
        JsonObject f = call("POST", list, "{\"sortRule\":\"2\",\"starMark\":\"01\",\"tagTypes\":[\"01\"],\"sexes\":[\"1\"],"
                + "\"startAssert\":\"10000\",\"endAssert\":\"2000000\",\"pageNumber\":\"1\",\"pageSize\":\"20\"}", token).getAsJsonObject("data");
        JsonArray rows = f.getAsJsonArray("list");
        assertEquals("3", f.get("total").getAsString());
        assertEquals("陈静", rows.get(0).getAsJsonObject().get("custName").getAsString());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("01", rows.get(i).getAsJsonObject().get("starMark").getAsString());
            assertEquals("新客户", rows.get(i).getAsJsonObject().get("newCustTagText").getAsString());
        }
        assertEquals("1013", code(call("POST", list, "{\"startAssert\":\"abc\"}", token)));
        JsonArray found = call("POST", CUST + "customer/search", "{\"keyword\":\"张伟\"}", token).getAsJsonArray("data");
        assertEquals(1, found.size());
        assertNotEquals("", found.get(0).getAsJsonObject().get("linkMobile").getAsString());
    }

    static JsonObject login(String account, String password) throws Exception {
        return call("POST", OAUTH + "user/login", "{\"userName\":\"" + account + "\",\"passWord\":\"" + enc(password) + "\",\"loginType\":\"1\"}", null);
    }

    static String token(JsonObject login) {
        return login.getAsJsonObject("data").get("hytoken").getAsString();
    }

    static String code(JsonObject reply) {
        return reply.get("code").getAsString();
    }

    /** As util.RsaUtil.encrypt: RSA/ECB/PKCS1Padding with the public key, Base64 without line breaks. */
    static String enc(String text) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static JsonObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        con.setRequestMethod(method);
        if (token != null) con.setRequestProperty("Authorization", token);
        if (json != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = con.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return JsonParser.parseString(new String(b.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
