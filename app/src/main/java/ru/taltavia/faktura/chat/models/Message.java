package ru.taltavia.faktura.chat.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import ru.taltavia.faktura.chat.utils.ChatDateFormatter;

/**
 * One chat message, as the chat socket sends it (parsed with Gson) or as the user writes it. A
 * message the user writes has only a local id until the server's copy brings its id.
 */
public class Message implements MessageContentType.Image {

    private static final AtomicLong LOCAL_IDS = new AtomicLong(System.currentTimeMillis());

    @SerializedName("id")
    private Long id;
    /** Id the app gave a message it sent ("locMsgId" of the send request). */
    @SerializedName("locMsgId")
    private Long localId;
    @SerializedName("msg")
    private String text;
    /** Server time, {@link ChatDateFormatter#SERVER_FORMAT}. */
    @SerializedName("date")
    private String date;
    @SerializedName("fromName")
    private String fromName;
    /** Whether the client wrote the message (false for the bank's operator). */
    @SerializedName("outgoing")
    private boolean outgoing;
    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * A message the user writes now.
     *
     * @param timeDifference local time minus server time, ms
     */
    public static Message outgoung(String text, long timeDifference) {
        Message message = new Message();
        message.localId = LOCAL_IDS.incrementAndGet();
        message.text = text;
        message.date = ChatDateFormatter.getNowString(timeDifference);
        message.outgoing = true;
        return message;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFromName() {
        return fromName;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param timeDifference local time minus server time, ms
     * @return the local time the message was written, or now when it has no readable date
     */
    public Date getCreatedAt(long timeDifference) {
        Date created = ChatDateFormatter.parseDateFromServer(date, timeDifference);
        return created != null ? created : new Date();
    }

    /** Messages of the same side (the user's, or the bank's) count as one author. */
    public boolean isSameAuthor(Message other) {
        return other != null && other.outgoing == outgoing;
    }

    /** The same message: equal server ids, or equal local ids (the server's copy of a sent one). */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Message)) return false;
        Message other = (Message) obj;
        if (id != null && id.equals(other.id)) return true;
        return localId != null && localId.equals(other.localId);
    }

    @Override
    public int hashCode() {
        // Equality may rest on either id, and the server id can arrive later, so no id can feed the hash.
        return 0;
    }

    /** The text, as copied from the list. */
    @Override
    public String toString() {
        return getText();
    }
}
