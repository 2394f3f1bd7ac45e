/*
 * Extension functions that map each export format to an account plan, to its URL in an
 * ExportedMapUrls result, and to whether a given plan may use it. Every mapping is an exhaustive
 * when over the sealed class, so adding a format fails compilation until all three are extended.
 */
@file:JvmName("ExportFormatKt")

package com.quadaro.mindmeister.model

import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.data.model.Account

val ExportFormat.account: Account
    get() {
        // Formats fall into three groups, and the plan returned here is the first one listed for
        // the same group in isSupported.
        return when (this) {
            is ExportFormat.RTF,
            is ExportFormat.MindMeister -> Account.BASIC
            is ExportFormat.PDF,
            is ExportFormat.PNG,
            is ExportFormat.JPG         -> Account.PERSONAL
            is ExportFormat.MSWord,
            is ExportFormat.MSPowerPoint,
            is ExportFormat.PresentationZIP -> Account.PRO
        }
    }

/**
 * Returns whatever the matching field holds, so a null field comes through unchanged.
 */
fun ExportFormat.getDownloadURL(exportedMapUrls: ExportedMapUrls): String? {
    return when (this) {
        is ExportFormat.RTF             -> exportedMapUrls.rtf
        is ExportFormat.MindMeister     -> exportedMapUrls.mindMeister
        is ExportFormat.PDF             -> exportedMapUrls.pdf
        is ExportFormat.PNG             -> exportedMapUrls.png
        is ExportFormat.JPG             -> exportedMapUrls.jpg
        is ExportFormat.MSWord          -> exportedMapUrls.docx
        is ExportFormat.MSPowerPoint    -> exportedMapUrls.pptx
        is ExportFormat.PresentationZIP -> exportedMapUrls.presentation
    }
}

fun ExportFormat.isSupported(account: Account): Boolean {
    // Membership is checked against a literal list per group: PDF with BASIC gives false and with
    // PERSONAL gives true, while EDU_PERSONAL is accepted for PDF but not for MS Word.
    return when (this) {
        is ExportFormat.RTF,
        is ExportFormat.MindMeister     -> listOf(
            Account.BASIC,
            Account.PERSONAL,
            Account.PRO,
            Account.BUSINESS,
            Account.ACADEMIC,
            Account.EDU_PERSONAL,
            Account.EDU_PRO,
            Account.ENTERPRISE
        ).contains(account)

        is ExportFormat.PDF,
        is ExportFormat.PNG,
        is ExportFormat.JPG             -> listOf(
            Account.PERSONAL,
            Account.PRO,
            Account.BUSINESS,
            Account.ACADEMIC,
            Account.EDU_PERSONAL,
            Account.EDU_PRO,
            Account.ENTERPRISE
        ).contains(account)

        is ExportFormat.MSWord,
        is ExportFormat.MSPowerPoint,
        is ExportFormat.PresentationZIP -> listOf(
            Account.PRO,
            Account.BUSINESS,
            Account.ACADEMIC,
            Account.EDU_PRO,
            Account.ENTERPRISE
        ).contains(account)
    }
}
