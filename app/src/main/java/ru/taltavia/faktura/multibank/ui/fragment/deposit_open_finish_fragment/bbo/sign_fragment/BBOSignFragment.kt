/*
 * Shows the BBO application screen with two actions: the sign button hands a new
 * BBOWebViewFragment to replaceLastFragment, and the close button goes through onBackPressed.
 * initUi wires both listeners once the view exists. Back handling calls FragmentHelper.backToMain
 * and returns true.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.databinding.FragmentBboSignBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

/**
 * Экран открытия заявки на ЭБО
 */
@AndroidEntryPoint
class BBOSignFragment : Hilt_BBOSignFragment(), BackInterface {

    /**
     * Inflated only on the first onCreateView, so later calls return the same root view.
     */
    private lateinit var binding: FragmentBboSignBinding

    companion object {
        fun newInstance() = BBOSignFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) binding = FragmentBboSignBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    override fun customBackBehaviour(): Boolean {
        FragmentHelper.backToMain(requireActivity())
        return true
    }

    /**
     * Must run after onCreateView because it reads the lateinit binding, which throws if it is
     * uninitialized.
     */
    private fun initUi() = with(binding) {
        fun back() = onBackPressed()

        bboCloseButton.setOnClickListener { back() }
        bboSignButton.setOnClickListener { replaceLastFragment(BBOWebViewFragment.newInstance()) }
    }
}
