/*
 * Thrown when a new node title is empty, before the node is loaded.
 */
package com.quadaro.mindmeisterkit.usecase

class EmptyTitleException : IllegalArgumentException("Title cannot be empty")
