/*
 * Shows an info screen whose bank-rates entry appears only once the view model supplies a
 * non-empty tariff URL. The view is inflated once and kept in binding, then onViewCreated
 * subscribes to the URL LiveData under the view lifecycle. Each emitted URL sets the entry's click
 * handler, which opens a PDF screen for links whose last path segment ends in .pdf and a web view
 * screen otherwise.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentInfoBinding
import ru.taltavia.faktura.multibank.ext.setDrawableColor
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility

@AndroidEntryPoint
class InfoFragment : Hilt_InfoFragment() {
    private val infoFragmentViewModel by viewModels<InfoFragmentViewModel>()

    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private var binding: FragmentInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created only on the first call and reused afterwards, so a re-created
        // view gets the same root.
        if (binding == null) {
            binding = FragmentInfoBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner ties the subscription to the view and stops it when
        // the view is destroyed; a null or empty value leaves the entry unchanged.
        infoFragmentViewModel.tariffInformationUrlData().observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                binding!!.infoFragmentBankRates.setVisibility(true)
                binding!!.infoFragmentBankRates.setDrawableColor(R.color.accent_color)
                // Each non-empty value replaces the listener, which captures that URL; for
                // example, ".../rates.pdf?v=2" yields "rates.pdf?v=2", which is trimmed to
                // "rates.pdf", so the PDF screen opens.
                binding!!.infoFragmentBankRates.setOnClickListener { _ ->
                    val ext = it.substringAfterLast("/")
                    // Only the file name after the last slash is checked, without any query or
                    // fragment; a name ending in ".pdf" routes to the PDF viewer.
                    if (ext.substringBefore("?").substringBefore("#").endsWith(".pdf")) {
                        // ссылка для pdf отдельно открывается
                        innerClick(PdfLinkFragment.newInstance(it))
                    } else {
                        // html внутри веб-вью
                        val webViewFragment = WebViewFragment.newInstance(it, R.string.bank_rate, false)
                        webViewFragment.adjustSize()
                        webViewFragment.setClientWithPDFAndRedirect(true)
                        innerClick(webViewFragment)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): InfoFragment {
            return InfoFragment()
        }
    }

}
