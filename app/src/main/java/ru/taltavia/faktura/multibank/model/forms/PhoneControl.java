/*
 * A phone-number text field that adds a phone-book button, a contact name label and a contact
 * photo view. findViews binds the three views and makes this control the button's click handler.
 * onClick hides the keyboard, logs analytics and passes this control to actionWithPerms when the
 * host is a FormFragment or PhoneTransferFragment. The control reports the contacts read
 * permission and its denied text through getPermission and getDeniedText; action opens the contact
 * chooser. The static retrieveContactRecord fills a name view and a photo view from the contact
 * record that matches a number. setDisabled and setEnabled grey out or restore both the input and
 * the button together.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.image.ImageResizer;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * Поле телефона с возможностью взять по нему данные о пользователе из телефонной
 * книги.
 */
public abstract class PhoneControl extends TextboxControl implements View.OnClickListener, PermissionUtils.HostControl {

    /**
     * Bound in findViews; setReadOnly, setDisabled, setEnabled and hidePersonBtn use personBtn
     * with no null check, so they rely on findViews having run first.
     */
    protected ImageButton personBtn;
    protected TextView personName;
    protected ImageView personIcon;

    public PhoneControl(@NonNull Context context) {
        super(context);
    }

    public PhoneControl(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneControl(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    @Override
    protected void findViews() {
        super.findViews();
        personBtn = findViewById(R.id.person_btn);
        // The control handles its own button clicks, and setReadOnly later removes or restores
        // this same listener.
        personBtn.setOnClickListener(this);

        personName = findViewById(R.id.person_name);
        personIcon = findViewById(R.id.person_icon);
    }

    @CallSuper
    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);

        // Read-only mode detaches the listener rather than disabling the button, so the button
        // keeps its look but a tap does nothing.
        personBtn.setOnClickListener(readOnly ? null : this);
    }

    @CallSuper
    @Override
    protected void hideError(boolean focusChange) {
        super.hideError(focusChange);

        // After the parent's handling, the error view is also set to GONE, so it takes no space in
        // the layout.
        error.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before the permission flow starts.
        UiUtils.hideKeyboard(fragment.getActivity());
        FakturaApp.crashlytics.log("On click phoneControl inside fragment - " + fragment.toString());
        if (fragment instanceof ServicePaymentFragment) {
            Analytics.logEvent("serv_payment_click_on_phonebook_icon");
        }
        // Only these two host types get the permission flow; with any other host the click only
        // logs, and action is never reached from here.
        if (fragment instanceof FormFragment) {
            FormFragment formFragment = (FormFragment) fragment;
            formFragment.actionWithPerms(this);
        } else if (fragment instanceof PhoneTransferFragment) {
            PhoneTransferFragment transferFragment = (PhoneTransferFragment) fragment;
            transferFragment.actionWithPerms(this);
        }
        // The analytics category is the runtime class's simple name, so each subclass reports its
        // own name.
        if (fragment instanceof FpsFragment || fragment instanceof TransferByPhoneFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("category", getClass().getSimpleName());
            Analytics.logEvent("telephone_book_was_open", bundle);
        }
        // The input's own hint is copied back to the surrounding layout as its floating hint on
        // every click.
        inputLayout.setHint(value.getHint());
    }

    @Override
    public void action() {
        FakturaApp.crashlytics.log("PhoneControl action()");
        // Starts contact selection through the host fragment with request code 1.
        ActionUtils.chooseContact(fragment, 1);
    }

    /**
     * @return блок имени человека в телефонной книге
     */
    public TextView getPersonName() {
        return personName;
    }

    /**
     * @return блок иконки человека в телефонной книге
     */
    public ImageView getPersonIcon() {
        return personIcon;
    }

    /**
     * Получить имя и фото контакта из телефонной книги.
     *
     * @param person      - вьюха с именем контакта
     * @param personPhoto - вьюха с фотографией контакта
     * @param phoneNo     - номер телефона контакта
     */
    public static void retrieveContactRecord(TextView person, ImageView personPhoto, String phoneNo) {
        Context context = person.getContext();
        // Only the display name and photo URI are requested; both are read back with
        // getColumnIndexOrThrow, so a cursor without either column throws.
        String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        };
        Cursor cursor = ContactsHelper.retrieveContactRecord(context, phoneNo, projection);
        // Only the first matching row is used; when no row matches or the cursor is null, both
        // views are cleared so data from an earlier contact does not remain.
        if (cursor != null && cursor.moveToFirst()) {
            person.setText(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)));
            String photoUrl = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            Uri uri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
            if (uri != null) {
                // The photo is decoded square at the view's width; before layout that width is 0,
                // so the photo_size dimension is used instead, giving photo_size by photo_size.
                int size = personPhoto.getWidth();
                if (size == 0) {
                    size = (int) personPhoto.getContext().getResources().getDimension(R.dimen.photo_size);
                }
                Bitmap bitmap = ImageResizer.decodeBitmap(context, uri, size, size);
                personPhoto.setImageBitmap(bitmap);
            } else {
                personPhoto.setImageDrawable(null);
            }
            // The cursor is closed in both branches once its row has been read.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            person.setText(null);
            personPhoto.setImageDrawable(null);
        }
    }

    /**
     * Сделать поле с иконкой телефонной книги неактивным (серым)
     */
    protected void setDisabled() {
        value.setEnabled(false);
        personBtn.setEnabled(false);
        // The text and the button icon share the divider colour, so the whole field reads as grey.
        int color = ContextCompat.getColor(getContext(), R.color.divider_item);
        value.setTextColor(color);
        personBtn.setColorFilter(color);
    }

    /**
     * Сделать поле активным (не серым)
     */
    protected void setEnabled() {
        value.setEnabled(true);
        personBtn.setEnabled(true);
        value.setTextColor(UiUtils.PRIMARY_TEXT);
        personBtn.setColorFilter(UiUtils.ACCENT_COLOR);
        // A divider is not present in every layout, so it is recoloured only when one exists.
        if (divider!= null) {
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_item));
        }
    }

    protected void hidePersonBtn() {
        personBtn.setVisibility(GONE);
    }

    /**
     * The denied text and the permission below are what this control reports to the permission
     * utilities as a HostControl.
     */
    @Override
    public int getDeniedText() {
        return R.string.perm_contacts;
    }

    @Override
    public String getPermission() {
        return Manifest.permission.READ_CONTACTS;
    }
}
