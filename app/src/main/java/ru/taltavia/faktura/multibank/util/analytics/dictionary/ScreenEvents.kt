/*
 * Maps fragment class names to the names reported as screen events, mostly human-readable Russian
 * titles.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * A mutable HashMap, so a lookup of an unlisted fragment name returns null, and entries can be
 * changed at runtime.
 */
val screenEventMap = hashMapOf(
        "LoginFragment" to "Экран логина",
        "RbiStartingFragment" to "Экран стать клиентом онлайн",
        "RbiQuestionnaireFragment" to "Экран опросник ЕБС",
        "FinancesFragment" to "all_product_open",
        "AccountDetailFragment" to "Детальный экран счета",
        "CardDetailFragment" to "Детальный экран карты",
        "QrScannerFragment" to "Экран считывания QR-кода",
        "PayByQrCodeFragment" to "Экран оплаты по QR-коду",
        "ServicePaymentFragment" to "Экран оплаты услуги",
        "ServiceSelectFragment" to "Экран со список услуг",
        "ConfirmedPaymentFragment" to "Ок-экран перевода/платежа"
)
