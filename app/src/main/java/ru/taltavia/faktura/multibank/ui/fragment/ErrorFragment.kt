/*
 * Shows an error screen whose icon, title, message, SBP logo and optional error code come from an
 * arguments Bundle. The companion factories build that Bundle, and the lazy properties at the
 * bottom read it back. onViewCreated fills the views and calls initErrorActions, which adds copy,
 * email and chat actions that are reachable only when an error code is present. Both main buttons
 * go through onBackPressed. When a stepBack count was passed to the constructor,
 * customBackBehaviour pops that many back stack entries and reports the class name of the screen
 * that becomes current.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentErrorBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getDeviceName
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.utils.FakturaLog

/**
 * stepBack and callback are constructor properties, not Bundle entries, so they are never written
 * into the arguments.
 */
class ErrorFragment(
    val stepBack: Int? = null,
    val callback: SuccessFragment.Callback? = null
) : BaseFragment(), BackInterface,
    View.OnClickListener {
    private lateinit var binding: FragmentErrorBinding
    private var backStepCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is reused if it already exists, so a view recreated after returning from the
        // back stack gets the same hierarchy back.
        if (!::binding.isInitialized) {
            binding = FragmentErrorBinding.inflate(inflater, container, false)
        }

        // Reset on every view creation; a null stepBack gives 0.
        backStepCount = stepBack ?: 0

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorTitle.text = title
        binding.errorMessage.text = message
        binding.errorImg.setImageResource(icon)

        binding.errorButton.setOnClickListener(this)
        binding.errorBackButton.setOnClickListener(this)
        // The SBP logo shows only when IS_SPB_ERROR is true, which only newInstanceForSbp sets.
        binding.errorSbpLogo.setVisibility(isSbpError)

        initErrorActions()

        // errorId already carries the localized label prefix added by newInstanceForSbp.
        binding.errorCodeText.text = errorId
        binding.errorCodeAction.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The full displayed text, prefix included, is used both as the clip label and as the
            // copied content.
            val clip = ClipData.newPlainText(binding.errorCodeText.text, binding.errorCodeText.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                getStringFromRemote(R.string.error_id) + " " + getStringFromRemote(R.string.copied),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun initErrorActions() {
        binding.errorCodeContainer.setVisibility(errorId.isNotEmpty())

        val selectedBank = BanksHelper.getSelectedBank()
        if (selectedBank?.settings?.isChatEnabled() == true) {
            binding.errorFragmentChatButton.setVisibility(true)
            Analytics.logEventWithInfo("logFlowId", "write_to_chat_showed")
        }
        val email = FakturaApp.getContext().resources.getString(R.string.email_for_feedback)
        // The send button appears only when the configured feedback address differs from the fixed
        // value compared here.
        if (email != "feedback@mobile-bank.example") {
            binding.errorFragmentSendButton.setVisibility(true)
            Analytics.logEventWithInfo("logFlowId", "notify_bank_showed")
        }

        // The whole action row is hidden without an error id, so the chat and send visibility set
        // above matters only for screens built by newInstanceForSbp.
        binding.errorFragmentActions.setVisibility(errorId.isNotEmpty())
        binding.errorFragmentSendButton.setOnClickListener {
            Analytics.logEventWithInfo("logFlowId", "notify_bank_click")
            val subject = resources.getString(
                R.string.send_logFlowId_to_email_subject, errorId,
                resources.getString(R.string.ab_title), "4.23.3"
            )
            // The registration number falls back to "Unknown" when User.REG_NUMBER is null.
            val body = resources.getString(
                R.string.send_logFlowId_to_email_body,
                User.REG_NUMBER ?: "Unknown",
                getDeviceName(),
                Build.VERSION.SDK_INT.toString()
            )
            // Uri.encode keeps spaces, ampersands and line breaks in the subject and body from
            // breaking the mailto query; the address itself is not encoded.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(
                    "mailto:"
                            + email + "?subject=" + Uri.encode(
                        subject
                    )
                            + "&body=" + Uri.encode(
                        body
                    )
                )
            }
            // If no installed app handles mailto, the click does nothing.
            if (emailIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(emailIntent)
            }
        }

        binding.errorFragmentChatButton.setOnClickListener {
            Analytics.logEventWithInfo("logFlowId", "write_to_chat_click")
            // The flag and the error text are written before the chat screen is opened; each apply
            // commits asynchronously.
            FakturaApp.getPrefs().edit().putBoolean(IS_TEXT_SAVED, true).apply()
            FakturaApp.getPrefs().edit().putString(SAVED_TEXT, errorId).apply()
            innerClick(ChatFragment())
        }
    }

    interface Callback {
        fun clickDoneButton()
        fun clickMessage()
        fun clickCloseButton()
    }

    /**
     * Both the main button and the back button land here, whichever view was clicked.
     */
    override fun onClick(v: View) {
        onBackPressed()
    }

    // Pops the requested number of screens and reports the screen that becomes current
    override fun customBackBehaviour(): Boolean {
        var currentScreenTag: String
        // Without stepBack the method returns false, leaving back handling to the caller.
        if (stepBack != null) {
            val supportFragmentManager = requireActivity().supportFragmentManager
            val fragments = supportFragmentManager.fragments

            // This counts any class whose simple name contains "RetainFragment", while the check
            // below needs an exact match.
            val retainFragmentsCount = fragments.count {
                it::class.java.simpleName.contains("RetainFragment")
            }

            // Example: with 5 fragments and backStepCount 2, index 2 is inspected. If that
            // fragment is a RetainFragment and there is 1 retain fragment, 5 > 3 holds, so index 1
            // is used instead.
            if (fragments.size > backStepCount) {
                val newScreenTag = fragments[fragments.size - 1 - backStepCount]::class.java.simpleName
                if (newScreenTag == "RetainFragment" && fragments.size > backStepCount + retainFragmentsCount) {
                    val newestScreenTag = fragments[fragments.size - 1 - (backStepCount + retainFragmentsCount)]::class.java.simpleName
                    currentScreenTag = newestScreenTag
                } else {
                    currentScreenTag = newScreenTag
                }

                // The tag is computed from the fragment list before any pops. popBackStack only
                // queues each pop, so the list is not changed mid-loop.
                for (i in 0 until backStepCount) {
                    supportFragmentManager.popBackStack()
                }
            } else {
                // With too few fragments nothing is popped, but the empty tag is still reported
                // and the method returns true.
                currentScreenTag = ""
            }
        } else {
            return false
        }

        (activity as BaseActivity).apply {
            Analytics.logEventWithInfo("currentScreenTag_after_success_fragment", currentScreenTag)
            FakturaLog.d("currentScreenTag_after_success_fragment", currentScreenTag)
            // The host activity is cast to BaseActivity to record the screen that will be current
            // after the pops.
            updateCurrentScreenTag(currentScreenTag)
        }

        return true
    }

    companion object {
        /**
         * These preference keys are written by the chat button before ChatFragment is opened.
         */
        private const val IS_TEXT_SAVED = "ChatFragment_is_text_saved"
        private const val SAVED_TEXT = "ChatFragment_saved_text"

        /**
         * These are the Bundle keys shared by the factories and the lazy properties below.
         */
        const val DRAWABLE_RES: String = "drawable_res"
        const val TITLE_SUCCESS: String = "title_success"
        const val MESSAGE_SUCCESS: String = "message_success"
        const val IS_SPB_ERROR: String = "is_sbp_error"
        const val ERROR_ID: String = "error_id"

        @JvmStatic
        fun newInstance(title: String, message: String?) = ErrorFragment().apply {
            val b = Bundle()
            // This factory passes no stepBack, so customBackBehaviour returns false for it.
            b.putInt(DRAWABLE_RES, R.drawable.ic_error)
            b.putString(TITLE_SUCCESS, title)
            b.putString(MESSAGE_SUCCESS, message)
            arguments = b
        }

        @JvmStatic
        fun newInstance(drawableRes: Int, title: String, message: String?) = ErrorFragment().apply {
            val b = Bundle()
            b.putInt(DRAWABLE_RES, drawableRes)
            b.putString(TITLE_SUCCESS, title)
            b.putString(MESSAGE_SUCCESS, message)
            arguments = b
        }

        /**
         * @param drawableRes Icon shown on the error screen
         * @param title Title for error Fragment
         * @param message Message for user
         * @param stepBack Step back you need to do to get back to the page you need
         * @param callback Callback for the fragment's clicks
         */
        @JvmStatic
        fun newInstance(
            @DrawableRes drawableRes: Int,
            title: String,
            message: String?,
            stepBack: Int,
            callback: SuccessFragment.Callback? = null
        ) = ErrorFragment(
            stepBack = stepBack,
            callback = callback
        ).apply {
            // This is the only factory that passes stepBack, enabling the multi-screen pop on
            // back.
            val b = Bundle()
            b.putInt(DRAWABLE_RES, drawableRes)
            b.putString(TITLE_SUCCESS, title)
            b.putString(MESSAGE_SUCCESS, message)
            arguments = b
        }

        @JvmStatic
        fun newInstanceForSbp(title: String, message: String?, errorId: String) = ErrorFragment().apply {
            val b = Bundle()
            b.putInt(DRAWABLE_RES, R.drawable.ic_error)
            b.putString(TITLE_SUCCESS, title)
            b.putString(MESSAGE_SUCCESS, message)
            b.putBoolean(IS_SPB_ERROR, true)
            // The id is stored with the localized label prefix; for example, errorId "A1" is
            // stored as the error_id string followed by ": A1".
            b.putString(ERROR_ID, getStringFromRemote(R.string.error_id) + ": " + errorId)
            arguments = b
        }
    }

    /**
     * The fallback applies only when arguments is null; if a Bundle lacks the key, getInt returns
     * 0.
     */
    private val icon: Int by lazy { arguments?.getInt(DRAWABLE_RES) ?: R.drawable.ic_error }
    /**
     * A missing title or message falls back to the empty_string resource, which needs an attached
     * context.
     */
    private val title: String by lazy { arguments?.getString(TITLE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }
    private val message: String by lazy { arguments?.getString(MESSAGE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }
    private val isSbpError: Boolean by lazy { arguments?.getBoolean(IS_SPB_ERROR) ?: false }
    /**
     * Only newInstanceForSbp sets ERROR_ID; an empty value hides the code container and the action
     * row.
     */
    private val errorId: String by lazy { arguments?.getString(ERROR_ID) ?: "" }
}
