/*
 * An IllegalArgumentException with a fixed message, for a requested task that has been deleted.
 */
package com.quadaro.mindmeister.data.tasks

class TaskIsDeletedException: IllegalArgumentException("Requested task has been deleted")
