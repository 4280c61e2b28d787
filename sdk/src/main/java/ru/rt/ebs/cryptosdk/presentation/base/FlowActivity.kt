package ru.rt.ebs.cryptosdk.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ru.rt.ebs.cryptosdk.EbsCryptoSdk
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.EmptyFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IFlow
import ru.rt.ebs.cryptosdk.entities.models.CancelEvent
import ru.rt.ebs.cryptosdk.entities.models.ThemeDesignOptions
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.navigation.models.Navigator
import ru.rt.ebs.cryptosdk.verification.VerificationComponent

/**
 * Activity that hosts a verification's screens: takes the SDK's verification component, attaches
 * its navigator to the command buffer while resumed and hands its fragments their view model
 * factory and design. Without a started verification it closes at once.
 */
abstract class FlowActivity(@Suppress("unused") private val layoutId: Int) : AppCompatActivity(), FragmentHostListener {

    protected abstract val navigator: Navigator
    protected abstract val bindingInflater: (LayoutInflater) -> ViewBinding
    protected abstract val presenterClass: Class<*>
    abstract fun renderState(state: BaseViewState)

    private val component: VerificationComponent?
        get() = EbsCryptoSdk.verificationComponent

    @Suppress("UNCHECKED_CAST")
    protected val presenter: BaseViewModel by lazy {
        val factory = component?.presentationComponent?.viewModelFactory ?: NoVerificationFactory
        ViewModelProvider(this, factory).get(presenterClass as Class<BaseViewModel>)
    }

    /** Without a verification (the SDK was released) the presenter drives the empty flow. */
    private object NoVerificationFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(IFlowController::class.java).newInstance(object : IFlowController {
                override val currentFlow: IFlow = EmptyFlow
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app's theme lies over the SDK's (the activity's), so attributes it does not set keep
        // the SDK's values.
        (component?.presentationComponent?.designOptions as? ThemeDesignOptions)?.theme
            ?.takeIf { it != 0 }?.let { theme.applyStyle(it, true) }
        super.onCreate(savedInstanceState)
        if (component == null) {
            finish()
            return
        }
        setContentView(bindingInflater(layoutInflater).root)
        lifecycleScope.launchWhenResumed {
            presenter.stateFlow.collect(::renderState)
        }
    }

    override fun onResume() {
        super.onResume()
        component?.navigationComponent?.commandBuffer?.attachNavigator(navigator)
    }

    override fun onPause() {
        component?.navigationComponent?.commandBuffer?.detachNavigator()
        super.onPause()
    }

    override fun isAccepting(fragment: BaseFragment): Boolean {
        val presentation = component?.presentationComponent ?: return false
        fragment.viewModelFactory = presentation.viewModelFactory
        fragment.designOptions = presentation.designOptions
        return true
    }

    /** Closing a screen cancels the verification; the flow then closes the activity. */
    override fun onFinish() {
        if (component == null) finish() else presenter.sendEvent(CancelEvent)
    }
}
