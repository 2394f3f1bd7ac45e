/*
 * An IllegalStateException with a fixed message that a root node cannot be a temp node.
 */
package com.quadaro.mindmeisterkit.usecase

class RootAsTempNodeException : IllegalStateException("A root node cannot be a temp node")
