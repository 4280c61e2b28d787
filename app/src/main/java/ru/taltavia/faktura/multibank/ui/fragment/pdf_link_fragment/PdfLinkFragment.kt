/*
 * Shows a PDF downloaded from a URL given in the fragment arguments. Once the fragment is started,
 * it asks PdfLinkViewModel to download the file, naming it after the URL's last path segment. The
 * observer on pdfState shows and updates the progress bar, loads the finished file into the
 * content view, or shows an error through ViewState. onCreateView must build viewState before the
 * observers run, because the error branch and getViewState rely on it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentPdfLinkBinding
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

@AndroidEntryPoint
class PdfLinkFragment : Hilt_PdfLinkFragment() {

    companion object {
        /**
         * Argument key that newInstance writes and the lazy url property reads back.
         */
        private const val URL = "url"

        @JvmStatic
        fun newInstance(url: String) = PdfLinkFragment().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }

    lateinit var binding: FragmentPdfLinkBinding

    private val viewModel: PdfLinkViewModel by viewModels()

    /**
     * Read from the arguments newInstance wrote, so a fragment recreated by the system loads the
     * same document.
     */
    private val url: String by lazy { arguments?.getString(URL).orEmpty() }

    private lateinit var viewState: ViewState

    /**
     * Keeps showProgress from setting visibility again on every progress update; hideProgress
     * resets it so the next download shows the bar again.
     */
    private var isProgressVisible = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so on later onCreateView calls the existing inflated
        // layout is returned instead of a new one.
        if (!this::binding.isInitialized) {
            binding = FragmentPdfLinkBinding.inflate(inflater, container, false)
        }

        // Rebuilt on each view creation so it points at the current binding root and receives that
        // call's savedInstanceState.
        viewState = ViewState(
            R.id.content,
            R.id.progressHorizontalView,
            R.id.emptyViewState,
            R.id.empty_text,
            binding.root,
            savedInstanceState,
            false,
            R.drawable.ic_error
        )
        initObservers()
        return binding.root
    }

    private fun initObservers() {
        viewModel.pdfState.observe(viewLifecycleOwner) { pdfState ->
            when (pdfState) {
                is PdfLinkViewModel.PdfDownloadState.Progress -> {
                    showProgress()
                    // The same integer drives the bar and the label; for example, 42 sets the bar
                    // to 42 and formats "42" into progress_percent.
                    binding.progressHorizontalView.progressBar.progress = pdfState.progress
                    binding.progressHorizontalView.progressPercent.text =
                        getString(R.string.progress_percent, pdfState.progress.toString())
                }
                is PdfLinkViewModel.PdfDownloadState.Finished -> {
                    hideProgress()
                    showPdf(pdfState.file)
                }
                is PdfLinkViewModel.PdfDownloadState.Error -> {
                    hideProgress()
                    // If the exception has a null or empty message, the generic remote error
                    // string is shown instead.
                    viewState.showError(
                        if (!pdfState.exception.message.isNullOrEmpty()) pdfState.exception.message
                        else getString(R.string.strana_express_remote_error),
                        activity,
                        true
                    )
                }
            }
        }
    }

    private fun hideProgress() {
        binding.progressHorizontalView.progress.visibility = View.GONE
        isProgressVisible = false
    }

    private fun showProgress() {
        if (!isProgressVisible) {
            binding.progressHorizontalView.progress.visibility = View.VISIBLE
            isProgressVisible = true
        }
    }

    private fun showPdf(file: File) {
        binding.content.fromFile(file).load()
    }

    /**
     * viewState is lateinit, so calling this before onCreateView throws.
     */
    override fun getViewState(): ViewStateInterface = viewState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pdfLinkArrowBack.setOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launchWhenStarted {
            viewModel.downloadFile(url, url.substringAfterLast("/"))
        }
    }
}
