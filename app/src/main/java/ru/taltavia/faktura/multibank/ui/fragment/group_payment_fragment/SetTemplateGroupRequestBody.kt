package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import java.util.ArrayList

import ru.taltavia.faktura.multibank.model.InfoObjectForBody

/**
 * Модель тела запроса на создание и редактирования шаблона группы
 *
 * @param code - код, из которого по умолчанию строится info; не сериализуется
 * */
data class SetTemplateGroupRequestBody constructor(
        @Transient
        val code: String? = null,
        val requestObject: RequestObject? = null,
        val info: InfoObjectForBody = InfoObjectForBody.newInstance(code)
) {
    /**
     * groupAddress defaults to an empty string here, while TemplateGroupTO.groupAddress defaults
     * to null, so the two can differ for the same group.
     */
    data class RequestObject(val group: TemplateGroupTO,
                             val idsAndPriorities: List<String>,
                             val groupAddress: String = ""
    ) {
    }
}
