/*
 * Encrypted message that also carries a one-time code and a reference to the request waiting for
 * it. When asked whether it was delivered another way, it first hands itself to that request if it
 * is still in progress, then to a confirmation dialog through a local broadcast, and only
 * otherwise lets the caller show a notification.
 */
package ru.taltavia.faktura.multibank.api.push.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.security.KeyStoreClient;

public class OtpMessage extends EncryptedMessage {

    public static final String OTP_KEY = "otp_key";

    private String otp;
    private int reqRef;

    protected OtpMessage(String messageId, String symmKey, String cipher, String otp, String reqRef, String deeplLink, String title) throws DataException {
        super(messageId, symmKey, cipher, deeplLink, title);
        // The code is decrypted with the same message id and key as the text, so a failure here
        // also throws DataException.
        this.otp = KeyStoreClient.decryptMessage(messageId, symmKey, otp);
        // A null reference becomes 0 without parsing; otherwise NumberUtils.parseInt receives 0 as
        // its fallback.
        this.reqRef = reqRef != null
                ? NumberUtils.parseInt(reqRef, 0)
                : 0;
    }

    @Override
    public boolean isSendByOtherWay() {
        Request request = RequestManager.from().getRequestInProgressById(reqRef);
        if (request != null) {
            Bundle bundle = request.getBundle();
            if (bundle == null) {
                bundle = new Bundle();
                request.setBundle(bundle);
            }
            // The bundle is created and attached when missing so the running request can read the
            // message under OTP_KEY.
            bundle.putParcelable(OTP_KEY, this);
            return true;
        }
        FakturaApp app = FakturaApp.getInstance();
        if (FragmentHelper.checkConfirmDialog(app.getCurrentBaseActivity(), reqRef)) {
            Intent intent = new Intent("p_c_d").putExtra(MESSAGE_TAG, this);
            LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public String getOtp() {
        return otp;
    }

    public int getReqRef() {
        return reqRef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(otp);
        dest.writeInt(reqRef);
    }

    public static final Parcelable.Creator<OtpMessage> CREATOR = new Parcelable.Creator<OtpMessage>() {
        @Override
        public OtpMessage createFromParcel(Parcel source) {
            return new OtpMessage(source);
        }

        @Override
        public OtpMessage[] newArray(int size) {
            return new OtpMessage[size];
        }
    };

    protected OtpMessage(Parcel in) {
        super(in);
        otp = in.readString();
        reqRef = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
