/*
 * Describes a payment target built from a contact name and phone number, in one of three modes:
 * cellular payment, transfer by phone, or the FPS form. The static factories fix the mode, and the
 * private constructor stores the name as "name: phone" when a phone is given. The mode then picks
 * both the type title and the form fragment opened with the phone number. The contact is parcelled
 * as type, display name and phone. Two contacts are equal when the type matches and either the
 * display names or the normalized phones match.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class PaymentContact implements PaymentItem {
    /**
     * These values are written to the parcel, so changing them changes the meaning of contacts
     * already parcelled.
     */
    private static final int TYPE_PAYMENT_CELLULAR = 0;
    private static final int TYPE_TRANSFER_BY_PHONE = 1;
    private static final int TYPE_FPS = 2;

    /**
     * Source-retention annotation that lets lint check mode arguments; it does not exist at
     * runtime.
     */
    @IntDef({TYPE_PAYMENT_CELLULAR, TYPE_TRANSFER_BY_PHONE, TYPE_FPS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeMode { }

    private int type;
    private String name;
    private String phoneNumber;

    public static PaymentContact paymentCellular(String name, String phone) {
        return new PaymentContact(TYPE_PAYMENT_CELLULAR, name, phone);
    }

    public static PaymentContact transferByPhone(String name, String phone) {
        return new PaymentContact(TYPE_TRANSFER_BY_PHONE, name, phone);
    }

    public static PaymentContact transferByFps(String name, String phone) {
        return new PaymentContact(TYPE_FPS, name, phone);
    }

    private PaymentContact(int type, String name, String phoneNumber) {
        this.type = type;
        // Example: name "Ann" with phone "123" is stored as "Ann: 123"; with an empty or null
        // phone, the name is kept as given.
        this.name = !TextUtils.isEmpty(phoneNumber) ? name + ": " + phoneNumber : name;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Any type other than cellular and phone transfer falls through to the FPS title, which is
     * looked up through the application context.
     */
    @Override
    public String getTypeName() {
        int res;
        switch (type) {
            case TYPE_PAYMENT_CELLULAR:
                res = R.string.pay_phone;
                break;
            case TYPE_TRANSFER_BY_PHONE:
                res = R.string.transfer_to_other_by_phone;
                break;
            default:
                res = R.string.fps;
        }

        return FakturaApp.getContext().getString(res);
    }

    /**
     * Contacts carry no id of their own, so this is always null.
     */
    @Override
    public String getId() {
        return null;
    }

    /**
     * The default branch opens the FPS form with false as its second argument, so any unexpected
     * type also lands there.
     */
    @Override
    public Fragment getFormFragment() {
        switch (type) {
            case TYPE_PAYMENT_CELLULAR:
                return ServicePaymentFragment.newInstanceWithPhone(FakturaApp.getContext(), phoneNumber);
            case TYPE_TRANSFER_BY_PHONE:
                return TransferByPhoneFragment.newInstance(phoneNumber);
            default:
                return FpsFragment.newInstance(phoneNumber, false);
        }
    }

    public static final Creator<PaymentContact> CREATOR = new Creator<PaymentContact>() {
        @Override
        public PaymentContact createFromParcel(Parcel source) {
            return new PaymentContact(source);
        }

        @Override
        public PaymentContact[] newArray(int size) {
            return new PaymentContact[size];
        }
    };

    /**
     * Reads the already combined display name, so the "name: phone" form is not rebuilt and is not
     * doubled.
     */
    private PaymentContact(Parcel in) {
        type = in.readInt();
        name = in.readString();
        phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(phoneNumber);
    }

    /**
     * Name and phone are alternatives. Example: same type, names "Ann: 123" and "Bob: 123" are
     * equal if both phones normalize to the same value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentContact contact = (PaymentContact) o;
        return type == contact.type && (Objects.equals(name, contact.name)
                || Objects.equals(ContactsHelper.normalizeNumber(phoneNumber),
                ContactsHelper.normalizeNumber(contact.phoneNumber)));
    }

    @Override
    public int hashCode() {
        // equals matches on either the name or the normalized phone, so only the type can be
        // hashed consistently with it.
        return Objects.hash(type);
    }
}
