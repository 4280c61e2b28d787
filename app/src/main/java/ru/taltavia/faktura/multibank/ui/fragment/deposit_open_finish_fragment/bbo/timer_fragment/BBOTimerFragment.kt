/*
 * Shows a countdown screen while a paperless deposit operation runs, and asks the view model for
 * either its status or its permalink, depending on a flag in the arguments. onCreateView reads the
 * answer (title, subtitle, total time, sleep time, id) and the flag. onViewCreated draws the
 * screen, starts the countdown, subscribes to results and then sends the first request. An error
 * with the show-timer code carries a new answer that triggers another request of the same kind.
 * Other errors and all successes replace this fragment with the sign or end screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentBboTimerBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.OpenDepositPaperlessAnswer
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment.BBOEndFragment
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment.BBOSignFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

@AndroidEntryPoint
class BBOTimerFragment : Hilt_BBOTimerFragment(), BackInterface {

    private val bboTimerFragmentViewModel: BBOTimerFragmentViewModel by viewModels()
    private var openDepositPaperlessAnswer: OpenDepositPaperlessAnswer? = null
    private var askStatus = false
    private var timer: CountDownTimer? = null
    private lateinit var binding: FragmentBboTimerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An existing binding is reused when the view is created again, so the same view tree is
        // returned.
        if (!::binding.isInitialized) binding = FragmentBboTimerBinding.inflate(inflater, container, false)
        openDepositPaperlessAnswer = arguments?.getParcelable("OpenDepositPaperlessAnswer")
        askStatus = arguments?.getBoolean(NEED_ASK_STATUS) ?: false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()

        // Without an answer no request is sent and no countdown starts, because allTime is also
        // missing.
        openDepositPaperlessAnswer?.let {
            if (askStatus) {
                bboTimerFragmentViewModel.getStatus(it.sleepTime, it.id)
            } else {
                bboTimerFragmentViewModel.getPermalink(it.sleepTime, it.id)
            }
        }
    }

    /**
     * Returning true reports the back press as handled after leaving for the main screen.
     */
    override fun customBackBehaviour(): Boolean {
        FragmentHelper.backToMain(requireActivity())
        return true
    }

    private fun initUi() {
        binding.title.text = openDepositPaperlessAnswer?.title
        binding.subTitle.text = openDepositPaperlessAnswer?.subtitle
        openDepositPaperlessAnswer?.allTime?.let {
            setTimer(it)
        }
        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setTimer(allSeconds: Long) {
        binding.bigProgressBar.progress = 100
        // For example, 125 seconds gives 2 minutes and 5 seconds.
        val seconds = allSeconds % SECONDS_IN_MINUTE
        val minutes = allSeconds / SECONDS_IN_MINUTE
        binding.timerTextView.text = getString(R.string.bbo_timer, minutes.toString(), seconds.toString())

        // The timer is kept and cancelled with the view, so its callbacks stop after navigation
        // away.
        timer = object : CountDownTimer(allSeconds * 1000, 1000) {
            // timeLeft is in milliseconds. With allSeconds 120 and 60000 ms left, the text shows 1
            // and 0, and the progress is 6000 / 120 = 50.
            override fun onTick(timeLeft: Long) {
                val sec = (timeLeft / 1000) % SECONDS_IN_MINUTE
                val min = (timeLeft / 1000) / SECONDS_IN_MINUTE
                binding.timerTextView.text = getString(R.string.bbo_timer, min.toString(), sec.toString())
                // Remaining time as a percentage of the whole period
                binding.bigProgressBar.progress = ((timeLeft / 10) / allSeconds).toInt()
            }

            // The progress bar keeps the value from the last tick.
            override fun onFinish() {
                binding.timerTextView.text = getString(R.string.bbo_timer, 0, 0)
            }
        }
        timer?.start()
    }

    /**
     * Cancelling before super stops any later tick from writing to the binding.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    private fun initObservers() {
        // Because it is tied to viewLifecycleOwner, results that arrive after the view is
        // destroyed are not delivered.
        bboTimerFragmentViewModel.data().observe(viewLifecycleOwner) { status ->
            when (status) {
                is BBOTimerFragmentViewModel.PaperlessResult.Error -> {
                    // Code 25: the operation is still in progress, poll again with the returned answer
                    if (status.exception.errorCode == ErrorHandler.SHOW_TIMER_SCREEN) {
                        // On API 33 and later the typed lookup is used. Earlier versions use a
                        // cast that turns a value of another type into null.
                        val answer: OpenDepositPaperlessAnswer? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                status.exception.details.getParcelable(
                                    OpenDepositPaperlessAnswer::class.java.simpleName,
                                    OpenDepositPaperlessAnswer::class.java
                                )
                            } else {
                                status.exception.details.getParcelable<Parcelable>(OpenDepositPaperlessAnswer::class.java.simpleName)
                                        as? OpenDepositPaperlessAnswer
                            }
                        // A missing answer ends polling without any navigation, leaving the
                        // countdown on screen.
                        answer?.let {
                            if (askStatus) {
                                bboTimerFragmentViewModel.getStatus(it.sleepTime, it.id)
                            } else {
                                bboTimerFragmentViewModel.getPermalink(it.sleepTime, it.id)
                            }
                        }
                    } else {
                        // Any other error code opens the end screen with that code and no
                        // completed operation.
                        replaceLastFragment(BBOEndFragment.newInstance(status.exception.errorCode, null))
                    }
                }
                is BBOTimerFragmentViewModel.PaperlessResult.Success -> {
                    // Permalink data selects the sign screen. Otherwise the end screen gets code 0
                    // and the completed operation.
                    if (status.paperlessAnswer.permalinkData != null) {
                        replaceLastFragment(BBOSignFragment.newInstance())
                    } else {
                        replaceLastFragment(BBOEndFragment.newInstance(0, status.paperlessAnswer.completedOperation))
                    }
                }
            }
        }
    }

    override fun getViewState(): ViewStateInterface? = null

    companion object {
        const val NEED_ASK_STATUS = "need_ask_status"
        const val SECONDS_IN_MINUTE = 60

        /**
         * The flag is written into the caller's own bundle, which then becomes the arguments. The
         * bundle must hold the answer under "OpenDepositPaperlessAnswer" for onCreateView to find
         * it.
         */
        fun newInstance(details: Bundle, askStatus: Boolean): BBOTimerFragment =
            BBOTimerFragment().apply {
                details.putBoolean(NEED_ASK_STATUS, askStatus)
                arguments = details
            }
    }
}
