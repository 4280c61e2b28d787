/*
 * Builds detached views for a loan's detail screen: an expandable breakdown of the next payment,
 * an expandable breakdown of the outstanding debt, and rows for the loan's nested codes. Every
 * public method is static and returns views, or null, for the caller to attach; none of them
 * touches the layout passed to the constructor. Amount rows go through LoanInfoItem.addItem with
 * the loan's currency, into the inner_layout of an inflated expand list.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.LoanCode;
import ru.taltavia.faktura.multibank.model.LoanDebt;
import ru.taltavia.faktura.multibank.model.LoanPayment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoItem;
import ru.taltavia.faktura.multibank.ui.view.ExpandableLinearLayout;

public class LoanInfoHelper extends PropsHelper {
    public LoanInfoHelper(LinearLayout layout) {
        super(layout);
    }

    public static View getNexPaymentDetail(Context context, Loan loan) {
        // Returns null when there is nothing to break down. Otherwise it returns an expand list
        // titled total_sum whose inner layout holds the payment items.
        if (!isNextPaymentHasDetails(loan.getNextPayment(), loan.getOutstandingDebt())) return null;
        View nextPaymentExpandList = createExpandList(context, R.string.total_sum);
        LinearLayout innerLayout = nextPaymentExpandList.findViewById(R.id.inner_layout);
        getNextPaymentDetail(innerLayout, loan);
        return nextPaymentExpandList;
    }

    private static boolean isNextPaymentHasDetails(LoanPayment nextPayment, LoanDebt debt) {
        // Checks exactly the seven amounts that getNextPaymentDetail passes on, so a true result
        // means at least one of them is non-null. The two overdue amounts count only when the loan
        // has an outstanding debt.
        return (nextPayment != null && (nextPayment.getPrincipalAmount() != null
                || nextPayment.getInterestAmount() != null
                || (debt != null && (debt.getOverduePrincipalAmount() != null
                || debt.getOverdueInterestAmount() != null))
                || nextPayment.getPenaltyAmount() != null
                || nextPayment.getOverduePenaltyAmount() != null
                || nextPayment.getOtherChargesAmount() != null));
    }

    private static void getNextPaymentDetail(LinearLayout nextPaymentLayout, Loan loan) {
        LoanPayment nextPayment = loan.getNextPayment();
        if (nextPayment == null) return;

        LoanDebt debt = loan.getOutstandingDebt();
        Currency cur = loan.getCurrency();
        LoanInfoItem.addItem(nextPaymentLayout,
                R.string.loans_detail_debt_main, nextPayment.getPrincipalAmount(), cur);
        LoanInfoItem.addItem(nextPaymentLayout,
                R.string.loans_detail_debt_percent, nextPayment.getInterestAmount(), cur);

        // Overdue principal and interest come from the outstanding debt rather than from the
        // payment, so they are left out when the loan has no debt object.
        if (debt != null) {
            LoanInfoItem.addItem(nextPaymentLayout,
                    R.string.loans_detail_overdue_main, debt.getOverduePrincipalAmount(), cur);
            LoanInfoItem.addItem(nextPaymentLayout,
                    R.string.loans_detail_overdue_percent, debt.getOverdueInterestAmount(), cur);
        }

        // The penalty amount goes under loans_detail_penalty_amount and the overdue penalty under
        // loans_detail_overdue_penalty, so changing either label changes which amount it shows.
        LoanInfoItem.addItem(nextPaymentLayout,
                R.string.loans_detail_penalty_amount, nextPayment.getPenaltyAmount(), cur);
        LoanInfoItem.addItem(nextPaymentLayout,
                R.string.loans_detail_overdue_penalty, nextPayment.getOverduePenaltyAmount(), cur);
        LoanInfoItem.addItem(nextPaymentLayout,
                R.string.loans_detail_other_charges, nextPayment.getOtherChargesAmount(), cur);

    }


    public static List<View> getLoanCodesDetails(Context context, Loan loan) {
        List<LoanCode> lcs = loan.getCodes();
        List<View> expandInfoList = new ArrayList<>();

        // Codes are read to at most three levels. A top code with children becomes an expandable
        // block, and a child with its own children becomes a nested expand_list_item block of leaf
        // rows. Other children become plain rows, and a top code without children becomes a
        // non-expandable info row. Children of third-level codes are never read.
        if (lcs != null && !lcs.isEmpty()) {
            for (LoanCode lc : lcs) {
                if (lc.getCodes() != null && !lc.getCodes().isEmpty()) {
                    View expandList = createExpandList(context, lc.getName(), lc.getValue(), R.layout.expand_list);
                    LinearLayout expandCodesLayout = expandList.findViewById(R.id.inner_layout);
                    for (LoanCode ch : lc.getCodes()) {
                        if (ch.getCodes() != null && !ch.getCodes().isEmpty()) {
                            View expandListChilds = createExpandList(context, ch.getName(), ch.getValue(), R.layout.expand_list_item);
                            LinearLayout expandCodesLayoutChilds = expandListChilds.findViewById(R.id.inner_layout);

                            for (LoanCode chch : ch.getCodes()) {
                                LoanInfoItem.addCodeItem(expandCodesLayoutChilds, chch.getName(), chch.getValue());
                            }
                            expandCodesLayout.addView(expandListChilds);
                        } else {
                            LoanInfoItem.addCodeItem(expandCodesLayout, ch.getName(), ch.getValue());
                        }
                    }
                    expandInfoList.add(expandList);
                } else {
                    expandInfoList.add(createInfoItem(context, lc.getName(), lc.getValue()));
                }
            }

            // The list comes back in reverse input order, so codes [A, B, C] yield views for C, B,
            // A.
            Collections.reverse(expandInfoList);
            return expandInfoList;
        }

        // Returns null, not an empty list, when the loan has no codes.
        return null;
    }

    public static View getLoanOutstandingDebtDetailExpandList(Context context, Loan loan) {
        // Returns null when there is no outstanding debt. Otherwise it returns an expand list
        // titled loans_total_debt that holds six debt amounts.
        if (loan.getOutstandingDebt() == null) return null;
        View allDebtExpandList = createExpandList(context, R.string.loans_total_debt);
        LinearLayout innerLayout = allDebtExpandList.findViewById(R.id.inner_layout);
        addLoanOutstandingDebtDetails(innerLayout, loan);
        return allDebtExpandList;
    }

    private static void addLoanOutstandingDebtDetails(LinearLayout debtLayout, Loan loan) {
        LoanDebt debt = loan.getOutstandingDebt();
        if (debt == null) return;
        Currency cur = loan.getCurrency();
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_debt_main, debt.getPrincipalAmount(), cur);
        // Here the debt's interest is labelled loans_detail_percent_counted, while the
        // next-payment breakdown labels its interest loans_detail_debt_percent. Month interest and
        // penalty appear under current_percent and fees.
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_percent_counted, debt.getInterestAmount(), cur);
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_overdue_main, debt.getOverduePrincipalAmount(), cur);
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_overdue_percent, debt.getOverdueInterestAmount(), cur);
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_current_percent, debt.getMonthInterestAmount(), cur);
        LoanInfoItem.addItem(debtLayout,
                R.string.loans_detail_fees, debt.getPenaltyAmount(), cur);
    }

    private static ExpandableLinearLayout createExpandList(Context context, int blockText) {
        // Inflated without a parent, so the view gets no layout params until the caller adds it to
        // a container. The root of expand_list must be an ExpandableLinearLayout for the cast to
        // succeed.
        ExpandableLinearLayout expandList = (ExpandableLinearLayout) View.inflate(context, R.layout.expand_list, null);
        ((TextView) expandList.findViewById(R.id.blockText)).setText(blockText);
        return expandList;
    }

    private static ExpandableLinearLayout createExpandList(Context context, String title, String value, int blockRes) {
        // blockRes must inflate to an ExpandableLinearLayout containing blockText and
        // blockValueText. The value view is shown only for a non-empty value; otherwise it keeps
        // the visibility set in the layout.
        ExpandableLinearLayout expandList = (ExpandableLinearLayout) View.inflate(context, blockRes, null);
        ((TextView) expandList.findViewById(R.id.blockText)).setText(title);
        if (value != null && !value.isEmpty()) {
            TextView blockValueTextView = (TextView) expandList.findViewById(R.id.blockValueText);
            blockValueTextView.setVisibility(View.VISIBLE);
            blockValueTextView.setText(value);
        }
        return expandList;
    }

    private static LinearLayout createInfoItem(Context context, String title, String value) {
        // Reuses the expand_list layout but hides the arrow and disables its background, so a code
        // without children looks like the other blocks yet cannot be opened.
        LinearLayout infoItem = (LinearLayout) View.inflate(context, R.layout.expand_list, null);
        ((TextView) infoItem.findViewById(R.id.blockText)).setText(title);
        if (value != null && !value.isEmpty()) {
            TextView blockValueTextView = (TextView) infoItem.findViewById(R.id.blockValueText);
            blockValueTextView.setVisibility(View.VISIBLE);
            blockValueTextView.setText(value);
        }
        infoItem.findViewById(R.id.arrow).setVisibility(View.GONE);
        ConstraintLayout arrowBg = infoItem.findViewById(R.id.arrow_bg);
        arrowBg.setEnabled(false);
        arrowBg.setClickable(false);
        return infoItem;
    }
}
