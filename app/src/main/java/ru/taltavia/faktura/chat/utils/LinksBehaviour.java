package ru.taltavia.faktura.chat.utils;

/** Handles a tap on a link in a chat message. */
public interface LinksBehaviour {

    /** @return true when the link was handled; otherwise it opens in a browser */
    boolean openUrl(String url);
}
