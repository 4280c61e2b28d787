/*
 * Shows a bottom sheet listing bank phone contacts, optionally followed by a WhatsApp row.
 * newInstance stores a variant string in the arguments, and onCreateView reads it back.
 * onCreateView then takes the phone-bearing bank infos for the first head bank and flattens them
 * into rows with createContactsList. It inflates one row per entry into the container. Tapping a
 * phone row or the WhatsApp row dismisses the sheet, then hands off to ActionUtils to dial or open
 * the link.
 */
package ru.taltavia.faktura.multibank.ui.dialog.contacts_bottomsheet

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankContact
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.ActionUtils

class ContactsBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the fragment's own theme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.dialog_contacts_bottomsheet, container, false)
        val containerContactsLayout: LinearLayout = inflate.findViewById(R.id.containerContactsBottomSheetDialog)

        // Without arguments, for example when the dialog is built without newInstance, the
        // container stays empty.
        arguments?.let { args ->
            // Получаем контакты
            val bankInfos = BanksHelper.getBankInfosWithPhones(BanksHelper.getHeadBankInfos()[0])
            val contactsList = createContactsList(bankInfos)
            // Any variant other than the two constants adds no rows at all.
            when (args.getString(CURRENT_CUSTOM)) {
                IS_NSKBL -> {
                    // Добавляем телефоны в боттомшит
                    addContactsToContainerLayout(contactsList, containerContactsLayout)
                }
                IS_ABSOLUT -> {
                    // Добавляем телефоны в боттомшит
                    addContactsToContainerLayout(contactsList, containerContactsLayout)
                    // Добавляем строку с WhatsApp
                    if (!FeatureToggleHelper.hideWhatsapp()) {
                        addWhatsAppToContainerLayout(containerContactsLayout)
                    }
                }
            }
        }
        return inflate
    }

    private fun addWhatsAppToContainerLayout(containerContactsLayout: LinearLayout) {
        // With a root given, View.inflate attaches the row and returns the root container, so the
        // new row is always the container's last child, which getChildAt(childCount - 1) picks.
        val view = View.inflate(context, R.layout.item_call_help_registration, containerContactsLayout)
        (view as ViewGroup).getChildAt(containerContactsLayout.childCount - 1).also { itemView ->
            itemView.findViewById<TextView>(R.id.nameNumberHelpRegistrationItem).apply {
                text = "WhatsApp"
            }
            itemView.findViewById<ImageView>(R.id.logoHelpRegistrationItem).apply {
                setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_whatsup, null))
                setColorFilter(Color.GRAY)
            }
            // Dismisses first, then opens the WhatsApp link from resources.
            itemView.setOnClickListener {
                dismiss()
                ActionUtils.actionView(context, resources.getString(R.string.whatsapp_url))
            }
        }
    }

    private fun addContactsToContainerLayout(
        contactsList: ArrayList<BankContact>,
        containerContactsLayout: LinearLayout
    ) {
        for (contact in contactsList) {
            val view = View.inflate(context, R.layout.item_call_help_registration, containerContactsLayout)
            (view as ViewGroup).getChildAt(containerContactsLayout.childCount - 1).also { itemView ->
                itemView.findViewById<TextView>(R.id.nameNumberHelpRegistrationItem).apply {
                    // Title rows show the bank name instead of a phone, hide the icon and get no
                    // click listener, so only phone rows can be tapped.
                    text = if (contact.isTitle == true) contact.bankName else contact.phone
                }
                itemView.findViewById<ImageView>(R.id.logoHelpRegistrationItem).apply {
                    setColorFilter(Color.GRAY)
                    if (contact.isTitle == true) visibility = View.GONE
                }
                if (contact.isTitle != true) {
                    itemView.setOnClickListener {
                        // Dismisses the sheet before starting the dialer with that row's phone.
                        dismiss()
                        ActionUtils.actionDial(context, contact.phone)
                    }
                }
            }
        }
    }

    private fun createContactsList(banks: List<BankInfo>): ArrayList<BankContact> {
        val allContacts = arrayListOf<BankContact>().apply {
            banks.forEach {
                // A title row is added only when there are several banks and this bank's name
                // differs from the first one's. For banks A, B and C, the result is A's contacts,
                // title B, B's contacts, title C, C's contacts.
                if (banks.size > 1 && it.name != banks[0].name) {
                    // The title is a copy of the bank's first contact, flagged as a title and
                    // carrying the bank name.
                    it.contacts[0].copy(isTitle = true, bankName = it.name).apply {
                        add(this)
                    }
                }
                addAll(it.contacts)
            }
        }
        return allContacts
    }

    companion object {
        /**
         * Bundle key under which newInstance stores the variant that onCreateView reads back.
         */
        private const val CURRENT_CUSTOM = "current_custom"
        const val IS_NSKBL = "isNskbl"
        const val IS_ABSOLUT = "isAbsolut"

        /**
         * Exposes the factory as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(currentCustom: String) = ContactsBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putString(CURRENT_CUSTOM, currentCustom)
            }
        }
    }
}
