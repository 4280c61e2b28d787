/*
 * Checks the app's HTTP layer and its key pair, each test starting from a fresh app start. The
 * redirect test serves a LocalServer that answers the moved path with an empty template list and
 * any other path with a 302 carrying a session cookie and a Location. It then inspects the calls
 * the server recorded. The push test builds a message as a sender would: a random AES key wrapped
 * with RSA to the app's public key, and each field sealed with AES-GCM using the message id as
 * associated data. After each test the base URL goes back to the prodUrl string resource.
 */
package ru.taltavia.faktura.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.LocalServer;
import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.push.message.Message;
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.security.KeyStoreClient;

/** The app's HTTP exchange (NetworkConnection) and its key pair (KeyStoreClient) on their jobs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NetworkConnectionTest {

    /** A new start of the app (FakturaApp.onCreate), as in a new process. */
    @Before
    public void startApp() throws Exception {
        NewAppStart.start();
    }

    @After
    public void restoreBaseUrl() {
        // Request holds the base URL globally, so it is put back here to keep later tests off a
        // closed local server.
        Request.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.prodUrl));
    }

    /** A 302 with a new JSESSIONID is followed to its Location, the cookie and the form going along. */
    @Test
    public void redirectIsFollowedWithItsSessionCookie() throws Exception {
        String moved = "/moved/json/templatesList";
        try (LocalServer server = new LocalServer((call, ex) -> {
            // Only the moved path gets a real answer; any other path is treated as the first hop.
            if (call.path.equals(moved)) {
                LocalServer.sendOk(ex, "{\"templates\":[]}");
                return;
            }
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=R-42; Path=/; HttpOnly");
            ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + ex.getLocalAddress().getPort() + moved);
            // A length of -1 sends the 302 with no response body.
            ex.sendResponseHeaders(302, -1);
        })) {
            Request.setBaseUrl(server.url("/"));
            Bundle result = new NetworkConnection(null, null, new GetTemplatesRequest()).execute();

            // Exactly two calls: the original request and the one that followed the Location.
            assertEquals(2, server.calls.size());
            LocalServer.Call first = server.calls.get(0), second = server.calls.get(1);
            assertEquals("/mobws/3.0/json/templatesList", first.path);
            // The first call carried no cookie, so the JSESSIONID on the second can only have come
            // from the 302.
            assertNull(first.cookie);
            assertEquals(moved, second.path);
            // The followed request stays a POST and still carries the form, type=ALL.
            assertEquals("POST", second.method);
            assertEquals("JSESSIONID=R-42", second.cookie);
            assertEquals("ALL", second.params.get("type"));
            assertTrue(result.getParcelableArrayList(GetTemplatesRequest.BUNDLE_EXTRA_TEMPLATE_RESPONSE).isEmpty());
        }
    }

    /** An OTP push encrypted to the app's public key, as the server sends it, is read back. */
    @Test
    public void otpPushEncryptedToAppKeyIsDecrypted() throws Exception {
        // A fresh 32-byte AES key for each run; only its RSA-wrapped copy goes into the push.
        byte[] aesKey = new byte[32];
        new SecureRandom().nextBytes(aesKey);
        // PKCS#1 v1.5 padding to the app's public key, so only the matching private key can unwrap
        // the AES key.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyStoreClient.getAppPublicKey());
        Map<String, String> push = new HashMap<>();
        push.put(Message.MESSAGE_ID_TAG, "M-1");
        push.put(Message.KEY_TAG, Base64.getEncoder().encodeToString(rsa.doFinal(aesKey)));
        push.put(Message.TEXT_TAG, gcm(aesKey, "M-1", "Код для входа: 4821"));
        push.put(Message.OTP_TAG, gcm(aesKey, "M-1", "4821"));
        // Sent as the string "77"; the message parses it to the int 77 compared below.
        push.put(Message.REQ_REF_TAG, "77");

        OtpMessage message = (OtpMessage) Message.newInstanceFromMap(push);
        assertEquals("Код для входа: 4821", message.getText());
        assertEquals("4821", message.getOtp());
        assertEquals(77, message.getReqRef());

        // the message id is authenticated with the text
        push.put(Message.MESSAGE_ID_TAG, "M-2");
        // The fields were sealed with "M-1" as associated data, so under "M-2" GCM authentication
        // fails and the parse must throw DataException.
        try {
            Message.newInstanceFromMap(push);
            fail("a push under another message id was accepted");
        } catch (DataException expected) {
        }
    }

    /**
     * The result is base64 of the 12-byte IV, the ciphertext and the 16-byte tag. For example, the
     * 4-byte text "4821" gives 12 + 4 + 16 = 32 bytes, which is 44 base64 characters.
     */
    private static String gcm(byte[] key, String messageId, String text) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // The message id as associated data binds each field to its message without encrypting the
        // id.
        aes.updateAAD(messageId.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = aes.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
