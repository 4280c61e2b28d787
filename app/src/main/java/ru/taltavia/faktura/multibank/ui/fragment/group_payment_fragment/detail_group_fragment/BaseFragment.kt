package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment

/**
 * Base of the group payment detail screens.
 */
abstract class BaseFragment : DataDroidFragment()
