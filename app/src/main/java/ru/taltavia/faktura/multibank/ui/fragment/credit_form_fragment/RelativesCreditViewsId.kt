package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment

/**
 * Holds generated view ids for one relative's block of fields, so those views can be found again
 * later.
 */
data class RelativesCreditViewsId(
    val notWorkId: Int,
    val retireeId: Int,
    val orgNameId: Int,
    val economySectorId: Int,
    val positionId: Int,
    val salaryId: Int,
)
