package com.quadaro.mindmeisterkit.repository

/** The nodes that the slides of the kit's classic maps show. */
interface SlideNodeRepository
