/*
 * Wraps the captured account and mind map in a DeleteMindMap effect, which
 * OnClickDeleteMindMapCatching sends when deleteLocal returns false.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.MindMap

class MindMapDeleteDialogProvider(private val account: Account, private val mindMap: MindMap) :
    () -> MapGridViewModel.ViewEffect {
    override fun invoke(): MapGridViewModel.ViewEffect =
        MapGridViewModel.ViewEffect.DeleteMindMap(account, mindMap)
}
