/*
 * An IllegalStateException whose message names the Change entity and operation that was rejected.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.changes.Change

class UnsupportedChangeException(entity: Change.Entity, operation: Change.Operation) :
    IllegalStateException("Unsupported change for entity=$entity operation=$operation")
