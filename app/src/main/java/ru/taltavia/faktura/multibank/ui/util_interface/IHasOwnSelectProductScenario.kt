package ru.taltavia.faktura.multibank.ui.util_interface

/**
 * Интерфейс-маркер для фрагментов, у которых свой сценарий выбора продукта.
 */
interface IHasOwnSelectProductScenario
