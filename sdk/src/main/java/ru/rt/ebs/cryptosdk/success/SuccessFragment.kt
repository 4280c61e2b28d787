/*
 * Shows the verification success screen and, on its first setup, sends ContinueRequest so the
 * presenter can move the flow on after a pause. The header's cancel sends BackAction instead,
 * which SuccessPresenter leaves to its base class. The decorators getter gives DesignedFragment
 * the container, header, image and text views, and renderState does nothing.
 */
package ru.rt.ebs.cryptosdk.success

import android.os.Bundle
import android.view.View
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.databinding.EbsFragSuccessVerificationBinding
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.DesignedFragment

class SuccessFragment : DesignedFragment(R.layout.ebs_frag_success_verification) {

    override fun createBindingFactory(): (View) -> EbsFragSuccessVerificationBinding = EbsFragSuccessVerificationBinding::bind

    /**
     * Casts the binding made by createBindingFactory; another binding type there would make this
     * cast throw.
     */
    private val viewBinding get() = binding as EbsFragSuccessVerificationBinding

    override val viewModelClass: Class<SuccessPresenter>
        get() = SuccessPresenter::class.java

    override val decorators: List<ViewElement>
        get() = viewBinding.let {
            listOf(it.ebsFragSuccessVerificationLl, it.ebsFragSuccessVerificationHeader, it.ebsFragSuccessVerificationIv, it.ebsFragSuccessVerificationTv)
        }

    // The screen has a single static state, so there is nothing to render.
    override fun renderState(state: BaseViewState) {
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)

        // Cancel can be pressed during the pause before the delayed continue fires, and both
        // events go through the same presenter.
        viewBinding.ebsFragSuccessVerificationHeader.setOnCancelListener {
            viewModel.sendEvent(BackAction)
        }

        // Sent only on the first setup, so recreating the view does not schedule another continue.
        if (savedInstanceState == null) {
            viewModel.sendEvent(SuccessState.ContinueRequest)
        }
    }

    companion object
}
