/*
 * Shows the main-page notices in a RecyclerView, built from six groups that are supplied
 * separately: cards to activate, documents to sign, loan payments, a credit application,
 * subscription charges and payday-loan debts. Each public setter replaces the wrapped items of its
 * own group and then rebuilds the flat adapterData list in a fixed order, so groups can arrive in
 * any order and at any time. Binding chooses a ViewHolder method by the item's sealed subclass and
 * wires the row click to the matching NoticeMainPageListenerInterface callback. It also shows the
 * collapse controls only on the first row. Every row inflates the same item_notice layout, and
 * each bind method switches that layout's views on or off for its notice kind.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DocToSign
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.model.moneyforpayday.StranaExpressDeptData
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice.NoticeMainPageListenerInterface
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class NoticeAdapter(
    val listener: NoticeMainPageListenerInterface,
    private val noticeListener: (isTransitAnimation: Boolean) -> Unit,
) :
    RecyclerView.Adapter<NoticeAdapter.ViewHolder>() {

    /**
     * View-type codes, one per NoticeAdapterData subclass, returned by getItemViewType;
     * onCreateViewHolder does not read them, since every type inflates the same layout.
     */
    companion object {
        private const val TYPE_ACTIVATE_CARD = 0
        private const val TYPE_LOAN_PAYMENT = 1
        private const val TYPE_CREDIT_APPLICATION = 2
        private const val TYPE_SUBSCRIPTION = 3
        private const val TYPE_DOCUMENT_TO_SIGN = 4
        private const val TYPE_MONEY_FOR_PAYDAY_LOAN = 5
    }

    /**
     * Per-group holding lists; each setter rewrites only its own list, and the others keep their
     * last contents until their own setter runs again.
     */
    private val activateCardList = arrayListOf<NoticeAdapterData>()
    private val loanPaymentList = arrayListOf<NoticeAdapterData>()
    private val creditApplicationList = arrayListOf<NoticeAdapterData>()
    private val subscriptionList = arrayListOf<NoticeAdapterData>()
    private val documentsList = arrayListOf<NoticeAdapterData>()
    private val moneyForPayDayLoanList = arrayListOf<NoticeAdapterData>()
    /**
     * Flat list that rows are actually bound from, indexed by adapter position and rebuilt by
     * combineNoticeLists from the six group lists.
     */
    private val adapterData = mutableListOf<NoticeAdapterData>()

    /**
     * Concatenates the groups in display order: activate-card, documents, loan payments, credit
     * application, subscriptions, payday loans. For example, 2 cards, 1 document row and 3 loans
     * give positions 0–1 for cards, 2 for documents and 3–5 for loans. notifyDataSetChanged then
     * redraws everything, because the positions of later groups shift whenever an earlier group
     * changes size.
     */
    private fun combineNoticeLists() {
        adapterData.clear()
        adapterData.addAll(activateCardList)
        adapterData.addAll(documentsList)
        adapterData.addAll(loanPaymentList)
        adapterData.addAll(creditApplicationList)
        adapterData.addAll(subscriptionList)
        adapterData.addAll(moneyForPayDayLoanList)
        notifyDataSetChanged()
    }

    fun setActivateCardList(activateCardList: ArrayList<Card>) {
        this.activateCardList.clear()
        this.activateCardList.addAll(activateCardList.map { NoticeAdapterData.ActivateCard(it) })
        combineNoticeLists()
    }

    fun setLoanPaymentList(loanPaymentList: ArrayList<Product>) {
        this.loanPaymentList.clear()
        this.loanPaymentList.addAll(loanPaymentList.map { NoticeAdapterData.LoanPayment(it) })
        combineNoticeLists()
    }

    /**
     * Always stores exactly one item, even when application is null, so a credit-application row
     * is shown in that case too, with blank text from bindApplication and a click that does
     * nothing.
     */
    fun setCreditApplicationsList(application: CreditApplicationOnMain?) {
        creditApplicationList.clear()
        creditApplicationList.add(NoticeAdapterData.CreditApplication(application))
        combineNoticeLists()
    }

    fun setMoneyForPaydayLoansList(loansList: ArrayList<StranaExpressDeptData>) {
        this.moneyForPayDayLoanList.clear()
        this.moneyForPayDayLoanList.addAll(loansList.map { NoticeAdapterData.MoneyForPaydayLoan(it) })
        combineNoticeLists()
    }

    fun setSubscriptionsList(subscriptionsList: ArrayList<SubscriptionNotes>) {
        this.subscriptionList.clear()
        this.subscriptionList.addAll(subscriptionsList.map { NoticeAdapterData.Subscription(it) })
        combineNoticeLists()
    }

    /**
     * Collapses all documents into a single row carrying their count; an empty list removes the
     * row entirely, so bindDocumentsPlace only ever receives a count of at least 1.
     */
    fun setDocumentsList(documentsList: ArrayList<DocToSign>) {
        this.documentsList.clear()
        if (documentsList.size > 0) {
            this.documentsList.add(NoticeAdapterData.DocumentToSign(documentsList.size))
        }
        combineNoticeLists()
    }

    /**
     * viewType is ignored: one layout serves all notice kinds, and the bind methods decide which
     * of its views are visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false)
        return ViewHolder(view, noticeListener)
    }

    /**
     * Sums the group sizes rather than reading adapterData; the two agree because every setter
     * ends by calling combineNoticeLists.
     */
    override fun getItemCount(): Int {
        return activateCardList.size + loanPaymentList.size + creditApplicationList.size +
                subscriptionList.size + documentsList.size + moneyForPayDayLoanList.size
    }

    /**
     * Fills the row through the matching ViewHolder method and replaces the row's click listener,
     * so a recycled holder never keeps the previous item's action.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val data = adapterData[position]) {
            is NoticeAdapterData.ActivateCard -> {
                holder.bindActivateCard()
                // When tapped, the listener looks the item up again in adapterData at the bound
                // position instead of using the captured data value.
                holder.itemView.setOnClickListener {
                    listener.clickActivateCardNotice(
                        (adapterData[position] as NoticeAdapterData.ActivateCard).card
                    )
                }
            }

            is NoticeAdapterData.LoanPayment -> {
                holder.bindLoanPayment(data.product)
                holder.itemView.setOnClickListener {
                    listener.clickLoanPaymentNotice(
                        (adapterData[position] as NoticeAdapterData.LoanPayment).product
                    )
                }
            }

            is NoticeAdapterData.CreditApplication -> {
                holder.bindApplication(data.creditApplicationOnMain)
                // A null application is skipped by the let, so tapping a placeholder row calls no
                // listener.
                holder.itemView.setOnClickListener {
                    (adapterData[position] as NoticeAdapterData.CreditApplication)
                        .creditApplicationOnMain
                        ?.let {
                            listener.clickCreditApplicationNotice(it)
                        }
                }
            }

            is NoticeAdapterData.Subscription -> {
                holder.bindFine(data.subscriptionNotes)
                holder.itemView.setOnClickListener {
                    listener.clickSubscriptionNotice(
                        (adapterData[position] as NoticeAdapterData.Subscription).subscriptionNotes
                    )
                }
            }

            is NoticeAdapterData.DocumentToSign -> {
                holder.bindDocumentsPlace(data.countOfDocuments)
                holder.itemView.setOnClickListener {
                    // The documents row passes no data to the listener; its count is only
                    // displayed.
                    listener.clickDocumentNotice()
                }
            }

            is NoticeAdapterData.MoneyForPaydayLoan -> {
                holder.bindMoneyForPaydayLoan(data.deptData)
                holder.itemView.setOnClickListener {
                    listener.clickMoneyForPayDayLoan(
                        (adapterData[position] as NoticeAdapterData.MoneyForPaydayLoan).deptData
                    )
                }
            }
        }
        // Runs after every branch so that the collapse controls appear only at position 0 and are
        // hidden again on holders recycled into other positions.
        holder.setVisibilityTopView(position)
    }

    /**
     * Maps each item to its code; the else branch throws IllegalStateException through error() if
     * an item of an unhandled kind ever reaches the list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is NoticeAdapterData.ActivateCard -> TYPE_ACTIVATE_CARD
            is NoticeAdapterData.LoanPayment -> TYPE_LOAN_PAYMENT
            is NoticeAdapterData.CreditApplication -> TYPE_CREDIT_APPLICATION
            is NoticeAdapterData.Subscription -> TYPE_SUBSCRIPTION
            is NoticeAdapterData.DocumentToSign -> TYPE_DOCUMENT_TO_SIGN
            is NoticeAdapterData.MoneyForPaydayLoan -> TYPE_MONEY_FOR_PAYDAY_LOAN
            else -> error("Что-то не так с комбинированием списков.")
        }
    }

    /**
     * Wraps each source model in its own subclass so items of unrelated types share one list and
     * when-expressions can dispatch on them. DocumentToSign keeps only a count, not the documents
     * themselves.
     */
    private sealed class NoticeAdapterData {
        class LoanPayment(val product: Product) : NoticeAdapterData()
        class Subscription(val subscriptionNotes: SubscriptionNotes) : NoticeAdapterData()
        class CreditApplication(val creditApplicationOnMain: CreditApplicationOnMain?) :
            NoticeAdapterData()

        class DocumentToSign(val countOfDocuments: Int) : NoticeAdapterData()
        class ActivateCard(val card: Card) : NoticeAdapterData()
        class MoneyForPaydayLoan(val deptData: StranaExpressDeptData) : NoticeAdapterData()
    }

    /**
     * Looks up every item_notice view once per inflated row; noticeListener is the adapter's
     * constructor callback, shared by all holders.
     */
    class ViewHolder(itemView: View, private val noticeListener: (Boolean) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.image_notice)
        val title: TextView = itemView.findViewById(R.id.text_notice)
        private val textCategory: TextView = itemView.findViewById(R.id.text_category_notice)
        private val amountText: SumTextView = itemView.findViewById(R.id.amount_notice)
        private val buttonCollapse: Button = itemView.findViewById(R.id.imageButton_collapse)
        private val arrowCollapse: ImageView = itemView.findViewById(R.id.image_arrow)
        private val itemNoticeNumber: TextView = itemView.findViewById(R.id.itemNoticeNumber)
        private val textExtra: TextView = itemView.findViewById(R.id.text_extra_notice)

        /**
         * Setting outlineProvider to null leaves the two collapse views with no outline, so
         * elevation casts no shadow around them. Both views report the same event with true.
         */
        init {
            buttonCollapse.outlineProvider = null
            arrowCollapse.outlineProvider = null

            buttonCollapse.setOnClickListener {
                noticeListener.invoke(true)
            }
            arrowCollapse.setOnClickListener {
                noticeListener.invoke(true)
            }
        }

        /**
         * Fixed texts for card activation; the counter badge, amount and extra line are hidden
         * because this notice carries no figures.
         */
        fun bindActivateCard() {
            image.setImageResource(R.drawable.ic_card_not_activated)
            title.text =
                getStringFromRemote(R.string.notice_need_activate_card)
            textCategory.text = getStringFromRemote(R.string.notice_go_to_card)
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            amountText.visibility = View.GONE
            textExtra.isVisible = false
        }

        /**
         * Fills text only for Loan and Card products; any other product gets just the icon, and
         * null gets neither, while the visibility lines at the end always run. The date passed to
         * the loan_payment_date format is the first six characters of the next-payment date
         * string, or null when there is no next payment.
         */
        fun bindLoanPayment(loanProduct: Product?) {
            if (loanProduct != null) {
                image.setImageResource(R.drawable.ic_notification_bad)
                if (loanProduct is Loan) {
                    title.text = loanProduct.productName
                    textCategory.text = textCategory.resources.getString(
                        R.string.loan_payment_date,
                        loanProduct.nextPayment?.date?.substring(0, 6)
                    )
                    amountText.setSum(loanProduct.paymentAmount, loanProduct.currency)
                }
                // A credit card is titled with the credit_card string, a middle dot and last4Pan,
                // and its date and amount come from the next payment of the account's loan rather
                // than from the card itself.
                if (loanProduct is Card) {
                    title.text =
                        (title.resources.getString(R.string.credit_card) + " \u00b7 " + loanProduct.last4Pan)
                    textCategory.text = textCategory.resources.getString(
                        R.string.loan_payment_date,
                        loanProduct.account.loan.nextPayment?.date?.substring(0, 6)
                    )
                    amountText.setSum(
                        loanProduct.account.loan.nextPayment?.amount,
                        loanProduct.currency
                    )
                }
            }
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            // Shown unconditionally here, whereas the application, subscription and document
            // binders route amount visibility through setVisibilityViewsFirstCard.
            amountText.isVisible = true
            textExtra.visibility = View.GONE
        }

        /**
         * Chooses icon and title template by state: an application with a pprId gets the approved
         * icon and the application_ppr text. Otherwise the state code supplies the icon, and the
         * image is hidden when there is no code. The title formats the amount with NumberUtils and
         * adds a currency code that falls back to an empty string.
         */
        fun bindApplication(application: CreditApplicationOnMain?) {
            var stringRes: Int
            if (application != null) {
                if (application.pprId != null) {
                    image.visibility = View.VISIBLE
                    image.setImageResource(R.drawable.ic_approved)
                    stringRes = R.string.application_ppr
                } else {
                    val code = application.state?.code
                    if (code == null) {
                        image.visibility = View.GONE
                    } else {
                        image.visibility = View.VISIBLE
                        image.setImageResource(code.res)
                    }
                    stringRes = R.string.application_for_loan
                }
                val currencyCode = SumTextView.formatCurrency(application.anyCurrency, false) ?: ""
                title.text =
                    title.context.getString(
                        stringRes,
                        NumberUtils.formatSum(application.anyAmount),
                        currencyCode
                    )
                // The status text resource comes from the state code; without a code the category
                // is blanked, so text left from a recycled row is cleared.
                val status = application.state?.code
                if (status != null) {
                    textCategory.setText(status.textStatus)
                } else {
                    textCategory.text = ""
                }
            } else {
                image.setImageDrawable(null)
                title.text = ""
                textCategory.text = ""
            }
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            // Must follow the badge update above, because setVisibilityViewsFirstCard reads
            // itemNoticeNumber.isVisible.
            setVisibilityViewsFirstCard(true)
            textExtra.visibility = View.GONE
        }

        /**
         * Subscription-charge row: the payer's name as title, the subscription type name as
         * category, and the amount always in roubles.
         */
        fun bindFine(subscriptionCharges: SubscriptionNotes) {
            image.setImageResource(R.drawable.ic_notification_bad)
            title.text = subscriptionCharges.fio
            textCategory.text = subscriptionCharges.subscriptionTypeName
            amountText.setSum(subscriptionCharges.amount, Currency.RUB)
            itemNoticeNumber.setVisibility(false)
            itemNoticeNumber.text = ""
            setVisibilityViewsFirstCard(false)
            // The extra line appears only when discountPeriod is neither null nor empty; otherwise
            // it is hidden and its old text is not touched.
            textExtra.setVisibility(!subscriptionCharges.discountPeriod.isNullOrEmpty())
            if (!subscriptionCharges.discountPeriod.isNullOrEmpty()) {
                textExtra.text =
                    textExtra.resources.getString(
                        R.string.discount_until,
                        subscriptionCharges.discountPeriod
                    )
            }
        }

        /**
         * The badge is visible only for a non-zero count; for example, 3 shows "3". The amount
         * visibility is then computed with the badge already visible.
         */
        fun bindDocumentsPlace(number: Int) {
            image.setImageResource(R.drawable.ic_document)
            title.setText(R.string.documents_to_sign_text)
            textCategory.text = ""
            itemNoticeNumber.setVisibility(number != 0)
            itemNoticeNumber.text = number.toString()
            setVisibilityViewsFirstCard(true)
            textExtra.visibility = View.GONE
        }

        /**
         * Shows the debt sum in roubles under fixed title and category texts.
         */
        fun bindMoneyForPaydayLoan(moneyForPaydayLoan: StranaExpressDeptData) {
            image.setImageResource(R.drawable.ic_notification_bad)
            title.setText(R.string.payday_loan)
            textCategory.setText(R.string.full_amount_for_pay)
            amountText.setSum(
                moneyForPaydayLoan.debtSum,
                Currency.RUB
            )
        }

        /**
         * Only the first row shows the collapse button and arrow, so the collapse action is
         * offered once per list.
         */
        fun setVisibilityTopView(position: Int) {
            buttonCollapse.visibility = if (position == 0) View.VISIBLE else View.GONE
            arrowCollapse.visibility = if (position == 0) View.VISIBLE else View.GONE
        }

        /**
         * Passes the inverse of isCredit, together with whether the badge is hidden, to the
         * setVisibility extension. Application and document rows pass true and subscription rows
         * pass false, so the result depends on the badge state set just before.
         */
        private fun setVisibilityViewsFirstCard(isCredit: Boolean) {
            amountText.setVisibility(!isCredit, !itemNoticeNumber.isVisible)
        }
    }
}
