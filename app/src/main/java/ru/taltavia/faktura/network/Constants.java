package ru.taltavia.faktura.network;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {

    /** Charset of the requests and of answers that name none. */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Constants() {
    }
}
