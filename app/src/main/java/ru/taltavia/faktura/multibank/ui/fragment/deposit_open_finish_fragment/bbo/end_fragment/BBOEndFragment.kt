/*
 * Shows the outcome of signing a BBO opening. newInstance packs a result code and an optional
 * completed operation into the arguments, onCreateView reads them back into fields, and initUi,
 * run from onViewCreated, picks a status image, title and subtitle from them. A zero code with a
 * SUCCESSES, PROCESSED or FAILED state shows the operation's message and abonent text, while a
 * non-zero code shows a generic error that links to notifications.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentBboEndBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setDeeplinkSpannableText
import ru.taltavia.faktura.multibank.util.setTextWithKeyWord

/**
 * Экран результата подписания открытия BBO
 */
@AndroidEntryPoint
class BBOEndFragment : Hilt_BBOEndFragment(), BackInterface {

    /**
     * Inflated only on the first onCreateView; the initialization guard makes a recreated view
     * reuse the same root.
     */
    private lateinit var binding: FragmentBboEndBinding

    /**
     * Both fields are filled from the arguments in onCreateView and must be set before initUi
     * reads them in onViewCreated.
     */
    private var resultCode: Int? = null
    private var completedOperation: PaperlessAnswer.CompletedOperation? = null

    companion object {

        private const val RESULT_KEY = "result_key"
        private const val COMPLETE_OPERATION_KEY = "complete_operation_key"

        fun newInstance(resultCode: Int, completedOperation: PaperlessAnswer.CompletedOperation?) =
            BBOEndFragment().apply {
                val bundle = Bundle()
                bundle.putInt(RESULT_KEY, resultCode)
                bundle.putParcelable(COMPLETE_OPERATION_KEY, completedOperation)
                arguments = bundle
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) binding = FragmentBboEndBinding.inflate(inflater, container, false)

        // getInt gives 0 for a missing key, but the safe call gives null when there are no
        // arguments at all. A null code is not equal to 0, so it takes the error branch.
        resultCode = arguments?.getInt(RESULT_KEY)
        completedOperation =
            arguments?.getParcelable(COMPLETE_OPERATION_KEY)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi(): Unit = with(binding) {
        fun back() = onBackPressed()

        bboEndCloseButton.setOnClickListener { back() }
        val titleText = bboEndTitle
        val statusImage = bboEndStatusImage
        val subTitle = bboEndSubTitle
        // The three zero-code branches differ only in the drawable. A zero code with a null
        // completedOperation matches no branch and leaves the layout's own content.
        if (resultCode == 0 && completedOperation?.state == PaperlessAnswer.State.SUCCESSES) {
            statusImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_deposit_open_ok_pig,
                    null
                )
            )
            titleText.text = completedOperation?.message
            // The subtitle is set only when abonent is non-null, and the callback's argument is
            // handed to replaceLastFragment.
            completedOperation?.abonent?.let { abonent ->
                subTitle.setDeeplinkSpannableText(abonent) {
                    replaceLastFragment(it)
                }
            }
        } else if (resultCode == 0 && completedOperation?.state == PaperlessAnswer.State.PROCESSED) {
            statusImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_bbo_process_status,
                    null
                )
            )
            titleText.text = completedOperation?.message
            completedOperation?.abonent?.let { abonent ->
                subTitle.setDeeplinkSpannableText(abonent) {
                    replaceLastFragment(it)
                }
            }
        } else if (resultCode == 0 && completedOperation?.state == PaperlessAnswer.State.FAILED) {
            statusImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_bbo_error,
                    null
                )
            )
            titleText.text = completedOperation?.message
            completedOperation?.abonent?.let { abonent ->
                subTitle.setDeeplinkSpannableText(abonent) {
                    replaceLastFragment(it)
                }
            }
        } else if (resultCode != 0) {
            // Reached for every non-zero code, including a null one, whatever completedOperation
            // holds.
            statusImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_bbo_error,
                    null
                )
            )
            titleText.text = getStringFromRemote(R.string.error)
            // Passes the status sentence, the notifications keyword and gray_standart to
            // setTextWithKeyWord, and the lambda hands a new NotificationsFragment to
            // replaceLastFragment.
            subTitle.setTextWithKeyWord(
                getStringFromRemote(R.string.you_can_view_the_application_status),
                getStringFromRemote(R.string.notifications),
                UiUtils.getColor(R.color.gray_standart)
            ) { replaceLastFragment(NotificationsFragment.newInstance()) }
        }
    }

    /**
     * Returns null, so this screen supplies no ViewStateInterface.
     */
    override fun getViewState(): ViewStateInterface? {
        return null
    }

    /**
     * Calls FragmentHelper.backToMain with the host activity and returns true, whatever result is
     * shown. requireActivity throws if the fragment is not attached.
     */
    override fun customBackBehaviour(): Boolean {
        FragmentHelper.backToMain(requireActivity())
        return true
    }
}
