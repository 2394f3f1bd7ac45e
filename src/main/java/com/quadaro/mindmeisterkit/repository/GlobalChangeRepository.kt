package com.quadaro.mindmeisterkit.repository

/** The map and folder changes of the kit's classic map list waiting for the server. */
interface GlobalChangeRepository
