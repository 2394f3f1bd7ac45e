/*
 * Exception for a map that is not synced, naming its id in the message.
 */
package com.quadaro.mindmeister.feature.mapinfo

class UnSyncedMapException(mapId: Long) : IllegalStateException("Map is not synced $mapId")
