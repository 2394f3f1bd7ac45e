/*
 * Creates line view models for a map: the root line, the lines between parent and child nodes, and
 * connection lines. ConnectionViewModelFactory calls only createConnectionLine and then reads the
 * first segment of the result.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.data.model.local.ConnectionEntity

interface LineViewModelFactory {
    fun createRootLine(parent: NodeViewModel): LineViewModel
    fun createParentLine(child: NodeViewModel, parent: NodeViewModel): LineViewModel
    fun createChildLine(child: NodeViewModel, parent: NodeViewModel): LineViewModel
    fun createConnectionLine(connection: ConnectionEntity, start: NodeViewModel, end: NodeViewModel): LineViewModel
}
