/*
 * Runs the stacked notice widget on the main page. Each start call stores one kind of notice,
 * recounts every held notice, shows the container with up to two fake cards behind the front card,
 * may fill the front card, and gives the same list to one shared NoticeAdapter. The front card
 * shows one notice at a time. Which kind wins depends on each start call's guards and on call
 * order, because the last setter to run overwrites the texts and noticeType. Clicking the front
 * card either expands into the list or forwards the shown notice to the listener, and the
 * adapter's collapse callback switches back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.notice

import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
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
import ru.taltavia.faktura.multibank.ui.adapter.NoticeAdapter
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * Every view reference below is looked up once, when the instance is built, so view must already
 * hold the notice layout with all of these ids.
 */
class NoticeMainPage(
        val view: View,
        val listener: NoticeMainPageListenerInterface
) {

    /**
     * The single credit application held; null means there is no credit notice, and each count
     * adds exactly 1 when it is set.
     */
    private var creditNotice: CreditApplicationOnMain? = null
    /**
     * True while the front card shows the credit application; collapseNotice and
     * notifyNoticeAdapter use it to redraw that card after a delay.
     */
    private var hasFirstCreditNotise = false
    /**
     * True while the list is expanded; setViewVisibility reads it to swap the front block and the
     * RecyclerView.
     */
    private var isCardClicked = false
    private var isCollapse = false
    private val constrainNoticeAll = view.findViewById<ConstraintLayout>(R.id.constrain_notice_all)
    private val cardFakeSecond = view.findViewById<CardView>(R.id.card_second_fake)
    private val cardFakeThird = view.findViewById<CardView>(R.id.card_third_fake)
    private val constrainStart = view.findViewById<ConstraintLayout>(R.id.constrain_notice_start)
    private val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_notice)
    /**
     * Each of these lists is replaced wholesale (clear, then addAll) by its start call, so a
     * stored list must be passed as a copy when it is replayed.
     */
    private val subscriptionNotice = ArrayList<SubscriptionNotes>()
    private val loanPaymentNotice = ArrayList<Product>()
    private val cardActivateNotice = ArrayList<Card>()
    private val documentNotice = ArrayList<DocToSign>()
    private val moneyForPaydayNotice = ArrayList<StranaExpressDeptData>()
    private enum class NoticeType {
        CREDIT_APPLICATION, ACTIVATE_CARD, LOAN_PAYMENT, SUBSCRIPTION, DOCUMENT_FOR_SIGN, MONEY_FOR_PAYDAY
    }
    /**
     * Kind of notice now on the front card, set by the last set*ValueFirstCard call; the click
     * listener dispatches on it, and it stays null until a front card has been filled.
     */
    private var noticeType: NoticeType? = null
    private val listenerFirstCardClick = View.OnClickListener {
        // Unlike the showNotice sums, this counts every document separately: three documents and
        // nothing else give 3 here, so the first click expands the list even though showNotice
        // received 1.
        val amountNotice = (if (creditNotice != null) 1 else 0) + cardActivateNotice.size + loanPaymentNotice.size +
                subscriptionNotice.size + documentNotice.size + moneyForPaydayNotice.size
        // With more than one notice, the first click only expands; once expanded, or with a single
        // notice, the click goes to the listener for the front card's kind.
        if (amountNotice > 1 && !isCardClicked) {
            isCardClicked = true
            setViewVisibility()
            isCollapse = false
        } else {
            when (noticeType) {
                // Card activation uses firstOrNull, so an emptied list sends nothing, while the
                // loan, subscription and payday branches index element 0 of their list.
                NoticeType.ACTIVATE_CARD -> cardActivateNotice.firstOrNull()?.let { listener.clickActivateCardNotice(it) }
                NoticeType.LOAN_PAYMENT -> listener.clickLoanPaymentNotice(loanPaymentNotice[0])
                NoticeType.CREDIT_APPLICATION -> creditNotice?.let { listener.clickCreditApplicationNotice(it) }
                NoticeType.SUBSCRIPTION -> listener.clickSubscriptionNotice(subscriptionNotice[0])
                NoticeType.DOCUMENT_FOR_SIGN -> listener.clickDocumentNotice()
                NoticeType.MONEY_FOR_PAYDAY -> listener.clickMoneyForPayDayLoan(moneyForPaydayNotice[0])
                null -> {}
            }
        }
    }
    private val cardFirst = view.findViewById<CardView>(R.id.card_first)
    private val textFirst = view.findViewById<TextView>(R.id.text_notice_first)
    private val textCategory = view.findViewById<TextView>(R.id.text_category_notice)
    private val textExtra = view.findViewById<TextView>(R.id.text_extra_notice)
    private val amountText = view.findViewById<SumTextView>(R.id.amount_notice)
    private val imageFirst = view.findViewById<ImageView>(R.id.image_notice_first)
    private val itemNoticeNumber = view.findViewById<TextView>(R.id.itemNoticeNumber)

    /**
     * Wires the front card once; the same listener serves every notice kind because it reads
     * noticeType at click time.
     */
    init {
        cardFirst.setOnClickListener(listenerFirstCardClick)
    }

    /**
     * Passed to every NoticeAdapter as its collapse callback; it returns to the single front card
     * and clears the expanded flag, so the next click expands again.
     */
    private fun collapseNotice() {
        isCollapse = true
        isCardClicked = false
        setViewVisibility()
        if (hasFirstCreditNotise) {
            // Redraws the credit front card 200 ms later on a Handler bound to the calling
            // thread's Looper, and only if a credit application is still held then.
            Handler().postDelayed({ creditNotice?.let { setCreditValueFirstCard(it) } }, 200)
        }
    }

    /**
     * A null argument is ignored, and it does not clear an earlier credit notice.
     */
    fun startCreditNotices(creditNotices: CreditApplicationOnMain?) {
        creditNotices?.also {
            creditNotice = it
            val hasDocumentNotice = if (documentNotice.isNotEmpty()) 1 else 0
            // Both calls set the fake cards; the second, which also counts payday and activation
            // notices, runs last and so decides their final visibility.
            showNotice(1 + hasDocumentNotice + subscriptionNotice.size + loanPaymentNotice.size)
            showNotice(1 + hasDocumentNotice + subscriptionNotice.size + loanPaymentNotice.size + moneyForPaydayNotice.size + cardActivateNotice.size)
            // The credit application takes the front card only when there are no documents and no
            // loan payments; later activation or loan calls still overwrite it.
            if (creditNotice != null && hasDocumentNotice == 0 && loanPaymentNotice.size == 0) {
                setCreditValueFirstCard(creditNotice!!)
            }
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            // The adapter is created lazily by whichever start call runs first, and later calls
            // only update their own list in it.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setCreditApplicationsList(creditNotice)
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() }).apply { setCreditApplicationsList(creditNotice) }
            }
            setViewVisibility()
        }
    }

    /**
     * Calculate amount of notice in listview and show CardView
     */
    fun startSubscriptionNotices(subscriptionNotices: ArrayList<SubscriptionNotes>?) {
        // A null or empty list is ignored and leaves the stored subscriptions untouched.
        if (subscriptionNotices != null && subscriptionNotices.size != 0) {
            subscriptionNotice.clear()
            subscriptionNotice.addAll(subscriptionNotices)
            val documentNoticeNotEmpty = if (documentNotice.isNotEmpty()) 1 else 0
            val creditNoticeNotNull = if (creditNotice != null) 1 else 0
            // Example: 2 subscriptions, a credit application and 1 loan payment give 2 + 1 + 0 + 1
            // = 4, so both fake cards show.
            showNotice(subscriptionNotices.size + creditNoticeNotNull + documentNoticeNotEmpty + loanPaymentNotice.size + moneyForPaydayNotice.size + cardActivateNotice.size)
            // Subscriptions reach the front card only when no loan payment, credit or document
            // notice is held.
            if (loanPaymentNotice.size == 0 && creditNoticeNotNull == 0 && documentNoticeNotEmpty == 0) {
                setSubscriptionValueFirstCard(subscriptionNotices[0])
            }
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setSubscriptionsList(subscriptionNotices)
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setSubscriptionsList(subscriptionNotices) }
            }
            setViewVisibility()
        }
    }

    /**
     * Calculate amount of notice in listview and show CardView
     */
    fun startMoneyForPaydayNotices(moneyForPaydayLoans: ArrayList<StranaExpressDeptData>?) {
        // A null or empty list is ignored and keeps the previous payday data.
        if (moneyForPaydayLoans != null && moneyForPaydayLoans.size != 0) {
            moneyForPaydayNotice.clear()
            moneyForPaydayNotice.addAll(moneyForPaydayLoans)
            val hasDocumentNotice = if (documentNotice.isNotEmpty()) 1 else 0
            val credit = if (creditNotice == null) 0 else 1
            showNotice(moneyForPaydayLoans.size + subscriptionNotice.size + credit + hasDocumentNotice + loanPaymentNotice.size + cardActivateNotice.size)
            // Payday debt has the lowest front-card priority of the list-based notices: any loan,
            // credit, document or subscription notice keeps it off the front card.
            if (loanPaymentNotice.size == 0 && credit == 0 && hasDocumentNotice == 0 && subscriptionNotice.size == 0) {
                setMoneyForPaydayValueFirstCard(moneyForPaydayLoans[0])
            }
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setMoneyForPaydayLoansList(moneyForPaydayLoans)
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setMoneyForPaydayLoansList(moneyForPaydayLoans) }
            }
            setViewVisibility()
        }
    }

    /**
     * Set first CardView and start adapter for recyclerView.
     * Only the first card of the list is shown,
     * so the card that you want to notify user about first has to be at index 0
     */
    fun startActivateCardNotice(cardList: ArrayList<Card>) {
        if (cardList.isNotEmpty()) {
            cardActivateNotice.clear()
            // Only the first card of the list is kept, so activation always counts as a single
            // notice.
            cardActivateNotice.add(cardList.first())
            // All signable documents count as one notice, and the activation notice adds one more
            // in the sum below.
            val documentNoticeIsNotEmpty = if (documentNotice.isNotEmpty()) 1 else 0
            val creditNoticeIsNotEmpty = if (creditNotice == null) 0 else 1
            showNotice(1 + loanPaymentNotice.size + subscriptionNotice.size + creditNoticeIsNotEmpty + documentNoticeIsNotEmpty + moneyForPaydayNotice.size)
            // Activation takes the front card unconditionally, replacing whatever another start
            // call put there.
            setActivateCardValueFirstCard()
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setActivateCardList(cardActivateNotice)
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setActivateCardList(cardActivateNotice) }
            }
            setViewVisibility()
        } else {
            // An empty list removes a previously shown activation notice and collapses the widget,
            // but the front card keeps its last texts and noticeType.
            if (cardActivateNotice.isNotEmpty() && recyclerView.adapter != null) {
                cardActivateNotice.clear()
                (recyclerView.adapter as NoticeAdapter).setActivateCardList(cardActivateNotice)
                collapseNotice()
            }
        }
    }

    /**
     * Calculate amount of notice in listview and show CardView
     */
    fun startLoanPaymentNotices(productList: ArrayList<Product>?) {
        // Null or empty input goes to the removal branch below.
        if (productList != null && productList.size != 0) {
            loanPaymentNotice.clear()
            loanPaymentNotice.addAll(productList)
            val documentNoticeIsNotEmpty = if (documentNotice.isNotEmpty()) 1 else 0
            val creditNoticeIsEmpty = if (creditNotice == null) 0 else 1
            showNotice(productList.size + subscriptionNotice.size + creditNoticeIsEmpty + documentNoticeIsNotEmpty + moneyForPaydayNotice.size + cardActivateNotice.size)
            // Loan payments always take the front card; the other start calls check
            // loanPaymentNotice and stay behind it.
            setLoanPaymentValueFirstCard(loanPaymentNotice[0])
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setLoanPaymentList(loanPaymentNotice)
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setLoanPaymentList(loanPaymentNotice) }
            }
            setViewVisibility()
        } else {
            // Runs only when loan notices were shown before and the adapter exists; otherwise
            // empty input does nothing.
            if (loanPaymentNotice.isNotEmpty() && recyclerView.adapter != null) {
                loanPaymentNotice.clear()
                (recyclerView.adapter as NoticeAdapter).setLoanPaymentList(loanPaymentNotice)
                collapseNotice()
                // Refills the front card from what remains, in the order documents, credit,
                // subscriptions; if none is held, the front block is hidden.
                if (documentNotice.isNotEmpty()) {
                    // A copy is passed so that the list stays intact when the start call clears
                    // and refills it.
                    startDocumentsToSign(ArrayList(documentNotice))
                } else if (creditNotice != null) {
                    startCreditNotices(creditNotice!!)
                } else if (subscriptionNotice.isNotEmpty()) {
                    startSubscriptionNotices(ArrayList(subscriptionNotice))
                } else {
                    constrainStart.setVisibility(false)
                }
            }
        }
    }

    /**
     * Display notice about docs to sign
     */
    fun startDocumentsToSign(docToSignList: ArrayList<DocToSign>) {
        // Only documents with status WARNING_SIGN or NEED_TO_SIGN count; any other status is
        // dropped before storing.
        val filterDocToSingList = docToSignList.filter {
            it.status.code == DocToSign.Status.DocToSignStatus.WARNING_SIGN ||
                    it.status.code == DocToSign.Status.DocToSignStatus.NEED_TO_SIGN
        }
        // Replaced even when the filtered list is empty, so documents that no longer need signing
        // leave the counts.
        documentNotice.clear()
        documentNotice.addAll(filterDocToSingList)
        if (filterDocToSingList.isNotEmpty()) {
            val creditNoticeIsNotEmpty = if (creditNotice != null) 1 else 0
            // All signable documents count as one notice, and loan, payday and activation
            // notices are added to this sum.
            showNotice(1 + subscriptionNotice.size + creditNoticeIsNotEmpty + loanPaymentNotice.size + moneyForPaydayNotice.size + cardActivateNotice.size)
            // Documents yield the front card only to loan payments; a credit application stays
            // behind them because startCreditNotices checks documentNotice.
            if (loanPaymentNotice.isEmpty()) {
                setDocumentValueFirstCard(filterDocToSingList.size)
            }
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setDocumentsList(ArrayList(filterDocToSingList))
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setDocumentsList(ArrayList(filterDocToSingList)) }
            }
            setViewVisibility()
        } else {
            // No signable documents: the adapter still gets the empty list so that the document
            // entries leave the expanded view.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as NoticeAdapter).setDocumentsList(ArrayList(filterDocToSingList))
            } else {
                recyclerView.adapter = NoticeAdapter(listener, { collapseNotice() })
                        .apply { setDocumentsList(ArrayList(filterDocToSingList)) }
            }
            // Hidden here and shown again by the replayed starts only if another notice exists.
            constrainNoticeAll.visibility = GONE
            // Each stored list is replayed as a copy, because every start call clears its own list
            // before adding the argument's items. Empty copies and a null credit fall through as
            // no-ops. Order matters because later front-card setters overwrite earlier ones, so a
            // loan payment or activation card ends up in front over subscriptions.
            startSubscriptionNotices(ArrayList(subscriptionNotice))
            startCreditNotices(creditNotice)
            startMoneyForPaydayNotices(ArrayList(moneyForPaydayNotice))
            startLoanPaymentNotices(ArrayList(loanPaymentNotice))
            startActivateCardNotice(ArrayList(cardActivateNotice))
        }
    }

    /**
     * sum is the total notice count. For example, sum 2 shows the second fake card and hides the
     * third, and sum 1 hides both.
     */
    private fun showNotice(sum: Int) {
        // When isAutobank() is true, nothing is shown or changed here.
        if (!FakturaApp.isAutobank()) {
            constrainNoticeAll.visibility = VISIBLE
            cardFakeSecond.setVisibility(sum > 1)
            cardFakeThird.setVisibility(sum > 2)
        }
    }

    /**
     * Exactly one of the front block and the list is visible, depending on whether the card was
     * clicked.
     */
    private fun setViewVisibility() {
        constrainStart.setVisibility(!isCardClicked)
        recyclerView.setVisibility(isCardClicked)
    }

    private fun setCreditValueFirstCard(creditApplication: CreditApplicationOnMain) {
        val stringId: Int
        // With a pprId the approved icon and application_ppr text are used, and the image's
        // visibility is left as it was; otherwise the state code supplies the icon, or the image
        // is hidden.
        if (creditApplication.pprId != null) {
            imageFirst.setImageResource(R.drawable.ic_approved)
            stringId = R.string.application_ppr
        } else {
            if (creditApplication.state != null && creditApplication.state.code != null) {
                imageFirst.visibility = VISIBLE
                imageFirst.setImageResource(creditApplication.state.code.res)
            } else {
                imageFirst.visibility = GONE
            }
            stringId = R.string.application_for_loan
        }
        // A null currency from formatCurrency becomes an empty string in the formatted text.
        val currency = SumTextView.formatCurrency(creditApplication.anyCurrency, false)
        textFirst.text = view.context.getString(stringId,
                NumberUtils.formatSum(creditApplication.anyAmount), currency ?: "")
        // Like the icon branch above, this reads state.code only when it is present.
        if (creditApplication.state != null && creditApplication.state.code != null) {
            textCategory.setText(creditApplication.state.code.textStatus)
        } else {
            textCategory.text = ""
        }
        textCategory.setVisibility(true)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        // Passing true hides the amount view, because the sum is already in the text.
        setVisibilityViewsFirstCard(true)
        // Marks the front card as credit so that later collapses and adapter refreshes redraw it.
        hasFirstCreditNotise = true
        noticeType = NoticeType.CREDIT_APPLICATION
    }

    /**
     * Unlike the other setters, this one hides the amount and extra text directly instead of
     * calling setVisibilityViewsFirstCard.
     */
    private fun setActivateCardValueFirstCard() {
        imageFirst.setImageResource(R.drawable.ic_card_not_activated)
        textFirst.text = getStringFromRemote(R.string.notice_need_activate_card)
        textCategory.text = getStringFromRemote(R.string.notice_go_to_card)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        amountText.setVisibility(false)
        textExtra.setVisibility(false)
        hasFirstCreditNotise = false
        noticeType = NoticeType.ACTIVATE_CARD
    }

    private fun setLoanPaymentValueFirstCard(loanProduct: Product) {
        imageFirst.setImageResource(R.drawable.ic_notification_bad)
        // Only Loan and Card products fill the texts and amount; for a Card, the date and amount
        // come from its account's loan.
        if (loanProduct is Loan) {
            textFirst.text = loanProduct.productName
            // The date shown is the first five characters of the next payment date; if there is no
            // next payment, null goes into the format.
            textCategory.text = textCategory.resources.getString(R.string.loan_payment_date,
                    loanProduct.nextPayment?.date?.substring(0, 5))
            amountText.setSum(loanProduct.paymentAmount, loanProduct.currency)
        }
        if (loanProduct is Card) {
            // The card name and the last four PAN digits are joined with a middle dot.
            val nameCard = textFirst.resources.getString(R.string.credit_card) + " \u00B7 " + loanProduct.last4Pan
            textFirst.text = nameCard
            textCategory.text = textCategory.resources.getString(R.string.loan_payment_date, loanProduct.account.loan.nextPayment?.date?.substring(0, 5))
            amountText.setSum(loanProduct.account.loan.nextPayment?.amount, loanProduct.currency)
        }
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        setVisibilityViewsFirstCard(false)
        hasFirstCreditNotise = false
        noticeType = NoticeType.LOAN_PAYMENT
    }

    private fun setSubscriptionValueFirstCard(subscriptionNotes: SubscriptionNotes) {
        imageFirst.setImageResource(R.drawable.ic_notification_bad)
        textFirst.text = subscriptionNotes.fio
        textCategory.text = subscriptionNotes.subscriptionTypeName
        amountText.setSum(subscriptionNotes.amount, Currency.RUB)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        // This must come before the discount check, because setVisibilityViewsFirstCard hides
        // textExtra, which the check may show again.
        setVisibilityViewsFirstCard(false)
        hasFirstCreditNotise = false
        if (!subscriptionNotes.discountPeriod.isNullOrEmpty()) {
            textExtra.setVisibility(true)
            textExtra.text = textExtra.resources.getString(R.string.discount_until, subscriptionNotes.discountPeriod)
        }
        noticeType = NoticeType.SUBSCRIPTION
    }

    private fun setMoneyForPaydayValueFirstCard(deptData: StranaExpressDeptData) {
        imageFirst.setImageResource(R.drawable.ic_notification_bad)
        textFirst.setText(R.string.payday_loan)
        amountText.setSum(deptData.debtSum, Currency.RUB)
        textCategory.setText(R.string.full_amount_for_pay)
        itemNoticeNumber.setVisibility(false)
        itemNoticeNumber.text = ""
        setVisibilityViewsFirstCard(false)
        hasFirstCreditNotise = false
        noticeType = NoticeType.MONEY_FOR_PAYDAY
    }

    private fun setDocumentValueFirstCard(numberDocsToSign: Int) {
        imageFirst.setImageResource(R.drawable.ic_document)
        textFirst.setText(R.string.documents_to_sign_text)
        textCategory.text = ""
        // The badge visibility is set before setVisibilityViewsFirstCard, which reads it; a count
        // of 0 hides the badge.
        itemNoticeNumber.setVisibility(numberDocsToSign != 0)
        itemNoticeNumber.text = numberDocsToSign.toString()
        setVisibilityViewsFirstCard(true)
        hasFirstCreditNotise = false
        noticeType = NoticeType.DOCUMENT_FOR_SIGN
    }

    private fun setVisibilityViewsFirstCard(isCredit: Boolean) {
        // The second argument is whether the counter badge is hidden, so each caller sets the
        // badge first; the extra text is always hidden here.
        amountText.setVisibility(!isCredit, itemNoticeNumber.visibility != VISIBLE)
        textExtra.visibility = GONE
    }

    /**
     * Refreshes every adapter row, and redraws the credit front card after 200 ms if it is on show
     * and the front block is visible.
     */
    fun notifyNoticeAdapter() {
        (recyclerView.adapter)?.apply {
            notifyDataSetChanged()
        }
        if (hasFirstCreditNotise && constrainStart.visibility == VISIBLE) {
            Handler().postDelayed({ creditNotice?.let { setCreditValueFirstCard(it) } }, 200)
        }
    }
}
