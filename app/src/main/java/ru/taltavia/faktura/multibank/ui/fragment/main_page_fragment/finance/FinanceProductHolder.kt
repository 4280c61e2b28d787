/*
 * Fills one row of the finance list, either as a shimmering placeholder (bindStub) or as a real
 * card, B2P card, loan, deposit or account (bind). bind first hides most optional views and
 * restores the additional-line layout params from copies taken at construction. It then sets the
 * name, balance and logo, and hands off to the type-specific setter for the product. Whether a
 * product's balance is shown is a boolean in the app preferences, keyed by productId and
 * defaulting to true. The hide toggle flips it, and getHideSum applies it. setStatusBlock fills
 * the shared status line used by cards, loans, deposits and accounts.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemFinanceBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.DepositContractAccount
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * imageWorker is mutable because setImageProduct passes the current worker to
 * ImageWorker.loadBankLogo for B2P cards and stores the one it returns.
 */
class FinanceProductHolder(
    private val binding: ItemFinanceBinding,
    val callback: FinanceAdapter.Callback,
    var imageWorker: ImageWorker?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * A balance whose String.valueOf text has 12 or more characters switches to a smaller text
         * style in bind; one with 11 characters keeps the layout's style.
         */
        private const val SUM_MAX_LENGTH = 12
        /**
         * The third hidden-currency line is shown only when a deposit has more than this many
         * contract accounts; with 3 accounts, 3 > 2 shows it, and with 2 it stays hidden.
         */
        private const val MULTI_DEPOSIT_NUMBER = 2
    }

    /**
     * These are copies made once, so later in-place edits by changeParamsAdditionalView on the
     * view's own params cannot reach them.
     */
    private val defaultAmountParams =
        ConstraintLayout.LayoutParams(binding.additionalAmount.layoutParams as ConstraintLayout.LayoutParams)
    private val defaultHintParams =
        ConstraintLayout.LayoutParams(binding.additionalHint.layoutParams as ConstraintLayout.LayoutParams)

    /**
     * Shows the placeholder row: the content views are hidden, the background is a flat colour,
     * and the shimmer and stub image are shown instead.
     */
    fun bindStub() {
        binding.iconProductCard.setVisibility(false)
        binding.productBalance.setVisibility(false)
        binding.cardTail.setVisibility(false)
        binding.additionalAmount.setVisibility(false)
        binding.additionalHint.setVisibility(false)
        binding.additionalExtra.setVisibility(false)
        binding.statusIcon.setVisibility(false)
        binding.cardStatus.setVisibility(false)
        binding.itemFinanceBackground.setBackgroundColor(
            binding.root.resources
                .getColor(R.color.new_app_F8F8F8)
        )
        binding.shimmerText.startShimmerAnimation()
        binding.imageCardStub.setVisibility(true)
        binding.productName.setVisibility(false)
    }

    /**
     * Views are reset before anything is filled in, because a recycled holder still carries the
     * previous product's state; each type-specific setter then only turns on what it needs.
     */
    fun bind(product: Product) {
        binding.iconProductCard.setVisibility(true)
        binding.productBalance.setVisibility(false)
        binding.cardTail.setVisibility(false)
        binding.additionalAmount.setVisibility(false)
        binding.additionalHint.setVisibility(false)
        binding.additionalExtra.setVisibility(false)
        binding.statusIcon.setVisibility(false)
        binding.cardStatus.setVisibility(false)
        binding.cardBonus.setVisibility(false)
        // A fresh copy is assigned on each bind; assigning the default instance itself would let
        // changeParamsAdditionalView mutate it for every later row.
        binding.additionalAmount.layoutParams = ConstraintLayout.LayoutParams(defaultAmountParams)
        binding.additionalHint.layoutParams = ConstraintLayout.LayoutParams(defaultHintParams)
        binding.shimmerText.stopShimmerAnimation()
        setImageProduct(product)
        binding.itemFinanceBackground.setBackgroundResource(R.drawable.finance_product_selectable_background)

        // The listener is replaced on each bind so a recycled row reports the product it now
        // shows.
        binding.root.setOnClickListener {
            callback.selectItem(product)
        }

        binding.productName.text = product.productName

        binding.productBalance.setSum(product.getListSum(0), product.getCurrency(0))
        if (product.getListSum(0) != null
            && java.lang.String.valueOf(product.getListSum(0)).length >= SUM_MAX_LENGTH
        ) {
            binding.productBalance.setTextAppearance(
                FakturaApp.getContext(),
                R.style.balance_android_title_3_medium
            )
            binding.productBalance.setTextColor(
                binding.root.resources.getColor(R.color.item_finance_text_primary_color)
            )
        }
        // An empty balance text, as rendered by setSum, is treated as no sum at all.
        val isSumZero = binding.productBalance.text.isEmpty()

        val isB2bCard = product is B2PCard

        // With no sum, the hide toggle is hidden and the stub image appears, except for B2P cards,
        // which get neither.
        isSumZero(isSumZero, isB2bCard)
        getHideSum(product.productId, product)

        // The pref is flipped first and then read back by getHideSum; reversing the two calls
        // would show the old state.
        binding.imageHideProduct.setOnClickListener {
            setHideSum(product.productId)
            getHideSum(product.productId, product)
        }

        if (product is Card) {
            binding.cardTail.setVisibility(true)
            setCardData(product)
        }

        if (isB2bCard) {
            binding.cardTail.setVisibility(true)
            binding.cardTail.text = (product as B2PCard).number
        }

        val isLoan = product is Loan
        if (isLoan) {
            setLoanData(product as Loan)
        }

        val isDeposit = product is Deposit
        if (isDeposit) {
            setDepositData(product as Deposit)
        }

        if (product is Account) {
            setAccountData(product)
        }

        // Loan and deposit rows hide the product icon; other types keep it.
        binding.iconProductCard.setVisibility(!isLoan && !isDeposit)
        // Matches setLoanData's else branch, which fills commentLoan only when there is no next
        // payment and the comment is not empty.
        binding.commentLoan.setVisibility(
            product is Loan && product.nextPayment == null && !TextUtils.isEmpty(product.comment)
        )
        binding.imageCardStub.setVisibility(false)
        binding.productName.setVisibility(true)
    }

    /**
     * Despite the name, this sets visibility and returns nothing.
     */
    private fun isSumZero(isSumZero: Boolean, isB2bCard: Boolean) {
        binding.imageSumStub.setVisibility(isSumZero && !isB2bCard)
        binding.imageHideProduct.setVisibility(!isSumZero)
    }

    // The preference stored under the product id tells whether the balance is shown
    private fun getHideSum(productId: String, product: Product) {
        // A missing key reads as true, so a product never toggled shows its balance.
        val isSumVisible = FakturaApp.getPrefs().getBoolean(productId, true)
        val isMultiCurrency =
            product is Deposit && product.isMultiCurrency

        binding.productBalance.setVisibility(isSumVisible, false)
        binding.imageHideProduct.setImageResource(
            if (isSumVisible) R.drawable.ic_close_product
            else
                R.drawable.ic_open_product
        )
        binding.imageHideSum.setVisibility(!isSumVisible)
        binding.currencyHideSum.setVisibility(!isSumVisible)
        // During bind, setDepositData runs after this and sets these two sums again, so there they
        // are only final for non-deposit rows and after a toggle.
        binding.multiDepositSumTwo.setVisibility(isSumVisible && isMultiCurrency)
        binding.multiDepositSumThree.setVisibility(isSumVisible && isMultiCurrency)
        binding.multiDepositHideImageTwo.setVisibility(!isSumVisible && isMultiCurrency)
        binding.multiDepositHideTextTwo.setVisibility(!isSumVisible && isMultiCurrency)
        // The third hidden line needs more than two contract accounts; a deposit with exactly two
        // shows only the second line.
        binding.multiDepositHideImageThree.setVisibility(
            !isSumVisible && isMultiCurrency
                    && (product as Deposit).contractAccounts.size > MULTI_DEPOSIT_NUMBER
        )
        binding.multiDepositHideTextThree.setVisibility(
            !isSumVisible && isMultiCurrency
                    && (product as Deposit).contractAccounts.size > MULTI_DEPOSIT_NUMBER
        )

        // The hidden placeholder carries the primary currency symbol, or an empty string when the
        // symbol is null.
        if (product.getCurrency(0) != null) {
            binding.currencyHideSum.text = product.getCurrency(0).currencySymbol ?: ""
        }
    }

    /**
     * Stores the inverse of the current value, so the first tap on an untouched product writes
     * false. SharedPreferences apply updates the in-memory value at once, so the getHideSum that
     * follows sees it.
     */
    private fun setHideSum(product_id: String) {
        FakturaApp.getPrefs().edit()
            .putBoolean(product_id, !FakturaApp.getPrefs().getBoolean(product_id, true)).apply()
    }

    private fun setImageProduct(product: Product) {
        // when takes the first matching branch, so the B2PCard check comes before Card.
        when (product) {
            is B2PCard -> imageWorker =
                ImageWorker.loadBankLogo(
                    imageWorker,
                    binding.logo,
                    product.bankIcon,
                    product.payLogo
                )

            is Card -> setCardLogo(product)
            is Account -> binding.logo.setImageDrawable(
                binding.logo.context.resources
                    .getDrawable(R.drawable.ic_account_for_main_page)
            )

            is Loan -> binding.logo.setImageDrawable(
                binding.logo.context.resources
                    .getDrawable(R.drawable.ic_loan_for_main_page)
            )

            is Deposit -> binding.logo.setImageDrawable(
                binding.logo.context.resources
                    .getDrawable(R.drawable.ic_deposit_for_main_page)
            )

            else -> binding.logo.setImageResource(product.icon)
        }
        // The payment-network logo is shown only for Card rows; setCardLogo is what fills it.
        binding.logoCardType.setVisibility(product is Card)
    }

    private fun setCardLogo(card: Card) {
        binding.logoCardType.setImageResource(card.payLogo)
        UiUtils.loadCardImage(card, binding.logo, getCardStub(card))
    }

    /**
     * Digital or virtual cards fall back to one stub drawable, and physical cards to another.
     */
    private fun getCardStub(card: Card): Int {
        return if (card.isDigitalCard || card.isVirtual) R.drawable.ic_virtual_stub_detali
        else R.drawable.ic_stub_logo_card
    }

    private fun setCardData(card: Card) {
        val maskedPan = binding.root.resources.getString(R.string.pan_mask_two_dots, card.last4Pan)
        binding.cardTail.text = maskedPan

        // Loyalty settings depend on the currently selected bank, so the bonus block can differ
        // per bank for the same card. bind hides cardBonus first, and it is shown here only when
        // both are present.
        val loyaltySettings = card.getLoyaltySettings(BanksHelper.getSelectedBankId())
        // cardBonus was hidden in bind and is shown only when both the loyalty settings and the
        // bonus balance are non-null.
        val balance = card.actualBonusBalance
        if (loyaltySettings != null && balance != null) {
            binding.cardBonus.visibility = View.VISIBLE
            binding.bonusAmount.setSum(balance, null)
            // Tints the loyalty icon white with SRC_IN, so only its shape keeps showing.
            binding.bonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            ImageWorker.loadLoyaltyIcon(null, loyaltySettings.listIcon, binding.bonusImage)
        }

        val status = card.status
        // The status block is filled only for non-working cards. The visibility line after it runs
        // every time, so a WORK card hides any status left over from an earlier row.
        if (status != Card.Status.WORK) {
            setStatusBlock(status.icon, status.color, status.hint)
        }
        binding.cardStatus.setVisibility(status != Card.Status.WORK)
    }

    private fun setLoanData(loan: Loan) {
        // A known next payment fills the amount, hint and date line; otherwise only the comment
        // text is set, and bind decides whether it shows.
        val payment = loan.nextPayment
        if (payment != null) {
            binding.additionalAmount.visibility = View.VISIBLE
            binding.additionalHint.visibility = View.VISIBLE
            binding.additionalExtra.visibility = View.VISIBLE
            binding.additionalAmount.setSum(payment.amount, loan.currency)
            binding.additionalHint.setText(R.string.loans_for_payment_simple)
            binding.additionalExtra.text = TimeUtils.formatHistoryDate(
                payment.date,
                binding.root.context
            )
        } else if (!TextUtils.isEmpty(loan.comment)) {
            binding.commentLoan.text = loan.comment
        }
        if (loan.isClose) {
            // A null icon makes setStatusBlock hide statusIcon, so closed loans show only the
            // coloured text.
            setStatusBlock(null, R.color.status_error_color, R.string.closed)
        }

        binding.cardStatus.setVisibility(loan.isClose)
    }

    private fun setDepositData(product: Deposit) {
        // Both extra-currency slots are cleared first, because the loop below uses GONE to find a
        // free slot.
        binding.multiDepositSumTwo.setVisibility(false)
        binding.multiDepositSumThree.setVisibility(false)

        if (product.isMultiCurrency) {
            // Each contract account whose currency differs from the primary one takes the first
            // free slot, Two and then Three; any further ones are dropped. For example, with a RUB
            // primary and accounts in RUB, USD and EUR, Two gets USD and Three gets EUR.
            for (account in product.getContractAccounts()) {
                if (account.creditAmountsCurrency != product.getCurrency(0)) {
                    if (binding.multiDepositSumTwo.visibility == View.GONE) {
                        binding.multiDepositSumTwo.visibility = View.VISIBLE
                        binding.multiDepositSumTwo.setSum(
                            account.currentAmount,
                            account.creditAmountsCurrency
                        )
                        binding.multiDepositHideTextTwo.text = account.creditAmountsCurrency.code
                    } else if (binding.multiDepositSumThree.visibility == View.GONE) {
                        binding.multiDepositSumThree.visibility = View.VISIBLE
                        binding.multiDepositSumThree.setSum(
                            account.currentAmount,
                            account.creditAmountsCurrency
                        )
                        binding.multiDepositHideTextThree.text = account.creditAmountsCurrency.code
                    }
                }
            }
            // When the balance is hidden, the extra sums filled above are hidden again; their
            // currency codes stay set for the hidden placeholders.
            if (!FakturaApp.getPrefs().getBoolean(product.productId, true)) {
                binding.multiDepositSumTwo.setVisibility(false)
                binding.multiDepositSumThree.setVisibility(false)
            }
            // For multi-currency deposits the payout views are pinned to the parent's end edge,
            // with start unset, to make room for the extra sums. bind restores the original
            // params on each rebind.
            changeParamsAdditionalView(binding.additionalAmount)
            changeParamsAdditionalView(binding.additionalHint)
        }

        // The payout line uses the first contract account and is shown only when getNextDateShot
        // returns a date for its interest amount.
        if (product.getListSum(0) != null) {
            val contractAccount: DepositContractAccount = product.contractAccounts[0]
            binding.additionalAmount.setSum(
                contractAccount.nextInterestAmount,
                contractAccount.currency
            )
            val nextDateShot: String? =
                product.getNextDateShot(contractAccount.nextInterestAmount)
            binding.additionalAmount.setVisibility(nextDateShot != null)
            binding.additionalHint.setVisibility(nextDateShot != null)
            binding.additionalExtra.setVisibility(nextDateShot != null)
            binding.additionalHint.setText(R.string.deposit_payout_shorter)
            binding.additionalExtra.text = TimeUtils.formatHistoryDate(
                nextDateShot,
                binding.root.context
            )
        }
        // As with loans, closed deposits show the status text without an icon, and open ones hide
        // cardStatus.
        if (product.isClose) {
            setStatusBlock(null, R.color.status_error_color, R.string.closed_deposit)
        }
        binding.cardStatus.setVisibility(product.isClose)
    }

    /**
     * Edits the view's current params in place. In bind these are the fresh copies from the reset,
     * so the stored defaults stay untouched.
     */
    private fun changeParamsAdditionalView(view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.marginEnd =
            view.context.resources.getDimension(R.dimen.padding_medium).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Accounts have no extra lines; only the closed status is shown.
     */
    private fun setAccountData(account: Account) {
        if (account.isClose) {
            setStatusBlock(null, R.color.status_error_color, R.string.accound_closed)
        }
        binding.cardStatus.setVisibility(account.isClose)
    }

    /**
     * color and text are resource ids, resolved here; a null icon hides statusIcon. cardStatus
     * visibility is left to the callers, each of which sets it right after.
     */
    private fun setStatusBlock(icon: Int?, color: Int, text: Int) {
        if (icon != null) {
            binding.statusIcon.setImageResource(icon)
        }
        binding.textCardStatus.setTextColor(ContextCompat.getColor(FakturaApp.getContext(), color))
        binding.textCardStatus.setText(text)
        binding.statusIcon.setVisibility(icon != null)
    }
}
