/*
 * Builds the list of navigable entries offered as search results; each entry is an Overlap of a
 * title, a link and usually a group label. get reads the selected bank's settings and concatenates
 * up to five groups in a fixed order: remote entries when the feature toggle allows them, then
 * services, payments, transfers and bank products. Every group is gated by bank settings flags,
 * and the remote entries pass through keyword rules that use the same flags as the built-in
 * groups. update only pushes a list into the subject; get builds a fresh list on each call and
 * does not read that subject.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getJsonFromRemote
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class SearchResultListInteractor : ISearchResultListInteractor {
    /**
     * Keeps the latest list given to update and replays it to each new subscriber. Inside get, a
     * local val also named list shadows this field, so code added there reaches the subject only
     * through this.list.
     */
    private val list: BehaviorSubject<List<Overlap>> = BehaviorSubject.create()

    /**
     * Each call replaces the subject's current value; the list is stored as given, with no
     * filtering by bank settings.
     */
    override fun update(searchResults: List<Overlap>) {
        list.onNext(searchResults)
    }

    /**
     * Settings are read when get is called, not when the Observable is subscribed; Observable.just
     * emits that one snapshot and completes, so a settings change needs another get call. With
     * null settings and the toggle off, the result still holds the single unconditional history
     * entry from getPaymentList. Remote and built-in entries are not merged, so a remote entry
     * whose url matches an enabled keyword sits beside the built-in entry for the same feature.
     */
    override fun get(): Observable<List<Overlap>> {
        val bankSettings = BanksHelper.getSelectedBankSettings()
        val list: MutableList<Overlap> = ArrayList()
        // Remote entries are appended first, so they precede all built-in groups in the emitted
        // list.
        if (FeatureToggleHelper.isEnableRemoteOverlap) list.addAll(overlapsFromRemote)
        // Groups are appended as services, payments, transfers, products, which differs from the
        // order the helpers are declared below.
        list.addAll(getServiceList(bankSettings))
        list.addAll(getPaymentList(bankSettings))
        list.addAll(getTransferList(bankSettings))
        list.addAll(getBankProduct(bankSettings))
        return Observable.just(list)
    }

    /**
     * A computed property: each read reloads the resource and parses it again, with nothing
     * cached. An entry survives only when a bank is selected, its url is non-null and its keyword
     * rule passes.
     */
    private val overlapsFromRemote: List<Overlap>
        get() {
            val result: MutableList<Overlap> = ArrayList()
            val jsonOverlaps = getJsonFromRemote(R.raw.overlaps)
            // The type token carries the generic List<Overlap> type that Gson needs, since a plain
            // class literal would lose the element type.
            val type = OverlapListTypeToken().type
            val remoteOverlaps = FakturaApp.gson.fromJson<List<Overlap>>(jsonOverlaps, type)

            // Settings are fetched again here rather than passed in from get, so this getter and
            // get each read BanksHelper separately.
            val bankSettings = BanksHelper.getSelectedBankSettings()

            // With no selected bank every remote entry is dropped, unlike getPaymentList, which
            // adds its history entry regardless.
            if (bankSettings != null) {
                remoteOverlaps.forEach {
                    val url = it.url
                    // Entries without a url are skipped, since every rule below tests the url
                    // text.
                    if (url != null) {
                        // The branches are tried in order and the first substring match wins. A
                        // url containing "exchange" is decided by the exchange rule even if a
                        // later keyword also matches. A match whose setting is off adds nothing;
                        // only a url matching no keyword ends in else.
                        when {
                            // contains is case-sensitive, so a url spelled with "qrcode" matches
                            // none of the keywords and is kept by the else branch. Either QR flag
                            // suffices here, as in getServiceList.
                            url.contains("QRcode") -> {
                                if (bankSettings.isQrPayEnabled || bankSettings.isTransferQrFpsEnabled) result.add(it)
                            }
                            url.contains("cashWithdraw") -> {
                                if (bankSettings.isCashWithdrawalByQrCode) result.add(it)
                            }
                            // Both flags are required, the same pair getServiceList checks. With
                            // transfers to own accounts on but the exchange section off, the entry
                            // matches this rule and is dropped.
                            url.contains("exchange") -> {
                                if (bankSettings.isShowTransfersToMyAcc
                                        && bankSettings.isShowExchangeSection) result.add(it)
                            }
                            url.contains("taxesSubscriptions") -> {
                                if (bankSettings.isAllowSubscriptionNotifications) result.add(it)
                            }
                            // budgetTransfer and customFeeTransfer share one flag, just as
                            // getPaymentList adds both entries under a single check.
                            url.contains("budgetTransfer") -> {
                                if (bankSettings.isAllowBudgetPayment) result.add(it)
                            }
                            url.contains("customFeeTransfer") -> {
                                if (bankSettings.isAllowBudgetPayment) result.add(it)
                            }
                            url.contains("autoPayment") -> {
                                if (bankSettings.isPhoneAutoPayEnabled) result.add(it)
                            }
                            url.contains("showNewProducts") -> {
                                if (bankSettings.isCardIssueEnabled) result.add(it)
                            }
                            url.contains("openDeposit") -> {
                                if (bankSettings.isOpenDepositEnabled) result.add(it)
                            }
                            url.contains("creditApplication") -> {
                                if (bankSettings.isOpenCreditEnabled) result.add(it)
                            }
                            url.contains("openAccount") -> {
                                if (bankSettings.isOpenAccountEnabled) result.add(it)
                            }
                            // Mirrors the card-to-card condition in getTransferList; here the
                            // settings are already known to be non-null, so the frame url is read
                            // without a safe call.
                            url.contains("card2card") -> {
                                if (bankSettings.isAllowCardToCardTransfer ||
                                        C2cB2pWebViewFragment.hasB2PUrl()
                                        ||
                                        !bankSettings.getCardToCardFrameUrl().isNullOrBlank()) result.add(it)
                            }
                            url.contains("otherInsideBankByPhone") -> {
                                if (bankSettings.isShowTransfersByPhone) result.add(it)
                            }
                            url.contains("otherInsideBankByCard") -> {
                                if (bankSettings.isEnableOwnBankC2c) result.add(it)
                            }
                            url.contains("ownInsideBank") -> {
                                if (bankSettings.isShowTransfersToMyAcc) result.add(it)
                            }
                            (url.contains("ownOtherBankByCard") || url.contains("otherOtherBankByCard")) -> {
                                // Both card keywords depend on the single other-bank card flag, as
                                // getTransferList adds both of those entries together.
                                if (bankSettings.isEnableOtherBankC2c) result.add(it)
                            }
                            url.contains("currencyPayment") -> {
                                if (bankSettings.isCurTransferEnabled) result.add(it)
                            }
                            url.contains("otherOtherBankByPhone") -> {
                                if (bankSettings.isTransferFpsEnabled) result.add(it)
                            }
                            (url.contains("otherInsideBankByQr")
                                    || url.contains("ownOtherBankByAccount")
                                    || url.contains("otherInsideBankByAccount")
                                    || url.contains("otherOtherBankByAccount")
                                    || url.contains("orgTransfer")) -> {
                                // These five keywords correspond to the five entries
                                // getTransferList adds under isShowOtherTransfers.
                                if (bankSettings.isShowOtherTransfers) result.add(it)
                            }
                            // After this rule, any url with no keyword at all, for example one
                            // ending in documentsHistory, reaches else and is kept without any
                            // flag check.
                            url.contains("transferDp") -> {
                                if (bankSettings.isTransferDpEnabled) result.add(it)
                            }
                            else -> { result.add(it) }
                        }
                    }
                }
            }
            // The result is empty when no bank is selected or when every parsed entry is filtered
            // out.
            return result
        }

    /**
     * Returns up to four service entries, each behind its own settings check; with null settings
     * every check fails and the list is empty.
     */
    private fun getServiceList(bankSettings: BankSettings?): List<Overlap> {
        val serviceList: MutableList<Overlap> = ArrayList()
        // The label is fetched once and shared by every entry, even when none of them ends up
        // being added.
        val servicesName = getStringFromRemote(R.string.services)
        // Either QR flag is enough, the same rule the remote QRcode branch applies.
        if (bankSettings != null && (bankSettings.isQrPayEnabled || bankSettings.isTransferQrFpsEnabled)) {
            serviceList.add(
                    Overlap("Сканирование QR-кода",
                            "http://links.example/linkspage/QRcode",
                            servicesName
                    )
            )
        }
        if (bankSettings != null && bankSettings.isCashWithdrawalByQrCode) {
            serviceList.add(Overlap(
                    "Снятие наличных",
                    "http://links.example/linksPage/cashWithdraw",
                    servicesName
            ))
        }
        if (bankSettings != null && bankSettings.isShowTransfersToMyAcc && bankSettings.isShowExchangeSection) {
            serviceList.add(
                    Overlap("Обмен валюты",
                            "http://links.example/linksPage/exchange",
                            servicesName
                    )
            )
        }
        if (bankSettings != null && bankSettings.isAllowSubscriptionNotifications) {
            serviceList.add(
                    Overlap("Подписки",
                            "http://links.example/linksPage/taxesSubscriptions",
                            servicesName
                    )
            )
        }
        return serviceList
    }

    /**
     * Combines category-driven entries, settings-driven entries and one fixed entry, in that
     * order.
     */
    private fun getPaymentList(bankSettings: BankSettings?): List<Overlap> {
        val paymentList: MutableList<Overlap> = ArrayList()
        // Available categories come from the services database filtered by
        // CategoryType.getAvailablePayment; a null result skips the category entries but not the
        // ones added after the loop.
        val list = CategoryType.getAvailablePayment(ServicesDbHelper.getCategories())
        val paymentsName = getStringFromRemote(R.string.payments)
        if (list != null) {
            // Entries follow the order of the returned list, and a type present twice yields two
            // identical entries.
            for (type in list) {
                // Only the types with a branch below produce an entry; any other type hits
                // continue and adds nothing.
                when(type) {
                    CategoryType.BILLING_ITEM1 -> {
                        paymentList.add(Overlap(
                                "Мобильный телефон",
                                "http://links.example/linksPage/phonePayment",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM2 -> {
                        paymentList.add(Overlap(
                                "Квартплата",
                                "http://links.example/linksPage/service?category=2",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM4 -> {
                        paymentList.add(Overlap(
                                "ДОМАШНИЙ ТЕЛЕФОН, ТВ, ИНТЕРНЕТ",
                                "http://links.example/linksPage/service?category=4",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM5 -> {
                        paymentList.add(Overlap(
                                "Оплата кредитов",
                                "http://links.example/linksPage/service?category=5",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM6 -> {
                        paymentList.add(Overlap(
                                "Детские сады, образование",
                                "http://links.example/linksPage/service?category=6",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM7 -> {
                        paymentList.add(Overlap(
                                "Штрафы ГИБДД",
                                "http://links.example/linksPage/service?category=7",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM8 -> {
                        paymentList.add(Overlap(
                                "Госуслуги",
                                "http://links.example/linksPage/service?category=8",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM9 -> {
                        paymentList.add(Overlap(
                                "Популярные услуги",
                                "http://links.example/linksPage/service?category=9",
                                paymentsName
                        ))
                    }
                    CategoryType.BILLING_ITEM10 -> {
                        paymentList.add(Overlap(
                                "Прочие",
                                "http://links.example/linksPage/service?category=10",
                                paymentsName
                        ))
                    }
                    CategoryType.SERVICES_ON_ADDRESS -> {
                        paymentList.add(Overlap(
                                "Поиск услуг по адресу",
                                "http://links.example/linksPage/searchByAdress",
                                paymentsName
                        ))
                    }
                    else -> continue
                }
            }
        }
        // One flag adds two entries, budget and customs, in that order.
        if (bankSettings != null && bankSettings.isAllowBudgetPayment) {
            paymentList.add(Overlap(
                    "В бюджет",
                    "http://links.example/linksPage/budgetTransfer",
                    paymentsName
            ))
            paymentList.add(Overlap(
                    "Таможенный платеж",
                    "http://links.example/linksPage/customFeeTransfer",
                    paymentsName
            ))
        }
        if (bankSettings != null && bankSettings.isPhoneAutoPayEnabled) {
            paymentList.add(Overlap(
                    "Автоплатежи",
                    "http://links.example/linksPage/autoPayment",
                    paymentsName
            ))
        }
        // Added with no settings check and with the two-argument constructor, so it carries no
        // group label and appears even when no bank is selected.
        paymentList.add(Overlap("История сообщений", "http://links.example/linksPage/documentsHistory"))
        return paymentList
    }

    /**
     * Unlike the other groups, the label here is a fixed literal rather than a string from
     * getStringFromRemote. Up to four entries are added, and none when the settings are null.
     */
    private fun getBankProduct(bankSettings: BankSettings?): List<Overlap> {
        val bankProductList: MutableList<Overlap> = ArrayList()
        val productsName = "Продукты банка"
        if (bankSettings != null && bankSettings.isCardIssueEnabled) {
            bankProductList.add(Overlap(
                "Заказать карту",
                "http://links.example/linksPage/showNewProducts",
                productsName
            ))
        }
        if (bankSettings != null && bankSettings.isOpenDepositEnabled) {
            bankProductList.add(Overlap(
                "Открыть вклад",
                "http://links.example/linksPage/openDeposit",
                productsName
            ))
        }
        if (bankSettings != null && bankSettings.isOpenCreditEnabled) {
            bankProductList.add(Overlap(
                "Оформить кредит",
                "http://links.example/linksPage/creditApplication",
                productsName
            ))
        }
        if (bankSettings != null && bankSettings.isOpenAccountEnabled) {
            bankProductList.add(Overlap(
                "Открыть счет",
                "http://links.example/linkspage/openAccount",
                productsName
            ))
        }
        return bankProductList
    }

    /**
     * Adds up to fourteen entries, each gated by settings except the card-to-card entry, which can
     * also be enabled from outside the settings.
     */
    private fun getTransferList(bankSettings: BankSettings?): List<Overlap> {
        val transferList: MutableList<Overlap> = ArrayList()
        val transfersName = getStringFromRemote(R.string.transfers)
        // This is the only check in the group that can pass with null settings. The first term is
        // then false, the safe call yields null so the negated isNullOrBlank is false, and the
        // outcome rests on C2cB2pWebViewFragment.hasB2PUrl alone. With settings present, any one
        // of the three terms adds the entry.
        if ((bankSettings != null && bankSettings.isAllowCardToCardTransfer)
                || C2cB2pWebViewFragment.hasB2PUrl()
                || !bankSettings?.getCardToCardFrameUrl().isNullOrBlank()
        ) {
            transferList.add(Overlap(
                    "С карты на карту",
                    "http://links.example/linksPage/card2card",
                    transfersName
            ))
        }
        if (bankSettings != null && bankSettings.isShowTransfersByPhone) {
            transferList.add(Overlap(
                    "Перевод другому в свой банк по номеру телефона",
                    "http://links.example/linksPage/otherInsideBankByPhone",
                    transfersName
            ))
        }
        if (bankSettings != null && bankSettings.isEnableOwnBankC2c) {
            transferList.add(Overlap(
                    "Перевод другому в свой банк по номеру карты",
                    "http://links.example/linksPage/otherInsideBankByCard",
                    transfersName
            ))
        }
        if (bankSettings != null && bankSettings.isShowTransfersToMyAcc) {
            transferList.add(Overlap(
                    "Перевод себе в свой банк между своими счетами",
                    "http://links.example/linksPage/ownInsideBank",
                    transfersName
            ))
        }
        // Card transfers to oneself and to others at another bank both depend on this one flag, so
        // they always appear or vanish together.
        if (bankSettings != null && bankSettings.isEnableOtherBankC2c) {
            transferList.add(Overlap(
                    "Перевод себе в другой банк по номеру карты",
                    "http://links.example/linksPage/ownOtherBankByCard",
                    transfersName
            ))
            transferList.add(Overlap(
                    "Перевод другому в другой банк по номеру карты",
                    "http://links.example/linksPage/otherOtherBankByCard",
                    transfersName
            ))
        }
        if (bankSettings != null && bankSettings.isCurTransferEnabled) {
            transferList.add(Overlap(
                    "Валютный перевод",
                    "http://links.example/linksPage/currencyPayment",
                    transfersName
            ))
        }
        if (bankSettings != null && bankSettings.isTransferFpsEnabled) {
            transferList.add(Overlap(
                    "Система быстрых платежей",
                    "http://links.example/linksPage/otherOtherBankByPhone",
                    transfersName
            ))
        }
        // One flag gates five entries covering QR, account-number and organisation transfers, in
        // the order listed.
        if (bankSettings != null && bankSettings.isShowOtherTransfers) {
            transferList.add(Overlap(
                    "Перевод другому в свой банк по QR-коду",
                    "http://links.example/linksPage/otherInsideBankByQr",
                    transfersName
            ))
            transferList.add(Overlap(
                    "Перевод себе в другой банк по номеру счета",
                    "http://links.example/linksPage/ownOtherBankByAccount",
                    transfersName
            ))
            transferList.add(Overlap(
                    "Перевод другому в свой банк по номеру счета",
                    "http://links.example/linksPage/otherInsideBankByAccount",
                    transfersName
            ))
            transferList.add(Overlap(
                    "Перевод другому в другой банк по номеру счета",
                    "http://links.example/linksPage/otherOtherBankByAccount",
                    transfersName
            ))
            transferList.add(Overlap(
                    "Юр.лицу или ИП",
                    "http://links.example/linksPage/orgTransfer",
                    transfersName
            ))
        }
        // Checked last, so when enabled this entry closes the transfer group.
        if (bankSettings != null && bankSettings.isTransferDpEnabled) {
            transferList.add(Overlap(
                    "Золотая корона",
                    "http://links.example/linksPage/transferDp",
                    transfersName
            ))
        }
        return transferList
    }
}
