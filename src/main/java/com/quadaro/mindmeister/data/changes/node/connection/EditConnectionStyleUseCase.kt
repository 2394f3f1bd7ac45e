/*
 * Suspending operations that restyle one existing connection, chosen by its ConnectionId. Every
 * operation except editDirection takes the new value to apply; editDirection needs only the id.
 */
package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType

/**
 * Use to Edit the style of a connection
 */
interface EditConnectionStyleUseCase {
    suspend fun editColor(
        connectionId: ConnectionId,
        hexColor: HexColor
    )

    suspend fun editDirection(
        connectionId: ConnectionId
    )

    /**
     * When isStartType is true, endingType applies to the origin end; when false, it applies to
     * the destination end.
     */
    suspend fun editEndingType(
        connectionId: ConnectionId,
        isStartType: Boolean,
        endingType: ConnectionEndingType
    )

    suspend fun editLineStyle(
        connectionId: ConnectionId,
        lineStyle: LineStyle
    )

    suspend fun editLineType(
        connectionId: ConnectionId,
        lineType: LineType
    )
}
