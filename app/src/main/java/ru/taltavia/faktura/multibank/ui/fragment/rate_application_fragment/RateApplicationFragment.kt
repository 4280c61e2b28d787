/*
 * Shows a full-screen rate-the-app screen with a Lottie animation and like and dislike buttons.
 * Like opens this package's store page, using a RuStore web link or a market link depending on
 * FakturaApp.isSdm(). Dislike opens a dialog aimed back at this fragment, and its positive button
 * builds a feedback mail. Both launches use RESULT_AFTER_RATE, so any result that comes back
 * closes the screen. Each click is logged to Analytics, and the like and send paths set a
 * preference flag marking the app as rated.
 */
package ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRateApplicationBinding
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.getDeviceName
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class RateApplicationFragment : BaseFragment(), FullScreen, ISimpleDialogListener {

    private lateinit var binding: FragmentRateApplicationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once and then reused, so when the view is recreated the same
        // view tree is returned instead of a fresh one.
        if (!::binding.isInitialized) {
            binding = FragmentRateApplicationBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Uses the composition LottieMaster may already hold; when it is null, the animation loads
        // from R.raw.rate_animation instead, and Analytics records which path ran.
        val rateComposition = LottieMaster.rateLottieComposition
        rateComposition?.let {
            Analytics.logEventWithInfo("animation_composition_initialized", "rate")
            binding.rateApplicationFragmentImage.setComposition(it)
        } ?: run {
            Analytics.logEventWithInfo("animation_composition_not_initialized", "rate")
            binding.rateApplicationFragmentImage.setAnimation(R.raw.rate_animation)
        }
        binding.rateApplicationFragmentImage.playAnimation()
        binding.rateApplicationFragmentImage.enableMergePathsForKitKatAndAbove(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_only_with_close_button, menu)
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean = when(item.itemId) {
        R.id.close_btn -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Handles only GIVE_FEEDBACK, the code given to the dislike dialog. It builds a mailto intent
     * whose subject carries the app title, device name and SDK level, and puts a sign-off in
     * EXTRA_TEXT. It then launches the intent, marks the app rated and returns true. Any other
     * code returns false.
     */
    override fun onPositiveButtonClicked(
        requestCode: Int,
        data: Bundle?
    ): Boolean = if (requestCode == GIVE_FEEDBACK) {
        val sendTo = Intent(Intent.ACTION_SENDTO)
        val mailSubject = resources.getString(
            R.string.rate_application_subject_give_feedback,
            resources.getString(R.string.ab_title),
            "4.23.3",
            getDeviceName(),
            Build.VERSION.SDK_INT.toString()
        )
        sendTo.apply {
            // Uri.encode keeps spaces and symbols in the subject intact inside the mailto query
            // string.
            this.data = Uri
                .parse("mailto:" + EMAIL + "?subject=" + Uri.encode(mailSubject))
        }
        val text = resources.getString(
            R.string.rate_application_sign_give_feedback,
            getDeviceName(),
            Build.VERSION.SDK_INT.toString()
        )
        sendTo.putExtra(Intent.EXTRA_TEXT, text)
        // If no activity accepts ACTION_SENDTO directly, the same intent is retried wrapped in a
        // chooser.
        try {
            startActivityForResult(sendTo, RESULT_AFTER_RATE)
        } catch (exception: ActivityNotFoundException) {
            startActivityForResult(
                Intent.createChooser(
                    sendTo, getString(R.string.rate_application_send_email)
                ), RESULT_AFTER_RATE
            )
        }
        rateApplication()
        Analytics.logEventPushWithParameter(
            "rateApplication",
            "item_id",
            "${StringUtils.getEnglishLocaleString(R.string.rate_application_dislike)} and click send"
        )
        true
    } else {
        false
    }

    /**
     * Only logs the cancel click; nothing is launched and the rated flag is left unchanged.
     */
    override fun onCancelButtonClicked(
        requestCode: Int,
        data: Bundle?
    ): Boolean {
        Analytics.logEventPushWithParameter(
            "rateApplication",
            "item_id",
            "${StringUtils.getEnglishLocaleString(R.string.rate_application_dislike)} and click cancel"
        )
        return false
    }

    /**
     * Runs for every request code, so returning from either the store or the mail app closes this
     * screen.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        onBackPressed()
    }

    /**
     * Init UI elements
     */
    private fun initUi() {
        binding.rateApplicationFragmentLikeButton.setOnClickListener {
            context?.let {
                val marketUrl = if (FakturaApp.isSdm()) RUSTORE_MARKET_PREFIX else MARKET_PREFIX
                val uri = Uri.parse(marketUrl + it.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
                    // NO_HISTORY keeps the store activity from staying in the history once the
                    // user leaves it.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                }
                try {
                    startActivityForResult(goToMarket, RESULT_AFTER_RATE)
                } catch (exception: ActivityNotFoundException) {
                    // No app on the device can open the store link; the screen stays open.
                }
                Analytics.logEventPushWithParameter(
                    "rateApplication",
                    "item_id",
                    StringUtils.getEnglishLocaleString(R.string.rate_application_like)
                )
            }
            // This call sits outside context?.let, so the rated flag is set even when there is no
            // context or the store could not be opened.
            rateApplication()
        }
        binding.rateApplicationFragmentDislikeButton.setOnClickListener {
            // setTargetFragment with GIVE_FEEDBACK routes the dialog's button callbacks back to
            // this fragment under that request code.
            SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.rate_application_your_opinion)
                .setPositiveButtonText(R.string.rate_application_dislike_give_feedback)
                .setTargetFragment(this, GIVE_FEEDBACK)
                .setMessage(R.string.rate_application_dislike_description)
                .show()
            Analytics.logEventPushWithParameter(
                "rateApplication",
                "item_id",
                StringUtils.getEnglishLocaleString(R.string.rate_application_dislike)
            )
        }
    }

    /**
     * Mark flag that application is rated
     */
    private fun rateApplication() {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        FakturaApp.getPrefs()
            .edit()
            .putBoolean("confirmed_payment_fragment_already_rated", true)
            .apply()
    }

    companion object {
        /**
         * Read from resources through the application context once, when the companion object is
         * first initialized.
         */
        val EMAIL = FakturaApp.getContext().resources.getString(R.string.email_for_feedback)
        /**
         * GIVE_FEEDBACK tags the dislike dialog; RESULT_AFTER_RATE tags the store and mail
         * launches.
         */
        const val GIVE_FEEDBACK = 17011
        const val RESULT_AFTER_RATE = 368
        const val RUSTORE_MARKET_PREFIX = "https://apps.rustore.ru/app/"
        const val MARKET_PREFIX = "market://details?id="
    }

    override fun isFullScreen(): Boolean = true
}
