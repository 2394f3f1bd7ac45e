package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.FieldNamingStrategy
import java.lang.reflect.Field

/**
 * This strategy changes Gson to generate correct field names
 * to match JSON.
 */
class ChangeFieldNamingStrategy : FieldNamingStrategy {
    /**
     * Used for both reading and writing. For example, nodeId is read and written as ideaId.
     * Unlisted fields keep their own names.
     */
    override fun translateName(f: Field): String =
        when (val fieldName = f.name) {
            "nodeId" -> "ideaId"
            "nodeImageId" -> "ideaImageId"
            "nodeAttachmentId" -> "ideaAttachmentId"
            "nodeCommentId" -> "ideaCommentId"
            "revisionId" -> "clientId"
            else -> fieldName
        }
}
