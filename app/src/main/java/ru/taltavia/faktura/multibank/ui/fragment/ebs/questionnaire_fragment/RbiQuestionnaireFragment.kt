/*
 * Shows a multi-page questionnaire in a pager and sends the answers once the last page is passed.
 * On view creation it marks the window secure, subscribes to the view model's results and asks the
 * view model for the form, passing the cookie value from the arguments. Progress hides the pager
 * behind a spinner, and Success builds the pager adapter with this fragment as its button
 * listener. Error and SuccessSendQuestionnaire replace this screen with an error or success
 * screen. Pages change only through the continue and back handlers here, and backing out of the
 * first page asks for confirmation before leaving.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRbiQuestionnaireBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.utils.FakturaLog

class RbiQuestionnaireFragment : BaseFragment(),
    ViewPagerRbiQuestionnaireAdapter.ActionListener,
    BackInterface {

    private val viewModel: RbiQuestionnaireFragmentViewModel by viewModel()
    private lateinit var binding: FragmentRbiQuestionnaireBinding
    /**
     * Read lazily from the arguments set by newInstance; falls back to an empty string when the
     * key is absent.
     */
    private val cookieVrf by lazy { arguments?.getString(COOKIE_VRF) ?: "" }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a view recreated from the back stack reuses the same
        // inflated tree, while observers are still re-attached to the new viewLifecycleOwner.
        if (!::binding.isInitialized) {
            binding = FragmentRbiQuestionnaireBinding.inflate(inflater, container, false)
        }
        // FLAG_SECURE is set on the whole activity window and is cleared only in onDestroy, so it
        // stays on while this fragment sits in the back stack.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        initObservers()
        initUI()
        // Runs on every onCreateView, so returning to this fragment requests the form again.
        viewModel.getQuestionnaireForm(cookieVrf)

        return binding.root
    }

    private fun initObservers() {
        viewModel.observeLiveData(viewLifecycleOwner) {
            when (it) {
                is RbiQuestionnaireFragmentViewModel.GetQuestionnaireResult.Error -> {
                    Analytics.logEventWithInfo(
                        "ebs_error_on_questionnaire",
                        it.exception.message
                    )
                    replaceLastFragment(
                        ErrorFragment.newInstance(
                            R.drawable.ic_rbi_error,
                            getStringFromRemote(R.string.something_went_wrong),
                            it.exception.localizedMessage,
                            2
                        )
                    )
                }

                RbiQuestionnaireFragmentViewModel.GetQuestionnaireResult.Progress -> {
                    binding.questionnaireProgressBar.isVisible = true
                    binding.questionnaireViewPager.isGone = true
                }

                is RbiQuestionnaireFragmentViewModel.GetQuestionnaireResult.Success -> {
                    Analytics.logEvent("ebs_show_questionnaire")
                    binding.questionnaireProgressBar.isVisible = false
                    binding.questionnaireViewPager.isVisible = true
                    // The fragment is passed as the listener, so the adapter's continue and cancel
                    // buttons call back into onContinueButtonClick and onCancelButtonClick.
                    binding.questionnaireViewPager.adapter =
                        ViewPagerRbiQuestionnaireAdapter(this, it.response, this)
                }

                is RbiQuestionnaireFragmentViewModel.GetQuestionnaireResult.SuccessSendQuestionnaire -> {
                    Analytics.logEvent("ebs_show_success_after_questionnaire")
                    replaceLastFragment(
                        SuccessFragment.newInstance(
                            R.drawable.ic_rbi_success,
                            getStringFromRemote(R.string.ebs_success_verification),
                            it.message,
                            2
                        )
                    )
                }
            }
        }
    }

    private fun initUI() {
        binding.questionnaireBackButton.setOnClickListener { onBackPressed() }
        // Swiping is off, so currentItem moves only in onContinueButtonClick and
        // customBackBehaviour.
        binding.questionnaireViewPager.isUserInputEnabled = false
    }

    override fun onCancelButtonClick() {
        onBackPressed()
    }

    override fun onContinueButtonClick() {
        // With 3 pages, items 0 and 1 advance one page; on item 2, which equals itemCount - 1, the
        // answers are sent instead.
        if (binding.questionnaireViewPager.currentItem < binding.questionnaireViewPager.adapter!!.itemCount - 1) {
            binding.questionnaireViewPager.currentItem += 1
        } else {
            viewModel.sendQuestionnaire()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Returns true in both branches, whether it stepped back a page or showed the exit dialog.
     */
    override fun customBackBehaviour(): Boolean {
        if (binding.questionnaireViewPager.currentItem > 0) {
            binding.questionnaireViewPager.currentItem -= 1
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getStringFromRemote(R.string.rbi_dialog_message))
                .setNegativeButton(getStringFromRemote(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getStringFromRemote(R.string.yes)) { dialog, _ ->
                    dialog.dismiss()
                    goToGreetingsFragment()
                }
                .show()
        }
        return true
    }

    // Leaves the questionnaire screens and reports the screen that becomes current
    private fun goToGreetingsFragment() {
        // Two entries are popped. The reported tag is taken from the fragment just below them in
        // the fragment list.
        val fragmentCountToPop = 2
        var currentScreenTag = ""
        with(requireActivity().supportFragmentManager) {
            if (fragments.size > fragmentCountToPop) {
                var i = 1
                // Example with 5 fragments: the tag comes from fragments[5 - 1 - 2], which is
                // fragments[2]. If that is RetainFragment, fragments[5 - 1 - 3], which is
                // fragments[1], is used instead.
                currentScreenTag =
                    fragments[fragments.size - i - fragmentCountToPop]::class.java.simpleName
                if (currentScreenTag == "RetainFragment" && fragments.size > fragmentCountToPop + 1) {
                    i = 1
                    currentScreenTag =
                        fragments[fragments.size - i - (fragmentCountToPop + 1)]::class.java.simpleName
                }
                // This loop's i shadows the outer i. With two or fewer fragments nothing is popped
                // and the tag stays empty.
                for (i in 0 until fragmentCountToPop) {
                    popBackStack()
                }
            }
            (activity as BaseActivity).run {
                // The tag is sent to analytics, the log and the activity even when it was left
                // empty.
                Analytics.logEventWithInfo("currentScreenTag_after_success_fragment", currentScreenTag)
                FakturaLog.d("currentScreenTag_after_success_fragment", currentScreenTag)

                updateCurrentScreenTag(currentScreenTag)
            }
        }
    }

    companion object {
        private const val COOKIE_VRF = "cookie_vrf"

        fun newInstance(
            cookieVrf: String,
        ) = RbiQuestionnaireFragment().apply {
            // The cookie value travels in the arguments bundle, which the framework restores when
            // it recreates the fragment, so cookieVrf can still be read afterwards.
            arguments = Bundle().apply {
                putString(COOKIE_VRF, cookieVrf)
            }
        }
    }
}
