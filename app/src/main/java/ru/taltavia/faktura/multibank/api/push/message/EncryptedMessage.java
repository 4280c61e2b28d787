/*
 * Message whose text arrives encrypted and is decrypted once, at construction, so text holds the
 * decrypted result.
 */
package ru.taltavia.faktura.multibank.api.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.security.KeyStoreClient;

public class EncryptedMessage extends Message {

    protected EncryptedMessage(String messageId, String symmKey, String cipher, String deeplLink, String title) throws DataException {
        // Decryption runs before the parent constructor stores anything; a DataException from it
        // leaves no instance behind.
        super(messageId, KeyStoreClient.decryptMessage(messageId, symmKey, cipher), deeplLink, title);
    }

    public static final Parcelable.Creator<EncryptedMessage> CREATOR = new Parcelable.Creator<EncryptedMessage>() {
        @Override
        public EncryptedMessage createFromParcel(Parcel source) {
            return new EncryptedMessage(source);
        }

        @Override
        public EncryptedMessage[] newArray(int size) {
            return new EncryptedMessage[size];
        }
    };

    /**
     * Adds no fields, so it reads the parcel exactly as Message writes it.
     */
    public EncryptedMessage(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
