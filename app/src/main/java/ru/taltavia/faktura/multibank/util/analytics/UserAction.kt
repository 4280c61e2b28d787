/*
 * Room entity for one buffered analytics event: its creation time, its attribute map stored as
 * JSON through MapTypeConverter, and an id that Room generates when left at 0.
 */
package ru.taltavia.faktura.multibank.util.analytics

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "UserAction")
data class UserAction(
    @ColumnInfo(name = "action_time")
    val actionTime: Long,
    @ColumnInfo(name = "action")
    @TypeConverters(MapTypeConverter::class)
    val action: Map<String, String>,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
)
