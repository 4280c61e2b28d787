/*
 * Pairs the loan product list with the list of cards awaiting activation.
 */
package ru.taltavia.faktura.multibank.model

data class FinancesNotification(val loanProductsList: ArrayList<Product>, val cardActivateList: ArrayList<Card>)
