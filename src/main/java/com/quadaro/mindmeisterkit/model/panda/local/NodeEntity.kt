/*
 * Holds one mind map node's local record: its ids linking it to its map and parent, both locally
 * and remotely, plus its title, rank and nullable styling, layout, image and video fields. It
 * implements Insertable, so a storage layer can get back a copy carrying an assigned local id;
 * localId defaults to 0 until then. Two derived properties compute an angle from the x and y
 * coordinates and decide root status from the local parent id.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.FontStyle
import com.quadaro.mindmeisterkit.model.panda.FontWeight
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.ImagePosition
import com.quadaro.mindmeisterkit.model.panda.ImageSource
import com.quadaro.mindmeisterkit.model.panda.Layout
import com.quadaro.mindmeisterkit.model.panda.LinePosition
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.model.panda.Shape
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.net.URL
import java.util.Date
import kotlin.math.PI
import kotlin.math.atan

/**
 * Data-class equality covers every field, and updatedAt defaults to the time the instance is
 * built.
 */
data class NodeEntity(
    override val localId: Long = 0,
    val localMapId: Long = 0,
    val localParentId: Long? = null,
    val remoteId: Long? = null,
    val remoteParentId: Long? = null,
    val title: String = "",
    val rank: Int = 1,
    val isCollapsed: Boolean = false,
    val updatedAt: Date = Date(),
    val layout: Layout? = null,
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int? = null,
    val borderStyle: LineStyle? = null,
    val font: FontEmbedded? = null,
    val fontColor: HexColor? = null,
    val fontSize: Int? = null,
    val fontStyle: FontStyle? = null,
    val fontWeight: FontWeight? = null,
    val shape: Shape? = null,
    val boundaryFillOpacity: Double? = null,
    val linePosition: LinePosition? = null,
    val lineWidth: Int? = null,
    val lineColor: HexColor? = null,
    val lineType: LineType? = null,
    val lineStyle: LineStyle? = null,
    val imageColor: HexColor? = null,
    val imageSource: ImageSource? = null,
    val imagePosition: ImagePosition? = null,
    val isBoundary: Boolean = false,
    val isFree: Boolean = false,
    val isFloating: Boolean = false,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val x: Int? = null,
    val y: Int? = null,
    val icon: String? = null,
    val note: String? = null,
    val numberOfComments: Int = 0,
    val numberOfAttachments: Int = 0,
    val hasTask: Boolean = false,
    val imageId: Long? = null,
    val imageURL: URL? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val videoURL: URL? = null,
    val videoTitle: String? = null,
) : Insertable<NodeEntity> {
    // The result is in radians: atan lies strictly between -π/2 and π/2, so adding π gives a value
    // between π/2 and 3π/2. For example, x=10 and y=10 gives atan(1)≈0.785, plus π ≈ 3.927.
    val angle: Float
        get() {
            // A missing coordinate ends the getter with 0 before any division is done.
            val currentX = x?.toFloat() ?: return 0F
            val currentY = y?.toFloat() ?: return 0F

            return atan(currentY / currentX) + PI.toFloat()
        }
    // Only the local parent link decides this; remoteParentId is not consulted.
    val isRoot: Boolean get() = localParentId == null

    // Every other field is carried over unchanged, including updatedAt.
    override fun copyWithLocalId(localId: Long) = copy(localId = localId)
}
