/*
 * Shows a loan's details: onViewCreated reads the loan passed in through newInstance's arguments,
 * builds code, next-payment and outstanding-debt blocks through LoanInfoHelper, and stacks them
 * into binding.linear with addBlock. The binding survives view recreation, so addedBlocks records
 * each inserted block and is cleared before every rebuild. A pay button that opens PayLoanFragment
 * appears only for a payable loan with a nonzero next payment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoanInfoBinding
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.ui.LoanInfoHelper
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.NumberUtils

class LoanInfoFragment : DataDroidFragment() {
    /**
     * Inflated only once and then reused, so a later onCreateView returns the same root view with
     * the earlier blocks still attached.
     */
    private lateinit var binding: FragmentLoanInfoBinding
    private var viewState: ViewState? = null
    /**
     * Blocks that addBlock inserted into binding.linear, kept so the next rebuild can detach them.
     */
    private val addedBlocks = mutableListOf<View>()
    override fun getViewState(): ViewStateInterface? = viewState

    /**
     * Null when newInstance was given a null loan; then no block is added and the no_objects error
     * is shown.
     */
    private val loan by lazy {
        arguments?.getParcelable<Loan>(
            KEY_LOAN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized)
            binding = FragmentLoanInfoBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var isViewShow = false
        binding.loanInfoBackButton.setOnClickListener { onBackPressed() }
        viewState = ViewState(view, savedInstanceState, false)

        // Without this step, re-entering the view would show every block twice.
        addedBlocks.forEach { binding.linear.removeView(it) }
        addedBlocks.clear()
        loan?.let { loan ->
            LoanInfoHelper.getLoanCodesDetails(context, loan)?.forEach {
                addBlock(it)
            }

            loan.nextPayment?.let {
                it.amount?.let { amount ->
                    if (!NumberUtils.isZero(amount)) {
                        // A nonzero amount with canPay false still adds the next-payment block;
                        // only the button stays hidden.
                        if (loan.canPay()) {
                            binding.loanInfoFragmentPayButton.visibility = View.VISIBLE
                            binding.loanInfoFragmentPayButton.text =
                                getString(R.string.btn_pay) + "  " + getLoanAmount(loan)

                            binding.loanInfoFragmentPayButton.setOnClickListener {
                                innerClick(PayLoanFragment.newInstance(loan))
                            }
                        }
                        LoanInfoHelper.getNexPaymentDetail(context, loan)?.let {
                            addBlock(it)
                        }
                    }
                }
            }

            // Only the outstanding debt block marks the screen as having content
            LoanInfoHelper.getLoanOutstandingDebtDetailExpandList(context, loan)?.let {
                isViewShow = true
                addBlock(it)
            }
        }

        if (!isViewShow) viewState!!.setErrorShow(R.string.no_objects)
    }

    private fun addBlock(block: View) {
        // Index 0 places each block above the earlier ones, so the debt block ends on top, then
        // the next payment, then the codes in reverse order.
        binding.linear.addView(block, 0)
        addedBlocks.add(block)
    }

    /**
     * Returns the amount, a space and the currency symbol, or the empty string resource when there
     * is no amount.
     */
    private fun getLoanAmount(loan: Loan) =
        if (loan.nextPayment?.amount != null) {
            loan.nextPayment!!.amount.toString() + " " + loan.currency.currencySymbol
        } else {
            getString(R.string.empty)
        }

    companion object {

        private const val KEY_LOAN = "key_loan"

        @JvmStatic
        fun newInstance(loan: Loan?): LoanInfoFragment {
            val fragment = LoanInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_LOAN, loan)
            fragment.arguments = bundle
            return fragment
        }
    }
}
