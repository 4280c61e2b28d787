package ru.rt.ebs.cryptosdk.presentation.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.CloseEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewElement

abstract class DesignedFragment(layoutId: Int): BaseFragment(layoutId) {

    protected abstract val decorators: List<ViewElement>

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)
        // Decorators apply only with custom design options; otherwise the layout keeps its
        // defaults.
        design?.let {
            decorators.forEach { decorator -> decorator.decorate(it) }
        }
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendEvent(BackAction)
            }
        }
        // Tied to this fragment's view lifecycle, so the callback goes away with the view. Back
        // presses go to the view model instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onEffect(effect: ViewEffect) {
        when(effect) {
            // Closing is left to the host activity; without a FragmentHostListener nothing
            // happens.
            CloseEffect -> {
                (activity as? FragmentHostListener)?.onFinish()
            }
        }
    }
}
