/*
 * Base fragment that binds its view and renders a view model's state and one-off effects, but only
 * once the host activity accepts it. The view model is built lazily from the assigned factory and
 * scoped to this fragment. State and effects are collected only while the view is resumed. The
 * binding lives from setupView to onDestroyView, and subclasses supply the binding factory, the
 * view model class and renderState.
 */
package ru.rt.ebs.cryptosdk.presentation.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.entities.models.CustomDesignOptions
import ru.rt.ebs.cryptosdk.entities.models.DesignOptions
import ru.rt.ebs.cryptosdk.entities.models.ViewEffect
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var designOptions: DesignOptions

    /**
     * Null unless designOptions is a CustomDesignOptions.
     */
    protected val design: CryptoSdkDesign?
        get() = (designOptions as? CustomDesignOptions)?.cryptoSdkDesign

    private var _binding: ViewBinding? = null
    /**
     * Throws if read before setupView or after onDestroyView.
     */
    protected val binding: ViewBinding
        get() = _binding
            ?: throw NullPointerException("null cannot be cast to non-null type VB of ru.rt.ebs.cryptosdk.presentation.base.BaseFragment")

    protected abstract val viewModelClass: Class<out BaseViewModel>

    /**
     * Built on first read, so viewModelFactory must be assigned by then or the lateinit access
     * throws.
     */
    private val viewModelLazy: Lazy<BaseViewModel> = lazy {
        ViewModelProvider(this, viewModelFactory).get(viewModelClass as Class<BaseViewModel>)
    }
    protected val viewModel: BaseViewModel
        get() = viewModelLazy.value

    protected abstract fun createBindingFactory(): (view: View) -> ViewBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity decides whether this fragment gets set up
        if ((activity as? FragmentHostListener)?.isAccepting(this) == true) {
            setupView(view, savedInstanceState)
        }
    }

    protected open fun setupView(view: View, savedInstanceState: Bundle?) {
        _binding = createBindingFactory()(view)
        // Both collectors are cancelled with the view lifecycle and pause while it is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.stateFlow.collect(::renderState)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.effects.collect(::onEffect)
        }
    }

    abstract fun renderState(state: BaseViewState)

    open fun onEffect(effect: ViewEffect) {}
}
