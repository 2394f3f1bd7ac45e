/*
 * Yields a DeleteNonEmptyFolder effect with the folder ID and child count, sent for folders with
 * children.
 */
package com.quadaro.mindmeister.feature.mapgrid

class DeleteFolderWithChildrenProvider(
    private val folderId: Long,
    private val numberOfChildren: Int
) : () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.DeleteNonEmptyFolder(folderId, numberOfChildren)
}
