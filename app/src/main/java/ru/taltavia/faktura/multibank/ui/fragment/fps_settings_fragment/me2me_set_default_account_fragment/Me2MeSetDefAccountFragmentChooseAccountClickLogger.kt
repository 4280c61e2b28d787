/*
 * Logs one analytics event each time it is run as an additional executor on the choose-account
 * action.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import ru.taltavia.faktura.multibank.model.forms.AdditionalExecutor
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class Me2MeSetDefAccountFragmentChooseAccountClickLogger : AdditionalExecutor {
    override fun execute() {
        Analytics.logEvent("fps_me2me_settings_click_to_choose_account")
    }
}
