/*
 * Builds and submits the form for closing a deposit. requestData reads the deposit from the
 * arguments and sets up the calculator and info views. It then restores closeForm from saved state
 * or requests it from the server, and FormRequestListener stores the reply and calls checkForm.
 * createForm turns closeForm into controls for each currency, keyed by a prefix plus the currency
 * code, with a transfer-target combobox that shows or hides the others. When the close request is
 * built, serviceForm reads the same keys back, so the keys used in createForm and in serviceForm
 * must match.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_close_fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CloseDepositRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositCloseFormRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.datamanager.NoValidFormException
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.DepositCloseForm
import ru.taltavia.faktura.multibank.model.DepositCloseFormAccount.Bank.BankKind
import ru.taltavia.faktura.multibank.model.DepositCloseServiceForm
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.model.forms.ValidateControl
import ru.taltavia.faktura.multibank.ui.fragment.DepositCloseCalculatorFragment
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileViewModel
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.ValidatorUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.request.Request

class DepositCloseFragment : FormFragment(), AccountsRequestHelper.Host,
    SearchItemFragment.Host {

    /**
     * Null until the server reply arrives or saved state is restored; createForm throws
     * NoValidFormException while it is still null.
     */
    private var closeForm: DepositCloseForm? = null
    /**
     * Set only when the form has a non-empty reasons list; serviceForm skips the reason entirely
     * when this is null.
     */
    private var reason: ValidateControl? = null
    /**
     * Created together with reason; its visibility decides whether its text is sent as the reason
     * comment.
     */
    private var reasonComment: ValidateControl? = null
    private var deposit: Deposit? = null
    private lateinit var accountsRequestHelper: AccountsRequestHelper
    private var calculator: View? = null
    private var attentionText: TextView? = null
    private var depositCloseFormFragmentTopInfoBlock: HideEmptyTextView? = null
    private var depositCloseFormFragmentBottomInfoBlock: HideEmptyTextView? = null

    override fun getAccountsRequestHelper() = accountsRequestHelper

    override fun requestData(savedInstanceState: Bundle?) {
        // Without a deposit in the arguments, nothing below runs: no views are bound, no helper is
        // created and no request is sent.
        val deposit = DepositDetailFragment.getDeposit(arguments) ?: return
        this.deposit = deposit
        // Its visibility is set later in createForm from closeForm.isCalcAvailable; a click opens
        // the calculator for this deposit's id.
        calculator = viewState?.content?.findViewById(R.id.calculator)
        calculator?.setOnClickListener {
            innerClick(DepositCloseCalculatorFragment.newInstance(deposit.id))
        }
        attentionText = viewState?.content?.findViewById(R.id.attention_text)
        depositCloseFormFragmentTopInfoBlock = viewState?.content?.findViewById(R.id.depositCloseFormFragmentTopInfoBlock)
        depositCloseFormFragmentBottomInfoBlock = viewState?.content?.findViewById(R.id.depositCloseFormFragmentBottomInfoBlock)
        (viewState as ViewStateWithBtn).setBtnText(R.string.close_the_deposit)
        // Built here with the saved state, before checkAccounts is called at the end of this
        // method.
        accountsRequestHelper = AccountsRequestHelper(this, savedInstanceState)
        // Reads the same "saved_bundle_data" key that onSaveInstanceState writes. On API 33 and
        // above the typed getParcelable is used; below that, the untyped result is cast with as?,
        // so a value of another type gives null.
        closeForm = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("saved_bundle_data", DepositCloseForm::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("saved_bundle_data") as? DepositCloseForm
            }
        } else {
            null
        }
        // The form is requested only when nothing was restored, so recreating the fragment reuses
        // the saved form instead of fetching it again.
        if (closeForm == null) {
            sendRequest(
                DepositCloseFormRequest(deposit.id)
                    .addListener(FormRequestListener(this))
            )
        }
        accountsRequestHelper.checkAccounts()
    }

    override fun setTitle() {
        setTitle(R.string.deposit_close_title)
    }

    @Throws(NoPayAccountsException::class, NoValidFormException::class)
    override fun createForm() {
        // Precondition for building the form: with no form data, the remote "contact your bank"
        // text is raised as a NoValidFormException.
        if (closeForm == null) {
            throw NoValidFormException(
                getStringFromRemote(R.string.to_close_deposit_contact_your_bank)
            )
        }
        depositCloseFormFragmentTopInfoBlock?.text = closeForm?.infoBlock?.topInfoBlock
        depositCloseFormFragmentBottomInfoBlock?.text = closeForm?.infoBlock?.bottomInfoBlock
        // False when no bank is selected; passed to every account textbox that this method
        // creates.
        val showInField20 = BanksHelper.getSelectedBankSettings()?.account20only() ?: false
        // closeForm cannot be null here because of the check at the top of this method.
        calculator?.visibility = if (closeForm!!.isCalcAvailable) View.VISIBLE else View.GONE
        attentionText?.setText(
            if (closeForm!!.isExpired)
                R.string.amount_at_closing_may_be_different_from_deposit
            else
                R.string.date_of_closure_has_not_come_yet
        )
        formLayout.addColorTitle(R.string.transfer_money)
        formLayout.addDividerThin()
        val form = closeForm!!
        // One block of controls per account in the form. The from-account control is preset to the
        // account, and the transfer-to combobox is created with the currency code, which
        // serviceForm later uses to find it.
        for (account in form.accounts) {
            val currencyCode = account.currencyCode
            formLayout
                .addAccountsControl(
                    Field.newCombobox(R.string.transfer_from_account, true), this
                )
                .setChosenProduct(account)
                .hideErrorHard()
                .setBigTitle()
            val comboboxTo = formLayout.addCombobox(
                Field.newCombobox(currencyCode, R.string.transfer_to_account,
                    null, true, null)
            )
            comboboxTo.setBigTitle()
            // Each account adds its own observer on the activity-scoped ProfileViewModel, tied to
            // the view lifecycle, and gives the payee adder that account's currency code.
            ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java).userNameLiveData.observe(viewLifecycleOwner,
                DepositCloseFragmentFunctionObserver(
                    DepositCloseFragmentPayeeFieldAdder(currencyCode, this)
                )
            )
            // One item per bank of this account. Its value is the BankKind name, which
            // BankKind.getKind maps back when a choice is made.
            val selectItems = ArrayList<SelectItem>(3)
            for (bank in account.banks) {
                selectItems.add(SelectItem(bank.kind.name, bank.getName(context)))
                // Each kind adds its own controls under its own key prefix. OWN adds an account
                // combobox from bank.toAccounts. OTHER adds an account textbox prefilled with
                // bank.toAccount, passing !bank.isCanChangeAccount. USER_INPUT adds a bank
                // autocomplete plus an empty account textbox.
                when (bank.kind) {
                    BankKind.OWN -> {
                        formLayout.addAccountsControl(
                            Field.newCombobox(INNER_TO + currencyCode,
                                R.string.choose_account, bank.toAccounts, true, null),
                            this
                        )
                    }
                    BankKind.OTHER -> {
                        formLayout.addTextbox(
                            Field.newAccountTextboxField(
                                context,
                                OTHER_TO + currencyCode,
                                R.string.account_recipient,
                                bank.toAccount,
                                showInField20,
                                true,
                                !bank.isCanChangeAccount
                            )
                        )
                    }
                    BankKind.USER_INPUT -> {
                        formLayout.addAutoComplete(
                            Field.newTextbox(USER_BANK + currencyCode,
                                R.string.account_props_bank, R.string.bank_hint,
                                null, false, false, true),
                            this
                        )
                        formLayout.addAccountTextbox(
                            Field.newAccountTextboxField(
                                context,
                                USER_TO + currencyCode,
                                R.string.account_recipient,
                                null,
                                showInField20,
                                true,
                                false
                            ), showInField20
                        )
                    }
                    else -> {
                    }
                }
            }
            // The collected bank kinds become the combobox's choices.
            comboboxTo.validateLoadedData(selectItems)
            // Shows only the controls that belong to the chosen transfer target kind
            comboboxTo.setCallable {
                // Example: choosing the OWN item shows only the innerTo control, and choosing
                // USER_INPUT shows the userBank and userTo controls. The user-prefixed key is
                // never added in this method, and setControlVisibility ignores a null lookup.
                val kind = BankKind.getKind(comboboxTo.value)
                setControlVisibility(
                    formLayout.getValidateControl(USER + currencyCode),
                    if (kind === BankKind.OTHER || kind === BankKind.USER_INPUT) View.VISIBLE else View.GONE
                )
                setControlVisibility(
                    formLayout.getValidateControl(INNER_TO + currencyCode),
                    if (kind === BankKind.OWN) View.VISIBLE else View.GONE
                )
                setControlVisibility(
                    formLayout.getValidateControl(OTHER_TO + currencyCode),
                    if (kind === BankKind.OTHER) View.VISIBLE else View.GONE
                )
                setControlVisibility(
                    formLayout.getValidateControl(USER_BANK + currencyCode),
                    if (kind === BankKind.USER_INPUT) View.VISIBLE else View.GONE
                )
                setControlVisibility(
                    formLayout.getValidateControl(USER_TO + currencyCode),
                    if (kind === BankKind.USER_INPUT) View.VISIBLE else View.GONE
                )
            }
            formLayout.addDivider()
        }
        // The reason section is added only when the form lists at least one reason.
        val reasons = form.reasons
        if (reasons != null && !reasons.isEmpty()) {
            val items = ArrayList<SelectItem>(reasons.size)
            for (entry in reasons) {
                items.add(SelectItem(entry.id, entry.getName()))
            }
            reason = formLayout.addCombobox(
                Field.newCombobox(null, R.string.the_reason_for_closing, items, true, null)
            ) as ValidateControl
            val commentField = Field.newTextbox(
                null, R.string.reason_comment,
                R.string.empty, null, false,
                false, true
            )
            // The free-text comment is checked with the name-pattern validator from
            // ValidatorUtils.
            commentField.addValidator(ValidatorUtils.getNamePatternValidator(context))
            reasonComment = formLayout.addTextbox(commentField) as ValidateControl
            (reason as ComboboxControl?)?.setCallable {
                // The comment is shown only when the selected reason has isNeedClarify set; an
                // unknown or missing reason hides it.
                val selectedReason = form.getReason((reason as ComboboxControl?)?.value)
                setControlVisibility(
                    reasonComment,
                    if (selectedReason?.isNeedClarify == true) View.VISIBLE else View.GONE
                )
            }
        }
        // The agreement HTML is always added last, below the accounts and the reasons.
        formLayout.addHtmlText(closeForm!!.agreement)
    }

    private fun setControlVisibility(control: ValidateControl?, visibility: Int) {
        control?.visibility = visibility
    }

    /**
     * Returns no request when no deposit was read from the arguments.
     */
    override fun createRequest(): Request? {
        return if (deposit != null) CloseDepositRequest(
            deposit!!.id,
            serviceForm
        ) else null
    }

    /**
     * Writes the current control values into the object returned by closeForm.serviceForm and
     * returns that object. It relies on closeForm being non-null, which holds only after the form
     * was built.
     */
    private val serviceForm: DepositCloseServiceForm
        get() {
            val serviceForm = closeForm!!.serviceForm
            // The comment is sent only when its field is visible, that is, when the chosen reason
            // needs clarification; otherwise null is passed.
            reason?.let {
                serviceForm.setReasonId(
                    reason?.value,
                    if (reasonComment!!.isVisible) reasonComment!!.value else null
                )
            }
            val accounts = serviceForm.accounts
            // With no accounts, only the reason data is filled in.
            if (accounts == null || accounts.isEmpty()) {
                return serviceForm
            }
            for (account in accounts) {
                val currencyCode = account.currencyCode
                val comboboxTo: ValidateControl? =
                    formLayout.getValidateControl(currencyCode)
                // Every currency in the service form is expected to have a transfer-to combobox
                // made in createForm, found by the bare currency code. Its chosen kind decides
                // which control supplies the target account.
                val kind = BankKind.getKind(comboboxTo!!.value)
                account.setBankKind(kind)
                when (kind) {
                    BankKind.OWN -> {
                        val control =
                            formLayout.getValidateControl(INNER_TO + currencyCode)
                        if (control != null) {
                            account.setAccount(control.value)
                        }
                    }
                    BankKind.OTHER -> {
                        val control = formLayout.getValidateControl(OTHER_TO + currencyCode)
                        if (control != null) {
                            account.setAccount(control.value)
                        }
                    }
                    BankKind.USER_INPUT -> {
                        val userBank =
                            formLayout.getValidateControl(USER_BANK + currencyCode)
                        val userTo = formLayout.getValidateControl(USER_TO + currencyCode)
                        // A user-entered target is stored only when both the bank control and the
                        // account control are present.
                        if (userBank != null && userTo != null) {
                            account.setUserAccount(userBank.value, userTo.value)
                        }
                    }
                    else -> {
                    }
                }
            }
            return serviceForm
        }

    /**
     * A result of 0 goes on to build the form. Any other value is passed to the empty state, shown
     * with the payments image, and the submit button is hidden.
     */
    override fun accountsLoaded(resultAccountsLoaded: Int) {
        if (resultAccountsLoaded == 0) {
            checkForm()
        } else {
            viewsState.setEmptyShow(resultAccountsLoaded)
            viewsState.setEmptyImage(R.drawable.empty_payments)
            viewsState.setBtnHide()
        }
    }

    /**
     * The confirmation text has the "go to" string inserted into it; the same string is the
     * clickable part when getClickableSpanText returns it.
     */
    override fun getConfirmMessage(): String {
        return getStringFromRemote(
            R.string.application_complete,
            getString(R.string.application_complete_go_to)
        )
    }

    /**
     * The link text is returned only when the selected bank's settings have isShowDocsSection set;
     * with no bank selected there is no link.
     */
    override fun getClickableSpanText(): String? {
        return if (needShowClickableSpan()) getStringFromRemote(R.string.application_complete_go_to) else null
    }

    /**
     * The link opens the notifications screen through the drawer menu, if one exists.
     */
    override fun onSpanClick() {
        val drawerMenu = drawerMenu
        drawerMenu?.onDrawerItemClick(NotificationsFragment.newInstance(), false)
    }

    /**
     * The loaded form is saved so that requestData can restore it and skip the server request.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("saved_bundle_data", closeForm)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_close_deposit", null)
    }

    override fun getLayout() = R.layout.fragment_deposit_close_form

    private fun needShowClickableSpan(): Boolean {
        val bankSettings = BanksHelper.getSelectedBankSettings()
        return bankSettings != null && bankSettings.isShowDocsSection
    }

    /**
     * Handles the reply to DepositCloseFormRequest. It reads the form under
     * "json/depositCloseForm" with the same API-level branching as requestData, then runs
     * checkForm.
     */
    private class FormRequestListener(fragment: DepositCloseFragment) :
        InsteadOfContentRequestListener<DepositCloseFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            fragment.closeForm = if (Build.VERSION.SDK_INT >= 33) {
                resultData.getParcelable("json/depositCloseForm", DepositCloseForm::class.java)
            } else {
                resultData.getParcelable<Parcelable>("json/depositCloseForm") as? DepositCloseForm
            }
            fragment.checkForm()
        }
    }

    /**
     * The prefixes below are joined with a currency code to key the controls. For example, the
     * code "RUB" gives "innerToRUB" for the own-bank account combobox.
     */
    companion object {
        private const val OTHER_TO: String = "otherTo"
        private const val USER_BANK: String = "userBank"
        private const val USER_TO: String = "userTo"
        private const val INNER_TO: String = "innerTo"
        private const val USER: String = "user"

        /**
         * Creates the fragment without setting any arguments.
         */
        fun newInstance(): Fragment {
            return DepositCloseFragment()
        }
    }
}
