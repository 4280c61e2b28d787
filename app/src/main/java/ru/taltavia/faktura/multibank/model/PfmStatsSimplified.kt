/*
 * Pairs the expense and incoming totals in one immutable value.
 */
package ru.taltavia.faktura.multibank.model

data class PfmStatsSimplified (val expenses: TotalAmount,
                          val incoming: TotalAmount)
