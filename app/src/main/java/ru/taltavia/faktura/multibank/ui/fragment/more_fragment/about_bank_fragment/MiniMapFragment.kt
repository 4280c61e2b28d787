/*
 * Map fragment with a smaller layout that shows a single bank, which it takes from its arguments.
 * newInstance writes the bank name and BIC into the arguments, and getMapBankInfo later reads them
 * back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.os.Bundle
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.map.AddressesMapFragment
import ru.taltavia.faktura.multibank.model.MapBankInfo

class MiniMapFragment : AddressesMapFragment() {

    override fun getMapBankInfo(): MapBankInfo? {
        if (arguments != null) {
            // The lookup uses the arguments only when the BIC key is present; with no arguments or
            // no BIC, the parent's bank info is used instead.
            if (arguments!!.containsKey(BIC_KEY)) {
                return BanksHelper.getLastSelectedBank(arguments?.getString(BANK_NAME_KEY),
                        arguments?.getString(BIC_KEY))
            }
        }
        return super.getMapBankInfo()
    }

    override fun getLayout(): Int = R.layout.sliding_map_mini

    companion object {

        const val BANK_NAME_KEY = "bankNameKey"
        const val BIC_KEY = "bicKey"

        /**
         * The fragment should be created here and not through the constructor, because only this
         * path sets the keys that getMapBankInfo checks.
         */
        fun newInstance(bankName: String, bic: String): MiniMapFragment {
            val miniMapFragment = MiniMapFragment()
            Bundle().apply {
                putString(BANK_NAME_KEY, bankName)
                putString(BIC_KEY, bic)
                miniMapFragment.arguments = this
            }
            return miniMapFragment
        }
    }
}
