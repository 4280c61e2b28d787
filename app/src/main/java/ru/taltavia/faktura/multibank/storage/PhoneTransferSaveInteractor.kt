/*
 * Keeps a history of phone numbers used for transfers in shared preferences and turns the most
 * recent ones into display items. saveContact stores each number in a string set as number/millis,
 * and refreshes the timestamp when an entry containing the number already exists. getSavedContacts
 * reads the set and orders its entries newest first, keeping at most size numbers. It then looks
 * each number up in the device contacts to build an FpsItem. The item carries the contact name and
 * a photo scaled to diameter, or the bare number with a default icon.
 */
package ru.taltavia.faktura.multibank.storage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper
import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.image.ImageResizer

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class PhoneTransferSaveInteractor : IPhoneTransferSaveInteractor {

    companion object {
        /**
         * Each entry in the set under this key looks like 89001234567/<millis>.
         */
        private val KEY_SAVE_CONTACT = User.USER_ID + "save_contact_transfer"
        private const val DIVIDER = "/"
        private const val FIRST_EIGHT = "8"
    }

    override fun saveContact(phoneNumber: String) {
        val contactList = FakturaApp.getPrefs()
            .getStringSet(KEY_SAVE_CONTACT, emptySet())
            ?.toMutableList()

        // Matching by substring lets a 10-digit input find its stored form with the added 8, e.g.
        // 9001234567 finds 89001234567/<millis>.
        val phonePreviousSaved = contactList?.find { it.contains(phoneNumber) }
        val editor = FakturaApp.getPrefs().edit()
        if (phonePreviousSaved != null) {
            contactList.remove(phonePreviousSaved)
            // Keeps the stored number and replaces only the timestamp, which moves the number to
            // the top of the list.
            contactList.add(
                "${phonePreviousSaved.substringBefore(DIVIDER)}" +
                    DIVIDER +
                    "${System.currentTimeMillis()}"
            )
            //нужно удалить массив до того как положили новый
            editor
                .remove(KEY_SAVE_CONTACT)
                .commit()
        } else {
            //нужно добавить 8 если 10 цифр
            val savePhone =
                if (phoneNumber.length == 10) { FIRST_EIGHT + phoneNumber } else { phoneNumber }
            // Example: 9001234567 is saved as 89001234567/<millis>; numbers of any other length
            // are saved unchanged.
            contactList?.add("$savePhone$DIVIDER${System.currentTimeMillis()}")
        }

        // A new set is written; in the update branch the key was already removed synchronously,
        // and apply then saves asynchronously.
        val phone = contactList?.toSet()
        editor
            .putStringSet(KEY_SAVE_CONTACT, phone)
            .apply()
    }

    override fun getSavedContacts(context: Context, diameter: Int, size: Int): ArrayList<FpsItem> {
        val savedContactList: ArrayList<FpsItem> = ArrayList()
        getPhoneNumberList(size)?.let { phoneNumberList ->
            for (phoneNumber in phoneNumberList) {

                if (phoneNumber.isNotEmpty()) {
                    retrieveContactInFpsItem(context, phoneNumber, diameter)?.let {
                        savedContactList.add(it)
                    }
                }
            }
        }
        return savedContactList
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPhoneNumberList(size: Int): ArrayList<String>? {
        val contactList: MutableList<String>? = FakturaApp.getPrefs()
            .getStringSet(KEY_SAVE_CONTACT, emptySet())
            ?.toMutableList()

        // Timestamps are compared as text, which matches numeric order while they have equal digit
        // counts; reversing puts the newest first.
        if (contactList != null && contactList.size > 1) {
            contactList.sortBy { it.substringAfter(DIVIDER) }
            contactList.reverse()
        }

        val phoneNumberList = contactList?.map { it.substringBefore(DIVIDER) }
        return when {
            // Example: with size 5, seven entries give the five newest, three give all three, and
            // none gives null.
            phoneNumberList != null && phoneNumberList.size > size ->
                phoneNumberList.take(size) as ArrayList<String>
            phoneNumberList != null && phoneNumberList.isNotEmpty() ->
                phoneNumberList as ArrayList<String>
            else -> null
        }
    }

    private fun retrieveContactInFpsItem(context: Context, phoneNo: String, diameter: Int): FpsItem? {
        val records = ContactsHelper.retrieveContactRecord(
            context,
            phoneNo,
            arrayOf(ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
        )

        var imageResId = R.drawable.ic_transfer_myself
        var contactFps: FpsItem
        var bitmap: Bitmap? = null

        try {
        if (records != null && records.moveToFirst()) {

            val name = records.getString(records.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME))
            val photoPath = records.getString(
                records.getColumnIndexOrThrow(
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI
                )
            )
            val photoPathUri: Uri? = if (TextUtils.isEmpty(photoPath)) null else Uri.parse(photoPath)

            if (photoPathUri != null) {
                // A photo replaces the default icon: the resource id is zeroed and a bitmap of
                // diameter by diameter is decoded.
                imageResId = 0
                bitmap = ImageResizer.decodeBitmap(context, photoPathUri, diameter, diameter)
            }

            // Closed here once read; the finally below also closes it on every other path.
            records.close()

            contactFps =
                FpsItem(
                    name,
                    phoneNo,
                    imageResId,
                    R.color.service_background,
                    bitmap
                )
        } else {
            contactFps =
                FpsItem(
                    phoneNo,
                    phoneNo,
                    R.drawable.ic_transfer_myself,
                    R.color.service_background,
                    null
                )
        }
        return contactFps
        } finally {
            records?.close()
        }
    }
}
