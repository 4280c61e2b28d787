/*
 * Suspending Room access to stored UserAction rows: read them all, insert one, or delete a batch.
 */
package ru.taltavia.faktura.multibank.api.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.taltavia.faktura.multibank.util.analytics.UserAction

@Dao
interface UserActionsDao {
    @Query("SELECT * FROM UserAction")
    suspend fun getAll(): List<UserAction>

    /**
     * Inserting a row whose primary key already exists overwrites the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userAction: UserAction)

    @Delete
    suspend fun delete(userActions: List<UserAction>)
}
