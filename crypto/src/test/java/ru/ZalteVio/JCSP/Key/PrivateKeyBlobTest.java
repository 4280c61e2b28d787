package ru.ZalteVio.JCSP.Key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.util.Arrays;

import org.junit.Test;

import ru.ZalteVio.JCSP.CStructReader.KeyBlobStruct;
import ru.ZalteVio.JCSP.CStructReader.TripleFieldStruct;

public class PrivateKeyBlobTest {

    @Test
    public void blobRoundTripsAndRejectsAWrongKeyLength() throws Exception {
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 7);
        PrivateKeyBlob blob = new PrivateKeyBlob(key, 0x2E49, 256);

        PrivateKeyBlob parsed = new PrivateKeyBlob(blob.getEncoded());
        assertEquals(0x2E49, parsed.getAlgorithmId());
        assertEquals(256, parsed.getBitLength());
        assertArrayEquals(key, parsed.getKeyData());
        assertEquals(blob, parsed);

        byte[] truncated = Arrays.copyOf(blob.getEncoded(), blob.getEncoded().length - 1);
        try {
            new PrivateKeyBlob(truncated);
            fail();
        } catch (InvalidKeyException expected) {
            assertEquals("Wrong PrivateKeyBlob: Wrong key length!", expected.getMessage());
        }

        parsed.wipe();
        assertNull(parsed.getEncoded());
        assertEquals(0, parsed.getAlgorithmId());
    }

    @Test
    public void keyBlobBuiltFromThreeValuesIsWrittenAndReadBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new KeyBlobStruct(0x661E, 0x2E49, 256).write(out);

        KeyBlobStruct parsed = new KeyBlobStruct();
        parsed.read(new ByteArrayInputStream(out.toByteArray()));
        TripleFieldStruct body = (TripleFieldStruct) parsed.body;
        assertEquals(0x661E, body.first.value);
        assertEquals(0x2E49, body.second.value);
        assertEquals(256, body.third.value);
    }
}
