package ru.taltavia.faktura.multibank.model

import java.util.ArrayList

data class DocToSign(
    val docId: Long,
    val date: String,
    val dateSign: String,
    val docName: String,
    val fileName: String,
    val comment: String?,
    val detailInfo: String,
    var status: Status,
    val options: ArrayList<Option>? = null
) {
    /**
     * selected starts equal to def; being a var, it can later diverge from def while def keeps the
     * server default.
     */
    data class Option(
        val priority: Int,
        val name: String,
        val def: Boolean = false,
        val required: Boolean = false,
        var selected: Boolean = def
    )

    data class Status(
        val code: DocToSignStatus,
        val comment: String
    ) {
        /**
         * Constant names stay in UPPER_SNAKE_CASE regardless of the naming rule being suppressed.
         */
        @SuppressWarnings("EnumNaming")
        enum class DocToSignStatus {
            SIGNED, //подписан
            NEED_TO_SIGN, //нужно подписать
            NEED_TO_SIGN_WASTED, //нужно подписать, но время вышло
            WARNING_SIGN //есть необходимость подписи, но без выбранной опции, с пометкой что тут может быть опция
        }
    }

    /**
     * Carries only priority and a boolean value, so an option is identified by its priority rather
     * than its name.
     */
    data class OptionToConfirm(
        val priority: Int,
        val value: Boolean
    )

}
