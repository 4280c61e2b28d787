/*
 * Shows the credit variants of one credit application as cards in a RecyclerView and passes button
 * taps to a CreditVariantsListener. The constructor orders the variants so main decisions come
 * first. Each bind then fills one card from the variant at that position. The first card also
 * carries the application's number, date and decision comment, and the last card may carry a
 * cancel button. Because holders are recycled, each bind resets visibility, background and button
 * text before applying the variant's actions, and building an adapter sets the shared companion
 * flag oneMoreStepBack.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemCreditOptionsBinding
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO
import ru.taltavia.faktura.multibank.ui.fragment.CreditVariantsListener
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.setTextIfItIs
import ru.taltavia.faktura.multibank.util.setVisibility

class CreditVariantsAdapter(
    private val creditApplicationVariantTO: CreditApplicationVariantTO,
    val listener: CreditVariantsListener
) :
    RecyclerView.Adapter<CreditVariantsAdapter.ViewHolder>() {
    /**
     * Sorted variants. This stays null when the application has no variant list; binds then skip
     * every variant field and hide both cards.
     */
    var listVariant: ArrayList<CreditVariantTO>? = null

    init {
        creditApplicationVariantTO.creditVariant?.let { list ->
            listVariant = sortForMainDecisions(list)
        }
        // This is a companion (static) flag, so setting it here is seen through the class by every
        // reader, not only through this instance.
        oneMoreStepBack = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemCreditOptionsBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        )

    /**
     * Counts the application's own list. When listVariant is set, it is that same list object,
     * cast and sorted in place, so the sizes agree.
     */
    override fun getItemCount(): Int = creditApplicationVariantTO.creditVariant?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isCreditApplication = listVariant != null

        listVariant?.run {
            val variant = this[position]
            val decisionInfo = variant.decisionInfo
            holder.loanAmount.setSum(decisionInfo.amount, decisionInfo.currency)
            // Assumes at least one interest rate; only the first is shown.
            holder.loanRate.text = decisionInfo.interestRates[0].value
            holder.loanTerm.text = decisionInfo.period
            holder.options.text = variant.placeOfReceipt
            setOptionsViewValue(holder, variant.options as ArrayList<CreditVariantTO.Options>)
            holder.button.setOnClickListener {
                with(variant) {
                    // A variant offering INCREASE_LIMIT goes to increaseLimit, and any other
                    // variant goes to takeCredit. On the increaseLimit branch requestType must be
                    // non-null.
                    if ((actions as ArrayList<String>).contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
                        listener.increaseLimit(
                            creditApplicationVariantTO.id,
                            variant.variantId,
                            variant.mainDecision,
                            requestType!!
                        )
                    } else {
                        // The last argument is true only when requestType equals
                        // REQUEST_TYPE_INCREASE_LIMIT; a null requestType yields false.
                        listener.takeCredit(
                            creditApplicationVariantTO.id,
                            variant.variantId,
                            decisionInfo.period,
                            variant.mainDecision,
                            creditApplicationVariantTO,
                            variant.card,
                            requestType?.let { it == REQUEST_TYPE_INCREASE_LIMIT } ?: false
                        )
                    }
                }
            }
            // Header texts are written only for the first card. Every other position hides these
            // views further down, so text left in a recycled holder stays out of sight.
            if (position == 0) {
                with(creditApplicationVariantTO) {
                    holder.numberRequest.text = id
                    holder.dataRequest.text = date
                    holder.decisionRequest.setTextIfItIs(applicationDecisionComment)
                }
            }
            // Non-main cards get a white background; main cards get back the layout's colour.
            if (!variant.mainDecision) {
                holder.cardBottom.setCardBackgroundColor(holder.cardBottom.context.resources.getColor(R.color.chatui_white))
            } else {
                holder.cardBottom.setCardBackgroundColor(holder.defaultCardColor)
            }
            // A null requestType is passed as 0, which never equals REQUEST_TYPE_INCREASE_LIMIT.
            visibleViewDependentOfActions(
                variant.actions as ArrayList<String>, holder,
                variant.requestType ?: 0, creditApplicationVariantTO.treeRoute
            )

            holder.showIncreasedLimit(variant)

        }
        // This is set outside the listVariant block, so the details link reports the application
        // and position even when there are no sorted variants.
        holder.moreDetali.setOnClickListener {
            listener.showDetail(creditApplicationVariantTO, position)

        }
        with(holder) {
            numberRequest.setVisibility(position == 0)
            dataRequest.setVisibility(position == 0)
            decisionRequest.setVisibility(position == 0)
            numberRequestName.setVisibility(position == 0)
            dataRequestName.setVisibility(position == 0)
            loanApplicationDecision.setVisibility(position == 0)
            cardTop.setVisibility(isCreditApplication)
            cardBottom.setVisibility(isCreditApplication)
            // creditVariant is non-null here, because getItemCount returns 0 when it is null and
            // no bind then happens. With 3 variants and CANCEL among the application's actions,
            // only position 2 shows the cancel button; null actions count as no CANCEL.
            buttonCansel.setVisibility(position == creditApplicationVariantTO.creditVariant!!.size - 1
                && creditApplicationVariantTO.actions?.contains(CreditApplicationVariantTO.Actions.CANCEL.name) ?: false)
            buttonCansel.setOnClickListener {
                listener.cancelRequest(creditApplicationVariantTO.id)
            }
        }
    }

    /**
     * Views are first reset to their layout state, then hidden or relabelled by the actions.
     */
    private fun visibleViewDependentOfActions(
        listActions: ArrayList<String>,
        holder: ViewHolder,
        requestType: Int,
        treeRoute: String
    ) {
        // Restores the layout defaults first, because a recycled holder may still be hidden or
        // relabelled from an earlier variant.
        holder.moreDetali.visibility = View.VISIBLE
        holder.button.visibility = View.VISIBLE
        holder.button.text = holder.defaultButtonText
        if (!listActions.contains(CreditVariantTO.Actions.MORE_DETAILS.name)) {
            holder.moreDetali.visibility = View.GONE
        }
        if (
            !listActions.contains(CreditVariantTO.Actions.GET_CREDIT.name)
            &&
            !listActions.contains(CreditVariantTO.Actions.CONTINUE.name)
            &&
            !listActions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)
        ) {
            // INVISIBLE keeps the button's space in the card, while the details link above uses
            // GONE and gives its space up.
            holder.button.visibility = View.INVISIBLE
        }
        if (listActions.contains(CreditVariantTO.Actions.CONTINUE.name)) {
            // Runs before the increase-limit check, so when both match, the increase-limit label
            // wins.
            holder.button.setText(R.string.text_continue);
        }
        // && binds tighter than ||. The label therefore changes when the variant has
        // INCREASE_LIMIT, or when requestType is REQUEST_TYPE_INCREASE_LIMIT and treeRoute equals
        // TREE_ROUTE.
        if (listActions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name) ||
            requestType == REQUEST_TYPE_INCREASE_LIMIT && treeRoute == TREE_ROUTE) {
            holder.button.setText(R.string.increase_limit)
        }
    }

    /**
     * Maps up to two options by position: the first goes to the insurance row and the second to
     * the monthly payment row. Any further options are ignored.
     */
    private fun setOptionsViewValue(
        holder: ViewHolder,
        listOptions: ArrayList<CreditVariantTO.Options>
    ) {
        if (listOptions.size > 0) {
            holder.insuranceKey.text = listOptions[0].key
            holder.insuranceValye.text = listOptions[0].value
        }
        if (listOptions.size > 1) {
            holder.montlyPaymentKey.text = listOptions[1].key
            holder.montlyPaymentValue.text = listOptions[1].value
        }
    }

    // Main decisions go first; the list is sorted in place
    private fun sortForMainDecisions(listVariants: List<CreditVariantTO>): ArrayList<CreditVariantTO> {
        // The cast returns the caller's list itself, so the sort below also reorders
        // creditApplicationVariantTO.creditVariant.
        val listSort = listVariants as ArrayList<CreditVariantTO>
        if (listVariants.size > 1) {
            if (listSort.size > 1) {
                // The key is false for main decisions, and false sorts before true. The sort is
                // stable, so [B, A(main), C] becomes [A, B, C] with B before C kept.
                listSort.sortBy { it.mainDecision != true }
            }
        }
        return listSort
    }

    /**
     * Caches the bound views once per holder and records the layout's default card colour and
     * button text before any bind changes them.
     */
    class ViewHolder(private val bindingInner: ItemCreditOptionsBinding) :
        RecyclerView.ViewHolder(bindingInner.root) {

        val loanAmount = bindingInner.loanAmount
        val loanRate = bindingInner.loanRateValue
        val loanTerm = bindingInner.loantermValue
        val insuranceKey = bindingInner.creditDataName
        val insuranceValye = bindingInner.insuranceValue
        val montlyPaymentKey = bindingInner.monthlyPaymentName
        val montlyPaymentValue = bindingInner.monthlyPaymentValue
        val options = bindingInner.options
        val moreDetali = bindingInner.moreDetails
        val button = bindingInner.buttonTakeCredit
        val numberRequest = bindingInner.numberRequestValue
        val dataRequest = bindingInner.dataRequestValue
        val decisionRequest = bindingInner.decisionRequest
        val numberRequestName = bindingInner.numberRequestName
        val dataRequestName = bindingInner.dataRequestName
        val loanApplicationDecision = bindingInner.loanApplicationDecisionName
        val cardTop = bindingInner.cardTop
        val cardBottom = bindingInner.cardBottom
        val buttonCansel = bindingInner.cancelRequest
        /**
         * Read at construction, so main cards can be reset to the layout colour after an earlier
         * bind turned them white.
         */
        val defaultCardColor = bindingInner.cardBottom.cardBackgroundColor
        /**
         * Read at construction, so the reset in visibleViewDependentOfActions brings back the
         * layout label after a relabel.
         */
        val defaultButtonText: CharSequence = bindingInner.buttonTakeCredit.text

        fun showIncreasedLimit(variant: CreditVariantTO){
            val requestType = variant.requestType
            val initialCreditVisible: Boolean
            // For a REQUEST_TYPE_INCREASE_LIMIT variant, the card tail is shown only when panTail
            // is non-null and non-empty.
            val panTailVisible = requestType == REQUEST_TYPE_INCREASE_LIMIT
                    && !variant.panTail.isNullOrEmpty()
            // The initial amount shows only for REQUEST_TYPE_INCREASE_LIMIT variants with a
            // non-null, non-zero amount; any other request type hides it.
            initialCreditVisible = (requestType == REQUEST_TYPE_INCREASE_LIMIT
                    && variant.initialCreditAmount != null
                    && !NumberUtils.isZero(variant.initialCreditAmount))

            with(itemView) {
                // Relabels the amount header for increase-limit variants, and writes the label
                // every bind so recycled holders never keep the wrong one.
                bindingInner.loanAmountName.setText(
                    if (requestType == REQUEST_TYPE_INCREASE_LIMIT) R.string.increased_limit
                    else R.string.loan_amount
                )
                bindingInner.panTailText.setVisibility(panTailVisible)
                if (panTailVisible) bindingInner.panTailText.text = variant.panTail
                // The sum is written only when shown; otherwise the view keeps its old text but is
                // hidden on the next line.
                if (initialCreditVisible) bindingInner.initialCreditAmount.setSum(variant.initialCreditAmount,
                    variant.decisionInfo.currency)
                bindingInner.initialCreditAmount.setVisibility(initialCreditVisible)
                bindingInner.initialCreditText.setVisibility(initialCreditVisible)
            }
        }
    }

    companion object {
        const val REQUEST_TYPE_INCREASE_LIMIT = 12
        const val TREE_ROUTE = "6"
        @JvmStatic
        var oneMoreStepBack: Boolean = false
    }
}
