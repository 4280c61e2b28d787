/*
 * Lays out the bank row horizontally in reverse order and never lets the user scroll it sideways.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class Me2MeSetDefAccountFragmentBanksLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, true) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
