package com.quadaro.mindmeisterkit.repository

/** The folders of the kit's classic map list. */
interface FolderRepository
