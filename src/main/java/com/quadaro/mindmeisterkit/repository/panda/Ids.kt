package com.quadaro.mindmeisterkit.repository.panda

/** An id given by the server. */
typealias RemoteId = Long

/** The row id of an entity of type T in the kit's database. */
typealias LocalId<T> = Long
