/*
 * Maps currency code strings to flag drawable resource ids. The view model holds no state, and the
 * one method builds the table each time it is asked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.courses_fragment

import androidx.lifecycle.ViewModel

import ru.taltavia.faktura.multibank.R

class CoursesViewModel: ViewModel() {

    /**
     * Each call allocates the whole table again. An unknown code gives null from get:
     * getFlagsMap()["XYZ"] is null, while getFlagsMap()["USD"] is R.drawable.ic_usa.
     */
    fun getFlagsMap(): Map<String, Int> {
        // Some icons are shared by two keys: RUB and RUR both resolve to ic_russia, and BYN and
        // BYR both resolve to ic_belarus. Keys match exactly, so lower-case input such as "usd"
        // finds nothing. The four entries after the blank line use drawables named after their own
        // key.
        return mapOf(
            "RUB" to R.drawable.ic_russia,
            "RUR" to R.drawable.ic_russia,
            "USD" to R.drawable.ic_usa,
            "EUR" to R.drawable.ic_eur,
            "CNY" to R.drawable.ic_china,
            "KZT" to R.drawable.ic_kazahstan,
            "JPY" to R.drawable.ic_japan,
            "CHF" to R.drawable.ic_switzerland,
            "AMD" to R.drawable.ic_armenia,
            "AUD" to R.drawable.ic_avstralia,
            "AZN" to R.drawable.ic_azerbaijan,
            "BYN" to R.drawable.ic_belarus,
            "BYR" to R.drawable.ic_belarus,
            "CAD" to R.drawable.ic_canada,
            "DKK" to R.drawable.ic_denmark,
            "GBP" to R.drawable.ic_england,
            "GEL" to R.drawable.ic_georgia,
            "HKD" to R.drawable.ic_hong_kong,
            "INR" to R.drawable.ic_india,
            "KGS" to R.drawable.ic_kyrgyzstan,
            "KRW" to R.drawable.ic_korea,
            "LTL" to R.drawable.ic_lithuania,
            "NOK" to R.drawable.ic_norway,
            "PLN" to R.drawable.ic_poland,
            "SEK" to R.drawable.ic_sweden,
            "SGD" to R.drawable.ic_singapur,
            "TJS" to R.drawable.ic_tajikistan,
            "TRY" to R.drawable.ic_turkey,
            "UAH" to R.drawable.ic_ukraine,
            "MAD" to R.drawable.ic_morocco,
            "NZD" to R.drawable.ic_new_zealand,
            "BDT" to R.drawable.ic_bangladesh,
            "ILS" to R.drawable.ic_israel,
            "ZAR" to R.drawable.ic_rend,
            "TMT" to R.drawable.ic_turkmenistan,
            "MXN" to R.drawable.ic_mexico,
            "TWD" to R.drawable.ic_taiwan,
            "CUC" to R.drawable.ic_cuba,
            "RSD" to R.drawable.ic_serbia,
            "BGN" to R.drawable.ic_bulgaria,
            "CZK" to R.drawable.ic_czech,
            "AED" to R.drawable.ic_united_arab_emirates,
            "MDL" to R.drawable.ic_moldavley,
            "ISK" to R.drawable.ic_iceland,
            "UZS" to R.drawable.ic_uzbegsum,
            "BRL" to R.drawable.ic_brazil,
            "LVL" to R.drawable.ic_latvia,
            "HUF" to R.drawable.ic_hungary,
            "RON" to R.drawable.ic_ruminley,

            "AUR" to R.drawable.ic_aur,
            "ARG" to R.drawable.ic_arg,
            "PLT" to R.drawable.ic_plt,
            "PLD" to R.drawable.ic_pld,
        )
    }
}
