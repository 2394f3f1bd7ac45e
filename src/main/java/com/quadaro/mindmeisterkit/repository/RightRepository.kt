package com.quadaro.mindmeisterkit.repository

/** The access rights of the people a classic map is shared with. */
interface RightRepository {

    fun delete(id: Long)
}
