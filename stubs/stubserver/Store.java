// Stand-in backend data (part of StubServer, the stand-in for the app's backend, which cannot be had
// here): loads stubserver/data.json at start and keeps users, tokens, SMS codes, saved choices and
// logs in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class Store {
    /** A signed-in token: first = the first-password token of a 1004/1005 user. */
    static class Session {
        JsonObject user;
        boolean first, verified;
    }

    /** An SMS check: hashToken issued for a mobile and type, and the last code sent for it. */
    static class Sms {
        JsonObject user;
        String mobile, type, code;
    }

    final String base, h5, files;
    final JsonObject data;
    final List<JsonObject> users, customers, materials, visits;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> h5Seen = new HashMap<>();
    final Map<String, List<JsonObject>> logs = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final PrivateKey key;

    Store(String base) throws Exception {
        this.base = base;
        h5 = base + "/h5";
        files = base + "/files/";
        byte[] raw = read("data.json");
        if (raw == null) throw new IOException("stubserver/data.json is neither on the class path nor under stubs/stubserver/");
        String text = new String(raw, StandardCharsets.UTF_8)
                .replace("{h5}", h5).replace("{files}", files);
        data = JsonParser.parseString(text).getAsJsonObject();
        users = table("users");
        customers = table("customers");
        materials = table("materials");
        visits = table("visits");
        byte[] der = Base64.getDecoder().decode(data.get("rsaPrivateKey").getAsString());
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** A file under stubserver/: from the class path, else from stubs/stubserver/ under the working directory; null if absent. */
    static byte[] read(String name) throws IOException {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubserver/" + name)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            }
        }
        Path p = Paths.get("stubs", "stubserver", name);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /** A list in the data file: an array of objects, or {fields, rows} with one array per row. */
    List<JsonObject> table(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = data.get(name);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsJsonObject());
            return list;
        }
        JsonArray fields = e.getAsJsonObject().getAsJsonArray("fields");
        for (JsonElement row : e.getAsJsonObject().getAsJsonArray("rows")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < fields.size(); i++) o.add(fields.get(i).getAsString(), row.getAsJsonArray().get(i));
            list.add(o);
        }
        return list;
    }

    /** The version settings (current, force, desc, apk, h5); tests may change them in place. */
    public JsonObject version() {
        return data.getAsJsonObject("version");
    }

    /** The user whose work number, mobile or e-mail is given (cancelled users too), or null. */
    public JsonObject user(String account) {
        for (JsonObject u : users) {
            if (account != null && (account.equals(s(u, "workNo")) || account.equals(s(u, "mobile")) || account.equals(s(u, "email")))) return u;
        }
        return null;
    }

    /** The records that a log endpoint stored: kinds "call", "appUse", "monitor", "click"; under an API path, the JSON object bodies it got. */
    public synchronized List<JsonObject> logs(String kind) {
        return new ArrayList<>(logs.getOrDefault(kind, new ArrayList<>()));
    }

    synchronized void log(String kind, JsonObject record) {
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String signIn(JsonObject user, boolean first) {
        Session s = new Session();
        s.user = user;
        s.first = first;
        String token = newToken();
        sessions.put(token, s);
        return token;
    }

    void endSessions(JsonObject user) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().user == user) it.remove();
        }
    }

    /** RSA/ECB/PKCS1Padding of the Base64 text with the data file's private key; null if it does not decrypt. */
    String decrypt(String b64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** A date in the data file: "yyyy-MM-dd[ time]" as is, or "today", "today+N", "today-N" [time] resolved against today. */
    static String when(String s) {
        if (s == null || !s.startsWith("today")) return s;
        int sp = s.indexOf(' ');
        String off = s.substring(5, sp < 0 ? s.length() : sp);
        return LocalDate.now().plusDays(off.isEmpty() ? 0 : Long.parseLong(off)) + (sp < 0 ? "" : s.substring(sp));
    }
}
