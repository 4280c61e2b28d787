/*
 * Gives ViewPager2 one page per tab name. The first page is a DocListFragment when the first tab
 * is Statements_and_messages, and every other page is a MessageListFragment built for its tab
 * name. Created fragments are kept by position in fragmentList, so asking twice for a position
 * returns the same instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class NotificationViewPagerAdapter(
    private val fragment: NotificationsFragment,
    private val tabsList: List<String>
) : FragmentStateAdapter(fragment) {

    private var fragmentList: MutableMap<Int, Fragment> = mutableMapOf()

    override fun getItemCount(): Int = tabsList.size

    override fun createFragment(position: Int): Fragment {

        // With the tabs Statements_and_messages and INFO, for example, position 0 gives a
        // DocListFragment and position 1 gives MessageListFragment("INFO").
        if (position == 0 && tabsList[0] == "Statements_and_messages") {

            if (fragmentList.contains(position)) {
                return fragmentList[position] ?: DocListFragment()
            } else {
                fragmentList[position] = DocListFragment()
                return fragmentList[position]!!
            }
        }
        else {
            if (fragmentList.contains(position)) {
                return fragmentList[position] ?: MessageListFragment(tabsList[position])
            } else {
                fragmentList[position] = MessageListFragment(tabsList[position])
                return fragmentList[position]!!
            }
        }
    }
}
