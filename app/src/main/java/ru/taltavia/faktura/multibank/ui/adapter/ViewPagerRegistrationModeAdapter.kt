/*
 * Pages between a login page and registration form pages, one page per entry in modes, titled from
 * titles, which must be at least as long as modes. Without registration settings, every page is a
 * login page.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.taltavia.faktura.multibank.model.RegistrationSettings
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment

class ViewPagerRegistrationModeAdapter(
    private val modes: List<Int>,
    private val titles: List<String>,
    private val registrationSetting: RegistrationSettings?,
    private val loginPageNumber: Int,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return if (registrationSetting == null) {
            loginFragment
        } else if (position == loginPageNumber) {
            loginFragment
        } else {
            // Each form page gets its own mode value plus the shared settings; registrationSetting
            // is smart-cast to non-null here.
            RegistrationFormFragment.newInstance(modes[position], registrationSetting)
        }
    }

    override fun getCount(): Int {
        return modes.size
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /**
     * A new LoginFragment is built on each access and given the page count.
     */
    private val loginFragment: Fragment
        get() = LoginFragment.newInstance(count)
}
