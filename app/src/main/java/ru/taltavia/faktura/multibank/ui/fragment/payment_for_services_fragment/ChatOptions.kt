/*
 * Lists the choices offered in the chat, each pairing a drawable, a string resource and the
 * numeric id that getEngNameForClick matches on. EMPTY has no icon and no id, only the empty
 * string resource.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

enum class ChatOptions(val data: SimpleImgAndTextRecourseModel) {
    QR(SimpleImgAndTextRecourseModel(R.drawable.ic_payment_qr, R.string.bot_qr, 1)),
    ELS(SimpleImgAndTextRecourseModel(R.drawable.ic_els_prop, R.string.bot_els, 2)),
    INN(SimpleImgAndTextRecourseModel(R.drawable.ic_transfer_budget, R.string.bot_inn, 3)),
    ORG_NAME(SimpleImgAndTextRecourseModel(R.drawable.ic_org_name_prop, R.string.bot_org_name, 4)),
    ADRESS(SimpleImgAndTextRecourseModel(R.drawable.ic_payment_search_on_address, R.string.bot_org_address, 5)),
    CATALOG(SimpleImgAndTextRecourseModel(R.drawable.ic_payment_communal, R.string.bot_catalog, 9)),
    EMPTY(SimpleImgAndTextRecourseModel(null, R.string.empty, null)),
}
