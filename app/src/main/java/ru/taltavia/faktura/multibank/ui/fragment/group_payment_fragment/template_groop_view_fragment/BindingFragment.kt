package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment

/**
 * Base of the group payment screens built on a view binding.
 */
abstract class BindingFragment : DataDroidFragment()
