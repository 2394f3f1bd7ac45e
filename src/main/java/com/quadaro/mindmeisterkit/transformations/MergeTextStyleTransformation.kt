/*
 * Reconciles a local and a remote text style change on the same node by copying single style
 * attributes from one change's new data into the other's. The base Transformation supplies the
 * local and remote change lists, the parser, and the helpers isLastRelatedChangeInLocalChanges,
 * isLastRelatedChangeInRemoteChanges and changePropertyToMerge. transform uses these helpers to
 * decide, attribute by attribute, whether a value moves and in which direction. Both changes are
 * changed in place, and each one whose newData was rewritten is serialized again through
 * changeParser and saved through its database's change repository.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

/**
 * Holds no state of its own: the three constructor values override the base class properties and
 * are also passed to its constructor.
 */
internal class MergeTextStyleTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    // Wraps a merged style into change data, or null when there is no style
    private fun textStyleChangeData(style: StyleData?): TextStyleChange.Data? {
        // A null style, for example when the target change had no newData to copy from, turns the
        // whole newData into null rather than into an empty style.
        return if (style != null) TextStyleChange.Data(style) else null
    }

    /**
     * Returns true only when at least one attribute was copied in either direction. Input that is
     * not style changes throws an exception instead of returning false.
     */
    @Throws(IllegalArgumentException::class)
    override fun transform(local: Change, remote: Change): Boolean {
        if (local is TextStyleChange && remote is TextStyleChange) {
            // didUpdateRemote is set when a remote value was copied into local, and didUpdateLocal
            // when a local value was copied into remote, which is why the save steps below pair
            // each flag with the other change.
            var didUpdateRemote = false
            var didUpdateLocal = false

            //Check if it is a change on the same node
            if (local.nodeId == remote.nodeId &&
                isLastRelatedChangeInLocalChanges(local) &&
                isLastRelatedChangeInRemoteChanges(remote)) {

                //Merge style attributes changes
                val updateStyleChange = remote
                // Without new remote data the method skips the merge and returns false, and
                // neither change is touched.
                if (updateStyleChange.hasNewData) {
                    // insertStyleChange and updateStyleChange are only aliases for local and
                    // remote, so every assignment through them changes those same objects.
                    val insertStyleChange = local

                    //Check for color changes
                    val mergeColor = changePropertyToMerge(insertStyleChange.oldData?.style?.color,
                            insertStyleChange.newData?.style?.color,
                            updateStyleChange.newData?.style?.color)
                    // changePropertyToMerge is given the local old value, the local new value and
                    // the remote new value. LOCAL pushes the local value into remote, REMOTE does
                    // the reverse, and any other result leaves both sides alone. Color is copied
                    // even when the winning value is null, so the other side's color can be
                    // cleared.
                    if (mergeColor == ChangeProperty.LOCAL) {
                        // Each copy starts from the current newData, which may already hold
                        // attributes merged above, so the merged attributes build up one by one in
                        // this order.
                        updateStyleChange.newData = textStyleChangeData(
                                updateStyleChange.newData?.style?.copy(color = insertStyleChange.newData?.style?.color))
                        didUpdateLocal = true
                    } else if (mergeColor == ChangeProperty.REMOTE) {
                        insertStyleChange.newData = textStyleChangeData(
                                insertStyleChange.newData?.style?.copy(color = updateStyleChange.newData?.style?.color))
                        didUpdateRemote = true
                    }

                    //Check for fontSize changes
                    val mergeFontSize = changePropertyToMerge(insertStyleChange.oldData?.style?.fontSize,
                            insertStyleChange.newData?.style?.fontSize,
                            updateStyleChange.newData?.style?.fontSize)
                    if (mergeFontSize == ChangeProperty.LOCAL) {
                        // Unlike color, fontSize is copied only when the winning side has a value.
                        // If the result is LOCAL but local's new fontSize is null, remote keeps
                        // its own fontSize and didUpdateLocal stays false.
                        insertStyleChange.newData?.style?.fontSize?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(fontSize = it))
                            didUpdateLocal = true
                        }
                    } else if (mergeFontSize == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.fontSize?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(fontSize = it))
                            didUpdateRemote = true
                        }
                    }

                    //Check for bold changes
                    val mergeBold = changePropertyToMerge(insertStyleChange.oldData?.style?.bold,
                            insertStyleChange.newData?.style?.bold,
                            updateStyleChange.newData?.style?.bold)
                    // Bold follows the fontSize pattern. With LOCAL, a local new bold of true is
                    // copied into remote's style and marks remote for saving, while a null local
                    // bold changes nothing.
                    if (mergeBold == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.bold?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(bold = it))
                            didUpdateLocal = true
                        }
                    } else if (mergeBold == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.bold?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(bold = it))
                            didUpdateRemote = true
                        }
                    }

                    //Check for italic changes
                    val mergeItalic = changePropertyToMerge(insertStyleChange.oldData?.style?.italic,
                            insertStyleChange.newData?.style?.italic,
                            updateStyleChange.newData?.style?.italic)
                    // Italic uses the same null-skipping copy as bold and fontSize.
                    if (mergeItalic == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.italic?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(italic = it))
                            didUpdateLocal = true
                        }
                    } else if (mergeItalic == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.italic?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(italic = it))
                            didUpdateRemote = true
                        }
                    }

                    //Check for backgroundColor changes
                    val mergeBackgroundColor = changePropertyToMerge(insertStyleChange.oldData?.style?.backgroundColor,
                            insertStyleChange.newData?.style?.backgroundColor,
                            updateStyleChange.newData?.style?.backgroundColor)
                    // Like color, backgroundColor is copied even when the winning value is null,
                    // so the other side's background color can be cleared.
                    if (mergeBackgroundColor == ChangeProperty.LOCAL) {
                        updateStyleChange.newData = textStyleChangeData(
                                updateStyleChange.newData?.style?.copy(backgroundColor = insertStyleChange.newData?.style?.backgroundColor))
                        didUpdateLocal = true
                    } else if (mergeBackgroundColor == ChangeProperty.REMOTE) {
                        insertStyleChange.newData = textStyleChangeData(
                                insertStyleChange.newData?.style?.copy(backgroundColor = updateStyleChange.newData?.style?.backgroundColor))
                        didUpdateRemote = true
                    }

                    //Check for boxStyle changes
                    val mergeBoxStyle = changePropertyToMerge(insertStyleChange.oldData?.style?.boxStyle,
                            insertStyleChange.newData?.style?.boxStyle,
                            updateStyleChange.newData?.style?.boxStyle)

                    // boxStyle, gradient, borderWidth and boxShadow all skip the copy and leave
                    // the flags unchanged when the winning value is null.
                    if (mergeBoxStyle == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.boxStyle?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(boxStyle = it))
                            didUpdateLocal = true
                        }
                    } else if (mergeBoxStyle == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.boxStyle?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(boxStyle = it))
                            didUpdateRemote = true
                        }
                    }

                    //Check for borderColor changes
                    val mergeBorderColor = changePropertyToMerge(insertStyleChange.oldData?.style?.borderColor,
                            insertStyleChange.newData?.style?.borderColor,
                            updateStyleChange.newData?.style?.borderColor)
                    // borderColor is copied without a null check, the same way as color and
                    // backgroundColor.
                    if (mergeBorderColor == ChangeProperty.LOCAL) {
                        updateStyleChange.newData = textStyleChangeData(
                                updateStyleChange.newData?.style?.copy(borderColor = insertStyleChange.newData?.style?.borderColor))
                        didUpdateLocal = true
                    } else if (mergeBorderColor == ChangeProperty.REMOTE) {
                        insertStyleChange.newData = textStyleChangeData(
                                insertStyleChange.newData?.style?.copy(borderColor = updateStyleChange.newData?.style?.borderColor))
                        didUpdateRemote = true
                    }

                    //Check for gradient changes
                    val mergeGradient = changePropertyToMerge(insertStyleChange.oldData?.style?.gradient,
                            insertStyleChange.newData?.style?.gradient,
                            updateStyleChange.newData?.style?.gradient)
                    if (mergeGradient == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.gradient?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(gradient = it))
                            didUpdateLocal = true
                        }                    } else if (mergeGradient == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.gradient?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(gradient = it))
                            didUpdateRemote = true
                        }                    }

                    //Check for borderWidth changes
                    val mergeBorderWidth = changePropertyToMerge(insertStyleChange.oldData?.style?.borderWidth,
                            insertStyleChange.newData?.style?.borderWidth,
                            updateStyleChange.newData?.style?.borderWidth)
                    if (mergeBorderWidth == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.borderWidth?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(borderWidth = it))
                            didUpdateLocal = true
                        }                    } else if (mergeBorderWidth == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.borderWidth?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(borderWidth = it))
                            didUpdateRemote = true
                        }                    }

                    //Check for boxShadow changes
                    val mergeBoxShadow = changePropertyToMerge(insertStyleChange.oldData?.style?.boxShadow,
                            insertStyleChange.newData?.style?.boxShadow,
                            updateStyleChange.newData?.style?.boxShadow)
                    if (mergeBoxShadow == ChangeProperty.LOCAL) {
                        insertStyleChange.newData?.style?.boxShadow?.let {
                            updateStyleChange.newData = textStyleChangeData(
                                    updateStyleChange.newData?.style?.copy(boxShadow = it))
                            didUpdateLocal = true
                        }
                    } else if (mergeBoxShadow == ChangeProperty.REMOTE) {
                        updateStyleChange.newData?.style?.boxShadow?.let {
                            insertStyleChange.newData = textStyleChangeData(
                                    insertStyleChange.newData?.style?.copy(boxShadow = it))
                            didUpdateRemote = true
                        }
                    }

                    // Local's newData was rewritten, so its serialized data is rebuilt from the
                    // merged style before the record is updated. That keeps the stored data in
                    // step with newData.
                    if (didUpdateRemote) {
                        local.data = changeParser.serialize(local)
                        changeParser.database.changeRepository.update(local)
                    }

                    // Remote is handled the same way when a local value was copied into it. Both
                    // blocks can run in one call when attributes moved in both directions.
                    if (didUpdateLocal) {
                        remote.data = changeParser.serialize(remote)
                        changeParser.database.changeRepository.update(remote)
                    }

                    // If both flags are still false here, for example because no attribute
                    // returned LOCAL or REMOTE, the result is false and nothing was written.
                    return didUpdateRemote || didUpdateLocal
                }
            }

            // Reached when the node ids differ, when isLastRelatedChangeInLocalChanges or
            // isLastRelatedChangeInRemoteChanges returns false, or when the remote change has no
            // new data.
            return false
        } else {
            // Any pair other than two TextStyleChange instances is rejected with the
            // IllegalArgumentException declared on the method.
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }
    }
}
