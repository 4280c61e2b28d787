/*
 * Lets the user set a new password, either changing an existing one or finishing registration.
 * Watchers on the three fields strip any character outside basic Latin and then call validate().
 * validate() checks the new password against ValidatorDifferential, compares it with the repeated
 * one, updates the hint popup and tips list, and enables the submit button. The bank security
 * policy is fetched from the ViewModel when the view is created; its observer builds the hint
 * popup. Submitting sends either ChangePasswordRequest or, for registration,
 * LoginRequest.loginAndChangePassword through action(). Both requests succeed through
 * ChangePasswordListener, which closes the screen and hands the LoginResponse to enterOrChangeApp.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangePasswordRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.LoginRequest
import ru.taltavia.faktura.multibank.databinding.FragmentChangePasswordBinding
import ru.taltavia.faktura.multibank.ext.OnlyAfterTextChangedWatcher
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.RegistrationType
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.ValidatorDifferential
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementsDialog
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PopupWindowPasswordRequirements
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.analytics.SelfRegistrationAnalyticEvent
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

// Reads a parcelable with the typed API on Android 13+ and a checked cast below it
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        // On older APIs the safe cast turns a stored value of another type into null instead of
        // throwing.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }

/**
 * As PermissionUtils.Host it supplies the POST_NOTIFICATIONS permission and its denied text, and
 * receives action() once the permission flow ends.
 */
@AndroidEntryPoint
class ChangePasswordFragment : Hilt_ChangePasswordFragment(),
    TextView.OnEditorActionListener, PermissionUtils.Host {

    /**
     * onCreateView inflates this only on its first call, so a recreated view returns the same root
     * view objects.
     */
    internal lateinit var binding: FragmentChangePasswordBinding

    private val changePasswordFragmentViewModel: ChangePasswordFragmentViewModel by viewModels()

    /**
     * Stays null until the policy result arrives, and stays null for good when the popup feature
     * toggle is off; every use goes through a null check.
     */
    private var popupWindow: PopupWindowPasswordRequirements? = null
    
    /**
     * Assigned in onCreateView before the observers run; getViewState() hands it to the base
     * class.
     */
    private lateinit var viewState: ViewState

    private val oldPasswordTextWatcher = OnlyAfterTextChangedWatcher {
        validate()
    }
    
    /**
     * Latin-only input opens the requirements popup if needed and revalidates; other input loses
     * its last character.
     */
    private val newPasswordTextWatcher = OnlyAfterTextChangedWatcher { editable ->
        rejectCyrillicSymbols(
            binding.newPassword, editable,
            onLatinText = { showPopupAndValidate(editable) }
        )
    }

    /**
     * The repeat field passes the same Latin check and then only revalidates.
     */
    private val repeatPasswordTextWatcher = OnlyAfterTextChangedWatcher {
        rejectCyrillicSymbols(
            binding.reEnterNewPassword, it,
            onLatinText = { validate() }
        )
    }

    /**
     * Any character outside the BASIC_LATIN block counts as rejected, not only Cyrillic. Example:
     * typing "ж" after "ab" gives "abж", the check fails and the last character is deleted,
     * leaving "ab". The whole string is checked, but only its final character is removed. Empty
     * text passes, because all() on an empty array is true.
     */
    private fun rejectCyrillicSymbols(
        textBoxControl: TextboxControl,
        it: Editable?,
        onLatinText: (Editable?) -> Unit = {}
    ) {
        val newPassword = it.toString()

        if (newPassword
                .toCharArray()
                .all { ch -> Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.BASIC_LATIN }
        ) {
            onLatinText(it)
        } else {
            try {
                with(textBoxControl.text) {
                    delete(length - 1, length)
                }
            } catch (ex: Exception) {
                // Failures while editing the field are printed and ignored, so the watcher never
                // throws.
                ex.printStackTrace()
            }
        }
    }

    /**
     * An invalid password shows the requirements error and opens the popup if it is not already
     * showing. A valid one clears the error. validate() runs in both cases.
     */
    fun showPopupAndValidate(editable: Editable) {
        val isNewPasswordValid = ValidatorDifferential.validate(editable.toString())

        if (!isNewPasswordValid) {
            binding.newPassword.showError(getStringFromRemote(R.string.passwords_does_not_meet_requirements))
            popupWindow?.let { popupWindow ->
                if (!popupWindow.isShowing) {
                    popupWindow.showPopupWindow()
                }
            }
        } else {
            binding.newPassword.hideErrorHard()
        }

        validate()
    }

    /**
     * Missing arguments or a missing key count as false. fromLogin() sets no arguments, so the
     * login flow is never treated as registration.
     */
    private val isRegistration: Boolean
        get() {
            return arguments?.getBoolean(IS_REGISTRATION, false) == true
        }

    /**
     * True only when the registration flag is set and the RegistrationType stored under
     * "json/register" reports outer registration. In that case the old-password field is hidden
     * and not required.
     */
    private val isOuterRegistration: Boolean
        get() {
            val args = arguments ?: return false
            return args.getBoolean(IS_REGISTRATION, false) &&
                    args.getParcelableCompat<RegistrationType>("json/register")
                        ?.isOuterRegistration() ?: false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) binding = FragmentChangePasswordBinding.inflate(inflater, container, false)

        // The view state is built from the saved state and drives the progress and content display
        // used by the policy observer.
        viewState = ViewState(binding.root, savedInstanceState, true)
        initUi()
        initObservers()
        // The policy result reaches the observer registered just above, which replaces the
        // progress state with content.
        changePasswordFragmentViewModel.getBankSecurityPolicy()
        // Runs once on empty fields so the submit button starts disabled.
        validate()
        PermissionUtils.requestLocation(activity)
        return binding.root
    }

    private fun initUi() {
        with(binding) {
            // For outer registration the old password is neither shown nor watched, and
            // getPasswords() sends null in its place.
            if (isOuterRegistration) {
                changePasswordDescription.isVisible = false
                oldPassword.visibility = View.GONE
            } else {
                oldPassword.addTextChangedListener(oldPasswordTextWatcher)
            }

            newPassword.apply {
                addTextChangedListener(newPasswordTextWatcher)
                // Gaining focus always reopens the popup. The inline tips list also appears when
                // its own toggle is on.
                valueField.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus){
                        popupWindow?.showPopupWindow()
                        if (FeatureToggleHelper.isEnableShowPasswordTipsList) changePasswordTipsList.show()
                    }
                }
                showPasswordBtn()
            }

            reEnterNewPassword.apply {

                // The tips list is hidden on entering the repeat field only if the new password
                // already passes validation.
                valueField.setOnFocusChangeListener{_,hasFocus ->
                    if (hasFocus) {
                        val isNewPasswordValid = ValidatorDifferential.validate(binding.newPassword.text.toString())
                        if (isNewPasswordValid){
                            changePasswordTipsList.hide()
                        }
                    }
                }

                addTextChangedListener(repeatPasswordTextWatcher)
                // Lets the keyboard's send action submit from the repeat field.
                setOnEditorActionListener(this@ChangePasswordFragment)
                showPasswordBtn()
            }

            changePasswordBackButton.setOnClickListener {
                onBackPressed()
            }

            changePasswordButton.setOnClickListener { changePassword() }
            changePasswordRecommendations.setOnClickListener{
                activity?.let {
                    PasswordRequirementsDialog.newInstance().show(it.supportFragmentManager, "up")
                }
            }

            if (FakturaApp.isAlexbank()) {
                descriptionForChangePassword.isVisible = true
            }
        }
    }

    /**
     * Positions are fixed: old password (null for outer registration), new password, then the
     * repeated new password; both request types take this array.
     */
    private fun getPasswords(): Array<String?> = arrayOf(
        if (isOuterRegistration) null else binding.oldPassword.text.toString(),
        binding.newPassword.text.toString(),
        binding.reEnterNewPassword.text.toString()
    )

    /**
     * A change of app is needed when the response's isSpecialInterface differs from this build's
     * is_vip_custom flag. Example: response true on a build with the flag false gives isNeedChange
     * true. An ordinary build with the dialog available then offers switching to VIP. A VIP build
     * offers switching to the usual app. Anything else proceeds to log in. Login opens a fresh PIN
     * setup during registration; otherwise PinCodeFragment decides whether PIN setup is needed.
     */
    private fun enterOrChangeApp(loginResponse: LoginResponse?) {
        val activity = activity as BaseActivity?
        val isNeedChange =
            loginResponse!!.isSpecialInterface != resources.getBoolean(R.bool.is_vip_custom)
        activity?.let {
            if (isNeedChange) {
                if (FakturaApp.isAbsolutOrdinary() && FakturaApp.isAvailableChangeAppDialog()) {
                    showChangeAppDialog(
                        getStringFromRemote(R.string.text_change_to_vip),
                        loginResponse
                    )
                } else if (FakturaApp.isAbsolutVIP()) {
                    showChangeAppDialog(
                        getStringFromRemote(R.string.text_change_to_usual),
                        loginResponse
                    )
                } else {
                    it.onLogin(
                        loginResponse,
                        if (isRegistration) PinCodeFragment.newInstance(true) else PinCodeFragment.isNeedConfigurePin()
                    )
                }
            } else {
                it.onLogin(
                    loginResponse,
                    if (isRegistration) PinCodeFragment.newInstance(true) else PinCodeFragment.isNeedConfigurePin()
                )
            }
        }
    }

    /**
     * The dialog carries the login response and, during registration, the registration flag. Its
     * target is the fragment tagged "EnterModeFragment" with CHANGE_APP_DIALOG_KEY as the request
     * code. Only the ordinary build adds a skip button.
     */
    private fun showChangeAppDialog(title: String, loginResponse: LoginResponse?  ) {
        val args = Bundle()
        args.putParcelable("login_response_for_dialog", loginResponse)
        if (isRegistration) {
            args.putBoolean(IS_REGISTRATION, true)
        }
         val builder =  SimpleDialogFragment.createBuilder(this)
             .setTitle(R.string.ab_title)
             .setMessage(title)
             .setPositiveButtonText(R.string.ok)
             .setHideCancelButton(true)
             .setTargetFragment(
                  requireActivity().supportFragmentManager
                  .findFragmentByTag("EnterModeFragment"),
                  EntryFragment.CHANGE_APP_DIALOG_KEY
             ).setData(args)
        if (FakturaApp.isAbsolutOrdinary()) {
            builder.setNegativeButtonText(R.string.pin_code_skip)
        }
        builder.show()
    }

    /**
     * Returns whether submitting is allowed and sets the button's enabled state to match. Example:
     * with a valid new password, an equal repeat shows the positive mark. A different repeat shows
     * "do not match". An invalid new password shows "does not meet requirements" whatever the
     * repeat is. Empty new text hides both marks and returns false. Every call with text logs an
     * analytics event, so one is sent per keystroke.
     */
    fun validate(): Boolean {
        val newPassword = binding.newPassword
        val reEnterNewPassword = binding.reEnterNewPassword

        val positiveResult = binding.changePasswordPositiveResult
        val negativeResult = binding.changePasswordNegativeResult

        val isNewPasswordValid = ValidatorDifferential.validate(binding.newPassword.text.toString())
        // The popup and the tips list receive the per-rule results, so each requirement can be
        // marked separately.
        popupWindow?.updateState(ValidatorDifferential.differentValidate(binding.newPassword.text.toString()))
        binding.changePasswordTipsList.updateState(ValidatorDifferential.differentValidate(binding.newPassword.text.toString()))

        val passwordsMatch = if (TextUtils.isEmpty(newPassword.text)) {
            positiveResult.visibility = View.INVISIBLE
            negativeResult.visibility = View.INVISIBLE
            false
        } else if (
            newPassword.text.toString() == (reEnterNewPassword.text.toString())
            && isNewPasswordValid
        ) {
            Analytics.logEventWithInfo(javaClass.simpleName, "correct_new_password")
            positiveResult.visibility = View.VISIBLE
            negativeResult.visibility = View.INVISIBLE
            true
        } else {
            Analytics.logEventWithInfo(javaClass.simpleName, "incorrect_new_password")

            val failedMessage = if (isNewPasswordValid) {
                getStringFromRemote(R.string.passwords_do_not_match)
            } else {
                getStringFromRemote(R.string.passwords_does_not_meet_requirements)
            }
            binding.changePasswordNegativeResultText.text = failedMessage

            // The negative mark is shown with the updated text.
            positiveResult.visibility = View.INVISIBLE
            negativeResult.visibility = View.VISIBLE
            false
        }

        // Outer registration needs no old password; every other flow needs a non-empty one.
        val isFildedFilled =
            when {
                isOuterRegistration -> true
                TextUtils.isEmpty(binding.oldPassword.text).not() -> true
                else -> false
            }

        with(binding.changePasswordButton) {
            return (isFildedFilled && passwordsMatch)
                .also { isEnabled = it }
        }
    }

    /**
     * Submission re-runs validate(), so a disabled state cannot be bypassed by the keyboard
     * action. During registration on Android 13+, the notification permission is requested only
     * the first time. The preference flag is written immediately, whatever the user answers. The
     * permission callback then calls action(). Other registrations call action() directly.
     */
    private fun changePassword() {
        if (validate()) {
            if (isRegistration) {
                UiUtils.hideKeyboard(activity)
                val alreadyRequested = FakturaApp.getPrefs()
                    .getBoolean("post_notification_permission_requested", false)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !alreadyRequested) {
                    PermissionUtils.safeCalledAction(this)
                    FakturaApp.getPrefs().edit()
                        .putBoolean("post_notification_permission_requested", true)
                        .apply()
                } else {
                    action()
                }
            } else {
                // The login flow sends a plain change request with the same success listener.
                sendRequest(
                    ChangePasswordRequest(getPasswords())
                        .addListener(ChangePasswordListener(this))
                )
            }
        }
    }

    private fun initObservers() {

        changePasswordFragmentViewModel.bankSecurityPolicyData().observe(viewLifecycleOwner) { result ->
            when(result) {
                is ChangePasswordFragmentViewModel.BankSecurityPolicyResult.Success -> {
                    val policy = result.bankSecurityPolicy.passwordPolicyName
                    binding.changePasswordTipsList.setPasswordPolicyName(policy, binding.newPassword.text.toString())
                    // The popup is created only when its toggle is on. The tips list gets the
                    // policy together with the current text so it can mark rules already met.
                    if (FeatureToggleHelper.isEnableShowPasswordTipsPopup) popupWindow = PopupWindowPasswordRequirements.newInstance(binding.newPassword, policy)
                    viewState.setContentShow()
                }
                is ChangePasswordFragmentViewModel.BankSecurityPolicyResult.Error -> {
                    Analytics.logEventWithInfo("chp_get_password_policy_error", result.exception.errorCode.toString())
                    // If the policy cannot be fetched, the error code is logged and the STRONG
                    // policy is used for the popup.
                    if (FeatureToggleHelper.isEnableShowPasswordTipsPopup) popupWindow = PopupWindowPasswordRequirements.newInstance(binding.newPassword, BankSecurityPolicy.PasswordPolicyName.STRONG)
                    viewState.setContentShow()
                }
                is ChangePasswordFragmentViewModel.BankSecurityPolicyResult.Progress -> {
                    viewState.setProgressAdd()
                }
            }
        }
    }

    /**
     * Returns null when the fragment is detached. The listener then skips analytics and login.
     */
    private fun passwordChanged() = activity?.also {
        Toast.makeText(it, R.string.change_success, Toast.LENGTH_LONG).show()
        it.supportFragmentManager.popBackStack()
    }

    /**
     * Handles success of both the change request and the registration login request. It sets the
     * logged-login preference, then shows the toast and pops the back stack. Only while still
     * attached does it log self-registration success, with form type 1 when none is given, and
     * pass the saved LoginResponse to enterOrChangeApp.
     */
    private class ChangePasswordListener(fragment: ChangePasswordFragment) :
        OverContentRequestListener<ChangePasswordFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            FakturaApp.getPrefs().edit().putBoolean("login_fragment_has_logged_login", true).apply()
            fragment.passwordChanged()?.also {
                val registration = fragment.arguments?.getInt("registration_form_type") ?: 1
                SelfRegistrationAnalyticEvent.sendEvent(registration, true, null)

                val  loginResponse  = resultData.getParcelableCompat<LoginResponse>("saved_bundle_data")
                fragment.enterOrChangeApp(loginResponse)

            }
        }
    }

    /**
     * Registration submit path, reached directly or after the notification permission prompt.
     */
    override fun action() {
        val request = LoginRequest.loginAndChangePassword(getPasswords())
        sendRequest(request.addListener(ChangePasswordListener(this)))
    }

    override fun getFragment(): Fragment = this

    /**
     * Only the notification permission goes through this host; location is requested separately in
     * onCreateView.
     */
    override fun getPermission(): String = Manifest.permission.POST_NOTIFICATIONS

    override fun getDeniedText(): Int = R.string.perm_enter

    /**
     * The grant result is only logged; submission continues whether or not permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        action()
    }

    companion object {
        const val IS_REGISTRATION = "is_registration_key"

        @JvmStatic
        fun fromLogin(): ChangePasswordFragment  = ChangePasswordFragment()

        @JvmStatic
        fun fromRegistration(bundle: Bundle?): Fragment  = ChangePasswordFragment().apply {
            arguments = (bundle ?: Bundle()).apply {
                putBoolean(IS_REGISTRATION, true)
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves the keyboard's default handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_SEND) changePassword()
        return false
    }

    override fun getViewState(): ViewStateInterface = viewState

    override fun showCustomErrorDialog(
        ex: CustomRequestException,
        request: Request,
        typeListener: Int
    ): Boolean {
        // Push-confirmation errors mean the password change went through, so the screen closes
        // before the default dialog appears. Any other error is logged as a failed
        // self-registration with its message.
        return when (ex.errorCode) {
            ErrorHandler.NEED_PUSH_CONFIRM, ErrorHandler.NEED_PUSH_CONFIRM_AUTHORIZED -> {
                passwordChanged()
                super.showCustomErrorDialog(ex, request, typeListener)
            }
            else -> {
                val  registration  = arguments?.getInt("registration_form_type") ?: 1
                SelfRegistrationAnalyticEvent.sendEvent(registration, false, ex.message)
                super.showCustomErrorDialog(ex, request, typeListener)
            }
        }
    }

    override fun onDestroyView() {
        // The popup is dismissed here because it is tied to views that are being destroyed. The
        // ViewModel is told to finish before the base teardown.
        popupWindow?.dismiss()
        changePasswordFragmentViewModel.onDestroy()
        super.onDestroyView()
    }
}
