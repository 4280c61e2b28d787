package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 *  Константы для событий шаблонов
 */

/**
 * Событие, когда пользователь нажал "сохранить как шаблон"
 */
const val SAVE_AS_TEMPLATES = "save_as_templates"
