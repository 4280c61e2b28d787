/*
 * Exposes each FeatureFlag as a named boolean getter or function for Kotlin and Java callers. In
 * dev scheme builds the values come from shared preferences, which changeFeatureToggle writes
 * under the same lowercase key. Other builds read them through FRCHelper. Nothing is cached, so
 * each access re-reads the current source. Several getters invert a DISABLE_ or HIDE_ flag so
 * callers get an enable-style answer.
 */
package ru.taltavia.faktura.multibank.ui.feature_toggle

import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureFlag.*
import ru.taltavia.faktura.multibank.util.FakturaApp

object FeatureToggleHelper {

    // @formatter:off
    @JvmStatic val isEnableAnimationAnalytic  get() = getFeatureValue(ENABLE_ANIMATION_ANALYTIC)
    @JvmStatic val isEnableRequestAnalytic    get() = getFeatureValue(ENABLE_REQUEST_ANALYTIC)
    @JvmStatic val isEnableAddToBackStackAnalytic
                                              get() = getFeatureValue(ENABLE_ADD_TO_BACK_STACK_ANALYTIC)
    @JvmStatic val isEnableOpenScreenAnalytic get() = getFeatureValue(ENABLE_OPEN_SCREEN_ANALYTIC)
    @JvmStatic val isEnableDialogAnalytic     get() = getFeatureValue(ENABLE_DIALOG_ANALYTIC)
    @JvmStatic val isEnableClickAnalytic      get() = getFeatureValue(ENABLE_CLICK_ANALYTIC)
    @JvmStatic val isEnableTranslateAnalytic  get() = getFeatureValue(ENABLE_TRANSLATE_ANALYTIC)

    @JvmStatic val isSetSelectedProductEnable get() = getFeatureValue(ENABLE_SET_SELECTED_PRODUCT_V3)

    /**
     * A function rather than a property, returning the DISABLE_ANIMATION value as is, with no
     * inversion.
     */
    @JvmStatic fun disableLoginAnimation()    = getFeatureValue(DISABLE_ANIMATION)

    @JvmStatic val isShowDepositOnMainPage    get() = getFeatureValue(SHOW_ADD_DEPOSIT_ON_MAIN_PAGE)

    @JvmStatic val isShowZeroStory            get() = getFeatureValue(SHOW_ZERO_STORY)

    @JvmStatic val isShowDiscountOnline       get() = getFeatureValue(SHOW_DISCOUNTS_ONLINE)

    @JvmStatic val isFReportPackageEnable     get() = getFeatureValue(FREPORT_PACKAGE_ENABLE)

    /**
     * Negated: returns true while DISABLE_PICK_CONTACT_CLEAR_FOCUS is off and false once it is on.
     */
    @JvmStatic val isDisablePickContactClearFocus get() = getFeatureValue(DISABLE_PICK_CONTACT_CLEAR_FOCUS).not()

    @JvmStatic val isNew3dsParse get() = getFeatureValue(NEW_3DS_PARSE)
    /**
     * Inverted: in dev builds with the key unset (default false), this returns true.
     */
    @JvmStatic val isEnableFrameCallPoint get() = !getFeatureValue(DISABLE_FRAME_CALL)

    @JvmStatic val isInterceptorOn get() = getFeatureValue(IS_INTERCEPTOR_ON)

    @JvmStatic val isEnableChangePfmCategory get() = getFeatureValue(ENABLE_CHANGE_PFM_CATEGORY)

    // Dev builds read toggles from local prefs, others from remote config
    private fun getFeatureValue(featureName: FeatureFlag, defValue: Boolean = false): Boolean {
        // defValue is used only in this branch. The remote branch ignores it, so a true default
        // below applies only to an unset key in dev builds.
        return if (FakturaApp.isDevScheme()) {
            FakturaApp.getPrefs().getBoolean(featureName.name.lowercase(), defValue)
        } else {
            FRCHelper.getFeatureValue(featureName)
        }
    }

    /**
     * Writes the key that getFeatureValue reads in dev builds. apply() updates in-memory prefs at
     * once, so the next getter sees the new value. Outside dev scheme, getters do not read it.
     */
    fun changeFeatureToggle(featureName: FeatureFlag, checked: Boolean) {
        FakturaApp.getPrefs().edit().putBoolean(featureName.name.lowercase(), checked).apply()
    }

    // @formatter:on

    @JvmStatic
    fun disableMaskParameter(): Boolean = getFeatureValue(DISABLE_MASK_PARAMETER)

    @JvmStatic
    val isDisableAlwaysSendDeviceId: Boolean get() = getFeatureValue(DISABLE_ALWAYS_SEND_DEVICE_ID_V2)

    @JvmStatic
    val isDisableAlwaysSendPublicKeyOnLogin: Boolean get() = getFeatureValue(DISABLE_ALWAYS_SEND_PUBLIC_KEY_ON_LOGIN)

    @JvmStatic
    val isEnableAccountsInfoInCache: Boolean get() = getFeatureValue(ENABLE_ACCOUNTS_INFO_IN_CACHE)

    @JvmStatic
    fun hideLoanInfoButton(): Boolean = getFeatureValue(HIDE_LOAN_INFO_ICON)

    @JvmStatic
    fun hideWhatsapp(): Boolean = getFeatureValue(HIDE_WHATSAPP)
    val isEnableRemoteOverlap: Boolean get() = getFeatureValue(DISABLE_REMOTE_OVERLAP).not()
    val isEnableResizeStories: Boolean get() = getFeatureValue(ENABLE_CHANGE_STORIES_SIZE)

    @JvmStatic
    val isEnableTwoNew3DsClients: Boolean get() = getFeatureValue(ENABLE_TWO_NEW_CLIENTS_CONFIRM3DS)

    @JvmStatic
    val is3DsClientWebViewInvisible: Boolean get() = getFeatureValue(THREE_DS_CLIENT_WEB_VIEW_INVISIBLE, true)

    @JvmStatic
    val isEnableShowPasswordTipsPopup: Boolean get() = getFeatureValue(SHOW_POPUP_PASSWORD_TIPS)

    @JvmStatic
    val isEnableShowPasswordTipsList: Boolean get() = getFeatureValue(HIDE_PASSWORD_TIPS_LIST).not()

    @JvmStatic
    val isEnableSetProductForFreeDoc: Boolean get() = getFeatureValue(DISABLE_SET_SELECTED_PRODUCT_FOR_FREE_DOC).not()

    @JvmStatic
    val isEnableFreeDocCache: Boolean get() = getFeatureValue(ENABLE_FREE_DOC_CACHE)

    /**
     * Inverted: the new cache counts as enabled unless DISABLE_FREE_DOC_NEW_CACHE is on.
     */
    @JvmStatic
    val isEnableFreeDocNewCache: Boolean get() = getFeatureValue(DISABLE_FREE_DOC_NEW_CACHE).not()
    @JvmStatic
    val isUseGetStringFromRemote: Boolean get() = getFeatureValue(GET_ANOTHER_CONTEXT)
    /**
     * Like is3DsClientWebViewInvisible, this defaults to true for an unset key in dev builds.
     */
    @JvmStatic
    val isEnableShowBackgroundAnimation: Boolean get() = getFeatureValue(ENABLE_SHOW_BACKGROUND_ANIMATION, true)
}
