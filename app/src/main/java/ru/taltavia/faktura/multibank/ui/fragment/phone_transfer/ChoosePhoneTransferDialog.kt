/*
 * Shows a bottom sheet offering in-bank and outside-bank transfer options for a phone number.
 * newInstance stores the user record and phone string in the fragment arguments. onViewCreated
 * reads them back, shows each option only when its field (insideBankTransfer or fpsTransfer) is
 * non-null, and wires clicks. A click logs an analytics event, forwards to callback and then
 * dismisses. The host must set callback after creating the dialog, because it is a plain field and
 * is not saved in arguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DialogChoosePhoneTransferBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.UserByPhoneNumberTO
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

private const val PHONE_NUMBER_KEY = "phoneNumberKey"

class ChoosePhoneTransferDialog : BaseAnalyticBottomSheetDialogFragment() {

    private lateinit var binding: DialogChoosePhoneTransferBinding

    var callback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only once per instance, so a view rebuilt on the same fragment
        // reuses the earlier binding's root.
        if (!::binding.isInitialized) {
            binding = DialogChoosePhoneTransferBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneItem: UserByPhoneNumberTO? = arguments?.getParcelable(USER_BY_PHONE_KEY)
        // A missing phone argument falls back to the R.string.empty resource.
        val phoneValue = arguments?.getString(PHONE_NUMBER_KEY) ?: getString(R.string.empty)

        // With no parcelable, nothing is bound: both options keep their layout visibility and get
        // no click listeners.
        if (phoneItem != null) {
            binding.run {
                insideBankTransfer.setVisibility(phoneItem.insideBankTransfer != null)
                outsideBankTransfer.setVisibility(phoneItem.fpsTransfer != null)
                insideBankTransfer.setOnClickListener {
                    Analytics.mapLogEvent("phoneTransfer", "InsideBank")
                    // The name is read from the record at click time and may be null.
                    callback?.clickInsideBank(phoneValue, phoneItem.insideBankTransfer?.name)
                    // With no callback set, the tap still logs the event and closes the sheet.
                    dismiss()
                }
                outsideBankTransfer.setOnClickListener {
                    Analytics.mapLogEvent("phoneTransfer", "fps")
                    callback?.clickOutsideBank(phoneValue)
                    dismiss()
                }
            }
        }
    }

    interface Callback {
        fun clickInsideBank(phoneNumber: String, name: String?)
        fun clickOutsideBank(phoneNumber: String)
    }

    companion object {
        private const val USER_BY_PHONE_KEY = "userbyPhoneKey"
        const val CHOOSE_PHONE_TRANSFER_DIALOG_SHOW_KEY = "choose_phone_transfer_dialog"

        @JvmStatic
        fun newInstance(userByPhoneNumberTO: UserByPhoneNumberTO, phoneNumber: String) =
            ChoosePhoneTransferDialog().apply {
                // Arguments survive fragment recreation, unlike callback.
                arguments = Bundle().apply {
                    putParcelable(USER_BY_PHONE_KEY, userByPhoneNumberTO)
                    putString(PHONE_NUMBER_KEY, phoneNumber)
                }
            }
    }
}
