package com.quadaro.mindmeisterkit.repository

/** The boundaries drawn around branches of the kit's classic maps. */
interface BoundaryRepository
