/*
 * Drives the video recording screen: lifecycle calls, web page callbacks and button taps become
 * ViewEvents for the view model, and each VideoRecordingState is rendered back onto the views.
 * setupView installs the web bridge and sends InitEvent once permissions pass. Each render derives
 * the button title, click event and timer from the current RecordingPhase.
 */
package ru.rt.ebs.cryptosdk.videoflow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.binding.FragVideoRecordingBinding
import ru.rt.ebs.cryptosdk.instructions.CustomizationBuilder
import ru.rt.ebs.cryptosdk.recording.CameraScreen
import ru.rt.ebs.cryptosdk.webview.BridgeListener
import ru.rt.ebs.cryptosdk.webview.JsBridge
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.PermissionDeniedEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.getVideoRecordingPermissions
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.grantedAll
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.toNotGrantedString
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.PrimaryButtonEvent
import ru.rt.ebs.cryptosdk.entities.models.SslErrorEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.customView.CameraPreview
import ru.rt.ebs.cryptosdk.presentation.base.DesignedFragment
import ru.rt.ebs.cryptosdk.view.extensions.setVisible

internal class VideoRecordingFragment : DesignedFragment(R.layout.ebs_frag_video_recording) {

    override fun createBindingFactory(): (View) -> FragVideoRecordingBinding = FragVideoRecordingBinding::bind

    override val viewModelClass: Class<VideoFlowViewModel> get() = VideoFlowViewModel::class.java

    private val viewBinding get() = binding as FragVideoRecordingBinding

    private val presenter get() = viewModel

    override val decorators: List<ViewElement>
        get() = viewBinding.run { listOf(header, timerIndicator, button) }

    override fun onPause() {
        // Clearing the listener stops taps from sending events while paused; it is set again only
        // when renderPhase next runs.
        viewBinding.button.setOnClickListener(null)
        // Cancelling the timer here keeps its completion callback from sending CaptureStopEvent
        // while paused.
        viewBinding.timerIndicator.cancelTimer()
        presenter.sendEvent(ViewEvent.PauseEvent)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.sendEvent(ViewEvent.ResumeEvent)
    }

    override fun renderState(viewState: BaseViewState) {
        // Throws ClassCastException for any other BaseViewState, so the view model must emit only
        // VideoRecordingState.
        val state = viewState as VideoRecordingState
        val contentVisible = state.isContentVisible
        viewBinding.webView.setVisible(contentVisible)
        viewBinding.button.setVisible(contentVisible)
        renderPhase(state.capturingState)
        state.webViewInstruction?.let { instruction ->
            // The instruction is passed as a properly escaped JS string literal
            viewBinding.webView.evaluateJavascript("javascript:init(${JSONObject.quote(instruction.toString())})", null)
            // This runs on every render that carries an instruction, so a repeated state evaluates
            // init and sends WebViewReadyEvent again.
            if (state.capturingState == RecordingPhase.StoppedState) {
                presenter.sendEvent(ViewEvent.WebViewReadyEvent)
            }
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)
        // Page loaded starts recording and success finishes it; any error is reported as
        // SslErrorEffect whatever its actual type.
        val bridgeListener = object : BridgeListener {

            override fun onPageLoaded() {
                presenter.sendEvent(ViewEvent.RecordingStartedEvent)
            }

            override fun onSuccess() {
                presenter.sendEvent(ViewEvent.RecordingFinishedEvent)
            }

            override fun onError(e: Exception) {
                presenter.sendEvent(SslErrorEffect(e))
            }
        }
        val cameraScreen = object : CameraScreen {

            override val activity: FragmentActivity?
                get() = this@VideoRecordingFragment.activity

            override val cameraPreview: CameraPreview
                get() = viewBinding.cameraPreview
        }
        viewBinding.apply {
            header.setOnCancelListener {
                presenter.sendEvent(BackAction)
            }
            // install is an extension brought into scope by JsBridge and attaches the listener
            // above to the WebView.
            with(JsBridge) { webView.install(bridgeListener) }
            try {
                // A missing permission becomes an exception listing the denied ones, so the catch
                // below reports it and InitEvent is skipped.
                val permissionsList = requireContext().getVideoRecordingPermissions()
                if (!permissionsList.grantedAll()) {
                    throw PermissionDeniedEbsException(permissionsList.toNotGrantedString())
                }
                presenter.sendEvent(ViewEvent.InitEvent(cameraScreen, CustomizationBuilder.buildCustomization(requireContext(), design)))
            } catch (e: Exception) {
                presenter.sendEvent(SslErrorEffect(e))
            }
        }
    }

    /**
     * The base ViewEffect is named in full because this package declares its own ViewEffect; other
     * effects go to the base class.
     */
    override fun onEffect(effect: ru.rt.ebs.cryptosdk.entities.models.ViewEffect) {
        when (effect) {
            is ViewEffect.MakeButtonEnabledOrDisabledEffect -> viewBinding.button.setEnabled(effect.isEnabled)
            else -> super.onEffect(effect)
        }
    }

    /**
     * Example: CapturingState(30) shows the done text, a tap sends CaptureStopEvent, and the timer
     * starts with 30.
     */
    private fun renderPhase(state: RecordingPhase) {
        viewBinding.apply {
            val isCapturing = state is RecordingPhase.CapturingState
            val titleResId = if (isCapturing || state == RecordingPhase.CompletedState) R.string.ebssdk_done_btn_text else R.string.ebssdk_start_btn_text
            // The when is exhaustive over the sealed class, so adding a phase fails compilation
            // until it gets an event here.
            val event = when (state) {
                is RecordingPhase.StoppedState -> ViewEvent.RecordingStoppedEvent
                is RecordingPhase.CapturingState -> ViewEvent.CaptureStopEvent
                is RecordingPhase.LoadHtmlState, RecordingPhase.InitialState, RecordingPhase.CompletedState -> PrimaryButtonEvent
            }
            timerIndicator.setVisible(isCapturing)
            // A timer from an earlier render is cancelled first, so re-rendering the same
            // CapturingState restarts the countdown from the full duration.
            timerIndicator.cancelTimer()
            button.text = getString(titleResId)
            button.setOnClickListener { presenter.sendEvent(event) }
            when (state) {
                is RecordingPhase.LoadHtmlState -> {
                    // A null base URL makes the WebView use about:blank as the page origin.
                    webView.loadDataWithBaseURL(null, state.html, "text/html", "UTF-8", null)
                }
                is RecordingPhase.CapturingState -> {
                    // Timer expiry sends the same CaptureStopEvent as tapping the button while
                    // capturing.
                    timerIndicator.startTimer(state.duration) {
                        presenter.sendEvent(ViewEvent.CaptureStopEvent)
                    }
                }
                else -> {}
            }
        }
    }

    companion object
}
