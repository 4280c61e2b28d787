package ru.taltavia.faktura.multibank.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;

/** The app's Remote Config reads (UtilsKt) on the values FakturaApp fetches at its start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteConfigReadTest {

    /**
     * A fetched value wins; a key not fetched has its default from remote_config_defaults; a
     * string resource's key with no value at all falls back to strings.xml.
     */
    @Test
    public void fetchedThenDefaultThenResource() throws Exception {
        // the "remote" values, in the app's files folder before the app starts
        Path files = RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("ru.taltavia.faktura.multibank-dataDir").resolve("files");
        Files.createDirectories(files);
        Files.write(files.resolve("remote_config.json"), ("{\"first_screen_open_deposit\":\"products\","
                + "\"hide_whatsapp\":true,\"go\":\"Перейти сейчас\"}").getBytes(StandardCharsets.UTF_8));
        NewAppStart.start();

        assertEquals("products", UtilsKt.getStringFromRemote("first_screen_open_deposit"));
        assertTrue(UtilsKt.getBooleanFromRemote("hide_whatsapp"));
        assertEquals("Перейти сейчас", UtilsKt.getStringFromRemote(R.string.go));

        assertEquals("DEFAULT", UtilsKt.getStringFromRemote("new_product_position"));
        assertTrue(UtilsKt.getBooleanFromRemote("show_zero_story"));
        assertFalse(UtilsKt.getBooleanFromRemote("disable_animation"));

        assertEquals("Не переходить", UtilsKt.getStringFromRemote(R.string.dont_go));
        assertEquals("", UtilsKt.getStringFromRemote("no_such_key"));
    }
}
