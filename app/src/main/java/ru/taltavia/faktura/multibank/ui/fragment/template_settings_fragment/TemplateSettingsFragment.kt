/*
 * Screen for editing the settings of a saved payment template and for deleting it. The template
 * comes from the fragment arguments in requestData, and createForm needs it, so requestData must
 * run first; the binding must also exist before createForm. Saving goes through createRequest: if
 * nothing changed, success is shown at once, otherwise an UpdateTemplateRequest is sent and
 * SaveRequestListener flags the activity-scoped TemplatesFragmentFakeViewModel, merges the
 * changes, broadcasts "upd_ts" and passes the fsg flag to the target PaymentFragment. Deleting
 * flags the same view model, broadcasts "del_temp" with the template and goes back twice.
 */
package ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.PartOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteTemplateRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.NextAutoPaymentsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.UpdateTemplateRequest
import ru.taltavia.faktura.multibank.databinding.FragmentTemplateSettingsFormBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.regular_pay_fragment.RegularPayFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class TemplateSettingsFragment : FormFragment(), RegularPayFragment.AutoPaySettings, WarningDialogFragment.IWarningShowListener {
    private lateinit var binding: FragmentTemplateSettingsFormBinding
    private lateinit var template: Template
    private lateinit var templatesFragmentFakeViewModel: TemplatesFragmentFakeViewModel
    /**
     * Set and cleared by the IWarningShowListener callbacks; the delete button ignores clicks
     * while it is true.
     */
    private var hasWarningDialog: Boolean = false

    override fun requestData(savedInstanceState: Bundle?) {
        // The non-null assertion throws if the fragment was created without the "template"
        // argument, which newInstance always sets; template is lateinit and every later step reads
        // it.
        template = arguments?.getParcelable(TEMPLATE)!!
    }

    override fun getViewOrBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is kept when the view is recreated, so the filled settings control keeps its
        // values; it is inflated only the first time.
        if (!this::binding.isInitialized){
            binding = FragmentTemplateSettingsFormBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    @Throws(NoPayAccountsException::class, NoValidFormException::class)
    override fun createForm() {
        // The view model is scoped to the activity, so other screens in that activity share the
        // same needStartRequest value.
        templatesFragmentFakeViewModel = ViewModelProvider(requireActivity()).get(TemplatesFragmentFakeViewModel::class.java)
        val temp = binding.templateSettings
        val bankSettings = BanksHelper.getSelectedBankSettings()
        temp.setSmsCodeNumber(bankSettings?.smsCodePhoneNumber)
        temp.setFragment(this)
        temp.setTemplate(template)
        val settings = template.settings
        val autoPay = settings?.autoPay
        // Next auto payment dates are requested only when an active autopay does not already have
        // them; the result arrives in NextPaymentsListener.
        if (autoPay != null && autoPay.isActive && autoPay.nextAutoPayments == null) {
            val request = NextAutoPaymentsRequest(temp.templateServiceSettings)
            request.addListener(NextPaymentsListener(this))
            sendRequest(request, false)
        }
        binding.changeTemplateParams.setOnClickListener {
            val formFragment = template.formFragment
            if (formFragment != null) {
                // The edit form takes over this fragment's target and request code, so its result
                // goes to the same PaymentFragment.
                formFragment.setTargetFragment(targetFragment, targetRequestCode)
                formFragment.arguments?.putBoolean("chtmpps", true)
                innerClick(formFragment)
            }
        }
        binding.templateSettingsFragmentBackButton.setOnClickListener { onBackPressed() }
        binding.deleteTemplateButton.setOnClickListener {
            if (!hasWarningDialog) {
                sendRequest(DeleteTemplateRequest(template.id).addListener(DeleteRequestListener(this)))
            }
        }
        // The button is shown only when isCanDelete is true; if settings are null, it is hidden.
        binding.deleteTemplateButton.visibility = if (template.settings?.isCanDelete == true) View.VISIBLE else View.GONE
    }

    override fun onFormCreated() {
        val settings = template.settings
        // The save button is hidden when settings are missing or none of name, SMS code or
        // schedule can change; for example false, false, true keeps it visible.
        if (settings == null || !settings.isCanChangeName && !settings.isCanChangeSmsCode && !settings.isCanChangeSchedule) {
            viewsState.setBtnHide()
        }
    }

    override fun createRequest(): Request? {
        var request: Request? = null
        val templateServiceSettings = binding.templateSettings.templateServiceSettings
        // When nothing needs sending, the method returns null and shows success with updateList
        // false, so the screen closes without a merge or broadcast.
        if (templateServiceSettings!!.needSendToRequest(template)) {
            request = UpdateTemplateRequest(templateServiceSettings)
        } else {
            showSavedSettingsSuccess(false)
        }
        return request
    }

    override fun getVerifyListener(): RequestListener {
        return SaveRequestListener(this)
    }

    override fun onWarningShow() {
        hasWarningDialog = true
    }

    override fun onWarningDismiss() {
        hasWarningDialog = false
    }

    private class NextPaymentsListener(fragment: TemplateSettingsFragment) : PartOfContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun getViewState(): ViewState? {
            return null
        }

        override fun setBundle(resultData: Bundle) {
            // The next auto payments are read from "bundle.next.auto" in the result and passed to
            // the settings control.
            fragment.binding.templateSettings.setNextAutoPayments(resultData.getParcelable("bundle.next.auto"))
        }
    }

    private fun showSavedSettingsSuccess(updateList: Boolean) {
        val context = activity
        UiUtils.showRequiredToast(context, R.string.settings_successfully_saved, Toast.LENGTH_LONG)
        if (updateList) {
            val templateServiceSettings = binding.templateSettings.templateServiceSettings
            // The saved values are merged into the held template before the "upd_ts" broadcast, so
            // the template matches what was sent.
            templateServiceSettings!!.mergeWithTemplate(template)
            LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(Intent("upd_ts"))
        }
        // If the fragment is detached, the activity is null and no back press happens.
        context?.onBackPressed()
    }

    private class DeleteRequestListener(fragment: TemplateSettingsFragment) : OverContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // Setting needStartRequest to true on the shared view model tells observers to start
            // their request again.
            fragment.templatesFragmentFakeViewModel.needStartRequest.value = true
            fragment.showDeletedSuccess()
        }
    }

    private fun showDeletedSuccess() {
        val lbm = LocalBroadcastManager.getInstance(FakturaApp.getAppContext())
        // The deleted template is sent as an extra under the same key as the action.
        lbm.sendBroadcast(Intent("del_temp")
            .putExtra("del_temp", template))
        val context = activity
        UiUtils.showRequiredToast(context, R.string.template_successfully_deleted, Toast.LENGTH_LONG)
        context?.apply {
            // Back is pressed twice, leaving both this screen and the one below it in the back
            // stack.
            onBackPressed()
            onBackPressed()
        }
    }

    private class SaveRequestListener(fragment: TemplateSettingsFragment) : OverContentRequestListener<TemplateSettingsFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.templatesFragmentFakeViewModel.needStartRequest.value = true
            fragment.showSavedSettingsSuccess(true)
            // Runs after showSavedSettingsSuccess has already pressed back; it only reads the
            // binding and the target fragment.
            fragment.setFsgOnTargetFragment()
        }
    }

    override fun validate(): Boolean {
        // Names are trimmed before validation, so values made only of spaces are checked as empty.
        // The settings control is checked itself: a FreeDocFormLayout skips a control without a value.
        binding.templateSettings.trimNames()
        return super.validate() && binding.templateSettings.validate()
    }

    /**
     * These AutoPaySettings callbacks forward to the settings control, whose
     * templateServiceSettings createRequest later reads.
     */
    override fun setAutoPaySettings(autoPay: AutoPay?) {
        binding.templateSettings.setAutoPaySettings(autoPay)
    }

    override fun setFsgInfo(fsgAmountPayment: Boolean?) {
        binding.templateSettings.setFsgInfo(fsgAmountPayment)
    }

    fun setFsgOnTargetFragment() {
        // Only a PaymentFragment target receives the fsg flag; any other target, or none, is
        // ignored.
        val paymentFragment = targetFragment as? PaymentFragment
        paymentFragment?.setFsgAmountPayment(binding.templateSettings.fsgAmountPayment)
    }

    companion object {
        private const val TEMPLATE = "template"
        @JvmStatic
        fun newInstance(template: Template, target: PaymentFragment): Fragment {
            val fragment = TemplateSettingsFragment()
            val args = Bundle()
            args.putParcelable(TEMPLATE, template)
            fragment.arguments = args
            // The changeTemplateParams click handler passes this target and request code on to the
            // template's form fragment.
            fragment.setTargetFragment(target, 42)
            return fragment
        }
    }
}
