/*
 * Runs the login screen: it checks the login and password fields, sends every text edit to an
 * injected view model, and reacts to that view model's LiveData for progress, lost network, server
 * errors and a successful login. A successful response either goes straight to the host activity's
 * onLogin, or first shows a change-app dialog when the response's special-interface flag differs
 * from the is_vip_custom resource. Server error codes are turned into specific flows: reset the
 * instance id and retry, change a temporary password, confirm by push, or show warnings.
 * Confirmation retries set ApiProvider.isSure and a request id before calling login again. The
 * response observer is added with observeForever and removed only in onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentLoginSexBinding
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.dialog.DialogWithClickableLink
import ru.taltavia.faktura.multibank.ui.dialog.ForgotBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.utils.FakturaLog

open class LoginFragment : EntryFragment(), ConfirmDialog.DeniedListener {
    /**
     * Outlives the fragment's view, because onCreateView inflates only when it is uninitialized,
     * so a recreated view reuses the same widgets.
     */
    private lateinit var binding: FragmentLoginSexBinding
    /**
     * Because the binding's edit texts survive view recreation, this flag keeps the password
     * watcher from being added again on each onViewCreated, which would report every edit to the
     * view model more than once.
     */
    private var passwordWatcherAdded = false
    /**
     * Same one-time guard for the login field's watcher, set in initLoginControl.
     */
    private var loginWatcherAdded = false
    /**
     * Read once when the fragment is constructed; it is true only if the preference is set and the
     * feature toggle does not disable the animation. It decides whether progress goes to the view
     * model's updateProgress or to viewState.
     */
    var shouldShowLoginAnimation: Boolean = FakturaApp.getPrefs()
        .getBoolean("should_show_login_animation", false) && !FeatureToggleHelper.disableLoginAnimation()

    /**
     * Kept so onDestroy can detach the observer that initUi registered with observeForever.
     */
    private var responseLiveData: LiveData<Unit>? = null
    private val loginFragmentViewModel: ILoginFragmentViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentLoginSexBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // The location permission request runs on every view creation, not just the first.
        PermissionUtils.requestLocation(activity)

        // The listener sits on the activity's fragment manager, and the result bundle holds a
        // Request parcelable under the result key itself. Its reqId, or 0 when absent, goes to
        // clickPositiveButton, which retries login as a confirmed request.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_app_callback_key", viewLifecycleOwner) { key, bundle ->
            val request: Request? = bundle.getParcelable(key)
            clickPositiveButton(request?.reqId ?: 0)
        }
    }

    private fun initUi() {
        val shouldShowAnimation = FeatureToggleHelper.isEnableShowBackgroundAnimation
        if (shouldShowAnimation) {
            binding.backgroundAnimation.setVisibility(true)
        }

        val signInButton = binding.signIn
        signInButton.setOnClickListener { signIn() }
        val loginTestButton = binding.loginTestButton
        loginTestButton.setVisibility(View.GONE)
        loginTestButton.setOnClickListener {
            activity?.let { addToBackStack(TestFragment(), it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)) }
        }
        initLoginControl()
        val passwordControl = binding.password
        passwordControl.showPasswordBtn()
        if (!passwordWatcherAdded) {
            passwordControl.editText.addTextWatcher { s, _, _, _ ->
                loginFragmentViewModel.passwordChange(s.toString())
            }
            passwordWatcherAdded = true
        }
        // Returns false so the editor action is not consumed even after the send action starts
        // sign-in.
        passwordControl.setOnEditorActionListener { _, actionId: Int, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) signIn()
            false
        }
        passwordControl.setLeftDrawable(R.drawable.ic_login_password, R.color.accent_color)

        loginFragmentViewModel.passwordData().observe(viewLifecycleOwner, LoginFragmentPasswordTextSetter(passwordControl))
        loginFragmentViewModel.isLoginButtonEnable().observe(viewLifecycleOwner, LoginFragmentSignInEnabler(signInButton))

        val login = binding.login
        // Prefills the login from preferences (LOGIN_KEY by default); subclasses can supply
        // another value through loginForSetInField.
        login.setText(loginForSetInField)

        // With the login animation enabled, progress is fed back into the view model's
        // updateProgress; otherwise the shared viewState shows or hides its progress indicator.
        loginFragmentViewModel.progressData().observe(viewLifecycleOwner) { isActive ->
            if(shouldShowLoginAnimation) {
                loginFragmentViewModel.updateProgress(isActive)
            } else {
                if (isActive) viewState.setProgressAdd() else viewState.progressHide()
            }
        }
        loginFragmentViewModel.networkData().observe(viewLifecycleOwner) { isActive ->
            if (isActive) {
                // Request code 1 ties this dialog to onPositiveButtonClicked, which re-runs login
                // when the user confirms.
                showRequestErrorDialog(getString(R.string.error_no_network), 1)
            }
        }

        // Not tied to the view lifecycle, so it keeps observing while the view is destroyed; only
        // onDestroy removes it.
        responseLiveData = loginFragmentViewModel.response().apply { observeForever(responseObserver) }

        loginFragmentViewModel.loginResponseData().observe(viewLifecycleOwner) { response ->
            FakturaLog.d("OkHttp", "login to application was successful")
            // Clears the greeting flag once a login succeeds.
            prefs.edit().putBoolean("GreetingsFragmentShowGreetingsPage", false).apply()
            enterOrChangeApp(response)
        }
        binding.forgotButton.setOnClickListener {
            Analytics.logEventWithInfo("click_forget_button", "login")
            Analytics.logEventWithInfo("login_click_forget_button", "login")
            // HAVE_ANOTHER_CHOICES is true only when newInstance got more than one tab; without
            // arguments it defaults to false.
            ForgotBottomSheetDialog.newInstance(arguments?.getBoolean(HAVE_ANOTHER_CHOICES, false) ?: false)
                .show(requireActivity().supportFragmentManager, "up")
        }

    }

    /**
     * Example: is_vip_custom is false and the response has isSpecialInterface true. An ordinary
     * build with the dialog available shows the "change to VIP" text, a VIP build shows "change to
     * usual", and any other case enters directly.
     */
    private fun enterOrChangeApp(loginResponse: LoginResponse) {
        if (loginResponse.isSpecialInterface != resources.getBoolean(R.bool.is_vip_custom)) {
            when {
                FakturaApp.isAbsolutOrdinary() && FakturaApp.isAvailableChangeAppDialog() -> {
                    showDialogAboutChangeApp(getStringFromRemote(R.string.text_change_to_vip), loginResponse)
                }

                FakturaApp.isAbsolutVIP() -> {
                    showDialogAboutChangeApp(getStringFromRemote(R.string.text_change_to_usual), loginResponse)
                }

                else ->
                    enter(loginResponse)
            }
        } else {
            enter(loginResponse)
        }
    }

    /**
     * The dialog targets the ENTER_MODE_FRAGMENT fragment with CHANGE_APP_DIALOG_KEY and carries
     * the login response in its data, so the target can finish entering after the choice. The
     * cancel button is hidden, so a VIP build shows only OK, while an ordinary build adds a skip
     * button.
     */
    private fun showDialogAboutChangeApp(textChange: String?, loginResponse: LoginResponse) {
        activity?.let { hostActivity ->
            val builder = SimpleDialogFragment.createBuilder(hostActivity)
                .setTitle(R.string.ab_title)
                .setMessage(textChange)
                .setPositiveButtonText(R.string.ok)
                .setHideCancelButton(true)
                .setTargetFragment(hostActivity.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT), EntryFragment.CHANGE_APP_DIALOG_KEY)

            if (FakturaApp.isAbsolutOrdinary()) {
                builder.setNegativeButtonText(R.string.pin_code_skip)
            }
            builder.setData(Bundle().apply { putParcelable("login_response_for_dialog", loginResponse) })
            builder.show()
        }
    }

    /**
     * Passes the response and whether the PIN still needs configuring to the host activity, which
     * must be a BaseActivity.
     */
    private fun enter(loginResponse: LoginResponse) {
        (fragment.activity as BaseActivity).onLogin(loginResponse, PinCodeFragment.isNeedConfigurePin())
    }

    /**
     * Open so subclasses can prefill the login field from a different source.
     */
    open val loginForSetInField: String? get() = prefs.getString(LOGIN_KEY, null)

    /**
     * Protected and open so subclasses can replace how the login field is wired. The base version
     * shows the field, forwards edits to the view model and mirrors loginData back into the field.
     */
    protected open fun initLoginControl() {
        binding.login.setVisibility(true)
        if (!loginWatcherAdded) {
            binding.login.editText.addTextWatcher { s, _, _, _ ->
                loginFragmentViewModel.loginChange(s.toString())
            }
            loginWatcherAdded = true
        }

        binding.login.setLeftDrawable(R.drawable.ic_login_contact, R.color.accent_color)

        // Custom request errors from the view model go to the one-argument showCustomErrorDialog
        // overload.
        loginFragmentViewModel.customErrorData().observe(viewLifecycleOwner) { ex: CustomRequestException ->
            showCustomErrorDialog(ex)
        }

        // Only rewrite the field when the value actually differs from what is typed
        loginFragmentViewModel.loginData().observe(viewLifecycleOwner) { loginText ->
            if (loginText != null && loginText != binding.login.text.toString()) {
                binding.login.setText(loginText)
            }
        }
    }

    /**
     * Starts login without a confirmation code; it is also the retry step after a permission
     * result or a reset instance id.
     */
    override fun action() {
        loginFragmentViewModel.login(null)
    }

    /**
     * Logs the permission outcome, then continues login whether or not the permission was granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        PermissionAnalyticEvent.sendPermissionEvent(
            permissions, grantResults, analyticsFragmentName
        )
        action()
    }

    /**
     * Returns true when the error is handled here; any other code falls through to the parent's
     * handling.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        when (ex.errorCode) {
            ErrorHandler.INSTANCE_ID_NOT_FOUND -> {
                // Clears the stored instance id and retries login at once.
                Session.clearInstanceId()
                action()
                return true
            }

            ErrorHandler.CHANGE_TEMP_PASSWORD -> {
                (activity as BaseActivity).innerClick(ChangePasswordFragment.fromLogin(), null)
                return true
            }

            // Both push-confirmation codes clear the password and push PushActivateFragment with
            // the error's details.
            ErrorHandler.NEED_PUSH_CONFIRM, ErrorHandler.NEED_PUSH_CONFIRM_AUTHORIZED -> {
                binding.password.setText("")
                activity?.let {
                    addToBackStack(PushActivateFragment.newInstance(ex.details), it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT))
                }
                return true
            }

            ErrorHandler.WARNING_CODE -> {
                // Only the first warning's message decides between the link dialog and the plain
                // warning dialog. A missing or empty list shows a generic server error instead.
                val warnings = ex.details.getParcelableArrayList<Warning>("warnings")
                if (warnings != null && warnings.isNotEmpty()) {
                    if (UiUtils.isHaveLinkInString(warnings[0].message)) {
                        activity?.let {
                            showDialog(DialogWithClickableLink.newInstance(warnings, request, it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)))
                        }
                    } else {
                        activity?.let {
                            showDialog(
                                WarningDialogFragment.newInstance(
                                    warnings, request,
                                    it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)
                                )
                            )
                        }
                    }
                } else {
                    SimpleDialogFragment.createBuilder(this).setMessage(R.string.server_error_no_code).show()
                }
                return true
            }

            else -> {
                // Only a server message that contains a link gets the clickable-link dialog. A
                // null message falls back to the empty_string resource.
                if (ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE && UiUtils.isHaveLinkInString(ex.message)) {
                    activity?.let {
                        showDialog(DialogWithClickableLink.newInstance(ex.message ?: it.getString(R.string.empty_string), it.supportFragmentManager.findFragmentByTag(ENTER_MODE_FRAGMENT)))
                    }
                    return true
                }
                return super.showCustomErrorDialog(ex, request, typeListener)
            }
        }
    }

    /**
     * Marks the next request as confirmed and sets the request id as a string before retrying.
     * Example: reqId 0 is sent as "0".
     */
    override fun clickPositiveButton(reqId: Int) {
        ApiProvider.isSure = true
        ApiProvider.setReqId(reqId.toString())
        loginFragmentViewModel.login(null)
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            // Code 1 is the no-network dialog raised from networkData.
            1 -> {
                loginFragmentViewModel.login(null)
                true
            }

            else -> super.onPositiveButtonClicked(requestCode, data)
        }
    }

    /**
     * Retries login with the confirmation code entered in the dialog, marked as confirmed with the
     * given request's id.
     */
    override fun onReconfirmClicked(code: String?, request: Request?) {
        ApiProvider.isSure = true
        ApiProvider.setReqId(request?.reqId.toString())
        loginFragmentViewModel.login(code)
    }

    override fun onDeniedClicked() {
        // Turns progress off when the user denies confirmation, since no new login call follows.
        loginFragmentViewModel.updateProgress(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with observeForever in initUi; without this the observer would outlive the
        // fragment.
        responseLiveData?.removeObserver(responseObserver)
    }

    private fun signIn() {

        // Checks run in order: both empty, then login, then password; 0 means both fields are
        // filled. Example: login "a" with an empty password gives password_alert_hint.
        val errorResourceId = when {
            binding.login.text.isEmpty() && binding.password.text.isEmpty() -> R.string.no_login_and_password
            binding.login.text.isEmpty() -> R.string.login_alert_hint
            binding.password.text.isEmpty() -> R.string.password_alert_hint
            else -> 0
        }

        if (errorResourceId != 0) {
            activity?.let {
                SimpleDialogFragment.createBuilder(it)
                    .setTitle(R.string.ab_title)
                    .setMessage(errorResourceId)
                    .show()
            }
        } else {
            // Saves the login before the request so the next screen opening prefills it.
            prefs.edit().putString(LOGIN_KEY, loginForSave).apply()
            UiUtils.hideKeyboard(activity)
            val isPostNotificationPermissionRequested =
                FakturaApp.getPrefs().getBoolean("post_notification_permission_requested", false)
            // On Android 13 and later, the first sign-in asks for the notification permission
            // through PermissionUtils instead of calling action, and marks it in preferences so
            // this happens once. onRequestPermissionsResult then calls action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isPostNotificationPermissionRequested) {
                PermissionUtils.safeCalledAction(this)
                FakturaApp.getPrefs().edit().putBoolean("post_notification_permission_requested", true).apply()
            } else {
                action()
            }
        }
    }

    /**
     * Only logs; it exists so a response observer can be attached and detached.
     */
    private val responseObserver = Observer<Unit> {
        FakturaLog.d("OkHttp", "response was received")
    }

    /**
     * Returns true, so this screen opts out of the reset applied when resuming after the session
     * expires.
     */
    override fun noNeedResetWhenResumeAndSessionExpired() = true

    /**
     * The value written under LOGIN_KEY on sign-in; subclasses may override what gets saved.
     */
    open val loginForSave: String
        get() = binding.login.text.toString()

    companion object {
        const val ENTER_MODE_FRAGMENT = "EnterModeFragment"
        const val LOGIN_KEY = "fragment_login"
        private const val HAVE_ANOTHER_CHOICES = "have_another_choices"

        @JvmStatic
        fun removeLogin() {
            // Removes the saved login, so later screens are no longer prefilled from it.
            FakturaApp.getPrefs().edit().remove(LOGIN_KEY).apply()
        }

        // tabsCount 2 stores true and tabsCount 1 stores false. The flag tells
        // ForgotBottomSheetDialog whether there are other choices.
        fun newInstance(tabsCount: Int): LoginFragment {
            return LoginFragment().apply {
                arguments = Bundle().apply { putBoolean(HAVE_ANOTHER_CHOICES, tabsCount > 1) }
            }
        }
    }
}
