/*
 * Records a theme change for a map as a change entry, pairing the map's current local theme id
 * with the requested one.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditMapThemeChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository

public class EditMapThemeUseCase(
    private val repository: MapEntityRepository,
    private val changeEntityRepository: ChangeEntityRepository,
) : BaseUseCase() {

    public suspend fun execute(mapId: Long, themeId: Long) {
        val mapEntity = repository.findWithLocalIdOrThrow(mapId)

        // No comparison is made here, so a requested id equal to the current one is still recorded
        // as a change.
        EditMapThemeChange.Data(
            mapId,
            mapEntity.localThemeId,
            themeId,
        ).let { changeEntityRepository.addChange(mapId, it) }
    }

}
