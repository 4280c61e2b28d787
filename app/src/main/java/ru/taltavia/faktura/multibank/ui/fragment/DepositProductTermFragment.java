/*
 * Shows the details of one currency term of a deposit product: bank name, description,
 * amount-interval table, additional conditions, a link to the detailed terms, and a button that
 * opens the deposit form. The product and the index of the term in its term list arrive as
 * arguments; onCreate reads the product and onCreateView builds the views from it. newInstance
 * chooses between this single-currency page and DepositProductMultiTerm based on the product.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

/**
 * Описание вклада для определенного продукта и терма.
 */
public class DepositProductTermFragment extends BaseFragment implements AnalyticsScreen {

    /**
     * Argument keys for the parcelled product and the index of the shown term.
     */
    protected static final String DEPOSIT_PRODUCT = "deposit_product";
    protected static final String CURRENCY_POSITION = "position_in_product";

    protected DepositProduct deposit;

    @Override
    protected void setBundleInfoForLogScreen() {
        final Bundle args = getArguments();

        if (args != null) {
            final DepositProduct deposit = args.getParcelable(DEPOSIT_PRODUCT);
            // The logged id comes from the arguments, not the deposit field. The abtest value is
            // added whether or not arguments exist.
            bundleInfo.putLong("id", deposit.getId());
        }

        final String abtest = UtilsKt.getStringFromRemote("first_screen_open_deposit");

        bundleInfo.putString("abtest", abtest);
    }

    public static Fragment newInstance(DepositProduct deposit, int positionInProduct) {
        // Products that may show only one currency get this page; all others get the multi-term
        // page with the same arguments.
        if (deposit.isCanShowOnlyOneCurrency()) {
            return singleCurrency(deposit, positionInProduct);
        } else {
            return DepositProductMultiTerm.newInstance(deposit, positionInProduct);
        }
    }

    public static DepositProductTermFragment singleCurrency(DepositProduct deposit, int positionInProduct) {
        DepositProductTermFragment fragment = new DepositProductTermFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPOSIT_PRODUCT, deposit);
        args.putInt(CURRENCY_POSITION, positionInProduct);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            deposit = args.getParcelable(DEPOSIT_PRODUCT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();

        // When arguments are present but hold no product, no view is created.
        if (args != null && args.getParcelable(DEPOSIT_PRODUCT) == null) {
            return null;
        }

        final int positionInProduct = args.getInt(CURRENCY_POSITION);

        // The index must be within the product's term list.
        final DepositProductTerm term = deposit.getTerms().get(positionInProduct);

        View rootView = inflater.inflate(R.layout.fragment_deposit_product, container, false);

        if (!TextUtils.isEmpty(deposit.getBankName())) {
            TextView bankTitle = rootView.findViewById(R.id.bankName);
            bankTitle.setVisibility(View.VISIBLE);
            bankTitle.setText(deposit.getBankName());
        }

        TextView descView = rootView.findViewById(R.id.desc);
        if (TextUtils.isEmpty(deposit.getDescription())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(deposit.getDescription());
        }

        // Часть с условиями
        LinearLayout table = rootView.findViewById(R.id.term_table);
        // The conditions table and its title are hidden when the term has no amount intervals;
        // otherwise one interval view is added per interval, in list order.
        if (term.getAmountIntervals() == null || term.getAmountIntervals().isEmpty()) {
            table.setVisibility(View.GONE);
            rootView.findViewById(R.id.terms_title).setVisibility(View.GONE);
        } else {
            for (DepositProductTerm.AmountInterval intervals : term.getAmountIntervals()) {
                final DepositAmountIntervalView depositAmountIntervalView = new DepositAmountIntervalView(getContext());
                depositAmountIntervalView.setAmountInterval(intervals, term.getCurrency());
                table.addView(depositAmountIntervalView);
            }
        }

        LinearLayout additionalTerms = rootView.findViewById(R.id.additional_terms);
        // Additional conditions follow the same rule, with one bullet row per string.
        if (term.getAdditionals() == null || term.getAdditionals().isEmpty()) {
            additionalTerms.setVisibility(View.GONE);
            rootView.findViewById(R.id.additional_terms_title).setVisibility(View.GONE);
        } else {
            for (String addition : term.getAdditionals()) {
                View dot = inflater.inflate(R.layout.dot_text, additionalTerms, false);
                TextView dotText = dot.findViewById(R.id.text);
                dotText.setText(addition);
                additionalTerms.addView(dot);
            }
        }

        TextView detailTerms = rootView.findViewById(R.id.detail_terms);
        // With no URL, the detailed-terms link and its title are hidden; otherwise the link text
        // carries the deposit name.
        if (TextUtils.isEmpty(deposit.getUrl())) {
            detailTerms.setVisibility(View.GONE);
            rootView.findViewById(R.id.detail_terms_title).setVisibility(View.GONE);
        } else {
            detailTerms.setText(getString(R.string.deposit_name, deposit.getName()));
            detailTerms.setOnClickListener(v -> {
                if (deposit.getUrl() != null) {
                    // Links whose last path segment, without any query or fragment, ends in
                    // ".pdf" open in the in-app PDF fragment; any other link is passed to an
                    // external view action.
                    int slashIndex = deposit.getUrl().lastIndexOf("/");
                    String fileName = deposit.getUrl().substring(slashIndex + 1);
                    // Example: for a link ending in "/rules.pdf?v=2", the file name is
                    // "rules.pdf?v=2", the split leaves "rules.pdf", and the PDF fragment opens.
                    if (fileName.split("[?#]", 2)[0].endsWith(".pdf")) {
                        innerClick(PdfLinkFragment.newInstance(deposit.getUrl()));
                    } else {
                        ActionUtils.actionView(getActivity(), deposit.getUrl());
                    }
                }
            });
        }

        rootView.findViewById(R.id.btn).setOnClickListener(v -> {
            // The form gets the term's currency code only when the product cannot be chosen as a
            // whole; otherwise null is passed.
            Fragment f = DepositOpenFormFragment.newInstance(deposit.getId(), deposit.isCanChooseWholeDeposit() ? null : term.getCurrencyCode(), true);
            innerClick(f);
        });

        ImageButton buttonBack = rootView.findViewById(R.id.button_back_deposit_product);
        buttonBack.setOnClickListener(v -> onBackPressed());

        // The currency code, name and abbreviation all come from the term, not the product.
        SumTextView currency = rootView.findViewById(R.id.currency);
        currency.setCode(term.getCurrency());

        TextView rub = rootView.findViewById(R.id.depositProductCurrencyName);
        rub.setText(term.getCurrency().getName());

        TextView currencyName = rootView.findViewById(R.id.depositProductCurrencyAbbreviation);
        currencyName.setText(term.getCurrencyCode());

        return rootView;
    }

    @Override
    public void setTitle() {
        // Needs the fragment view to exist, since getView is dereferenced directly.
        TextView tv = getView().findViewById(R.id.title_deposit);
        tv.setText(deposit.getName());
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_details", null);
    }

}
