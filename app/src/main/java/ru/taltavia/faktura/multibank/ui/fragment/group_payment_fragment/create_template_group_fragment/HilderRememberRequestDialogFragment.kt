package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment

/**
 * Base of the group payment screens whose request is repeated from the confirmation dialog.
 */
abstract class HilderRememberRequestDialogFragment : DataDroidFragment()
