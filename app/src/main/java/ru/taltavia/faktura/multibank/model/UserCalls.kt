/*
 * Holds one call entry and converts numeric call codes into TypeCall names.
 */
package ru.taltavia.faktura.multibank.model

data class UserCalls(
    val datetime: String,
    val phone: String,
    val type: String,
    val duration: Long
) {
    companion object {

        @JvmStatic
        fun getTypeCall(type: Int): String {
            for (typeCall in TypeCall.values()) {
                if (typeCall.typeLog == type)
                    return typeCall.type
            }
            // A code that matches no typeLog, for example 0 or 9, returns "INCOMING".
            return TypeCall.INCOMING.type
        }
    }
}
