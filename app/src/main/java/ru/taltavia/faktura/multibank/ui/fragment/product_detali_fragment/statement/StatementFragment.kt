/*
 * Shows a product's statement for a chosen period: income and expense totals, plus PDF export, PDF
 * download and sending by email. The arguments set by the two factory methods decide how the
 * screen starts. With a product, a filter and an operation list, the totals are shown at once.
 * Otherwise the period view's date listener starts loading. Each date change stores
 * server-formatted start and end dates, which the PDF and email buttons reuse, and asks the view
 * model for stats. Two LiveData observers drive the screen: stats results switch between content,
 * progress and empty states, and PDF results either share the bytes as a file or hand a download
 * to PermissionUtils, which leads into action().
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentStatementBinding
import ru.taltavia.faktura.multibank.model.PfmFilter
import ru.taltavia.faktura.multibank.model.PfmOperationsList
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.ui.dialog.SendStatementByEmailDialog
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel.GetPfmStatsResult
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel.GetStatementAsPdfResult
import ru.taltavia.faktura.multibank.ui.view.SelectPeriod
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FileUtils
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

@AndroidEntryPoint
class StatementFragment : Hilt_StatementFragment(), SelectPeriod.OnDateChangedListener, PermissionUtils.Host {

    /**
     * Inflated only once, so a later onCreateView for the same instance returns the same view tree
     * instead of building a new one.
     */
    private lateinit var binding: FragmentStatementBinding
    private val viewModel: StatementFragmentViewModel by viewModels()
    /**
     * These three are read lazily from the arguments; filter and operation list are null when the
     * fragment comes from newInstance, which stores only the product.
     */
    private val product: Product? by lazy { arguments?.getParcelable(PRODUCT) }
    private val filter: PfmFilter? by lazy { arguments?.getParcelable(FILTER) }
    private val pfmOperationsList: PfmOperationsList? by lazy { arguments?.getParcelable(OPERATIONS_LIST) }
    /**
     * Holds the bytes of the most recent successful PDF result; the export branch and action()
     * both read it from here.
     */
    private lateinit var pdfFileByteArray: ByteArray
    private var viewState: ViewState? = null
    /**
     * Server-formatted dates, empty until setData (full arguments) or onDateChanged fills them;
     * they go unchanged into PDF requests and the email dialog.
     */
    private var startDate : String = ""
    private var endDate : String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) binding = FragmentStatementBinding.inflate(inflater, container, false)
        // Maps the content, progress and empty layouts under binding.root, so later
        // setContentShow, setProgressShow and setEmptyShow calls switch between them.
        viewState = ViewState(
            R.id.statementContent,
            R.id.statementProgressState,
            R.id.statementEmptyState,
            R.id.empty_text,
            binding.root,
            savedInstanceState,
            false,
            R.drawable.ic_error
        )
        // Observers are registered before the view is returned, so results posted from the first
        // date callback in onViewCreated are handled.
        createObservers()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statementSelectPeriodView.setCalendarVisibility(true, false)
        binding.statementSelectPeriodView.hideTotalSum()
        binding.statementSelectPeriodView.setEnableChangeMonthButtons(false)
        binding.pdfDocumentBackButton.setOnClickListener { onBackPressed() }
        // Export and download send the same request and differ only in the action tag, which comes
        // back in the Success result and picks the branch in the PDF observer.
        binding.statementExport.setOnClickListener {
            Analytics.logEventWithInfo("screen_account_statement", "statement_export")
            viewModel.getStatementAsPdf(
                startDate,
                endDate,
                product?.id.toString(),
                GetStatementAsPdfResult.StatementAction.EXPORT
            )
        }
        binding.downloadPdfButton.setOnClickListener {
            Analytics.logEventWithInfo("screen_account_statement", "statement_download")
            viewModel.getStatementAsPdf(
                startDate,
                endDate,
                product?.id.toString(),
                GetStatementAsPdfResult.StatementAction.DOWNLOAD
            )
        }
        binding.sendByEmailButton.setOnClickListener {
            Analytics.logEventWithInfo("screen_account_statement", "statement_send_by_email")
            // The dialog gets the same stored dates and product id as the PDF requests; its
            // outcome is reported through a listener that wraps this fragment.
            val dialog = SendStatementByEmailDialog.newInstance(startDate, endDate, product?.id.toString())
            dialog.listener = StatementFragmentSendByEmailResultListener(this)
            dialog.show(requireActivity().supportFragmentManager, "up")
        }
        setData()
    }

    private fun setData() {
        // Three start cases: everything supplied, only a period supplied, or nothing beyond the
        // product.
        if (product != null && pfmOperationsList != null && filter != null) {
            // One currency, taken from getCurrency(0), labels both totals here, while the stats
            // observer uses the currency that each total carries.
            val currency = product?.getCurrency(0)
            var outcomeSum = 0.0
            var incomeSum = 0.0
            pfmOperationsList?.incoming?.forEach {
                incomeSum = it.amount
            }
            pfmOperationsList?.expenses?.forEach {
                outcomeSum = it.amount
            }
            binding.expensesSumTextView.setSum(outcomeSum, currency)
            binding.incomeSunTextView.setSum(incomeSum, currency)
            // The period view shows the filter's name and its bounds converted to milliseconds.
            binding.statementSelectPeriodView.onDateSet(
                filter?.name,
                TimeUtils.getMilSecDate(filter?.from),
                TimeUtils.getMilSecDate(filter?.to)
            )
            // The listener is attached with false here, while the two branches below, where stats
            // still have to be loaded, pass true.
            binding.statementSelectPeriodView.setOnDateChangedListener(this, false)
            // Dates are copied from the filter so that PDF and email work without a date change; a
            // missing bound becomes an empty string.
            initDates(filter?.from ?: "", filter?.to ?: "")
            // Content is shown directly, with no progress state, because the totals come from the
            // arguments.
            viewState?.setContentShow()
        } else if (filter != null) {
            // Period is known but the stats still have to be loaded
            binding.statementSelectPeriodView.onDateSet(
                filter?.name,
                TimeUtils.getMilSecDate(filter?.from),
                TimeUtils.getMilSecDate(filter?.to)
            )
            binding.statementSelectPeriodView.setOnDateChangedListener(this, true)
        } else {
            // With no filter only the listener is attached; startDate and endDate stay empty until
            // onDateChanged runs.
            binding.statementSelectPeriodView.setOnDateChangedListener(this, true)
        }
    }

    private fun createObservers() {
        viewModel.observeLiveData(viewLifecycleOwner) {
            when (it) {
                is GetPfmStatsResult.Error -> {
                    viewState?.setEmptyShow(getStringFromRemote(R.string.network_error))
                }
                GetPfmStatsResult.Progress -> {
                    // Export is disabled while stats load and is enabled again only on Success;
                    // the Error branch leaves it as it was.
                    binding.statementExport.isEnabled = false
                    viewState?.setProgressShow()
                }
                is GetPfmStatsResult.Success -> {
                    viewState?.setContentShow()
                    // Totals are replaced with the values from the fetched stats, each with its
                    // own currency.
                    binding.expensesSumTextView.setSum(it.pfmStats.expenses.amount, it.pfmStats.expenses.currency)
                    binding.incomeSunTextView.setSum(it.pfmStats.incoming.amount, it.pfmStats.incoming.currency)
                    binding.statementExport.isEnabled = true
                }
            }
        }

        viewModel.observePdfLiveData(viewLifecycleOwner) { getStatementAsPdfResult ->
            when (getStatementAsPdfResult) {
                is GetStatementAsPdfResult.Error -> {
                    setEnableButtons(true)
                    showSnackBar(getStringFromRemote(R.string.network_error), false)
                }
                GetStatementAsPdfResult.Progress -> {
                    // Both PDF buttons stay disabled while a request runs and come back on Success
                    // or Error; the email button is not touched.
                    setEnableButtons(false)
                    showSnackBar(getStringFromRemote(R.string.progress), false)
                }
                is GetStatementAsPdfResult.Success -> {
                    // Stored before branching so that action(), reached later through the
                    // permission flow, can write these bytes.
                    pdfFileByteArray = getStatementAsPdfResult.pdfFileByteArray
                    setEnableButtons(true)

                    when (getStatementAsPdfResult.action) {
                        GetStatementAsPdfResult.StatementAction.DOWNLOAD -> {
                            // Download goes through PermissionUtils with this fragment as host,
                            // which supplies the write-storage permission and the denial text
                            // below; the file itself is written in action().
                            PermissionUtils.safeCalledAction(this)
                        }
                        GetStatementAsPdfResult.StatementAction.EXPORT -> {
                            // Export writes to the app's internal files directory under a fixed
                            // name, replacing any earlier export, then shares it through a content
                            // URI from ActionUtils.
                            val file = File(requireContext().filesDir, "statement.pdf")
                            file.writeBytes(pdfFileByteArray)
                            val uri = ActionUtils.getUriForFile(requireContext(), file)
                            ActionUtils.sendPdfFile(requireContext(), uri, R.string.share)
                            Analytics.logEvent("pdf_documents_click_export")
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun setEnableButtons(isEnable: Boolean) {
        binding.statementExport.isEnabled = isEnable
        binding.downloadPdfButton.isEnabled = isEnable
    }

    /**
     * With action true the snackbar gets an "open" button that starts the system downloads screen;
     * only the successful-download message in action() passes true.
     */
    fun showSnackBar(title: String, action: Boolean) {
        val snackbar = Snackbar.make(binding.root, title, Snackbar.LENGTH_LONG)
        if (action) {
            snackbar.setAction(resources.getString(R.string.open)) {
                val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                requireActivity().startActivity(intent)
            }
        }
        snackbar.show()
    }

    private fun initDates(from: String, to: String) {
        this.startDate= from
        this.endDate = to
    }

    override fun getViewState(): ViewStateInterface? = viewState

    /**
     * Both bounds are formatted once for storage and again for the request, so the stats and later
     * PDFs use the same strings; a missing productId is sent as an empty string.
     */
    override fun onDateChanged(from: Date?, to: Date?, name: String?) {
        initDates(TimeUtils.formatServerDate(from), TimeUtils.formatServerDate(to))
        viewModel.getPfmStats(TimeUtils.formatServerDate(from),
            TimeUtils.formatServerDate(to), product?.productId ?: "")
    }

    /**
     * Writes the stored PDF bytes to a new file named statement.pdf; any exception while creating
     * or writing it shows the save-error snackbar instead of propagating.
     */
    override fun action() {
        try {
            val uri = FileUtils.getNewFileUri("statement.pdf")
            FileUtils.recordStreamByUri(ByteArrayInputStream(pdfFileByteArray), uri)
            val message = resources.getString(R.string.file_downloaded, "statement.pdf")
            showSnackBar(message, true)
        } catch (e: Exception) {
            showSnackBar(getStringFromRemote(R.string.file_save_error), false)
        }
    }

    override fun getFragment(): Fragment = this

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)", "ru.taltavia.faktura.multibank.util.permissions.PermissionUtils")
    )
    /**
     * Permission results are passed to PermissionUtils so it can finish the flow started by
     * safeCalledAction.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getDeniedText(): Int = R.string.access_write_storage

    /**
     * Download needs write access to external storage; getDeniedText gives the message tied to
     * this permission.
     */
    override fun getPermission(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    companion object {
        /**
         * Argument keys; the PRODUCT key holds the whole Product parcelable, not only an id.
         */
        private const val PRODUCT = "product_id"
        private const val FILTER = "filter"
        private const val OPERATIONS_LIST = "pfm_operations_list"
        /**
         * Only the product is stored, so setData takes its last branch and the totals load after
         * the first date callback.
         */
        fun newInstance(product: Product?): StatementFragment {
            val fragment = StatementFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PRODUCT, product)
            }
            return fragment
        }

        /**
         * Any of the three may be null; setData then falls back to the period-only or product-only
         * start.
         */
        fun newInstanceWithPeriod(product: Product?, filter: PfmFilter?, pfmOperationsList: PfmOperationsList?): StatementFragment {
            val fragment = StatementFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(PRODUCT, product)
                putParcelable(FILTER, filter)
                putParcelable(OPERATIONS_LIST, pfmOperationsList)
            }
            return fragment
        }
    }
}
