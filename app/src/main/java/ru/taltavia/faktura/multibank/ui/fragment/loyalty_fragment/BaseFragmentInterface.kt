package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment

/**
 * Base of the loyalty screens that send requests.
 */
abstract class BaseFragmentInterface : DataDroidFragment()
