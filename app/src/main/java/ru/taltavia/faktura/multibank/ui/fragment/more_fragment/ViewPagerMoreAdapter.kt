/*
 * Feeds a view pager whose pages are chosen by title text, not by index. getItem matches each
 * title against remote strings to pick the about-bank, partners or info fragment. getItemId and
 * getItemPosition key pages by title, so after setTitles and notifyDataSetChanged, existing
 * fragments are moved or dropped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragment
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class ViewPagerMoreAdapter(private var titles: List<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val title = titles[position]

        return when (title) {
            getStringFromRemote(R.string.about_bank) -> AboutBankFragment.newInstance()
            getStringFromRemote(R.string.partners) -> PartnersFragment.newInstance()
            else -> InfoFragment.newInstance()
        }
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    // a page is kept by its title, not its position: the info tab may come in before the partners tab
    override fun getItemId(position: Int): Long = titles[position].hashCode().toLong()

    /**
     * Looks up the current index of a live fragment's title; e.g. a partners fragment after the
     * titles shrink to about-bank and info gets POSITION_NONE and is removed.
     */
    override fun getItemPosition(page: Any): Int = titles.indexOf(getStringFromRemote(when (page) {
        is AboutBankFragment -> R.string.about_bank
        is PartnersFragment -> R.string.partners
        else -> R.string.more_info_title
    })).takeIf { it >= 0 } ?: POSITION_NONE

    /**
     * Replacing titles does not refresh the pager; the caller must call notifyDataSetChanged.
     */
    fun setTitles(items: List<String>) {
        this.titles = items
    }
}
