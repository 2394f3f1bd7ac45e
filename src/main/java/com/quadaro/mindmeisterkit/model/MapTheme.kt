/*
 * Room entity for a map theme: background, line settings and three node styles stored by id.
 * update copies a server theme onto this object, reusing or creating the background Image and
 * inserting three new NodeStyle rows. Those rows cover the root, its children and all other nodes.
 * For each style it takes the server's style, else a copy of the same style from the stored theme
 * with that online id, else a copy from the default theme. update does not save the theme row
 * itself.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.BackgroundImageData
import com.quadaro.mindmeisterkit.changes.data.MapThemeData
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.extensions.fetchBackgroundImage
import com.quadaro.mindmeisterkit.model.extensions.fetchOtherNodesNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootChildrenNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNodeStyle
import kotlin.jvm.JvmStatic
import color.ColorConverter

@Entity
class MapTheme : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var name: String? = null

    var backgroundColor: Int? = null

    var backgroundImageID: Long? = null

    var isBackgroundRepeated: Boolean = false

    var lineColor: Int? = null

    var lineStyle: Int = 0

    var borderWidth: Int = 0

    var isDefault: Boolean = false

    var isTemplate: Boolean = false

    var onlineID: Long? = null

    var rootNodeStyleID: Long = 0

    var rootChildrenNodeStyleID: Long = 0

    var otherNodesNodeStyleID: Long = 0

    /**
     * Builds the payload only when the linked image exists and has an online id, url and file
     * name. Any missing piece gives null.
     */
    @Ignore
    fun getBackgroundImageData(): BackgroundImageData? {
        val image = fetchBackgroundImage() ?: return null
        val onlineID = image.onlineID ?: return null
        val url = image.url ?: return null
        val fileName = image.fileName ?: return null
        return BackgroundImageData(onlineID, url, fileName = fileName)
    }

    @Throws(Exception::class)
    fun update(
        themeData: MapThemeData,
        colorConverter: ColorConverter,
        database: Database,
    ) {
        onlineID = themeData.id
        // A theme copied from server data is marked as neither template nor default.
        isTemplate = false
        isDefault = false
        name = themeData.name
        // An Image with the background's online id is reused and refreshed, or else a new one is
        // built. It is saved before its id is read. With no background image the id becomes null.
        backgroundImageID =
            themeData.background.image?.let {
                val image: Image = database.imageRepository.findByOnlineId(it.id) ?: Image.create(it)
                image.updateBackgroundImageData(it)
                database.imageRepository.save(image)

                image.id
            }

        isBackgroundRepeated = themeData.background.repeat
        backgroundColor =
            themeData.background.color?.let { color ->
                colorConverter.convert(color)
            }
        lineColor =
            themeData.line.color?.let { color ->
                colorConverter.convert(color)
            }
        lineStyle = themeData.line.style

        // Both lookups run before any style is inserted. They supply the fallback styles for
        // whatever the server data leaves out.
        val oldPublicTheme = database.mapThemeRepository.findByOnlineId(themeData.id)
        val defaultPublicTheme = database.mapThemeRepository.getDefaultTheme()

        // Root node style
        var rootNodeStyle: NodeStyle? = themeData.rootStyle?.let { NodeStyle.create(it, colorConverter) }

        // Example: with no rootStyle from the server and a stored theme with this online id, the
        // root style is copied from that theme. With no stored theme either, it is copied from the
        // default theme.
        if (rootNodeStyle == null) {
            rootNodeStyle =
                oldPublicTheme?.fetchRootNodeStyle()?.let {
                    NodeStyle.create(StyleData(it), colorConverter)
                }

            if (rootNodeStyle == null) {
                rootNodeStyle =
                    NodeStyle.create(StyleData(defaultPublicTheme.fetchRootNodeStyle()), colorConverter)
            }
        }

        // A new NodeStyle row is inserted even when the style is copied, so each update adds three
        // rows. The previous style ids are overwritten here without their rows being deleted.
        val rootId = database.nodeStyleRepository.insert(rootNodeStyle)
        rootNodeStyleID = rootId

        // Root children style
        var rootChildrenStyle: NodeStyle? = themeData.rootChildrenStyle?.let { NodeStyle.create(it, colorConverter) }

        // Same three-step fallback as the root style, applied to the root's children.
        if (rootChildrenStyle == null) {
            rootChildrenStyle =
                oldPublicTheme?.fetchRootChildrenNodeStyle()?.let {
                    NodeStyle.create(StyleData(it), colorConverter)
                }

            if (rootChildrenStyle == null) {
                rootChildrenStyle =
                    NodeStyle.create(StyleData(defaultPublicTheme.fetchRootChildrenNodeStyle()), colorConverter)
            }
        }

        val rootChildrenId = database.nodeStyleRepository.insert(rootChildrenStyle)
        rootChildrenNodeStyleID = rootChildrenId

        // Other nodes style
        var rootOtherNodesStyle: NodeStyle? = themeData.nodesStyle?.let { NodeStyle.create(it, colorConverter) }

        // Same three-step fallback, applied to every node below the root's children.
        if (rootOtherNodesStyle == null) {
            rootOtherNodesStyle =
                oldPublicTheme?.fetchOtherNodesNodeStyle()?.let {
                    NodeStyle.create(StyleData(it), colorConverter)
                }

            if (rootOtherNodesStyle == null) {
                rootOtherNodesStyle =
                    NodeStyle.create(StyleData(defaultPublicTheme.fetchOtherNodesNodeStyle()), colorConverter)
            }
        }

        val rootOtherNodesId = database.nodeStyleRepository.insert(rootOtherNodesStyle)
        otherNodesNodeStyleID = rootOtherNodesId
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun create(
            themeData: MapThemeData,
            colorConverter: ColorConverter,
            database: Database,
        ): MapTheme {
            // create runs update on a blank theme, so it has the same database writes and can
            // throw the same exceptions.
            val mapTheme = MapTheme()
            mapTheme.update(themeData, colorConverter, database)
            return mapTheme
        }
    }
}
