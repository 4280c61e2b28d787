package ru.taltavia.faktura.multibank.storage

import android.content.Context
import ru.taltavia.faktura.multibank.model.FpsItem

/**
 * Интерфейс работы с сохраненными номерами телефона и картинками контактов
 */

interface IPhoneTransferSaveInteractor {

    fun saveContact(phoneNumber: String)

    /**
     * diameter and size set the contact images and how many entries are built.
     */
    fun getSavedContacts(context: Context, diameter: Int, size: Int): ArrayList<FpsItem>
}
