package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * константа для отправки события, когда язык мобильного приложения не отображается на языке сессии
 */
const val LANGUAGE_CONFIGURATION = "language_configuration"

/**
 * константа для отправки события, когда во время продуктового преобразования там не List
 * была попытка привести другую структуру к List
 */
const val CACHE_PRODUCTS_INFO_CAST_EXCEPTION = "cache_productsInfo_cast_exception"
