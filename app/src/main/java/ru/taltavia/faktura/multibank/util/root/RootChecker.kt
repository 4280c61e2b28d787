package ru.taltavia.faktura.multibank.util.root

/**
 * Интерфейс бизнес-логики для проверки телефона на root-правы.
 */
interface RootChecker {
    /**
     * Returns true when the device is judged to have root access; how that is judged is up to each
     * implementation.
     */
    fun isRooted(): Boolean
}
