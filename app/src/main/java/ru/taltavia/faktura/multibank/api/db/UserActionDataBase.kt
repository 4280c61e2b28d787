/*
 * Room database with one UserAction table at schema version 1; it hands out UserActionsDao and
 * names the database file.
 */
package ru.taltavia.faktura.multibank.api.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.taltavia.faktura.multibank.util.analytics.UserAction

@Database(entities = [UserAction::class], version = 1)
abstract class UserActionDataBase : RoomDatabase() {
    abstract fun userActionsDao(): UserActionsDao

    companion object {
        const val DATABASE_NAME = "user_actions_data_base"
    }
}
