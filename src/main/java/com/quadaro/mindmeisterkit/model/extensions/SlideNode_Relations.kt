/*
 * Resolves both sides of a slide-to-node link: the node and the slide it joins. Each lookup throws
 * EntityNotFoundException naming the relation when its row is gone.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Slide
import com.quadaro.mindmeisterkit.model.SlideNode

@Throws(EntityNotFoundException::class)
fun SlideNode.fetchNode(): Node {
    return AppDatabase.instance.nodeDao.findWithId(nodeID) ?: throw EntityNotFoundException("slideNode.node")
}

@Throws(EntityNotFoundException::class)
fun SlideNode.fetchSlide(): Slide {
    return AppDatabase.instance.slideDao.findWithId(slideID) ?: throw EntityNotFoundException("slideNode.slide")
}
