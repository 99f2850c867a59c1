package com.seldanix.mobile.util;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Password encryption for the server: RSA/ECB/PKCS1Padding with the server's public key, the
 * result as Base64 without line breaks. Only the server holds the private key.
 */
public class RsaUtil {
    /** The server's RSA public key, X.509 DER in Base64. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo9cAzBFWshMXYazMuL/PflsocjLLTHYLS2xXBG3bops04xqF8BU9HQY3u17iuhZb4xmMrf2J9bwAmTp/zwt3K5ODfJUOKwUp7lfDXDQSNjYnTK6KtVRej+JBLFI5Km49ZW4ujwMwlp2wAEP8KGF/GP6rqCMolO65z64lvcaL6/8B3nzomOmhxSuNKMrkD0z8XeB1FuGebFg7GKfNWjDt0KQwGnXNuF8jfxUFJUVwWw2Db5tVXg29sNjqj8GcaNyhaFiIPxW/S5JTagoPjyxZiZ8jiIJESScNpPwyjFccNtpnJGEWS1UltQggF/gscpbJtR2repBdH+9jaihGJD9izQIDAQAB";

    public static String encrypt(String text) {
        try {
            byte[] der = android.util.Base64.decode(PUBLIC_KEY, android.util.Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
