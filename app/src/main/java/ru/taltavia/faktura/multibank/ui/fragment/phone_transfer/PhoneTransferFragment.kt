/*
 * Lets the user pick a transfer recipient by phone number and routes the transfer once the server
 * lookup answers. A number comes from the phone field, the recent-contacts strip, a contact picked
 * in the contacts app, or the constructor argument. Each source ends in a
 * FindUserByPhoneNumberRequest whose FindUserListener either opens FpsFragment directly or shows
 * ChoosePhoneTransferDialog, with this fragment as the dialog's callback. Two server error codes
 * also reroute to FpsFragment. The binding survives view recreation, and hostControl is stored by
 * the permission flow and later read when the contact-picker result arrives.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.FindUserByPhoneNumberRequest
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.databinding.FragmentPhoneTransferBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.ContactsHelper
import ru.taltavia.faktura.multibank.model.UserByPhoneNumberTO
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.FpsContactsAdapter
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.KeyboardManager
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class PhoneTransferFragment @JvmOverloads constructor(private val phoneNumber: String? = null) : DataDroidFragment(),
    PermissionUtils.Host, ChoosePhoneTransferDialog.Callback,
    FpsContactsAdapter.FpsListener {

    companion object {
        @JvmStatic
        fun newInstance() = PhoneTransferFragment()

        @JvmStatic
        fun newInstance(phoneNumber: String) =
            PhoneTransferFragment(phoneNumber)
    }

    /**
     * Recreated on every onCreateView and handed to the base class through getViewState.
     */
    private var viewState: ViewState? = null
    private lateinit var binding: FragmentPhoneTransferBinding
    private lateinit var fpsContactsAdapter: FpsContactsAdapter
    /**
     * Set by actionWithPerms; getPermission dereferences it with !!, so it must be set before
     * PermissionUtils queries this host.
     */
    private var hostControl: PermissionUtils.HostControl? = null
    private var keyboardDisposable: Disposable? = null
    /**
     * Keeps the constructor number from refilling the field and re-firing the search each time the
     * view is recreated.
     */
    private var initialSearchSent = false

    private val viewModel: PhoneTransferViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a returning back-stack entry gets the same inflated
        // hierarchy and field contents instead of a fresh layout.
        if (!::binding.isInitialized) {
            binding = FragmentPhoneTransferBinding.inflate(inflater, container, false)
        }

        viewState = ViewState(binding.root, savedInstanceState, false)
        // A new adapter is built on each view creation, and observe re-registers against the new
        // view lifecycle, so old observers never feed a discarded adapter.
        fpsContactsAdapter = FpsContactsAdapter(this)

        binding.recentPhoneList.apply {
            layoutManager = LinearLayoutManager(this@PhoneTransferFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = fpsContactsAdapter
        }
        observe()
        // The dimension is resolved to pixels and truncated by toInt, so a value of 56.7 px would
        // be passed as 56.
        viewModel.retrieveSavedContacts(
            FakturaApp.getAppContext(),
            resources.getDimension(R.dimen.padding_56).toInt()
        )
        return binding.root
    }

    private fun observe() {
        viewModel.listFpsItems.observe(viewLifecycleOwner) {
            fpsContactsAdapter.setItems(it)
        }
        // Any emission just triggers a full reload of saved contacts; the emitted value itself is
        // ignored.
        viewModel.updateRecentContactsLiveData().observe(viewLifecycleOwner) {
            viewModel.retrieveSavedContacts(
                FakturaApp.getAppContext(),
                resources.getDimension(R.dimen.padding_56).toInt()
            )
        }
    }

    override fun clickFpsItem(number: String, name: String?) {
        Analytics.logEventPushWithParameter(
            "click_recent_phone_transfer", "item_id",
            "Выбран контакт по которому рание осуществлялась оплата"
        )
        // The same normalized number goes to the request and to the listener, so the dialog and
        // later navigation use the normalized form.
        sendRequest(
            FindUserByPhoneNumberRequest(ContactsHelper.normalizeNumber(number))
                .addListener(FindUserListener(this, ContactsHelper.normalizeNumber(number), this))
        )
    }

    override fun onResume() {
        super.onResume()
        val analytic = TextBufferAnalytic(this)

        // The paste check runs 100 ms after resume rather than immediately.
        Handler().postDelayed({
            analytic.pastePhone(binding.phoneTransferPhoneControl)
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the keyboard-status subscription so it cannot touch stubView after the view is
        // gone.
        keyboardDisposable?.dispose()
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneTransferButton.setOnClickListener { sendFindUserByPhoneNumberRequest() }
        binding.phoneTransferBackButton.setOnClickListener { this.onBackPressed() }

        val field = Field.newPhone(
            "phoneNumber",
            R.string.payee_phone, false
        )
        if (phoneNumber != null) {
            field.setDefValue(phoneNumber)
        }
        // With the REQUIRED validator, an empty field makes validate fail, so no request is sent
        // for a blank number.
        field.addValidator(Validator(Validator.ValidatorType.REQUIRED, null,
            getString(R.string.enter_recipient_phone)))

        binding.phoneTransferPhoneControl.apply {
            setField(field)
            setFragment(this@PhoneTransferFragment)
            setNeedPastePhoneNumber(true)
            // A context-menu action on the phone field runs the same path as pressing the transfer
            // button.
            setOnContextMenuActionListener {
                binding.phoneTransferButton.callOnClick()
            }
            // On the first view creation an initial number fills the field and fires the search
            // immediately, so opening the screen with a number skips the manual button press.
            if (!initialSearchSent) phoneNumber?.let {
                initialSearchSent = true
                setValue(it)
                binding.phoneTransferButton.callOnClick()
            }
        }

        // The host activity must be a BaseActivity; any other activity makes this cast throw.
        val keyboardManager = KeyboardManager(requireActivity() as BaseActivity)
        keyboardDisposable =
            keyboardManager.status().subscribe {
                // the stub is shown only while the keyboard status is 0
                if (it == 0) {
                    binding.stubView.visibility = View.VISIBLE
                } else {
                    binding.stubView.visibility = View.GONE
                }
            }
    }

    /**
     * Both the button and every programmatic callOnClick end here, so all entry paths share the
     * validation gate.
     */
    private fun sendFindUserByPhoneNumberRequest() {
        if (binding.phoneTransferPhoneControl.validate()) {
            sendRequest(
                FindUserByPhoneNumberRequest(binding.phoneTransferPhoneControl.value)
                    .addListener(
                        FindUserListener(
                            this,
                            binding.phoneTransferPhoneControl.value
                                ?: getString(R.string.empty),
                            this
                        )
                    )
            )
        }
    }

    /**
     * Branch order matters: if the selected bank explicitly has the transfer flag set to false,
     * even the two rerouting codes get default handling. When settings are null the comparison is
     * false and the error-code checks still run.
     */
    override fun showCustomErrorDialog(
        ex: CustomRequestException, request: Request,
        typeListener: Int,
    ): Boolean = when {
        BanksHelper.getSelectedBankSettings()?.isTransferFpsEnabled == false -> {
            super.showCustomErrorDialog(ex, request, typeListener)
        }
        // Either code opens FpsFragment with the entered number instead of an error dialog;
        // returning true marks the error as handled.
        ex.errorCode == ErrorHandler.USE_TRANSFERS_TO_OWN_ACCS -> {
            showFpsFragment()
        }
        ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE -> {
            showFpsFragment()
        }
        else -> {
            super.showCustomErrorDialog(ex, request, typeListener)
        }
    }

    /**
     * Hides the keyboard first, then swaps this screen for FpsFragment using the normalized field
     * value.
     */
    private fun showFpsFragment(): Boolean {
        UiUtils.hideKeyboard(fragment.activity)
        replaceLastFragment(
            FpsFragment.newInstance(
                ContactsHelper.normalizeNumber(binding.phoneTransferPhoneControl.value), false
            )
        )
        return true
    }

    /**
     * Stores the control before calling safeCalledAction, because that call reads getPermission,
     * getDeniedText and action from this host.
     */
    fun actionWithPerms(hostControl: PermissionUtils.HostControl) {
        FakturaApp.crashlytics.log("actionWithPerms in PhoneTransferFragment")
        this.hostControl = hostControl
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission() = hostControl!!.permission

    /**
     * Falls back to the empty string resource when no control is stored.
     */
    override fun getDeniedText() = hostControl?.deniedText ?: R.string.empty

    override fun action() {
        hostControl?.action()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FakturaApp.crashlytics.log(
            "PhoneTransferFragment onActivityResult() called with: requestCode = $requestCode," +
                " resultCode = $resultCode, data = $data"
        )
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 is the contact-pick result; nothing happens when the returned
                // Intent carries no data URI.
                1 -> if (data?.data != null) {
                    var cursor: Cursor? = null
                    try {
                        val cr: ContentResolver = activity!!.contentResolver
                        // The projection puts NUMBER first, which is why the number is read from
                        // column 0 below.
                        val projection = arrayOf(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        )
                        cursor = cr.query(data.data!!, projection, null, null, null)

                        val control = hostControl

                        // Only the first row is used, and only when the stored control is a
                        // TextboxControl; otherwise the picked contact is dropped silently.
                        if (cursor != null && cursor.moveToFirst() && control is TextboxControl) {
                            val number = cursor.getString(0)
                            FakturaApp.crashlytics
                                .log("PhoneTransferFragment onActivityResult() all right? number is - $number")
                            control.value = number
                            // Filling the control and clicking sends the picked number straight
                            // into validation and lookup.
                            binding.phoneTransferButton.callOnClick()
                        }
                    } catch (e: Exception) {
                        FakturaApp.crashlytics
                            .log("PhoneTransferFragment onActivityResult() exeption!! - ${e.message}")
                        FakturaApp.crashlytics
                            .recordException(RuntimeException("DROID-11948"))
                    } finally {
                        // Closing in finally releases the cursor on success, on an empty result
                        // and after an exception.
                        cursor?.close()
                    }
                }
            }
        }
        // Runs for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delivers the lookup result back to the fragment; phoneNumber is kept so later navigation
     * uses the number that was searched.
     */
    class FindUserListener constructor(
        dataDroidFragment: DataDroidFragment,
        val phoneNumber: String,
        val callBack: ChoosePhoneTransferDialog.Callback,
    ) :
        OverContentRequestListener<DataDroidFragment>(
            dataDroidFragment
        ) {
        override fun setBundle(resultData: Bundle?) {
            UiUtils.hideKeyboard(fragment.activity)

            val userInfo =
                resultData?.getParcelable<UserByPhoneNumberTO>("json/findUserByPhoneNumber")

            // For example, a result with fpsTransfer set and insideBankTransfer null skips the
            // dialog and goes straight to the outside-bank path. Any other non-null result,
            // including both options null, opens the choice dialog, and a null result does
            // nothing.
            if (userInfo?.fpsTransfer != null && userInfo.insideBankTransfer == null) {
                Analytics.mapLogEvent("phoneTransfer", "fps")
                callBack.clickOutsideBank(phoneNumber)
            } else {
                userInfo?.let {
                    val dialog =
                        ChoosePhoneTransferDialog.newInstance(it, phoneNumber)
                    dialog.callback = callBack
                    // Showing is skipped if the fragment is no longer attached, since
                    // parentFragmentManager is only available while added.
                    if (fragment.isAdded)
                        dialog.show(
                            fragment.parentFragmentManager,
                            "choose_phone_transfer_dialog"
                        )
                }
            }
        }
    }

    /**
     * Called by the choice dialog when the inside-bank option is picked; name may be null.
     */
    override fun clickInsideBank(phoneNumber: String, name: String?) {
        innerClick(TransferByPhoneFragment.newInstance(phoneNumber, name, true))
    }

    /**
     * Reached both from the dialog and directly from FindUserListener when only the outside-bank
     * transfer is available.
     */
    override fun clickOutsideBank(phoneNumber: String) {
        innerClick(FpsFragment.newInstance(phoneNumber, false, true))
    }

    override fun getFragment(): PhoneTransferFragment {
        return this
    }

}
