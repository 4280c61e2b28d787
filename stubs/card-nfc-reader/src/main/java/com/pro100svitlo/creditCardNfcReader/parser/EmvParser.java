// Stand-in for com.pro100svitlo.creditCardNfcReader.parser.EmvParser (an EMV card reader no
// registry serves). It follows the EMV contactless read: SELECT the payment directory (PPSE),
// SELECT each application it lists (or the known ones), GET PROCESSING OPTIONS with the PDOL
// filled in, then READ RECORD over the AFL until the card number (tag 5A or track 2 tag 57) and
// expiry (5F24) are found.
package com.pro100svitlo.creditCardNfcReader.parser;

import com.pro100svitlo.creditCardNfcReader.enums.EmvCardScheme;
import com.pro100svitlo.creditCardNfcReader.model.EmvCard;
import com.pro100svitlo.creditCardNfcReader.utils.Provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmvParser {
    private static final String[] KNOWN_AIDS = {
            "A0000006581010", "A0000000031010", "A0000000041010", "A0000000043060",
            "A00000002501", "A0000000651010", "A000000333010101"};
    private static final int SW_OK = 0x9000;
    /** Selected file invalidated / function not supported: a blocked application. */
    private static final int SW_FILE_INVALIDATED = 0x6283, SW_FUNCTION_NOT_SUPPORTED = 0x6A81;

    private final Provider provider;
    private final boolean contactLess;

    public EmvParser(Provider provider, boolean contactLess) {
        this.provider = provider;
        this.contactLess = contactLess;
    }

    /** The card read, or null when no payment application answered. Card I/O errors throw. */
    public EmvCard readEmvCard() throws IOException {
        EmvCard card = new EmvCard();
        String directory = contactLess ? "2PAY.SYS.DDF01" : "1PAY.SYS.DDF01";
        byte[] ppse = provider.transceive(select(directory.getBytes(StandardCharsets.US_ASCII)));
        if (isLocked(ppse)) {
            card.setNfcLocked(true);
            return card;
        }
        List<byte[]> aids = new ArrayList<>();
        if (sw(ppse) == SW_OK) findAll(data(ppse), 0x4F, aids);
        if (aids.isEmpty()) for (String aid : KNOWN_AIDS) aids.add(hex(aid));

        boolean answered = false;
        for (byte[] aid : aids) {
            byte[] fci = provider.transceive(select(aid));
            if (isLocked(fci)) {
                card.setNfcLocked(true);
                return card;
            }
            if (sw(fci) != SW_OK) continue;
            answered = true;
            card.setType(EmvCardScheme.byAid(toHex(aid)));
            if (readApplication(fci, card)) return card;
        }
        return answered ? card : null;
    }

    /** True when the number was found. */
    private boolean readApplication(byte[] fci, EmvCard card) throws IOException {
        byte[] pdol = find(data(fci), 0x9F38);
        byte[] gpo = provider.transceive(gpo(pdol == null ? new byte[0] : fillDol(pdol)));
        if (sw(gpo) != SW_OK) return false;
        if (extract(data(gpo), card)) return true;
        byte[] afl = find(data(gpo), 0x94);
        if (afl == null) {
            byte[] format1 = find(data(gpo), 0x80);
            if (format1 != null && format1.length > 2) {
                afl = new byte[format1.length - 2];
                System.arraycopy(format1, 2, afl, 0, afl.length);
            }
        }
        if (afl == null) return false;
        for (int i = 0; i + 3 < afl.length; i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] response = provider.transceive(new byte[]{
                        0x00, (byte) 0xB2, (byte) record, (byte) (sfi << 3 | 4), 0x00});
                if (sw(response) == SW_OK && extract(data(response), card)) return true;
            }
        }
        return false;
    }

    /** Takes the number and expiry from tag 5A/5F24, or from track 2 (57). True when the number was found. */
    private static boolean extract(byte[] tlv, EmvCard card) {
        byte[] pan = find(tlv, 0x5A);
        byte[] expiry = find(tlv, 0x5F24);
        if (pan != null) {
            card.setCardNumber(trimF(toHex(pan)));
            if (expiry != null && expiry.length >= 2) {
                String yymm = toHex(expiry);
                card.setExpireDate(yymm.substring(2, 4) + "/" + yymm.substring(0, 2));
            }
            return true;
        }
        byte[] track2 = find(tlv, 0x57);
        if (track2 != null) {
            String digits = toHex(track2);
            int separator = digits.indexOf('D');
            if (separator > 0) {
                card.setCardNumber(digits.substring(0, separator));
                if (digits.length() >= separator + 5) {
                    String yymm = digits.substring(separator + 1, separator + 5);
                    card.setExpireDate(yymm.substring(2, 4) + "/" + yymm.substring(0, 2));
                }
                return true;
            }
        }
        return false;
    }

    /** The terminal data the card asks for in its PDOL; unknown tags get zeros. */
    private static byte[] fillDol(byte[] dol) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < dol.length) {
            int tag = dol[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do {
                    tag = tag << 8 | (dol[i] & 0xFF);
                } while ((dol[i++] & 0x80) != 0 && i < dol.length);
            }
            if (i >= dol.length) break;
            int length = dol[i++] & 0xFF;
            byte[] value = new byte[length];
            switch (tag) {
                case 0x9F66: // terminal transaction qualifiers: contactless EMV, online capable
                    value = pad(new byte[]{(byte) 0xB6, 0x20, (byte) 0xC0, 0x00}, length);
                    break;
                case 0x9F1A: // terminal country code: Russia
                case 0x5F2A: // transaction currency code: rouble
                    value = pad(new byte[]{0x06, 0x43}, length);
                    break;
                case 0x9A: // transaction date YYMMDD
                    value = pad(hex(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())), length);
                    break;
                case 0x9F37: // unpredictable number
                    new SecureRandom().nextBytes(value);
                    break;
                case 0x9F35: // terminal type: attended, online with offline capability
                    value = pad(new byte[]{0x22}, length);
                    break;
                default:
                    break;
            }
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    private static byte[] pad(byte[] value, int length) {
        byte[] result = new byte[length];
        System.arraycopy(value, 0, result, 0, Math.min(length, value.length));
        return result;
    }

    private static byte[] select(byte[] name) {
        byte[] command = new byte[6 + name.length];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) name.length;
        System.arraycopy(name, 0, command, 5, name.length);
        return command;
    }

    private static byte[] gpo(byte[] dolData) {
        byte[] command = new byte[8 + dolData.length];
        command[0] = (byte) 0x80;
        command[1] = (byte) 0xA8;
        command[4] = (byte) (dolData.length + 2);
        command[5] = (byte) 0x83;
        command[6] = (byte) dolData.length;
        System.arraycopy(dolData, 0, command, 7, dolData.length);
        return command;
    }

    private static boolean isLocked(byte[] response) {
        int sw = sw(response);
        return sw == SW_FILE_INVALIDATED || sw == SW_FUNCTION_NOT_SUPPORTED;
    }

    private static int sw(byte[] response) {
        if (response == null || response.length < 2) return -1;
        return (response[response.length - 2] & 0xFF) << 8 | (response[response.length - 1] & 0xFF);
    }

    private static byte[] data(byte[] response) {
        byte[] data = new byte[Math.max(0, response.length - 2)];
        System.arraycopy(response, 0, data, 0, data.length);
        return data;
    }

    /** The value of the first tag found in the BER-TLV data, searching into constructed tags. */
    private static byte[] find(byte[] tlv, int wanted) {
        List<byte[]> found = new ArrayList<>();
        findAll(tlv, wanted, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void findAll(byte[] tlv, int wanted, List<byte[]> found) {
        int i = 0;
        while (i < tlv.length) {
            int first = tlv[i] & 0xFF;
            if (first == 0x00 || first == 0xFF) { // padding between objects
                i++;
                continue;
            }
            int tag = first;
            i++;
            if ((first & 0x1F) == 0x1F) {
                while (i < tlv.length) {
                    int b = tlv[i++] & 0xFF;
                    tag = tag << 8 | b;
                    if ((b & 0x80) == 0) break;
                }
            }
            if (i >= tlv.length) return;
            int length = tlv[i++] & 0xFF;
            if (length >= 0x80) {
                int bytes = length & 0x7F;
                length = 0;
                for (int k = 0; k < bytes && i < tlv.length; k++) length = length << 8 | (tlv[i++] & 0xFF);
            }
            if (length < 0 || i + length > tlv.length) return;
            byte[] value = new byte[length];
            System.arraycopy(tlv, i, value, 0, length);
            i += length;
            if (tag == wanted) found.add(value);
            else if ((first & 0x20) != 0) findAll(value, wanted, found);
        }
    }

    private static String trimF(String digits) {
        int end = digits.length();
        while (end > 0 && digits.charAt(end - 1) == 'F') end--;
        return digits.substring(0, end);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
