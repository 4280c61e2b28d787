/*
 * Offers a static clipboard helper; the private constructor prevents instances.
 */
package ru.taltavia.faktura.chat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ChatUtils {

    private ChatUtils() {
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the text is not copied and no error is raised.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
