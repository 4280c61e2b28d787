/*
 * Wraps a nullable list of PairTest, where null is distinct from empty.
 */
package ru.taltavia.faktura.multibank.model

import java.util.ArrayList

data class Pairs(val pairs: ArrayList<PairTest>?)
