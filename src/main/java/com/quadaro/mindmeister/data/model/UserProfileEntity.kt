/*
 * Defines one row of the user_profile table, with id as the primary key and each column name set
 * by ColumnInfo or, for email, taken from the field name. createdAt, allowedMapsCount and the
 * three team fields have defaults.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @PrimaryKey
    val id: Long,
    @ColumnInfo(name = "user_name")
    val userName: String?,
    @ColumnInfo(name = "first_name")
    val firstName: String?,
    @ColumnInfo(name = "last_name")
    val lastName: String?,
    @ColumnInfo(name = "account")
    val account: Account,
    val email: String?,
    @ColumnInfo(name = "created_at")
    val createdAt: Date = Date(),
    // User specific attributes
    @ColumnInfo(name = "allowed_maps_count")
    val allowedMapsCount: Int = 3,
    // Team specific attributes
    @ColumnInfo(name = "person_id")
    val personId: Long? = null,
    @ColumnInfo(name = "team_id")
    val teamId: Long? = null,
    @ColumnInfo(name = "team_created_at")
    val teamCreatedAt: Long? = null,
) {
    /**
     * True only when account is Account.BASIC.
     */
    val isBasicUser: Boolean
        get() = account == Account.BASIC

    /**
     * True for any account other than BASIC, so exactly one of isBasicUser and isPaidUser is true
     * for any entity.
     */
    val isPaidUser: Boolean
        get() = account != Account.BASIC
}
