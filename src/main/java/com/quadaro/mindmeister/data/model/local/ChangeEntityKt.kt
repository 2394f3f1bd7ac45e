/*
 * List helpers that filter change entities by derived change type or extract their wrapped changes
 * in order.
 */
@file:JvmName("ChangeEntityKt")

package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.changes.Change

inline fun <reified T : Change<*>> List<ChangeEntity>.filterIs(): List<ChangeEntity> {
    return filter { it.isAs<T>() }
}

val List<ChangeEntity>.data: List<Change<*>>
    get() = this.map { it.data }
