package com.quadaro.mindmeister.data.changes

/**
 * Wrong title. Must be at least one character long.
 */
class EmptyTitleException : IllegalArgumentException("Title cannot be empty")
