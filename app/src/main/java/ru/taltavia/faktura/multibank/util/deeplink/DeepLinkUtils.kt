/*
 * Turns incoming links into app screens. DeepLinkUtils recognises the app's own links by finding
 * string-resource fragments inside the URL text, and builds a VIEW intent for a URL.
 * getFragmentByLink reads the selected bank's settings from BanksHelper and uses the link's last
 * path segment as the section name. For each known section it builds the target fragment from
 * query parameters and passes it, with the settings flag for that feature, to checkAbility, which
 * swaps a disabled or null target for a DeepLinkErrorFragment. Unknown sections fall back to
 * matching the whole link text against QR-verification and sbpay link resources, and otherwise end
 * on an error fragment that carries the link.
 */
package ru.taltavia.faktura.multibank.util.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.map.AddressesMapFragment
import ru.taltavia.faktura.multibank.map.Filter
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.ui.fragment.AccountOpenFormFragment
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueFragment
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment
import ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment
import ru.taltavia.faktura.multibank.ui.fragment.DeepLinkErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanEarlyRepaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationDevicesFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment
import ru.taltavia.faktura.multibank.ui.fragment.free_doc_353fz.FreeDoc353fzFragment
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.CardIssueProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.OrderCardFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment
import ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment.UniversalUserFormFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.getParamsFromUri
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Holds no fields of its own, so its functions keep no state between calls; state is read from
 * BanksHelper, FakturaApp preferences and other shared helpers at call time.
 */
object DeepLinkUtils {

    /**
     * Wraps the URL in an ACTION_VIEW intent with no component or package set, so the system picks
     * the handler for the parsed Uri.
     */
    @JvmStatic
    fun getIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /**
     * Plain substring checks on the raw URL text, not on a parsed Uri: the host resource must
     * appear anywhere, plus either the path-prefix resource or its lower-case variant. A null
     * context or URL gives false. Because nothing is anchored, the host text may match inside a
     * longer host or a query string as well.
     */
    @JvmStatic
    fun isFakturaLink(context: Context?, url: String?): Boolean {
        return context != null &&
                url != null &&
                (url.contains(context.getString(R.string.link_host)) &&
                        (url.contains(context.getString(R.string.link_path_prefix)) ||
                                url.contains(context.getString(R.string.link_path_prefix_lower))))
    }

    /**
     * True when the URL text contains the member_id string resource anywhere; the match is a
     * substring search, not a comparison of a parsed parameter.
     */
    @JvmStatic
    fun isMe2meLink(context: Context?, url: String?): Boolean {
        // A null context yields an empty id here; every string contains the empty string, so the
        // isNotEmpty check below is what keeps an empty id from matching every URL.
        val memberId = context?.getString(R.string.member_id) ?: ""
        return context != null &&
                url != null &&
                memberId.isNotEmpty() &&
                url.contains(memberId)
    }

    /**
     * Maps a link to the fragment to show. Returns null when the context or link is null, the last
     * path segment is empty, or no bank is selected; for a handled section it returns the
     * section's fragment or an error fragment. The section is the last path segment only, so for a
     * link whose path ends in /chat the section is "chat" whatever the segments before it are.
     * Sections are matched case-sensitively, which is why some sections list several spellings.
     */
    @JvmStatic
    fun getFragmentByLink(link: Uri?, context: Context?): Fragment? {
        val section = link?.lastPathSegment
        // Read once per call; every availability flag below comes from this snapshot of the
        // selected bank's settings.
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()

        if (context != null && link != null && !TextUtils.isEmpty(section) && selectedBankSettings != null) {
            // Logged for each link that passes the guard, before it is known whether the section
            // is handled or enabled.
            Analytics.logEventWithInfo("deep_link_page", section)

            // Default result for cases that cannot be served. Unlike the error fragments made
            // inside checkAbility, this one has deepLink set to the incoming link.
            val fragment = DeepLinkErrorFragment()
            fragment.deepLink = link

            if (section != null) {
                // Every branch returns, so only sections not listed here reach the whole-link
                // matching after this when.
                when (section) {
                    "searchByAddress", "searchByAdress" -> {
                        // The link was already checked for null in the guard above, so the branch
                        // with query parameters is the one taken; missing city, street, build or
                        // flat parameters reach newInstance as nulls.
                        return if (link != null) {
                            val city = link.getQueryParameter("city")
                            val street = link.getQueryParameter("street")
                            val house = link.getQueryParameter("build")
                            val room = link.getQueryParameter("flat")
                            checkAbility(
                                GetServicesByAddressFragment.newInstance(city, street, house, room),
                                selectedBankSettings.isAllowSearchServicesByAddress
                            )
                        } else {
                            checkAbility(
                                GetServicesByAddressFragment(),
                                selectedBankSettings.isAllowSearchServicesByAddress
                            )
                        }
                    }

                    "QRcode" -> {
                        FakturaLog.i("deeplink_QRcode", "link = $link")
                        // Always enabled: the QR payment screen opens for every bank, tagged with
                        // "deeplink" as its source.
                        return checkAbility(PayByQrCodeFragment.newPayInstance("deeplink"), true)
                    }

                    "showNewProducts" -> {
                        // Shows the showcase only when the bank allows it and the app is not an
                        // autobank build; otherwise it returns the default error fragment directly
                        // rather than going through checkAbility.
                        return if (selectedBankSettings.isAllowShowProductShowcaseFragment && !FakturaApp.isAutobank()) {
                            checkAbility(ProductShowcaseFragment.newInstance(), true)
                        } else {
                            fragment
                        }
                    }

                    "customFeeTransfer" -> {
                        // Same budget screen as the budgetTransfer section but created with false
                        // instead of true.
                        return checkAbility(
                            BudgetFragment.newInstance(false),
                            selectedBankSettings.isAllowBudgetPayment
                        )
                    }

                    "otherOtherBankByPhone" -> {
                        // Reads the shared ErrorHandler.FORM_PARAMS at the moment the link is
                        // handled; when it is set the FPS screen is created from those parameters,
                        // otherwise it starts empty.
                        val fpsFragment = if (ErrorHandler.FORM_PARAMS != null)
                            FpsFragment.newInstance(false, ErrorHandler.FORM_PARAMS) as FpsFragment
                        else
                            FpsFragment()
                        return checkAbility(fpsFragment, true)
                    }

                    "transferDp" -> {
                        return checkAbility(
                            TransferDpFragment(),
                            selectedBankSettings.isTransferDpEnabled
                        )
                    }

                    "tariffs" -> {
                        // The tariff page URL comes from preferences with an empty default, so
                        // when no URL was stored the check below makes the section unavailable.
                        val url = FakturaApp.getPrefs().getString("tariff_information_url_key", "")
                        val result =
                            WebViewFragment.newInstance(url, R.string.bank_rate, false).apply {
                                setClientWithPDFAndRedirect(true)
                            }
                        // Needs both a stored URL and a non-autobank build; the web view is built
                        // first and discarded if either is missing.
                        return checkAbility(result, !url.isNullOrEmpty() && !FakturaApp.isAutobank())
                    }

                    "otherInsideBankByAccount" -> {
                        // The three TransferOtherFragment sections (own bank other account,
                        // other-bank organisation, own account in other bank) share the
                        // isShowOtherTransfers flag and differ only in the Section value.
                        return checkAbility(
                            TransferOtherFragment.newInstance(TransferOtherFragment.Section.OTHER_ACC_OWN_BANK),
                            selectedBankSettings.isShowOtherTransfers
                        )
                    }

                    "phonePayment" -> {
                        // Opens service payment preset to CategoryType.BILLING_ITEM1, gated by the
                        // same isFsgEnabled flag as the service section.
                        return checkAbility(
                            ServicePaymentFragment.newInstance(
                                context,
                                CategoryType.BILLING_ITEM1
                            ),
                            selectedBankSettings.isFsgEnabled
                        )
                    }

                    "openAccount" -> {
                        // With no product parameter the account product list opens; with one, the
                        // form for that product id, parsed with 0 as the fallback given to
                        // NumberUtils.parseLong. Both paths share the isOpenAccountEnabled gate.
                        val product = link.getQueryParameter("product")
                        val fragmentOpenAccount: Fragment = if (TextUtils.isEmpty(product))
                            AccountProductsFragment()
                        else
                            AccountOpenFormFragment.newInstance(
                                NumberUtils.parseLong(product, 0L),
                                false
                            )
                        return checkAbility(
                            fragmentOpenAccount,
                            selectedBankSettings.isOpenAccountEnabled
                        )
                    }

                    "settingsProfile" -> {
                        return checkAbility(SettingsProfileFragment.newInstance(), true)
                    }

                    "addCard" -> {
                        FakturaLog.i("deeplink_addCard", "link = $link")
                        // Always enabled; the bank's mpiSettings are cast to the nullable
                        // AddCardImpl and handed to the card web view.
                        return checkAbility(
                            CardWebViewFragment.newInstance(selectedBankSettings.mpiSettings as CardWebViewFragment.AddCardImpl?),
                            true
                        )
                    }

                    "virtualCard" -> {
                        // Opens the card issue products list focused on the virtual card, gated
                        // like openCard by isCardIssueEnabled.
                        return checkAbility(
                            CardIssueProductsFragment.focusOnVirtual(),
                            selectedBankSettings.isCardIssueEnabled
                        )
                    }

                    "otherInsideBankByCard" -> {
                        // Card-to-card within the same bank: newInstance(true) pairs with the
                        // isEnableOwnBankC2c flag, while the other-bank card sections use
                        // newInstance(false) and isEnableOtherBankC2c.
                        return checkAbility(
                            C2cFragment.newInstance(true),
                            selectedBankSettings.isEnableOwnBankC2c
                        )
                    }

                    "finances" -> {
                        return checkAbility(FinancesFragment.newInstance(), true)
                    }

                    "fpsSubscriptionList" -> {
                        return checkAbility(
                            SubscriptionsListFragment.newInstance(),
                            selectedBankSettings.isFpsSubscriptionEnabled
                        )
                    }

                    "readDocument" -> {
                        // The documentId parameter is passed as read, so a missing parameter
                        // reaches newInstance as null.
                        val fragmentReadDocument = FreeDoc353fzFragment.newInstance(
                            link.getQueryParameter(
                                "documentId"
                            )
                        )
                        // Availability does not come from bank settings: the link's site parameter
                        // must equal FakturaApp.getApplicationCode(). For example site equal to
                        // the app's code opens the document; a different value or no site
                        // parameter at all gives false and the error fragment.
                        return checkAbility(
                            fragmentReadDocument,
                            link.getQueryParameter("site")?.equals(FakturaApp.getApplicationCode())
                                ?: false
                        )
                    }

                    "documentsHistory" -> {
                        // Picks the notification list by the type parameter: missing or unknown
                        // types open the general list under isShowDocsSection, incomes, payment
                        // and other open the INFO list, security opens the SECURITY list, both
                        // under isShowMessageHistory.
                        val type = link.getQueryParameter("type")

                        if (type == null) {
                            return checkAbility(
                                NotificationsFragment.newInstance(),
                                selectedBankSettings.isShowDocsSection && selectedBankSettings.isShowDocsSection
                            )
                        } else {
                            when (type) {
                                "incomes", "payment", "other" -> {
                                    val fragmentIncomes = NotificationsFragment("INFO")
                                    return checkAbility(
                                        fragmentIncomes,
                                        selectedBankSettings.isShowMessageHistory
                                    )
                                }

                                "security" -> {
                                    val fragmentSecurity =
                                        NotificationsFragment("SECURITY")
                                    return checkAbility(
                                        fragmentSecurity,
                                        selectedBankSettings.isShowMessageHistory
                                    )
                                }

                                else -> return checkAbility(
                                    NotificationsFragment.newInstance(),
                                    selectedBankSettings.isShowDocsSection && selectedBankSettings.isShowDocsSection
                                )
                            }
                        }
                    }

                    "contacts" -> {
                        // Contacts are always available and need no parameters.
                        return checkAbility(ContactsFragment(), true)
                    }


                    "openProduct" -> {
                        // Same handling as showNewProducts: showcase when allowed on a
                        // non-autobank build, otherwise the default error fragment.
                        return if (selectedBankSettings.isAllowShowProductShowcaseFragment && !FakturaApp.isAutobank()) {
                            checkAbility(ProductShowcaseFragment.newInstance(), true)
                        } else {
                            fragment
                        }
                    }

                    "openCard" -> {
                        // With no product parameter the order-card screen opens; otherwise the
                        // issue screen for the parsed product id, 0 being the parse fallback. Both
                        // paths share isCardIssueEnabled.
                        val cardProduct = link.getQueryParameter("product")
                        val fragmentOrderCard: Fragment = if (TextUtils.isEmpty(cardProduct))
                            OrderCardFragment()
                        else
                            CardIssueProductsFragment.newInstance(
                                NumberUtils.parseLong(cardProduct, 0L)
                            )
                        return checkAbility(
                            fragmentOrderCard,
                            selectedBankSettings.isCardIssueEnabled
                        )
                    }

                    "officesAndATMs" -> {
                        // The filter targets the last selected bank: its name as page name and its
                        // BIC, or an empty BIC when no bank is known.
                        val filter = Filter()
                        val activeBank = BanksHelper.getLastSelectedBank()
                        filter.pageName = activeBank?.name
                        filter.bic = activeBank?.bic ?: ""
                        // Points are read here only to decide availability; each call takes a new
                        // request id from incrementRequestId, and the map fragment is created
                        // without these points.
                        val points = LocationDbHelper.getPoints(
                            true,
                            filter,
                            LocationDbHelper.incrementRequestId()
                        )
                        // An empty or null point list makes the map unavailable, so a bank with no
                        // stored offices or ATMs gets the error fragment.
                        return checkAbility(
                            AddressesMapFragment(),
                            !points.isNullOrEmpty()
                        )
                    }

                    "paymentsscreen", "paymentsScreen", "PaymentsScreen" -> {
                        // Three spellings map to the same always-available payments screen because
                        // section matching is case-sensitive.
                        return checkAbility(PaymentsWithTemplatesFragment(), true)
                    }

                    "card2card" -> {
                        // When the bank allows card-to-card transfers the C2C screen is returned
                        // directly without checkAbility. Otherwise the web view is used, and only
                        // when a B2P URL exists or the bank has a non-empty cardToCardFrameUrl.
                        return if (selectedBankSettings.isAllowCardToCardTransfer) {
                            C2cFragment.onlyCardToCard()
                        } else {
                            checkAbility(
                                C2cB2pWebViewFragment(),
                                C2cB2pWebViewFragment.hasB2PUrl() ||
                                        !TextUtils.isEmpty(selectedBankSettings.cardToCardFrameUrl)
                            )
                        }
                    }

                    "taxesSubscriptions" -> {
                        // The subscriptions screen is gated only by
                        // isAllowShowSubscriptionFragment.
                        return checkAbility(
                            SubscriptionsFragment(),
                            selectedBankSettings.isAllowShowSubscriptionFragment
                        )
                    }

                    "otherInsideBankByQr" -> {
                        // QR transfer instance tagged "deeplink", gated by isShowOtherTransfers,
                        // the same flag as the other in-bank transfers.
                        return checkAbility(
                            PayByQrCodeFragment.newTransferInstance(
                                "deeplink"
                            ),
                            selectedBankSettings.isShowOtherTransfers
                        )
                    }

                    "currencyPayment" -> {
                        return checkAbility(
                            CurrencyTransferFragment(),
                            selectedBankSettings.isCurTransferEnabled
                        )
                    }

                    "bonusCategories" -> {
                        // Always available; the loyalty categories use a constructor dedicated to
                        // deep-link entry.
                        return checkAbility(
                            LoyaltyCategoriesFragment.newInstanceDeepLink(),
                            true
                        )
                    }

                    "chat" -> {
                        return checkAbility(
                            ChatFragment(),
                            selectedBankSettings.isChatEnabled
                        )
                    }

                    "push" -> {
                        // Push settings are available only when the head banks can manage push and
                        // push services are available on the device; the steps before that check
                        // only log.
                        FakturaLog.i("deeplink_push", "link = $link")

                        val isAppGallery = FakturaApp.isAppGallery

                        // Logged info joins three booleans with underscores: store flag, push
                        // services available, and the disable_pushes preference (false when
                        // unset). For example a device with push services and pushes not disabled,
                        // outside AppGallery, logs false_true_false.
                        Analytics.logEventWithInfo(
                            "check_not_dev_fragment_is_avalibale_d",
                            "${isAppGallery}_${
                                PushRegisterHelper.checkPushServicesAvailable(
                                    FakturaApp.getContext()
                                )
                            }_${FakturaApp.getPrefs().getBoolean("disable_pushes", false)}"
                        )

                        //логируем в аналитики запрос на показ неработающей функции
                        if (BanksHelper.canHeadBanksManagePush() &&
                            !PushRegisterHelper.checkPushServicesAvailable(FakturaApp.getContext())
                        )
                            Analytics.logEvent("can_manage_push_but_no_google_deep")

                        // Computes the same pair of conditions again, so
                        // checkPushServicesAvailable may run up to three times for one link.
                        val isPushEnabled =
                            BanksHelper.canHeadBanksManagePush() &&
                                    PushRegisterHelper.checkPushServicesAvailable(
                                        FakturaApp.getContext()
                                    )

                        return checkAbility(
                            NotificationDevicesFragment(),
                            isPushEnabled
                        )
                    }

                    "offer" -> {
                        // Offer links open the general notifications list, gated by
                        // isShowDocsSection, after logging the event and the link.
                        Analytics.logEvent("open_document_with_deep_link")
                        FakturaLog.i("deeplink_offer", "link = $link")
                        val fragmentOffer = NotificationsFragment.newInstance()
                        return checkAbility(
                            fragmentOffer,
                            selectedBankSettings.isShowDocsSection
                        )
                    }

                    "viewDocuments" -> {
                        // The permalink is handed to the web view as read, possibly null; whether
                        // it may open is decided only by the comparison below.
                        val permalink = link.getQueryParameter("permalink")
                        val result = WebViewFragment.newInstance(
                            permalink,
                            R.string.profile_item_doc,
                            false
                        )
                        // The link comes from outside: only a document on the bank's own server is
                        // opened in the app.
                        val bankUri = Uri.parse(Request.getBaseUrl())
                        val permalinkUri = Uri.parse(permalink ?: "")
                        return checkAbility(
                            result,
                            permalinkUri.scheme == bankUri.scheme && permalinkUri.authority == bankUri.authority
                        )
                    }

                    "cashWithdraw" -> {
                        // Passes false for needShowFpsLogoOnError explicitly; the result is the
                        // same as leaving the default.
                        return checkAbility(
                            CashWithdrawalByQrCodeFragment(),
                            selectedBankSettings.isCashWithdrawalByQrCode,
                            false
                        )
                    }

                    "documents" -> {
                        FakturaLog.i("deep_link_documents", "link = $link")
                        // The docId is applied only when present and is parsed with 0 as fallback;
                        // without it the fragment keeps its own default id.
                        val docId = link.getQueryParameter("docId")
                        val fragmentPay = DocumentsForSignFragment().apply {
                            if (docId != null) this.docId = NumberUtils.parseLong(docId, 0L)
                        }

                        return checkAbility(
                            fragmentPay,
                            selectedBankSettings.isSignOnlineAbsEnabled
                        )
                    }

                    "universalUserForm" -> {
                        // Returned directly, without checkAbility, so this form opens for every
                        // bank regardless of its settings.
                        return UniversalUserFormFragment()
                    }

                    "taxDeduction" -> {
                        // A web view of a fixed external address, available only when
                        // FakturaApp.isNskbl() is true; the fragment is built for every bank and
                        // replaced by an error screen elsewhere.
                        return checkAbility(
                            WebViewFragment.newInstance(
                                "https://ndflka.ru/ref/23602",
                                R.string.profile_item_tax_deduction,
                                false
                            ),
                            FakturaApp.isNskbl()
                        )
                    }

                    "budgetTransfer" -> {
                        // Budget screen created with true, unlike customFeeTransfer; both use
                        // isAllowBudgetPayment.
                        return checkAbility(
                            BudgetFragment.newInstance(true),
                            selectedBankSettings.isAllowBudgetPayment
                        )
                    }

                    "orgTransfer" -> {
                        return checkAbility(
                            TransferOtherFragment.newInstance(TransferOtherFragment.Section.ORG_OTHER_BANK),
                            selectedBankSettings.isShowOtherTransfers
                        )
                    }

                    "ownOtherBankByAccount" -> {
                        return checkAbility(
                            TransferOtherFragment.newInstance(TransferOtherFragment.Section.OWN_ACC_OTHER_BANK),
                            selectedBankSettings.isShowOtherTransfers
                        )
                    }

                    "openDeposit" -> {
                        // No product gives the deposit list opened for a new deposit with the
                        // "_deeplink" tag; a product gives that product's id, 0 as parse fallback,
                        // plus the optional currencyCode, which stays null when absent. Both are
                        // gated by isOpenDepositEnabled.
                        val product = link.getQueryParameter("product")
                        val fragmentOpenDeposit: Fragment = if (TextUtils.isEmpty(product))
                            DepositProductsFragment.newFragmentForOpenDeposit(
                                "_deeplink"
                            )
                        else
                            DepositProductsFragment.newInstance(
                                NumberUtils.parseLong(product, 0L),
                                link.getQueryParameter("currencyCode")
                            )
                        return checkAbility(
                            fragmentOpenDeposit,
                            selectedBankSettings.isOpenDepositEnabled
                        )
                    }

                    "exchangeRates" -> {
                        // Exchange rates are always available.
                        return checkAbility(
                            CoursesFragment.newInstance(),
                            true
                        )
                    }

                    "koronapay" -> {
                        // Opens the same TransferDpFragment under the same isTransferDpEnabled
                        // flag as transferDp, adding only a log line.
                        FakturaLog.i("deeplink_koronapay", "link = $link")
                        return checkAbility(
                            TransferDpFragment(),
                            selectedBankSettings.isTransferDpEnabled
                        )
                    }

                    "ownOtherBankByCard" -> {
                        // Identical to otherOtherBankByCard: C2C with newInstance(false) gated by
                        // isEnableOtherBankC2c.
                        return checkAbility(
                            C2cFragment.newInstance(false),
                            selectedBankSettings.isEnableOtherBankC2c
                        )
                    }

                    "changePin" -> {
                        FakturaLog.i("deeplink_changePin", "link = $link")
                        // Missing accnumber or pantail values are replaced by the literal
                        // withoutData before reaching the fragment, and the fragment is returned
                        // without an availability check.
                        val accNumber = link.getQueryParameter("accnumber")
                        val panTail = link.getQueryParameter("pantail")
                        return CardChangePinFragment.newInstance(
                            accNumber ?: "withoutData",
                            panTail ?: "withoutData")
                    }

                    "paymentBot", "PaymentBot", "paymentbot" -> {
                        // Availability depends only on the bank having searchServiceSettings at
                        // all, not on any flag inside them.
                        return checkAbility(
                            PaymentForServicesFragment(),
                            selectedBankSettings.searchServiceSettings != null
                        )
                    }

                    "cardReissue" -> {
                        FakturaLog.i("deeplink_cardReissue", "link = $link")
                        val accNumber = link.getQueryParameter("accnumber")
                        val panTail = link.getQueryParameter("pantail")
                        // Unlike changePin, missing accnumber or pantail reach newInstance as
                        // null, and the screen is always available.
                        return checkAbility(CardReissueFragment.newInstance(accNumber, panTail), true)
                    }

                    "creditApplication" -> {
                        val product = link.getQueryParameter("product")
                        // Compares enum names through a safe call, so a null creditFormMode gives
                        // false. In EXTERNAL mode the landing URL instance opens and any product
                        // parameter is ignored; otherwise no product opens the product list and a
                        // product opens that product by its raw string. All three share
                        // isOpenCreditEnabled.
                        val isLanding = selectedBankSettings.creditFormMode?.name ==
                                BankSettings.CreditFormMode.EXTERNAL.name
                        return checkAbility(
                            if (isLanding)
                                CreditProductsFragment.newInstanceUrl()
                            else
                                if (TextUtils.isEmpty(product))
                                    CreditProductsFragment()
                                else
                                    CreditProductsFragment.newInstance(product),
                            selectedBankSettings.isOpenCreditEnabled
                        )
                    }

                    "ownInsideBank" -> {
                        // Transfers between the user's own accounts, gated by
                        // isShowTransfersToMyAcc; the exchange section reuses this flag.
                        return checkAbility(
                            TransferInnerFragment(),
                            selectedBankSettings.isShowTransfersToMyAcc
                        )
                    }

                    "CardSales" -> {
                        // Discounts are gated by isShowDiscounts alone.
                        return checkAbility(
                            DiscountsFragment(),
                            selectedBankSettings.isShowDiscounts
                        )
                    }

                    "transferByPhone" -> {
                        FakturaLog.i("transferByPhone", "link = $link")
                        // Needs both FPS transfers and phone transfers enabled; either flag off
                        // gives the error fragment.
                        return checkAbility(
                            PhoneTransferFragment.newInstance(),
                            selectedBankSettings.isTransferFpsEnabled &&
                                    selectedBankSettings.isShowTransfersByPhone
                        )
                    }

                    "createDocument", "selectDocument" -> {
                        // Three outcomes: no documentId opens the document type list; an id with
                        // no further parameters opens that type; an id with parameters passes them
                        // too, as returned by getParamsFromUri with documentId as its second
                        // argument. The id is parsed with 0 as fallback.
                        val documentId = link.getQueryParameter("documentId")
                        val params = getParamsFromUri(link, "documentId")

                        val fragmentCreateDocument: Fragment = when {
                            TextUtils.isEmpty(documentId) -> {
                                FreeDocTypesFragment()
                            }

                            params.isEmpty() -> {
                                FreeDocTypesFragment.newInstance(
                                    NumberUtils.parseLong(
                                        documentId, 0L
                                    )
                                )
                            }

                            else -> {
                                // The parameter map is cast to HashMap because this newInstance
                                // overload takes that type.
                                FreeDocTypesFragment.newInstance(
                                    NumberUtils.parseLong(
                                        documentId,
                                        0L
                                    ), params as HashMap<String, String>
                                )
                            }
                        }

                        // Gated by canCreateFreeDocs() for all three outcomes.
                        return checkAbility(
                            fragmentCreateDocument,
                            selectedBankSettings.canCreateFreeDocs()
                        )
                    }

                    "otherOtherBankByCard" -> {
                        // Same screen and flag as ownOtherBankByCard.
                        return checkAbility(
                            C2cFragment.newInstance(false),
                            selectedBankSettings.isEnableOtherBankC2c
                        )
                    }

                    "sweetCard" -> {
                        // Available only when the bank has a non-empty sweetCardUrl; the web view
                        // is created even when it is null.
                        val sweetCardUrl = selectedBankSettings.sweetCardUrl
                        return checkAbility(
                            WebViewFragment.newInstance(
                                sweetCardUrl,
                                R.string.discounts_online,
                                false
                            ),
                            sweetCardUrl != null && sweetCardUrl.isNotEmpty()
                        )
                    }

                    "service" -> {
                        // Resolves the service in order: serviceId with additionalInfo, then
                        // serviceId alone, then a category. A missing serviceId is logged with the
                        // full link, then handling continues with the category.
                        var serviceId = link.getQueryParameter("serviceId")

                        if (serviceId == null) {
                            Analytics.logEventWithInfo("serviceId_DeepLinkUtils", link.toString())
                        }

                        val additionalInfo = link.getQueryParameter("additionalInfo")

                        return when {
                            // Empty strings count as missing here, so serviceId= with no value
                            // falls through to the category path.
                            !TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(additionalInfo) -> checkAbility(
                                ServicePaymentFragment.newInstanceFromService(
                                    additionalInfo,
                                    serviceId
                                ),
                                selectedBankSettings.isFsgEnabled
                            )

                            !TextUtils.isEmpty(serviceId) -> checkAbility(
                                ServicePaymentFragment.newInstanceFromService(
                                    null,
                                    serviceId,
                                    null
                                ),
                                selectedBankSettings.isFsgEnabled
                            )

                            else -> {
                                // The category is tried first as given and then with a
                                // BILLING_ITEM prefix. For category=3 the lookups are getType("3")
                                // and then getType("BILLING_ITEM3"); a missing category gives the
                                // text BILLING_ITEMnull for the second lookup.
                                val category = link.getQueryParameter("category")

                                val categoryType = CategoryType.getType(category)
                                val type = categoryType
                                    ?: CategoryType.getType("BILLING_ITEM" + category)
                                // When neither lookup finds a type, the default error fragment
                                // goes into checkAbility; with isFsgEnabled false a new error
                                // fragment without the link replaces it.
                                val result = type?.let {
                                    ServicePaymentFragment.newInstance(
                                        context,
                                        it
                                    )
                                } ?: fragment

                                checkAbility(
                                    result,
                                    selectedBankSettings.isFsgEnabled
                                )
                            }
                        }
                    }

                    "exchange" -> {
                        // Currency exchange needs both own-account transfers and the exchange
                        // section enabled.
                        return checkAbility(
                            TransferInnerFragment.newCurrencyExchangeFragment(),
                            selectedBankSettings.isShowTransfersToMyAcc &&
                                    selectedBankSettings.isShowExchangeSection
                        )
                    }

                    "loanEarlyRepaymentRequest" -> {
                        FakturaLog.i("loanEarlyRepaymentRequest", "link = $link")
                        // doc-date and doc-number are passed as read, nulls included, together
                        // with the whole link; the screen is always available.
                        val docDate = link.getQueryParameter("doc-date")
                        val docNumber = link.getQueryParameter("doc-number")
                        return checkAbility(
                            LoanEarlyRepaymentFragment.newInstance(docDate, docNumber, link),
                            true
                        )
                    }

                    "me2meRequest" -> {
                        // Passing the link and the FPS logo flag makes a disabled result show an
                        // error fragment that carries the link and the FPS logo.
                        return checkAbility(
                            Me2MeRequestMoneyFragment(),
                            selectedBankSettings.isMe2meRequestEnabled,
                            deepLink = link,
                            needShowFpsLogoOnError = true
                        )
                    }

                    "otherInsideBankByPhone" -> {
                        // Phone transfers inside the bank need only isShowTransfersByPhone, unlike
                        // transferByPhone which also needs FPS transfers.
                        return checkAbility(
                            TransferByPhoneFragment(),
                            selectedBankSettings.isShowTransfersByPhone
                        )
                    }

                    "confirmation" -> {
                        // Every occurrence of bank is removed from the id parameter, so id=bank123
                        // becomes 123; a missing id stays null.
                        val sbpBankMemberId = link.getQueryParameter("id")?.replace("bank", "")

                        val fragmentConfirmation = Me2MeSetDefAccountFragment.newInstance(
                            sbpBankMemberId
                        )

                        return checkAbility(
                            fragmentConfirmation,
                            selectedBankSettings.isMe2meSetDefAccEnabled,
                            deepLink = link,
                            needShowFpsLogoOnError = true
                        )
                    }


                    "me2meTransfer" -> {
                        // With an sbpRequestId the FPS me2me screen opens under
                        // isMe2meRequestEnabled; without one the event is logged and the default
                        // error fragment, flagged for FPS, is returned without checkAbility.
                        return link.getQueryParameter("sbpRequestId").let {
                            if (it != null) {

                                checkAbility(
                                    FpsMe2MeFragment.newInstance(it),
                                    selectedBankSettings.isMe2meRequestEnabled,
                                    deepLink = link,
                                    needShowFpsLogoOnError = true
                                )
                            } else {
                                Analytics.logEvent("sbp_request_id_is_empty")

                                fragment.setFps(true)
                                fragment
                            }
                        }
                    }

                    "autoPayment" -> {
                        return checkAbility(
                            AutoPaymentsFragment(),
                            selectedBankSettings.isPhoneAutoPayEnabled
                        )
                    }

                    "OnlineSales" -> {
                        // Returned directly without checkAbility: a web view of a fixed partner
                        // page with inner navigation and the PDF and redirect client turned on.
                        FakturaLog.i("deeplink_OnlineSales", "link = $link")
                        val fragmentSales = WebViewFragment.newInstance(
                            "https://partners.example/#fbusiness",
                            R.string.discounts_online,
                            false
                        ).apply {
                            needInnerNavigation = true
                            setClientWithPDFAndRedirect(true)
                        }

                        return fragmentSales
                    }
                }
            }

            // Reached only when the section matched none of the cases above. The whole link text
            // is then checked against link resources in order, so a short verify or FPS-domain
            // link wins over an sbpay link.
            return link?.let { deepLink ->
                when {
                    deepLink.toString().contains(context.getString(R.string.short_verify_app_link)) ||
                            deepLink.toString().contains(context.getString(R.string.fps_domain_app_link)) -> {
                        // When QR FPS transfers are disabled the default error fragment is flagged
                        // for FPS and returned instead of the verify screen.
                        if (selectedBankSettings.isTransferQrFpsEnabled) {
                            var deepLinkVerify = deepLink.toString()
                            if (!deepLinkVerify.contains(context.getString(R.string.https))) {
                                val urlHttps = context.getString(R.string.https)
                                deepLinkVerify = deepLinkVerify.substring(deepLinkVerify.indexOf(":"))
                                deepLinkVerify = urlHttps + deepLinkVerify
                            }

                            PayByQrCodeFragment.newVerifyLinkInstance(deepLinkVerify)
                        } else {
                            fragment.setFps(true)
                            fragment
                        }
                    }

                    // sbpay links open registration with the section, which is the link's last
                    // path segment, when isSbpayRegistrationEnabled is set; otherwise the
                    // FPS-flagged error fragment.
                    deepLink.toString().contains(context.getString(R.string.verify_app_link_sbpay)) -> {
                        if (selectedBankSettings.isSbpayRegistrationEnabled) {
                            FpsSbpayFragment.newInstance(section ?: "")
                        } else {
                            fragment.setFps(true)
                            fragment
                        }
                    }
                    else -> {
                        // Unrecognised sections and link texts end on the error fragment that
                        // carries the incoming link.
                        fragment
                    }
                }
            } ?: run {
                fragment
            }
        } else {
            return null
        }
    }

    /**
     * Gate shared by most sections: returns the result when it is non-null and isAvailable is
     * true, otherwise a new DeepLinkErrorFragment. The error carries the FPS logo flag and the
     * given deepLink, which stays null unless the caller passes one. For example checkAbility(x,
     * false) returns an error fragment without a link, and checkAbility(null, true) also returns
     * an error fragment. An error fragment is built on every call, even when the result is
     * returned.
     */
    private fun checkAbility(
        result: androidx.fragment.app.Fragment?, isAvailable: Boolean,
        needShowFpsLogoOnError: Boolean = false, deepLink: Uri? = null
    ): androidx.fragment.app.Fragment {
        val error = DeepLinkErrorFragment()
        error.setFps(needShowFpsLogoOnError)
        error.deepLink = deepLink

        // A null result is treated like an unavailable one, so a failed factory call never reaches
        // the caller as null.
        return result?.let {
            if (isAvailable) it else error
        } ?: run {
            error
        }
    }

}
