/*
 * Buffers analytics events in a local Room table and uploads them in batches. logEvent turns an
 * event name and an optional Bundle into a string map and inserts it on the IO dispatcher. A loop
 * started in init sends all stored rows every 30 seconds and deletes them after a zero result
 * code. Both paths depend on the feature toggle, which is read once at construction.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.content.Context
import android.os.Bundle
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.db.UserActionDataBase
import ru.taltavia.faktura.multibank.api.db.UserActionsDao
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.TimeUtils
import java.util.Date

/**
 * Класс для создания пакета пользовательских действий и его отправки
 */

class FReport private constructor(context: Context) {

    private val dataBase: UserActionsDao =
        Room.databaseBuilder(
            context,
            UserActionDataBase::class.java,
            "user_actions_data_base"
        ).build().userActionsDao()
    private var isEnable: Boolean = false

    // Номер попытки отправки текущего пакета, -1 - отправка не идёт
    private var repeatCount: Int = 0

    init {
        isEnable = FeatureToggleHelper.isFReportPackageEnable
        // Reset before launching the loop so the first sendRequest starts counting from 0.
        repeatCount = -1
        if (isEnable) {
            GlobalScope.launch(Dispatchers.IO) {
                sendActionUserPackageLog()
            }
        }
    }

    /**
     * Runs one round, then starts the next by calling itself after the delay, with no exit
     * condition.
     */
    private suspend fun sendActionUserPackageLog() {
        val list = dataBase.getAll()
        sendRequest(list)

        delay(REQUEST_DELAY)

        sendActionUserPackageLog()
    }

    fun logEvent(eventName: String, bundle: Bundle?) {
        if (isEnable) {
            val action = UserAction(System.currentTimeMillis(), createActionMapForDb(eventName, bundle))
            GlobalScope.launch(Dispatchers.IO) {
                dataBase.insert(action)
            }
        }
    }

    private fun createActionMapForDb(eventName: String, bundle: Bundle?): Map<String, String> {
        val actions = mutableMapOf<String, String>()
        actions["creationDate"] = TimeUtils.formatDateActionUser(Date())
        actions["actionCode"] = eventName

        User.REG_NUMBER?.let {
            actions["regNumber"] = it
        }
        User.ABS_CLIENT_ID?.let {
            actions["absClientId"] = it
        }
        // Bundle entries are written last, so a bundle key such as actionCode replaces the value
        // set above, and null values become the text "null".
        bundle?.let {
            val keys = bundle.keySet()
            for (key in keys) {
                actions[key] = bundle[key].toString()
            }
        }
        return actions
    }

    private suspend fun sendRequest(actionsForSend: List<UserAction>) {
        val logTO = ActionUserPackageLogTO.create(actionsForSend)
        // Example: repeatCount rises from -1 to 0, and failures recurse with 1 and 2, so at most
        // three requests go out. At 3 nothing is sent and the count stays 3 until the next round
        // raises it to 4 and resets it. An empty list also only resets it.
        if (++repeatCount <= MAX_COUNT_REPEAT_REQUEST && logTO.actions.isNotEmpty()) {
            try {
                if (repeatCount < MAX_COUNT_REPEAT_REQUEST) {
                    val result = ApiProvider.getFReportInstance().sendFReportPackage(logTO)
                    if (result.resultCode == 0) {
                        // Deletes only the list that was sent, and resetting the counter lets the
                        // next batch start counting from 0.
                        dataBase.delete(actionsForSend)
                        repeatCount = -1
                    } else {
                        sendRequest(actionsForSend)
                    }
                }
            } catch (e: Exception) {
                if (repeatCount < MAX_COUNT_REPEAT_REQUEST) {
                    sendRequest(actionsForSend)
                }
            }
        } else {
            repeatCount = -1
        }
    }

    companion object {
        private const val MAX_COUNT_REPEAT_REQUEST = 3
        private const val REQUEST_DELAY = 30000L

        /**
         * Every call builds a new instance with its own database handle and, if enabled, its own
         * send loop.
         */
        fun getInstance(context: Context): FReport {
            return FReport(context)
        }
    }
}
