package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.Theme

/**
 * The node styles of the kit's panda maps, kept in step with each map's theme.
 * StyleEntityRepositoryImpl is the one implementation.
 */
interface StyleEntityRepository {

    /** Stores the root, root-children and node styles of each map's theme, by map id. */
    suspend fun updateStyles(themes: Map<Long, Theme>)
}
