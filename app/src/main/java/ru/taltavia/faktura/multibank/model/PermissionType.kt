/*
 * Describes each runtime permission the app may suggest granting. Each entry bundles the
 * SharedPreferences keys that track when and how often the suggestion was shown, the Android
 * permission string, the request code, the retry period and the dialog icon, title and text
 * resources. GEO and CONTACTS are built through the primary constructor. APPLICATIONS names
 * dateSendingCollectKey and periodSendCollectKey, so it goes through the secondary constructor,
 * the only place those two properties are set.
 */
package ru.taltavia.faktura.multibank.model

import android.Manifest
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.R

enum class PermissionType(
        /**
         * Значение в SharedPreferences для даты
         */
        val dateWhenSuggestGiveKey: String,
        /**
         * Значение в SharedPreferences для количества раз сколько предлагали выдать доступ
         */
        val timesWhenSuggestKey: String,
        /**
         * Значение в SharedPreferences для режима "в первый раз над доступом"
         */
        val alreadyTookKey: String,
        /**
         * Значение в SharedPreferences для режима "больше не предлагать выдать доступ"
         */
        val noMoreSuggestTake: String,
        /**
         * Право запрашиваемое у системы
         */
        val manifestPermission: String,
        /**
         * Максимальное количество раз чтобы предлагать выдать доступ
         */
        val degreeOfAnnoyance: Int,
        /**
         * Код запроса разрешения
         */
        val requestPermission: Int,
        /**
         * Период в мс, когда нужно снова запрашивать доступ
         */
        val requestPeriod: Long,
        /**
         * Ресурс иконки
         */
        @DrawableRes
        val drawable: Int,
        /**
         * Ресурс заголовка
         */
        @StringRes
        val title: Int,
        /**
         * Ресурс текста диалога
         */
        @StringRes
        val text: Int) {
    /**
     * The period is 1000L * 60 * 60 * 24 * 10 = 864,000,000 ms, which is ten days. Starting with
     * 1000L keeps the whole product in Long arithmetic.
     */
    GEO(
            dateWhenSuggestGiveKey = "date_when_suggest_give_geo",
            timesWhenSuggestKey = "times_when_suggest_geo_key",
            alreadyTookKey = "main_page_fragment_already_took_geo",
            noMoreSuggestTake = "no_more_suggest_request_geo",
            manifestPermission = Manifest.permission.ACCESS_FINE_LOCATION,
            degreeOfAnnoyance = 8,
            requestPermission = 144,
            requestPeriod = 1000L * 60 * 60 * 24 * 10,
            drawable = R.drawable.ic_geo_request,
            title = R.string.access_geo_title,
            text = R.string.access_geo_text
    ),
    /**
     * Uses the same limit of 8 and the same ten-day period as GEO, but its own preference keys and
     * request code 145, so the results of the two requests can be told apart by code.
     */
    CONTACTS(
            dateWhenSuggestGiveKey = "date_when_suggest_give_contacts",
            timesWhenSuggestKey = "times_when_suggest_contacts_key",
            alreadyTookKey = "main_page_fragment_already_took_contacts",
            noMoreSuggestTake = "no_more_suggest_take_contacts",
            manifestPermission = Manifest.permission.READ_CONTACTS,
            degreeOfAnnoyance = 8,
            requestPermission = 145,
            requestPeriod = 1000L * 60 * 60 * 24 * 10,
            drawable = R.drawable.ic_contacts_request,
            title = R.string.access_contacts_title,
            text = R.string.access_contacts_text
    ),
    /**
     * The send period is 1000L * 60 * 60 * 24 * 30 * 3 = 7,776,000,000 ms, which is 90 days. That
     * exceeds Int.MAX_VALUE (2,147,483,647), so starting from the Long 1000L is what keeps the
     * product from overflowing.
     */
    APPLICATIONS(
            requestPeriod = 0L,
            dateSendingCollectKey = "date_sending_applications",
            periodSendCollectKey = 1000L * 60 * 60 * 24 * 30 * 3,
            timesWhenSuggestKey = "",
            alreadyTookKey = "",
            dateWhenSuggestGiveKey = "",
            manifestPermission = "",
            degreeOfAnnoyance = 0,
            noMoreSuggestTake = "",
            requestPermission = 0,
            text = 0,
            title = 0,
            drawable = 0
    );

    /**
     * Ключ даты последней отправки собранных данных
     */
    var dateSendingCollectKey: String? = null
        /**
         * Only the secondary constructor writes this, so GEO and CONTACTS keep null.
         */
        private set
    /**
     * Период в мс между отправками собранных данных
     */
    var periodSendCollectKey: Long = 0
        /**
         * Stays 0 for GEO and CONTACTS, since they are created through the primary constructor.
         */
        private set

    /**
     * Passes all the permission fields to the primary constructor first, then stores the two
     * data-collection values in its body. They are therefore assigned after primary initialisation
     * has finished.
     */
    constructor(dateWhenSuggestGiveKey: String,
                timesWhenSuggestKey: String,
                alreadyTookKey: String,
                noMoreSuggestTake: String,
                manifestPermission: String,
                degreeOfAnnoyance: Int,
                requestPermission: Int,
                requestPeriod: Long,
                @DrawableRes drawable: Int,
                @StringRes title: Int,
                @StringRes text: Int,
                dateSendingCollectKey: String,
                periodSendCollectKey: Long) : this(dateWhenSuggestGiveKey, timesWhenSuggestKey, alreadyTookKey,
            noMoreSuggestTake, manifestPermission, degreeOfAnnoyance, requestPermission, requestPeriod, drawable, title, text) {
        this.dateSendingCollectKey = dateSendingCollectKey
        this.periodSendCollectKey = periodSendCollectKey
    }
}
