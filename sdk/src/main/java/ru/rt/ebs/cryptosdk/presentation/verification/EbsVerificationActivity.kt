/*
 * Hosts the verification flow. FlowActivity inflates the layout, and FragmentNavigator places
 * screens in its container view. On a fresh start the activity asks VerificationPresenter to begin
 * the flow with a Start event.
 */
package ru.rt.ebs.cryptosdk.presentation.verification

import android.os.Bundle
import android.view.LayoutInflater
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.databinding.EbsActVerificationBinding
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.navigation.impl.FragmentNavigator
import ru.rt.ebs.cryptosdk.navigation.models.Navigator
import ru.rt.ebs.cryptosdk.presentation.base.FlowActivity

internal class EbsVerificationActivity : FlowActivity(
    R.layout.ebs_act_verification
) {

    override val navigator: Navigator = FragmentNavigator(
        this,
        R.id.ebs_act_verification_fl_container
    )

    override val bindingInflater: (LayoutInflater) -> EbsActVerificationBinding =
        EbsActVerificationBinding::inflate

    /**
     * Every state is ignored, so the activity itself draws nothing.
     */
    override fun renderState(state: BaseViewState): Unit = Unit

    override val presenterClass: Class<*>
        get() = VerificationPresenter::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance skips Start, so the flow is started only on first creation and never
        // again on recreation.
        if (savedInstanceState != null) return

        val viewModel = presenter as VerificationPresenter
        viewModel.sendEvent(VerificationEvent.Start)
    }

    companion object
}
