/*
 * Shows a progress screen that tells its presenter to start processing and plays an animation on
 * the progress indicator once that view has been laid out. setupView links the header's cancel to
 * a BackAction event. It then either starts at once or waits for the first layout pass through a
 * one-shot layout listener. The decorators getter gives DesignedFragment the header, container,
 * title and indicator views, and onDestroyView clears the indicator's animations ahead of the base
 * teardown.
 */
package ru.rt.ebs.cryptosdk.processing

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.databinding.EbsFragProcessingBinding
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.DesignedFragment

class ProcessingFragment : DesignedFragment(R.layout.ebs_frag_processing) {

    override fun createBindingFactory(): (View) -> EbsFragProcessingBinding = EbsFragProcessingBinding::bind

    /**
     * Casts the binding built by createBindingFactory; a factory returning another binding type
     * would make every access here throw.
     */
    private val viewBinding get() = binding as EbsFragProcessingBinding

    override val viewModelClass: Class<ProcessingPresenter>
        get() = ProcessingPresenter::class.java

    override val decorators: List<ViewElement>
        get() = viewBinding.let {
            listOf(it.fragProgressHeader, it.fragProgressLl, it.fragProgressTvTitle, it.fragProgressPoint)
        }

    // The screen has a single static state, so there is nothing to render.
    override fun renderState(state: BaseViewState) {
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)

        // ProcessingPresenter does not match BackAction, so it reaches BaseViewModel.handleEvent.
        viewBinding.fragProgressHeader.setOnCancelListener {
            viewModel.sendEvent(BackAction)
        }

        // Processing starts only once the progress indicator has been laid out.
        if (ViewCompat.isLaidOut(viewBinding.fragProgressPoint) && !viewBinding.fragProgressPoint.isLayoutRequested) {
            // Already laid out, so processing and the animation start at once. A recreated view
            // keeps its presenter, which was already asked to process.
            if (savedInstanceState == null) viewModel.sendEvent(ProcessingState.ProcessRequest)
            viewBinding.fragProgressPoint.playAnimation()
        } else {
            viewBinding.fragProgressPoint.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the listener fires once; otherwise each later layout change
                    // would send another ProcessRequest and restart the animation.
                    v.removeOnLayoutChangeListener(this)
                    if (savedInstanceState == null) viewModel.sendEvent(ProcessingState.ProcessRequest)
                    viewBinding.fragProgressPoint.playAnimation()
                }
            })
        }
    }

    override fun onDestroyView() {
        viewBinding.fragProgressPoint.clearAnimations()
        super.onDestroyView()
    }

    companion object
}
