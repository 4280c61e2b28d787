/*
 * Reads the phone's contacts through the Android contacts provider, but only when READ_CONTACTS is
 * granted, and turns them into app models: payment suggestions matched by name or number, full
 * user contact records, or a raw cursor for a single number lookup. Each public entry point checks
 * the permission first and returns null without it. Most provider reads go through query, which
 * returns null instead of throwing on security or SQLite errors. normalizeNumber gives the digit
 * form used both to widen the search filter and to accept only 10-digit numbers as payment
 * targets.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.PaymentContact;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.UserContact;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Хелпер для работы с контактами телефона.
 *
 */

public class ContactsHelper {

    /**
     * Digits a number must keep after normalizeNumber to be offered for payment: +7 (383)
     * 123-45-67 gives 73831234567, the leading 7 is dropped, leaving 3831234567, which is 10
     * digits.
     */
    private static final int NORMALIZED_NUMBER_LENGTH = 10;

    /**
     * Orders rows by the contact's primary sort key ascending, and within one contact puts the
     * primary number first, since IS_PRIMARY is nonzero for it.
     */
    private static final String SORT_ORDER = ContactsContract.Contacts.SORT_KEY_PRIMARY + " ASC, "
            + ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " DESC";

    //Ищем в контактах абонента по номеру телефона
    public static Cursor retrieveContactRecord(Context context, String phoneNo, String[] projection) {
        // Without the permission null is returned, the same result as a failed query, so callers
        // cannot tell the two apart.
        if (!PermissionUtils.permissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        Cursor resultCursor = null;
        // PhoneLookup's filter URI takes the number as an encoded path segment, so characters such
        // as + or spaces are escaped and the provider does its own number matching; the caller
        // owns and must close the returned cursor.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNo));
        if (uri != null) {
            resultCursor = query(context, uri, projection, null, null, null);
        }
        return resultCursor;
    }

    /**
     * @return Возвращает библиотеку PaymentItem из контактного листа,
     * проверяет активность значения в настройках
     */
    public static ArrayList<PaymentItem> getPaymentItemsFromContacts(String searchString) {
        // No Context is passed in, so the application context is used; the result is null when
        // permission is missing, when neither payment kind is enabled for the selected bank, or
        // when the search returns no rows.
        Context context = FakturaApp.getAppContext();
        if (!PermissionUtils.permissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        final String categories = ServicesDbHelper.getCategories();
        // Cellular payments need the selected bank's FSG flag and the BILLING_ITEM1 name to appear
        // as a substring of the stored categories string.
        final boolean showItemPaymentCellular = bankSettings != null
                && bankSettings.isFsgEnabled()
                && categories != null
                && categories.contains(CategoryType.BILLING_ITEM1.name());
        final boolean showTransferByPhone = bankSettings != null && bankSettings.isShowTransfersByPhone();

        if (!showItemPaymentCellular && !showTransferByPhone) {
            return null;
        }
        // Reaching here means one of the two flags above is true, and both require bankSettings to
        // be non-null, so this call cannot hit a null bank; it also means FPS items never appear
        // on their own, because with both other flags off the method has already returned.
        final boolean showTransferByFps = bankSettings.isTransferFpsEnabled();

        ArrayList<PaymentItem> paymentItems = null;
        final String[] projection = {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor phones = retrieveContactRecords(context, searchString, projection);
        if (phones != null && phones.getCount() != 0) {
            // Capacity is the row count, though each row can add up to three items.
            paymentItems = new ArrayList<>(phones.getCount());
            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Rows whose number does not normalize to exactly 10 digits, such as short service
                // numbers, are skipped entirely.
                final int len = normalizeNumber(phoneNumber).length();
                if (len == NORMALIZED_NUMBER_LENGTH) {
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // Items are added per row in a fixed order: phone transfer, cellular payment,
                    // FPS transfer.
                    if (showTransferByPhone) {
                        PaymentContact itemContact = PaymentContact.transferByPhone(name, phoneNumber);
                        // Duplicates, as judged by PaymentContact.equals, are skipped; each check
                        // is a linear scan of the list built so far.
                        if (!paymentItems.contains(itemContact)) {
                            paymentItems.add(itemContact);
                        }
                    }
                    if (showItemPaymentCellular) {
                        PaymentContact itemContact = PaymentContact.paymentCellular(name, phoneNumber);
                        if (!paymentItems.contains(itemContact)) {
                            paymentItems.add(itemContact);
                        }
                    }
                    if (showTransferByFps) {
                        PaymentContact itemContact = PaymentContact.transferByFps(name, phoneNumber);
                        if (!paymentItems.contains(itemContact))
                            paymentItems.add(itemContact);
                    }
                }
            }
        }
        // A non-null cursor is closed whether or not it had rows.
        if (phones != null) {
            phones.close();
        }
        return paymentItems;
    }

    /**
     * нахождение всех контактов с номером телефона
     *
     * @return ArrayList существующих контактов. Если нет доступа к контактам - null
     */
    public static ArrayList<UserContact> getAllContacts() {
        // Null means only a missing permission; a failed provider query or no contact with a
        // number gives an empty list.
        Context context = FakturaApp.getAppContext();
        if (!PermissionUtils.permissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        ArrayList<UserContact> contacts = new ArrayList<>();
        Cursor cursor = query(context, ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // HAS_PHONE_NUMBER is read as text and parsed, so 0 skips the contact and any
                    // positive value lets it through.
                    int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                    if (hasPhoneNumber > 0) {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String contactDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String lastName = null;
                        String firstName = null;

                        // Structured-name rows of all contacts are read, sorted by given name, and
                        // matched to this contact by equal display names rather than by contact
                        // id.
                        Cursor list = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                null,
                                ContactsContract.Data.MIMETYPE + " = ?",
                                new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
                                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);

                        // Each non-matching row sets firstName to the contact's display name, so
                        // without a match it ends as that name; the first matching row overrides
                        // it and stops the scan.
                        while (list.moveToNext()) {
                            String concatName = list.getString(list.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                            if (concatName != null && concatName.equals(contactDisplayName)) {
                                lastName = list.getString(list.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                                if (!concatName.isEmpty()
                                        && lastName != null && !lastName.isEmpty()) {
                                    // With a family name, every occurrence of it inside the
                                    // display name is replaced by the R.string.empty resource to
                                    // leave the given part.
                                    firstName = concatName.replace(lastName, context.getString(R.string.empty));
                                }
                                // Without a family name the whole display name becomes firstName.
                                if (lastName == null || lastName.isEmpty()) {
                                    firstName = concatName;
                                }
                                break;
                            }
                            // имя из структурированных данных не найдено - берем отображаемое имя контакта
                            if (contactDisplayName != null) {
                                firstName = contactDisplayName;
                            }
                        }
                        list.close();
                        String email = null;
                        // Only the first email row for this contact id is kept; email stays null
                        // when there is none.
                        Cursor emailQuery = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
                                null,
                                null);

                        if (emailQuery.moveToFirst()) {
                            int emailIdx = emailQuery.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                            email = emailQuery.getString(emailIdx);
                        }
                        emailQuery.close();

                        String phoneNumber = null;
                        // Only the first phone row is used; a failed query or no row leaves an
                        // empty string rather than null.
                        Cursor pCur = query(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        if (pCur != null) {
                            if (pCur.moveToFirst()) {
                                phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            pCur.close();
                        }
                        if (phoneNumber == null) {
                            phoneNumber = "";
                        }
                        contacts.add(new UserContact(phoneNumber, lastName, firstName, email));
                    }
                }
            }
            cursor.close();
        }
        return contacts;
    }

    //Ищем в контактах абонента по имени или номеру телефона
    private static Cursor retrieveContactRecords(Context context, String phoneNo, String[] projection) {
        if (!PermissionUtils.permissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        // Either the display name or the number as typed may match, with the input wrapped in % on
        // both sides for a substring search.
        String selection = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER
                + " LIKE ?";
        String[] selectionArgs;
        final String normalized = normalizeNumber(phoneNo);
        // The normalized clause is added only when more than two digits remain: "913" adds a third
        // match on %913%, while "+7 9" normalizes to "9" and "abc" to no digits, both keeping two
        // clauses.
        if (normalized.length() > 2) {
            selection += " OR " + SEARCH_PHONE_NUMBER_KEY + " LIKE ?";
            selectionArgs = new String[]{"%" + phoneNo + "%", "%" + phoneNo + "%", "%" + normalized + "%"};
        } else {
            selectionArgs = new String[]{"%" + phoneNo + "%", "%" + phoneNo + "%"};
        }
        // Rows come from the phone data table, one per number, so a contact with several numbers
        // yields several rows.
        return query(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection,
                selectionArgs, SORT_ORDER);
    }

    /**
     * @param uri           The URI, using the content:// scheme, for the content to
     *                      retrieve.
     * @param projection    A list of which columns to return. Passing null will
     *                      return all columns, which is inefficient.
     * @param selection     A filter declaring which rows to return, formatted as an
     *                      SQL WHERE clause (excluding the WHERE itself). Passing null will
     *                      return all rows for the given URI.
     * @param selectionArgs You may include ?s in selection, which will be
     *                      replaced by the values from selectionArgs, in order that they
     *                      appear in the selection. The values will be bound as Strings.
     * @param sortOrder     How to order the rows, formatted as an SQL ORDER BY
     *                      clause (excluding the ORDER BY itself). Passing null will use
     *                      the default sort order, which may be unordered.
     * @return contact from {@link android.content.ContentProvider}
     */
    private static Cursor query(final Context context, final Uri uri, final String[] projection,
                                final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor cursor;
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            // Security and SQLite failures are reported to Crashlytics and logged, and null is
            // returned instead, so every caller must check for null before reading or closing.
            try {
                cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (SecurityException | SQLiteException e) {
                FakturaApp.crashlytics.recordException(e);
                FakturaLog.e("ContactsHelper", "error on search in contacts", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * Raw column name of phone data rows, the column ContactsContract exposes as
     * Phone.NORMALIZED_NUMBER.
     */
    private static final String SEARCH_PHONE_NUMBER_KEY = "data4";

    /**
     * Оставляет в номере телефона только цифры и убирает ведущую 7 или 8.
     *
     * @param phoneNumber phone number
     * @return the normalized number
     */
    public static String normalizeNumber(String phoneNumber) {

        // Null and empty input both give an empty string.
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int len = phoneNumber.length();
        for (int i = 0; i < len; i++) {
            char c = phoneNumber.charAt(i);
            // Character.isDigit() supports ASCII and Unicode digits (fullwidth, Arabic-Indic, etc.)
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }

        // at least; Russia etc example +7(383)-XXX-XX-XX or 8(383)XXXXXXX
        if (sb.length() > 0 && (sb.charAt(0) == '7' || sb.charAt(0) == '8')) {
            // Only one leading 7 or 8 is removed, from any number that starts with one:
            // 8(383)1234567 becomes 3831234567, but a bare 789 also becomes 89.
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

}
