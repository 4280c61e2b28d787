/*
 * The PDF preview request body holds the product id inside requestObject, the document type, and
 * an info object that by default is built from code, which is marked JVM-transient.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment

import ru.taltavia.faktura.multibank.model.InfoObjectForBody

data class GetDocumentPreviewAsPdfRequestBody(
    @Transient
    val code: String? = null,

    val requestObject: RequestObject? = null,
    val docType: String,
    val info: InfoObjectForBody = InfoObjectForBody.newInstance(code)
) {

    /**
     * Параметры запроса документа
     * @property productId идентификатор продукта
     */
    data class RequestObject(val productId: Long)
}
