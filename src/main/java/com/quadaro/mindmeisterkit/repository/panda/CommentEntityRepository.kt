package com.quadaro.mindmeisterkit.repository.panda

/** The comments of the kit's panda maps; the kit's Database lists it. */
interface CommentEntityRepository
