/*
 * Converts MigrationStatus to and from its JSON string key, falling back to NOT_STARTED.
 */
package com.quadaro.mindmeister.data.model

import com.quadaro.mindmeister.api.v3.adapter.BaseStringEnumAdapter
import com.quadaro.mindmeister.api.v3.model.MigrationStatus

class MigrationStatusAdapter : BaseStringEnumAdapter<MigrationStatus>(MigrationStatus.NOT_STARTED) {

    override fun getJsonValue(value: MigrationStatus?): String? = value?.asJsonKey

    override fun getValue(value: String): MigrationStatus? {
        // For example, "1" gives FAILED, while an unknown string gives NOT_STARTED.
        return MigrationStatus.entries.find { it.asJsonKey == value } ?: MigrationStatus.NOT_STARTED
    }
}
