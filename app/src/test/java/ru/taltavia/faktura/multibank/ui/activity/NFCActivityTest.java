package ru.taltavia.faktura.multibank.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.NfcRecognizeButton;

/**
 * C15: NfcRecognizeButton opens NFCActivity, a bank card is held to the phone, and the card number
 * read from it (EMV: SELECT PPSE, SELECT AID, GET PROCESSING OPTIONS, READ RECORD) reaches the
 * button's listener. The card is a fake IsoDep answering those commands.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = NFCActivityTest.Card.class)
public class NFCActivityTest {

    /** Command APDU (hex prefix) -> response APDU (data, then status word); anything else gets 6A82. */
    static final Map<String, String> card = new LinkedHashMap<>();
    static boolean lost;

    /** A Visa card whose number is in record 1 of SFI 1; its PDOL asks for the TTQ (9F66, 4 bytes). */
    static void visa() {
        card.clear();
        card.put("00A404000E325041592E5359532E444446303100", // SELECT 2PAY.SYS.DDF01
                "6F23840E325041592E5359532E4444463031A511BF0C0E610C4F07A00000000310108701019000");
        card.put("00A4040007A000000003101000", "6F178407A0000000031010A50C5004564953419F38039F66049000");
        card.put("80A80000068304", "770A820220009404080101009000"); // GPO with 4 bytes of PDOL data
        card.put("00B2010C00", "70105A0842763800123456785F24032712319000"); // READ RECORD 1, SFI 1
    }

    @Implements(IsoDep.class)
    public static class Card extends ShadowIsoDep {
        @Implementation
        @Override
        protected byte[] transceive(byte[] command) throws IOException {
            if (lost) throw new TagLostException("Tag was lost.");
            StringBuilder hex = new StringBuilder();
            for (byte b : command) hex.append(String.format("%02X", b));
            String answer = "6A82";
            for (Map.Entry<String, String> e : card.entrySet()) {
                if (hex.toString().startsWith(e.getKey())) answer = e.getValue();
            }
            byte[] bytes = new byte[answer.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(answer.substring(2 * i, 2 * i + 2), 16);
            return bytes;
        }
    }

    private final StringBuilder found = new StringBuilder();

    /** The button in a screen, clicked: gives the NFCActivity it starts. */
    private ActivityController<NFCActivity> clickButton() throws Exception {
        NewAppStart.start();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        shadowOf(NfcAdapter.getDefaultAdapter(screen.get())).setEnabled(true);
        NfcRecognizeButton button = new NfcRecognizeButton(screen.get());
        button.setCardListener(new NfcRecognizeButton.CardNumberListener() {
            @Override
            public void onCardFound(String number) {
                found.append(number);
            }

            @Override
            public void onAskToTurnOnNfc(String defaultMessage) {
            }
        });
        screen.get().setContentView(button);
        screen.start().resume().visible();
        button.performClick();
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        return Robolectric.buildActivity(NFCActivity.class, started).setup();
    }

    /** Brings an IsoDep + NfcA tag to the open NFCActivity and waits for the read's outcome. */
    private NFCActivity bringCard(ActivityController<NFCActivity> nfc) throws Exception {
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{3, 1}), // ISO_DEP, NFC_A
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle(), new Bundle()}),
                ClassParameter.from(long.class, 0L));
        ShadowToast.reset();
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // the card is read on an io thread; its result comes back on the main thread
        TextView top = nfc.get().findViewById(R.id.topTextNfcActivity);
        String reading = top.getText().toString();
        for (int i = 0; i < 100 && found.length() == 0 && !nfc.get().isFinishing()
                && ShadowToast.shownToastCount() == 0 && top.getText().toString().equals(reading); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return nfc.get();
    }

    @Test
    public void cardNumberReachesTheButtonsListener() throws Exception {
        visa();
        lost = false;
        NFCActivity nfc = bringCard(clickButton());
        assertEquals("4276380012345678", found.toString());
        assertTrue(nfc.isFinishing());
    }

    /** A card with no payment application gives the "unknown card" toast; a lost tag, the error screen. Both stay open. */
    @Test
    public void unknownCardAndLostTagLeaveTheScreenOpen() throws Exception {
        card.clear();
        lost = false;
        ActivityController<NFCActivity> controller = clickButton();
        NFCActivity nfc = bringCard(controller);
        assertEquals(nfc.getString(R.string.nfc_unknown_card), ShadowToast.getTextOfLatestToast());
        assertFalse(nfc.isFinishing());

        visa();
        lost = true;
        bringCard(controller);
        assertEquals(0, found.length());
        assertFalse(nfc.isFinishing());
        assertEquals(nfc.getString(R.string.nfc_error_reading_card), ((TextView) nfc.findViewById(R.id.topTextNfcActivity)).getText().toString());
        assertEquals(View.VISIBLE, nfc.findViewById(R.id.topErrorCircleActivityNfc).getVisibility());
    }
}
