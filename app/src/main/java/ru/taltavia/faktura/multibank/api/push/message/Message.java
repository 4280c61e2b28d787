/*
 * Holds one push message (id, text, deep link and title) and decides from the push data whether it
 * is a plain, encrypted or OTP message. newInstanceFromMap reads the keys below and passes them to
 * newInstance, which picks the subclass; a subclass that can deliver itself without a notification
 * overrides isSendByOtherWay. Instances are Parcelable so they can travel in Intents and Bundles.
 */
package ru.taltavia.faktura.multibank.api.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import ru.taltavia.faktura.network.exception.DataException;

public class Message implements Parcelable {

    /**
     * Keys of the push data map; TEXT_TAG holds the cipher text when a key is present and plain
     * text otherwise, while MESSAGE_TAG is used as an Intent extra name rather than a map key.
     */
    public static final String KEY_TAG = "key";
    public static final String MESSAGE_TAG = "whole_message";
    public static final String TEXT_TAG = "text";
    public static final String REQ_REF_TAG = "reqRef";
    public static final String MESSAGE_ID_TAG = "messageId";
    public static final String DEEP_LINK = "deepLink";
    public static final String TEXT_HEADER = "header";
    public static final String OTP_TAG = "otp";

    protected String messageId;
    protected String text;
    private String deepLink;
    private String title;

    protected Message(String messageId, String text, String deepLink, String title) {
        this.messageId = messageId;
        this.text = text;
        this.deepLink = deepLink;
        this.title = title;
    }

    /**
     * Missing keys become null and are passed on as such; a null map throws before any lookup.
     */
    public static Message newInstanceFromMap(Map<String, String> map) throws DataException {
        String messageId = map.get(MESSAGE_ID_TAG);
        String cipher = map.get(TEXT_TAG);
        String symmKey = map.get(KEY_TAG);
        String otp = map.get(OTP_TAG);
        String reqRef = map.get(REQ_REF_TAG);
        String deepLink = map.get(DEEP_LINK);
        String title = map.get(TEXT_HEADER);
        return newInstance(messageId, cipher, symmKey, otp, reqRef, deepLink, title);
    }

    /**
     * OTP takes precedence over encryption: a non-empty otp gives an OtpMessage, else a non-empty
     * key gives an EncryptedMessage, else the cipher is used as plain text. Example: key "k" with
     * no otp gives an EncryptedMessage.
     */
    public static Message newInstance(
            String messageId, String cipher, String symmKey,
            String otp, String reqRef, String deeplLink, String title) throws DataException {
        if (!TextUtils.isEmpty(otp)) {
            return new OtpMessage(messageId, symmKey, cipher, otp, reqRef, deeplLink, title);
        }
        if (!TextUtils.isEmpty(symmKey)) {
            return new EncryptedMessage(messageId, symmKey, cipher, deeplLink, title);
        }
        return new Message(messageId, cipher, deeplLink, title);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain and encrypted messages always need a notification.
     */
    public boolean isSendByOtherWay() {
        return false;
    }

    /**
     * Writes text, id and deep link in this order, which the Parcel constructor reads back in the
     * same order; subclasses append their own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(messageId);
        dest.writeString(deepLink);
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Message(Parcel in) {
        text = in.readString();
        messageId = in.readString();
        deepLink = in.readString();
    }
}
