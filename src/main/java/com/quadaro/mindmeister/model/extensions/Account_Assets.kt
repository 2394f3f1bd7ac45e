/*
 * Maps every account tier to a fixed English label. The when has no else, so adding a tier breaks
 * compilation here.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.Account

val Account.displayName: String get() {
    return when (this) {
        Account.BASIC -> "Basic"
        Account.PERSONAL -> "Personal"
        Account.PRO -> "Pro"
        Account.BUSINESS -> "Business"
        Account.ACADEMIC -> "Edu Campus"
        Account.EDU_PRO -> "Edu Pro"
        Account.EDU_PERSONAL -> "Edu Personal"
        Account.ENTERPRISE -> "Enterprise"
    }
}
