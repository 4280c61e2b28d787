package ru.taltavia.faktura.chat.models;

/** Kinds of message content other than plain text. */
public interface MessageContentType {

    /** A message that shows a picture. */
    interface Image {
        /** @return address of the picture, or null when the message has none */
        String getImageUrl();
    }
}
