/*
 * Feeds the settings ViewPager: one page per title, and every page is a new IntraSettingsFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsFragment

class ViewPagerTransferByPhoneSettingsAdapter(
    private val titles: List<String>,
    fragmentManager: FragmentManager
) :
    FragmentPagerAdapter(fragmentManager) {
    /**
     * The position is ignored; FragmentPagerAdapter calls this only when it holds no fragment for
     * that position yet.
     */
    override fun getItem(position: Int): Fragment {
        return IntraSettingsFragment()
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
