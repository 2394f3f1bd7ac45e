package sync

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.Person

object PersonMapper {
    /**
     * Maps a user from the v2 map sync response into a Person object.
     */
    fun toPerson(remote: MapSyncResponse.User): Person {
        // Starts from a blank Person; applyUser sets every field.
        return Person().apply { applyUser(remote) }
    }
}
