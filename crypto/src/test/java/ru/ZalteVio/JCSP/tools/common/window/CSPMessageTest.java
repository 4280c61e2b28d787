package ru.ZalteVio.JCSP.tools.common.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.ZalteVio.JCSP.CSPConfig;

@RunWith(RobolectricTestRunner.class)
public class CSPMessageTest {

    @Test
    public void licenceExpiryMessageIsShownOncePerQuietPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        CSPConfig.init(context);

        CSPMessage first = new CSPMessage("License expires in less than a week", true);
        assertTrue(first.isExpiredLicenseMsg);
        assertTrue(first.ifMustBeShown());
        CSPMessage again = new CSPMessage("License expired or not yet valid");
        assertFalse(again.ifMustBeShown());

        CSPMessage plain = new CSPMessage("Signing with GOST R 34.10-2012");
        assertFalse(plain.isExpiredLicenseMsg);
        assertTrue(plain.ifMustBeShown());
        assertEquals("Подпись ключом ГОСТ", context.getString(ru.ZalteVio.JInitCSP.R.string.SigningKey2001));
    }
}
