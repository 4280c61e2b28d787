/*
 * A side drawer view that inflates its layout, binds a set of switches to shared preferences and
 * feature flags, and lists menu items through a DrawerMenuAdapter. Picking an item creates its
 * fragment class by reflection and hands the instance to the Host. The host is taken from the
 * view's Context, and only when that Context implements Host. The last menu item follows the login
 * state: logged() and unLogged() rename it and recompute which entry fragment it opens. The
 * selected position and login flag are saved in a Bundle with the superclass state and restored in
 * that order.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DrawerBinding
import ru.taltavia.faktura.multibank.ui.DrawerMenuItem
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureFlag
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.stub.WishMaker

class DrawerMenuLayout : RelativeLayout {

    companion object {
        private const val CURRENT_VIEW_KEY = "currentViewKey"
        private const val LOGGED_KEY = "loggedKey"
        /**
         * Bundle key for the wrapped superclass state, so onRestoreInstanceState can unwrap it
         * before calling super.
         */
        const val INSTANCE_STATE = "instanceState"

        /**
         * Starting capacity for the list that items builds; the list grows as items are added.
         */
        const val INITIAL_CAPACITY = 3
    }

    /**
     * Implemented by the Context that holds this view. Every call from this class passes 0 as
     * count.
     */
    interface Host {
        fun onDrawerItemClick(fragment: Fragment, mainFragment: Boolean, count: Int)
        fun showDialog(addFragment: DialogFragment)
    }

    private lateinit var drawerMenuAdapter: DrawerMenuAdapter
    private lateinit var binding: DrawerBinding

    private var host: Host? = null

    private val sharedPreferences = FakturaApp.getPrefs()
    /**
     * On a click, logs an analytics event with the item's resolved name, then opens a new fragment
     * as a non-root entry. If the fragment can't be created, it logs an unexpected_problem event
     * instead of navigating.
     */
    private val callback = object : DrawerMenuAdapter.Callback {
        override fun selectItem(selectItem: DrawerMenuItem) {
            Analytics.logEventPush("click", "menu", resources.getString(selectItem.name))

            getFragment(selectItem.fragment)?.let {
                onDrawerItemClick(it, false)

            } ?: Analytics.logEventWithInfo("unexpected_problem", "fragment in null then click on drawerMenu")
        }
    }

    /**
     * Saved and restored with the instance state; logged() and unLogged() keep it in step with the
     * last menu item.
     */
    var isLogged: Boolean = false

    /**
     * Each call makes a new instance of the selected item's class, not the fragment on screen.
     * currentSelectedPos must be a valid index into items.
     */
    val currentSelectedFragment: Fragment?
        get() {
            val trackers = drawerMenuAdapter.items
            val clazz = trackers[drawerMenuAdapter.currentSelectedPos].fragment
            return getFragment(clazz)
        }

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        // DrawerBinding.inflate with this as parent attaches the drawer layout to this view, and
        // the check keeps it from being inflated twice.
        if (!::binding.isInitialized) {
            binding = DrawerBinding.inflate(LayoutInflater.from(context), this)
        }
        // Animates children as they are added, removed or shown.
        layoutTransition = LayoutTransition()

        // The toggle and button setup reads binding, so it must run after inflation. host is set
        // last, but the listeners read it only when they fire.
        initFeatureToggles()
        initButtons()

        initRecyclerView()

        if (context is Host) {
            host = context
        }
    }

    private fun initFeatureToggles() {

        // Starts from the stored autonomous_mode value, which is false when the key is absent.
        binding.autonomousModeToggle.isChecked = sharedPreferences.getBoolean("autonomous_mode", false)
        binding.autonomousModeToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sharedPreferences.edit().putBoolean("autonomous_mode", true).apply()
                // The cast needs host to be set, so the toast depends on the Context having
                // implemented Host.
                Toast.makeText(host as Context, getStringFromRemote(R.string.autonomous_mode_on), Toast.LENGTH_SHORT).show()
            } else {
                sharedPreferences.edit().putBoolean("autonomous_mode", false).apply()
                Toast.makeText(host as Context, getStringFromRemote(R.string.autonomous_mode_off), Toast.LENGTH_SHORT).show()
            }
        }


        // Each switch starts from the current FeatureToggleHelper value and writes its flag back
        // on every change.
        binding.newConfirm3DsClients.isChecked = FeatureToggleHelper.isEnableTwoNew3DsClients
        binding.newConfirm3DsClients.setOnCheckedChangeListener { _, isEnableNewClients ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.ENABLE_TWO_NEW_CLIENTS_CONFIRM3DS, isEnableNewClients)
        }

        binding.drawerSetSelectedProductToggle.isChecked = FeatureToggleHelper.isSetSelectedProductEnable
        binding.drawerSetSelectedProductToggle.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.ENABLE_SET_SELECTED_PRODUCT_V3, isChecked)
        }
        binding.drawerSetSelectedProductForFreeDocToggle.isChecked = FeatureToggleHelper.isSetSelectedProductEnable
        binding.drawerSetSelectedProductForFreeDocToggle.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.DISABLE_SET_SELECTED_PRODUCT_FOR_FREE_DOC, isChecked)
        }
        binding.drawerPickContactClearFocus.isChecked = FeatureToggleHelper.isDisablePickContactClearFocus
        binding.drawerPickContactClearFocus.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.DISABLE_PICK_CONTACT_CLEAR_FOCUS, isChecked)
        }
        binding.drawerEnableFrameCallPoint.isChecked = FeatureToggleHelper.isEnableFrameCallPoint
        binding.drawerEnableFrameCallPoint.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.DISABLE_FRAME_CALL, isChecked)
        }
        binding.drawerEnableResizesStories.isChecked = FeatureToggleHelper.isEnableResizeStories
        binding.drawerEnableResizesStories.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.ENABLE_CHANGE_STORIES_SIZE, isChecked)
        }

        binding.interceptorToggle.isChecked = FeatureToggleHelper.isInterceptorOn
        binding.interceptorToggle.setOnCheckedChangeListener { _, isChecked ->
            FeatureToggleHelper.changeFeatureToggle(FeatureFlag.IS_INTERCEPTOR_ON, isChecked)
        }
    }

    private fun initButtons() {
        // host is passed as is and may be null if the Context isn't a Host.
        binding.desiredActionButton.setOnClickListener {
            WishMaker.executeDesired(host)
        }
    }

    private fun initRecyclerView() {
        // The adapter is attached before its items are set, so the list fills once items is
        // assigned.
        drawerMenuAdapter = DrawerMenuAdapter(callback)
        binding.menuItems.adapter = drawerMenuAdapter
        drawerMenuAdapter.items = items
    }

    /**
     * Builds a new list on every read. The order matters: the login/exit entry must stay last,
     * because changeEntryFragment, setLoginItemText and unLogged all index size - 1.
     */
    private val items: ArrayList<DrawerMenuItem>
        get() {
            val items: ArrayList<DrawerMenuItem> = ArrayList(INITIAL_CAPACITY)
            items.add(DrawerMenuItem(R.string.main_page, R.drawable.ic_drawer_main, MainPageFragment::class.java, true))
            items.add(DrawerMenuItem(R.string.desired_screen, R.drawable.ic_add_product, PreFinalServiceListFragment::class.java, true))
            // isShown returns false whatever the login state, so the adapter is told to hide this
            // entry.
            items.add(object : DrawerMenuItem(R.string.tester, R.drawable.ic_drawer_android_regular, TestFragment::class.java) {
                override fun isShown(logged: Boolean): Boolean {
                    return false
                }
            })
            items.add(DrawerMenuItem(R.string.exit, R.drawable.ic_drawer_exit, entryFragment))
            return items
        }

    /**
     * Chooses the screen the last item opens. With a saved fragment_login and has_user_pin_code?
     * true, it picks PinCodeFragment. Otherwise demo mode or the greetings flag picks
     * GreetingsFragment. On a fresh install the flag defaults to true and the login key is
     * missing, so GreetingsFragment is chosen.
     */
    private val entryFragment: Class<*>
        get() {
            val sharedPreferences = FakturaApp.getPrefs()
            val hasUserLogin = sharedPreferences.contains("fragment_login")
            val hasUserPinCode = sharedPreferences.getBoolean("has_user_pin_code?", false)
            val isDemoMode = FakturaApp.isDevScheme() && FakturaApp.isDefault()
            val showGreetingsPage = sharedPreferences.getBoolean("GreetingsFragmentShowGreetingsPage", true)
            return if (hasUserLogin && hasUserPinCode) {
                PinCodeFragment::class.java
            } else if (isDemoMode || showGreetingsPage) {
                GreetingsFragment::class.java
            } else {
                EnterModeFragment::class.java
            }

        }

    /**
     * Recomputes the class from the current preferences and writes it into the adapter's own list,
     * since these may have changed since the list was built.
     */
    fun changeEntryFragment() {
        val drawerMenuItems = drawerMenuAdapter.items
        drawerMenuItems[drawerMenuAdapter.items.size - 1].fragment = entryFragment
    }


    /**
     * Calls changeEntryFragment before setSelectedItem, so a requested navigation uses the newly
     * computed entry class. The selection moves to the last item either way.
     */
    fun unLogged(needCreateFragment: Boolean) {
        isLogged = false
        changeEntryFragment()
        val position = drawerMenuAdapter.items.size - 1
        setLoginItemText(R.string.enter)
        drawerMenuAdapter.logged = false
        drawerMenuAdapter.currentSelectedPos = position
        if (needCreateFragment) {
            setSelectedItem(position)
        }
    }

    /**
     * Leaves the current selection as it is; only the last item's text, the adapter's flag and its
     * fragment change.
     */
    fun logged() {
        isLogged = true
        setLoginItemText(R.string.exit)
        drawerMenuAdapter.logged = true
        changeEntryFragment()
    }

    private fun setLoginItemText(text: Int) {
        val drawerMenuItems = drawerMenuAdapter.items
        drawerMenuItems[drawerMenuAdapter.items.size - 1].name = text
    }

    /**
     * Moves the selection to index 0, the main page entry.
     */
    fun selectPreviousView() {
        drawerMenuAdapter.currentSelectedPos = 0
    }

    /**
     * Opens the item as a root fragment. Nothing happens if the class is null or instantiation
     * fails.
     */
    private fun setSelectedItem(pos: Int) {
        val item = drawerMenuAdapter.items[pos]
        if (item.fragment != null) {
            getFragment(item.fragment)?.let {
                val parent = host
                parent!!.onDrawerItemClick(it, true, 0)
            }
        }
    }

    fun onDrawerItemClick(fr: Fragment, isRootFragment: Boolean) {
        host!!.onDrawerItemClick(fr, isRootFragment, 0)
    }

    /**
     * Uses the public no-argument constructor. The two reflection exceptions are recorded to
     * Crashlytics and give null. A class that isn't a Fragment raises ClassCastException, which is
     * not caught.
     */
    private fun getFragment(clazz: Class<*>): Fragment? {
        try {
            return clazz.newInstance() as Fragment
        } catch (e: InstantiationException) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
        }
        return null
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The superclass state is nested under INSTANCE_STATE so the restore side can tell this
        // Bundle apart.
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        bundle.putInt(CURRENT_VIEW_KEY, drawerMenuAdapter.currentSelectedPos)
        bundle.putBoolean(LOGGED_KEY, isLogged)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            isLogged = state.getBoolean(LOGGED_KEY)
            // The login state is restored first, because unLogged resets currentSelectedPos to the
            // last item. The saved position written next then overrides it. If that key is
            // missing, the position becomes -1. unLogged(false) creates no fragment during
            // restore.
            if (isLogged)
                logged()
            else
                unLogged(false)
            val current = state.getInt(CURRENT_VIEW_KEY, -1)
            drawerMenuAdapter.currentSelectedPos = current

            // API 33 added the typed getParcelable; older versions use the untyped call and check
            // the type by hand.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getParcelable(INSTANCE_STATE, Parcelable::class.java)
            } else {
                val parcelable = state.getParcelable(INSTANCE_STATE) as Parcelable?
                if (parcelable is Parcelable) parcelable else null
            }

            // Only the unwrapped superclass state reaches RelativeLayout, never the outer Bundle.
            super.onRestoreInstanceState(parcelable)
            return
        }
        // State that isn't a Bundle goes to the superclass unchanged.
        super.onRestoreInstanceState(state)
    }
}
