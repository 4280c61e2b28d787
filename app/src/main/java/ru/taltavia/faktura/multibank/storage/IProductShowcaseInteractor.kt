package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.CardProduct

/**
 * Интерфейс для получения списка выводимых карт и счётов
 */
interface IProductShowcaseInteractor {

    /**
     * Получение списка выводимых карт и счётов
     * @param cardProductList список, который мы фильтруем на вывод
     */
    fun getCardProductList(cardProductList: ArrayList<CardProduct>?): ArrayList<CardProduct>?
}
