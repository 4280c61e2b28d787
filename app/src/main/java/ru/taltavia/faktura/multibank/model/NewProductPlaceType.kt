package ru.taltavia.faktura.multibank.model

enum class NewProductPlaceType {
    IN_STORY, // В истории
    IN_FINANCE, // Финансы
    OLD_TYPE, // Из старого типа продукта
    UNDER_FINANCE, // Под финансами
    UNKNOWN, // Непонятно куда
    DEFAULT;

    companion object {
        /**
         * Возвращает тип по имени, для неизвестных имён — DEFAULT
         */
        @JvmStatic
        fun getType(typeName: String): NewProductPlaceType {
            // Matching is exact and case-sensitive; any unmatched name, including an empty one,
            // falls through to DEFAULT.
            values().forEach { type ->
                if (type.name == typeName) return type
            }
            return DEFAULT
        }
    }
}
