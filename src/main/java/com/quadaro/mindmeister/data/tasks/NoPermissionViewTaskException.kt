/*
 * Signals a missing permission to open a task; it extends IllegalArgumentException, so catches of
 * that type also catch it.
 */
package com.quadaro.mindmeister.data.tasks

class NoPermissionViewTaskException :
    IllegalArgumentException("User doesn't have a permission to open MT task")
