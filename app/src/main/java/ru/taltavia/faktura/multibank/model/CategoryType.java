/*
 * Lists the tiles of the payments, transfers and services menus: each constant carries a drawable,
 * a string resource and a group number. Static helpers decide which tiles the selected bank's
 * settings allow and which screen a tapped tile opens. The getAvailable methods read
 * BanksHelper.getSelectedBankSettings() and return null when no bank is selected. Otherwise they
 * return a list whose order follows the order of the checks, or, for payments, the order of the
 * constants. getPayFragmentByCategory turns a chosen constant into a Fragment, or opens a link and
 * returns null, and getColor picks the tile background by group.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SpecialC2cB2pWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Constant order matters: getAvailablePayment walks values() in declaration order, so moving a
 * PAYMENT constant changes its place in the payment list. Several constants share resources; for
 * example, BILLING_ITEM5 and MONEY_FOR_PAYDAY_LOAN have the same icon and label.
 */
public enum CategoryType {
    //payments
    PAYMENT_FOR_SERVICES(
            R.drawable.ic_payment_for_services,
            R.string.intro_services,
            CategoryType.PAYMENT),
    BILLING_ITEM1(
            R.drawable.ic_payment_mobile,
            R.string.phone,
            CategoryType.PAYMENT),
    BILLING_ITEM5(
            R.drawable.ic_payment_loan,
            R.string.credits,
            CategoryType.PAYMENT),
    BUDGET(
            R.drawable.ic_payment_taxes,
            R.string.budget,
            CategoryType.PAYMENT),
    BILLING_ITEM2(
            R.drawable.ic_payment_communal,
            R.string.utilities,
            CategoryType.PAYMENT),
    SERVICES_ON_ADDRESS(
            R.drawable.ic_payment_search_on_address,
            R.string.services_on_address,
            CategoryType.PAYMENT),
    BILLING_ITEM4(
            R.drawable.ic_payment_internet,
            R.string.home_internet,
            CategoryType.PAYMENT),
    BILLING_ITEM9(
            R.drawable.ic_payment_popular,
            R.string.popular,
            CategoryType.PAYMENT),
    BILLING_ITEM7(
            R.drawable.ic_payment_fines,
            R.string.fines,
            CategoryType.PAYMENT),
    BILLING_ITEM6(
            R.drawable.ic_payment_education,
            R.string.education,
            CategoryType.PAYMENT),
    CUSTOMS_FEE(
            R.drawable.ic_customs,
            R.string.customs_fee,
            CategoryType.PAYMENT),
    BILLING_ITEM8(
            R.drawable.ic_payment_taxes,
            R.string.gos_services,
            CategoryType.PAYMENT),
    BILLING_ITEM10(
            R.drawable.ic_payment_other,
            R.string.others,
            CategoryType.PAYMENT),
    MONEY_FOR_PAYDAY_LOAN(
            R.drawable.ic_payment_loan,
            R.string.credits,
            CategoryType.PAYMENT),
    //transfers
    MYSELF(
            R.drawable.ic_transfer_myself,
            R.string.myself,
            CategoryType.TRANSFER),
    OTHER(
            R.drawable.ic_transfer_another,
            R.string.other,
            CategoryType.TRANSFER),
    FPS(
            R.drawable.ic_fps,
            R.string.fps_for_category_type,
            CategoryType.TRANSFER),
    ORGANIZATION(
            R.drawable.ic_transfer_organization,
            R.string.organization,
            CategoryType.TRANSFER),
    /**
     * C2C_B2P_WEBVIEW and C2C_B2P share icon and label. getAvailableTransfers offers at most one
     * of them: the native one when card-to-card transfer is allowed, and the web one otherwise.
     */
    C2C_B2P_WEBVIEW(
            R.drawable.ic_transfer_c2c,
            R.string.c2c_b2p,
            CategoryType.TRANSFER),
    C2C_B2P(
            R.drawable.ic_transfer_c2c,
            R.string.c2c_b2p,
            CategoryType.TRANSFER),
    C2C_B2P_EXPO(
            R.drawable.ic_transfer_c2c,
            R.string.c2c_b2p_expo,
            CategoryType.TRANSFER),
    TRANSFER_DP(
            R.drawable.ic_transfer_zk,
            R.string.zolotaya_korona,
            CategoryType.TRANSFER),
    CURRENCY_TRANSFER(
            R.drawable.ic_transfer_currency_payment,
            R.string.currency_transfer,
            CategoryType.TRANSFER),
    BILLING_ITEM3(
            R.drawable.ic_categories_to_wallet,
            R.string.online_wallet,
            CategoryType.TRANSFER),
    REPAYMENT(
            R.drawable.ic_payment_loan,
            R.string.loan_repayment,
            CategoryType.TRANSFER),
    UTILITY_SERVICES(
            R.drawable.ic_transfer_house_utilities,
            R.string.house_and_utility_services,
            CategoryType.TRANSFER),
    TO_MY_ACCOUNTS(
            R.drawable.ic_transfer_myself,
            R.string.inner_transfers,
            CategoryType.TRANSFER),
    //services
    QR_PAY(
            R.drawable.ic_payment_qr,
            R.string.qr_pay_for_category_type,
            CategoryType.SERVICES),
    CASH_WITHDRAWAL(
            R.drawable.ic_categories_withdraw_cash,
            R.string.cash_withdrawal,
            CategoryType.SERVICES),
    CURRENCY_EXCHANGE(
            R.drawable.ic_transfer_exchange,
            R.string.currency_exchange,
            CategoryType.SERVICES),
    INVESTMENTS(
            R.drawable.ic_type_investments,
            R.string.investments,
            CategoryType.SERVICES),
    INSURANCE(
            R.drawable.ic_type_insurance,
            R.string.insurance,
            CategoryType.SERVICES),
    SUBSCRIPTIONS(
            R.drawable.ic_subscriptions,
            R.string.subscriptions,
            CategoryType.SERVICES),
    AUTO_PAYMENTS(
            R.drawable.ic_auto_payments,
            R.string.auto_payments,
            CategoryType.SERVICES),
    FPS_ME2ME(
            R.drawable.ic_fps,
            R.string.fps_me2me,
            CategoryType.SERVICES),
    RATE_RESERVATION(
            R.drawable.ic_transfer_currency_payment,
            R.string.rate_reservation,
            CategoryType.SERVICES),
    /**
     * Declared after the services group but placed in TRANSFER, so getColor gives it the transfer
     * background.
     */
    C2C_B2P_WEBVIEW_SPECIAL(
            R.drawable.template_c2c,
            R.string.b2p_recharge_card,
            CategoryType.TRANSFER),
    SBER_C2C(
            R.drawable.ic_sber_c2c_transfer,
            R.string.empty_string,
            CategoryType.TRANSFER),
    SBER_C2B(
            R.drawable.ic_sber_c2b_transfer,
            R.string.empty_string,
            CategoryType.TRANSFER),
    TRANSFER_BY_PHONE(
            R.drawable.ic_call,
            R.string.by_fps_other_bank,
            CategoryType.TRANSFER),
    ;

    /**
     * Group numbers stored in subCategory are 1 for payments, 2 for transfers and 3 for services.
     * getColor and the list filters compare against them.
     */
    public static final int PAYMENT = 0x0001;
    public static final int TRANSFER = 0x0002;
    public static final int SERVICES = 0x0003;

    /**
     * Drawable resource id of the tile icon.
     */
    private int icon;
    /**
     * String resource id of the tile label, which is not the same as the enum's name().
     */
    private int name;
    /**
     * Holds one of PAYMENT, TRANSFER or SERVICES.
     */
    private int subCategory;

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public int getSubCategory() {
        return subCategory;
    }

    /**
     * Matches the text against each constant's toString(), which here is the constant name,
     * ignoring case, so "fps" returns FPS. Empty or null text and unknown names return null.
     */
    public static CategoryType getType(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        for (CategoryType categoryType : values()) {
            if (type.equalsIgnoreCase(categoryType.toString())) {
                return categoryType;
            }
        }

        return null;
    }

    CategoryType(int icon, int name, int subCategory) {
        this.icon = icon;
        this.name = name;
        this.subCategory = subCategory;
    }

    /**
     * Returns null when no bank is selected. It also returns null for RATE_RESERVATION,
     * INVESTMENTS and INSURANCE, which instead open a link from string resources through
     * ActionUtils.actionView, so the caller must treat null as nothing to show. from is passed on
     * only to the QR payment and repayment screens. Any constant without its own case, such as the
     * BILLING_ITEM ones or MONEY_FOR_PAYDAY_LOAN, goes to ServicePaymentFragment.newInstance.
     */
    public static Fragment getPayFragmentByCategory(
            final Context context, final CategoryType categoryType, String from) {
        final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        final SberTransfers sberTransfers = bankSettings == null ? null : bankSettings.getSberTransfers();

        if (bankSettings == null) {
            return null;
        }

        switch (categoryType) {
            case TRANSFER_BY_PHONE:
                return PhoneTransferFragment.newInstance();
            case CURRENCY_EXCHANGE:
                return TransferInnerFragment.newCurrencyExchangeFragment();
            //transfers
            case MYSELF:
                // MYSELF and OTHER both go to TransferModeBottomSheetDialog, which receives the
                // constant to tell them apart.
                return TransferModeBottomSheetDialog.newInstance(MYSELF);
            case OTHER:
                return TransferModeBottomSheetDialog.newInstance(OTHER);
            case FPS:
                return FpsFragment.newInstance(false);
            case FPS_ME2ME:
                return new Me2MeRequestMoneyFragment();
            case CASH_WITHDRAWAL:
                return new CashWithdrawalByQrCodeFragment();
            case ORGANIZATION:
                return TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK);
            case BUDGET:
                return BudgetFragment.newInstance(false);
            case CUSTOMS_FEE:
                return BudgetFragment.newInstance(true);
            case UTILITY_SERVICES:
                return TransferOtherFragment.newInstance(TransferOtherFragment.Section.HOUSE_AND_UTILITIES);
            case TRANSFER_DP:
                return new TransferDpFragment();
            case CURRENCY_TRANSFER:
                return new CurrencyTransferFragment();
            case C2C_B2P_WEBVIEW:
                return new C2cB2pWebViewFragment();
            case C2C_B2P_EXPO:
                // C2C_B2P_EXPO logs an analytics event and then falls through, so it opens the
                // same card-to-card screen as C2C_B2P.
                Analytics.logEvent("select_c2c_expo");
                // fall through
            case C2C_B2P:
                return C2cFragment.onlyCardToCard();
            case SERVICES_ON_ADDRESS:
                return new GetServicesByAddressFragment();
            case QR_PAY:
                return PayByQrCodeFragment.newPayInstance(from);

            case SUBSCRIPTIONS:
                return new SubscriptionsFragment();

            case AUTO_PAYMENTS:
                return new AutoPaymentsFragment();
            case RATE_RESERVATION:
                ActionUtils.actionView(context, context.getString(R.string.maritimebank_rate_reservation));
                return null;
            case INVESTMENTS:
                ActionUtils.actionView(context, context.getString(R.string.maritimebank_pif));
                return null;
            case INSURANCE:
                ActionUtils.actionView(context, context.getString(R.string.maritimebank_insurance));
                return null;
            case C2C_B2P_WEBVIEW_SPECIAL:
                return new SpecialC2cB2pWebViewFragment();
            case PAYMENT_FOR_SERVICES:
                return new PaymentForServicesFragment();
            case TO_MY_ACCOUNTS:
                return new TransferInnerFragment();
            case REPAYMENT:
                Analytics.logEvent("repayment");
                // REPAYMENT loads the repayment URL string resource in a WebViewFragment titled
                // loan_repayment, and the caller's from becomes its host fragment.
                final WebViewFragment fragment = WebViewFragment.newInstance(FakturaApp.getContext().getString(R.string.repayment_url), R.string.loan_repayment, false);
                fragment.setNeedInnerNavigation(true);
                fragment.setHostFragment(from);
                fragment.setClientWithPDFAndRedirect(true);
                return fragment;
            case SBER_C2B:

                // getAvailableTransfers shows SBER_C2B only when the selected bank's
                // getSberTransfers() and its getC2b() are non-null; the same holds for SBER_C2C
                // and getC2c(). String.valueOf turns a null id object into the text "null". That
                // case is logged to analytics, but the screen is still opened with that text as
                // the id.
                Transfer serviceC2b = sberTransfers.getC2b();
                String id = String.valueOf(serviceC2b.getId());
                if ("null".equals(id)) {
                    Analytics.logEvent("serviceId_SBER_C2B");
                }
                return ServicePaymentFragment.newInstanceFromService(serviceC2b.getName(), id, null);
            case SBER_C2C:
                Transfer serviceC2c = sberTransfers.getC2c();
                id = String.valueOf(serviceC2c.getId());
                if ("null".equals(id)) {
                    Analytics.logEvent("serviceId_SBER_C2C");
                }
                return ServicePaymentFragment.newInstanceFromService(serviceC2c.getName(), id, null);

            default:
                return ServicePaymentFragment.newInstance(context, categoryType);
        }
    }

    /**
     * Builds the transfer tiles in display order from the selected bank's flags. isFromMain adds
     * the main-screen-only tiles TRANSFER_BY_PHONE (first), C2C_B2P_EXPO, TO_MY_ACCOUNTS and
     * CASH_WITHDRAWAL, each still needing its own flags as well.
     */
    public static List<CategoryType> getAvailableTransfers(String unavailable, boolean isFromMain) {
        final BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        final SberTransfers sberTransfers = bankSettings == null ? null : bankSettings.getSberTransfers();

        if (bankSettings == null) {
            return null;
        }
        List<CategoryType> list = new ArrayList<>();
        if (isFromMain && bankSettings.isTransferFpsEnabled() && bankSettings.isShowTransfersByPhone()) {
            list.add(TRANSFER_BY_PHONE);
        }
        if (TransferModeBottomSheetDialog.hasMyselfTransfers(bankSettings)) {
            list.add(MYSELF);
        }
        if (bankSettings.isTransferFpsEnabled()) {
            list.add(FPS);
        }
        if (TransferModeBottomSheetDialog.hasOtherTransfers(bankSettings)) {
            list.add(OTHER);
        }
        if (bankSettings.isAllowCardToCardTransfer()) {
            list.add(C2C_B2P);
            if (isFromMain && FakturaApp.isExpo()) {
                list.add(C2C_B2P_EXPO);
            }
        } else if (C2cB2pWebViewFragment.hasB2PUrl() ||
                !TextUtils.isEmpty(bankSettings.getCardToCardFrameUrl())) {
            list.add(C2C_B2P_WEBVIEW);
        }

        if (FakturaApp.isExpo() && isFromMain && TransferModeBottomSheetDialog.hasMyselfTransfers(bankSettings)) {
            list.add(TO_MY_ACCOUNTS);
        }

        if (bankSettings.isShowOtherTransfers()) {
            list.add(ORGANIZATION);
        }
        if (bankSettings.isAllowBudgetPayment()) {
            list.add(UTILITY_SERVICES);
        }
        if (bankSettings.isTransferDpEnabled()) {
            list.add(TRANSFER_DP);
        }
        // BILLING_ITEM3 needs both the fsg flag and its name inside unavailable. contains is a
        // plain substring test on the raw text, not the split list used in getAvailablePayment.
        if (bankSettings.isFsgEnabled() && unavailable != null
                && unavailable.contains(BILLING_ITEM3.name())) {
            list.add(BILLING_ITEM3);
        }
        if (bankSettings.isCurTransferEnabled()) {
            list.add(CURRENCY_TRANSFER);
        }
        if (FakturaApp.isMaritimebank()) {
            list.add(RATE_RESERVATION);
        }
        if (SpecialC2cB2pWebViewFragment.hasSpecialB2PUrl()) {
            list.add(C2C_B2P_WEBVIEW_SPECIAL);
        }
        if (C2cB2pWebViewFragment.hasRepaymentUrl()) {
            list.add(REPAYMENT);
        }

        if (isFromMain && bankSettings.isCashWithdrawalByQrCode()) {
            list.add(CASH_WITHDRAWAL);
        }

        if (sberTransfers != null && sberTransfers.getC2c() != null) {
            list.add(SBER_C2C);
        }
        if (sberTransfers != null && sberTransfers.getC2b() != null) {
            list.add(SBER_C2B);
        }

        return list;
    }

    /**
     * Returns the PAYMENT tiles whose names appear in a comma-separated text: the caller's
     * unavailable text when the fsg flag is on, plus names appended from bank settings. For
     * example, with fsg on, unavailable "BILLING_ITEM2,BILLING_ITEM1" and search by address
     * allowed, the text becomes "BILLING_ITEM2,BILLING_ITEM1,SERVICES_ON_ADDRESS". The result is
     * [BILLING_ITEM1, BILLING_ITEM2, SERVICES_ON_ADDRESS], in declaration order rather than text
     * order.
     */
    public static List<CategoryType> getAvailablePayment(String unavailable) {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings == null) {
            return null;
        }
        unavailable = bankSettings.isFsgEnabled() ? unavailable : null;
        // Replacing null with "" keeps the appends below from producing "null,...". The resulting
        // leading comma splits into an empty entry that matches no constant.
        if (TextUtils.isEmpty(unavailable))
            unavailable = "";
        if (bankSettings.isAllowSearchServicesByAddress()) {
            unavailable += "," + SERVICES_ON_ADDRESS;
        }
        if (bankSettings.getSearchServiceSettings() != null) {
            unavailable += "," + PAYMENT_FOR_SERVICES;
        }
        if (bankSettings.isAllowBudgetPayment()) {
            // BUDGET and CUSTOMS_FEE need both budget payments and other transfers to be allowed.
            if (bankSettings.isShowOtherTransfers()) {
                unavailable += "," + BUDGET;
                unavailable += "," + CUSTOMS_FEE;
            }
        }

        // Names are matched exactly after splitting, with no trimming, so " BUDGET" would not
        // match, and names of non-PAYMENT constants are skipped. An empty text gives null rather
        // than an empty list, while text with no matching names gives an empty list.
        if (unavailable != null && !TextUtils.isEmpty(unavailable)) {
            List<CategoryType> list = new ArrayList<>();
            List<String> unavailData = new ArrayList<>(Arrays.asList(unavailable.split(",")));
            for (CategoryType category : CategoryType.values()) {
                if (category.getSubCategory() == PAYMENT && unavailData.contains(category.name())) {
                    list.add(category);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Builds the service tiles in display order from the selected bank's flags. QR_PAY needs
     * either QR pay or QR FPS transfer, and CURRENCY_EXCHANGE needs both transfers to own accounts
     * and the exchange section. INSURANCE and INVESTMENTS depend on FakturaApp.isMaritimebank()
     * instead of settings.
     */
    public static List<CategoryType> getAvailableService() {
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        if (bankSettings == null) {
            return null;
        }

        List<CategoryType> list = new ArrayList<>();
        if (bankSettings.isMe2meRequestEnabled()) {
            list.add(FPS_ME2ME);
        }

        if (bankSettings.isQrPayEnabled() || bankSettings.isTransferQrFpsEnabled()) {
            list.add(QR_PAY);
        }

        if (bankSettings.isCashWithdrawalByQrCode()) {
            list.add(CASH_WITHDRAWAL);
        }

        if (bankSettings.isShowTransfersToMyAcc() && bankSettings.isShowExchangeSection()) {
            list.add(CURRENCY_EXCHANGE);
        }
        if (bankSettings.isAllowShowSubscriptionFragment()) {
            list.add(SUBSCRIPTIONS);
        }
        if (FakturaApp.isMaritimebank()) {
            list.add(INSURANCE);
            list.add(INVESTMENTS);
        }

        if (bankSettings.isPhoneAutoPayEnabled()) {
            list.add(AUTO_PAYMENTS);
        }

        return list;
    }

    public static ArrayList<CategoryType> getExtraServices() {
        String unavailable = "";
        if (!TextUtils.isEmpty(unavailable)) {
            ArrayList<CategoryType> list = new ArrayList<>();
            for (CategoryType category : CategoryType.values()) {
                if (category.getSubCategory() == SERVICES && unavailable.contains(category.name())) {
                    list.add(category);
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Maps a group number from getSubCategory() to a background color resource. Any value other
     * than PAYMENT or TRANSFER, including unknown ones, gets the services color.
     */
    public static int getColor(int iconSubcategory) {
        switch (iconSubcategory) {
            case CategoryType.PAYMENT:
                return R.color.payment_icon_background_color;
            case CategoryType.TRANSFER:
                return R.color.transfer_icon_background_color;
            case CategoryType.SERVICES:
            default:
                return R.color.service_icon_background_color;
        }
    }
}
