/*
 * Lists the slide-node links that belong to a slide, queried by the slide's id.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.Slide
import com.quadaro.mindmeisterkit.model.SlideNode

fun Slide.fetchSlideNodes(): List<SlideNode> {
    return AppDatabase.instance.slideNodeDao.allWithSlideId(id)
}
