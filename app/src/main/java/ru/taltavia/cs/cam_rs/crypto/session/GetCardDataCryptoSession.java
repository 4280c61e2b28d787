package ru.taltavia.cs.cam_rs.crypto.session;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.taltavia.cs.cam_rs.crypto.session.cmn.CryptoSessionDefault;
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureB64u;
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureJson;
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureString;

/**
 * One request for card data: a fresh ephemeral P-256 key pair whose public half goes to the server
 * as a JWK (base64url of its JSON), and the reading of the server's answer, a JWE encrypted to that
 * key (RFC 7516/7518): "alg":"ECDH-ES" (direct key agreement with the server's "epk", Concat KDF
 * with SHA-256 over the "enc" name, "apu" and "apv"), "enc":"A128GCM"/"A192GCM"/"A256GCM", in
 * compact form (header..iv.ciphertext.tag) or flattened JSON form. The plain text is a JSON object.
 */
public class GetCardDataCryptoSession {

    private final CryptoSessionDefault defaults;
    private final String keyId;
    private KeyPair ephemeral;

    /**
     * @param defaults the crypto settings
     * @param keyId    "kid" of the exported key, naming the client
     */
    public GetCardDataCryptoSession(CryptoSessionDefault defaults, String keyId) throws GeneralSecurityException {
        this.defaults = defaults;
        this.keyId = keyId;
        this.ephemeral = defaults.generateEphemeralKeyPair();
    }

    /** @return the ephemeral public key as a JWK, base64url-encoded */
    public SecureB64u exportEphemeralPublicKeyAsJwkInB64u() throws JSONException {
        ECPoint w = ((ECPublicKey) ephemeral.getPublic()).getW();
        JSONObject jwk = new JSONObject()
                .put("kty", "EC")
                .put("crv", CryptoSessionDefault.JWK_CURVE)
                .put("x", SecureB64u.encode(unsigned(w.getAffineX())).toInsecure())
                .put("y", SecureB64u.encode(unsigned(w.getAffineY())).toInsecure());
        if (keyId != null) jwk.put("kid", keyId);
        return SecureB64u.encode(jwk.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts the server's JWE and parses its JSON payload. */
    public SecureJson parseJwe(SecureString jwe) throws GeneralSecurityException, JSONException {
        String text = jwe.toInsecure().trim();
        String header;
        String iv;
        String ciphertext;
        String tag;
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            header = json.getString("protected");
            iv = json.getString("iv");
            ciphertext = json.getString("ciphertext");
            tag = json.getString("tag");
        } else {
            String[] parts = text.split("\\.", -1);
            if (parts.length != 5) throw new GeneralSecurityException("JWE must have 5 parts");
            header = parts[0];
            iv = parts[2];
            ciphertext = parts[3];
            tag = parts[4];
        }

        JSONObject protectedHeader = new JSONObject(new String(SecureB64u.decode(header), StandardCharsets.UTF_8));
        if (!"ECDH-ES".equals(protectedHeader.getString("alg"))) {
            throw new GeneralSecurityException("Unsupported alg " + protectedHeader.getString("alg"));
        }
        String enc = protectedHeader.getString("enc");
        int keyBits;
        switch (enc) {
            case "A128GCM": keyBits = 128; break;
            case "A192GCM": keyBits = 192; break;
            case "A256GCM": keyBits = 256; break;
            default: throw new GeneralSecurityException("Unsupported enc " + enc);
        }

        byte[] z = agree(protectedHeader.getJSONObject("epk"));
        byte[] cek = concatKdf(z, keyBits, enc,
                optB64u(protectedHeader, "apu"), optB64u(protectedHeader, "apv"));
        Arrays.fill(z, (byte) 0);

        byte[] ct = SecureB64u.decode(ciphertext);
        byte[] t = SecureB64u.decode(tag);
        byte[] input = Arrays.copyOf(ct, ct.length + t.length);
        System.arraycopy(t, 0, input, ct.length, t.length);

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cek, "AES"),
                new GCMParameterSpec(t.length * 8, SecureB64u.decode(iv)));
        cipher.updateAAD(header.getBytes(StandardCharsets.US_ASCII));
        byte[] plain = cipher.doFinal(input);
        Arrays.fill(cek, (byte) 0);

        char[] chars = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plain)).array();
        Arrays.fill(plain, (byte) 0);
        SecureString payload = new SecureString(chars);
        try {
            return SecureJson.parse(payload);
        } finally {
            payload.clear();
        }
    }

    /** Forgets the ephemeral key pair. */
    public void clear() {
        ephemeral = null;
    }

    private byte[] agree(JSONObject epk) throws GeneralSecurityException, JSONException {
        if (!"EC".equals(epk.getString("kty")) || !CryptoSessionDefault.JWK_CURVE.equals(epk.getString("crv"))) {
            throw new GeneralSecurityException("epk must be an EC P-256 key");
        }
        ECPoint point = new ECPoint(new BigInteger(1, SecureB64u.decode(epk.getString("x"))),
                new BigInteger(1, SecureB64u.decode(epk.getString("y"))));
        ECPublicKey own = (ECPublicKey) ephemeral.getPublic();
        ECPublicKey peer = (ECPublicKey) KeyFactory.getInstance("EC")
                .generatePublic(new ECPublicKeySpec(point, own.getParams()));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ephemeral.getPrivate());
        agreement.doPhase(peer, true);
        return agreement.generateSecret();
    }

    /** Concat KDF of NIST SP 800-56A as JWA (RFC 7518 §4.6.2) uses it, with SHA-256. */
    static byte[] concatKdf(byte[] z, int keyBits, String algorithmId, byte[] apu, byte[] apv)
            throws GeneralSecurityException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] alg = algorithmId.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer otherInfo = ByteBuffer.allocate(4 + alg.length + 4 + apu.length + 4 + apv.length + 4)
                .putInt(alg.length).put(alg)
                .putInt(apu.length).put(apu)
                .putInt(apv.length).put(apv)
                .putInt(keyBits);
        int keyBytes = keyBits / 8;
        byte[] out = new byte[keyBytes];
        int done = 0;
        for (int counter = 1; done < keyBytes; counter++) {
            sha256.update(ByteBuffer.allocate(4).putInt(counter).array());
            sha256.update(z);
            sha256.update(otherInfo.array());
            byte[] round = sha256.digest();
            int n = Math.min(round.length, keyBytes - done);
            System.arraycopy(round, 0, out, done, n);
            Arrays.fill(round, (byte) 0);
            done += n;
        }
        return out;
    }

    private static byte[] optB64u(JSONObject header, String name) {
        String value = header.optString(name, "");
        return value.isEmpty() ? new byte[0] : SecureB64u.decode(value);
    }

    /** A coordinate as exactly 32 unsigned big-endian bytes. */
    private static byte[] unsigned(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[CryptoSessionDefault.COORDINATE_LENGTH];
        int copy = Math.min(raw.length, out.length);
        System.arraycopy(raw, raw.length - copy, out, out.length - copy, copy);
        return out;
    }
}
