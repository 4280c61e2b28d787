package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment

/**
 * Base of the loyalty screens that draw their own toolbar.
 */
abstract class ToolbarFragment : BaseFragment()
