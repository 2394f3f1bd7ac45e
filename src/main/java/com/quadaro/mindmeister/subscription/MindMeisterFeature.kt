/*
 * Maps each subscription feature to an optional icon, title and subtitle resource and turns them
 * into a Subscription.Feature. The three getters are exhaustive when expressions, so a new entry
 * must be given a value in each. toFeature resolves the string ids through a ResourceProvider and
 * passes null wherever an entry has no resource.
 */
package com.quadaro.mindmeister.subscription

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.utils.ResourceProvider

enum class MindMeisterFeature {
    UNLIMITED_MAPS,
    ATTACH_FILES_AND_IMAGES,
    EXPORT_IMAGE_AND_PDF,
    ADVANCED_PRINTING,
    PRIORITY_SUPPORT,
    STATISTICS_AND_REPORT,
    EXPORT_WORD_POWER_AND_POWER_POINT,
    CUSTOM_STYLES_AND_THEMES,
    ADMINS,
    AND_MORE,
    CANCEL_ANYTIME;

    /**
     * Null only for AND_MORE, which has text but no icon. This getter is public, while the text
     * ids stay private and leave this type only as resolved strings through toFeature.
     */
    val iconResource: Int?
        @DrawableRes get() = when (this) {
            UNLIMITED_MAPS -> DrawableIds2.Infinite
            ATTACH_FILES_AND_IMAGES -> DrawableIds2.Importexport
            EXPORT_IMAGE_AND_PDF -> DrawableIds2.Export
            ADVANCED_PRINTING -> DrawableIds2.Printing
            PRIORITY_SUPPORT -> DrawableIds2.Support
            STATISTICS_AND_REPORT -> DrawableIds2.Statistics
            EXPORT_WORD_POWER_AND_POWER_POINT -> DrawableIds2.Word
            CUSTOM_STYLES_AND_THEMES -> DrawableIds2.Themes
            ADMINS -> DrawableIds2.Admins
            CANCEL_ANYTIME -> DrawableIds2.Cancel
            AND_MORE -> null
        }

    /**
     * Null only for ADMINS, so that entry yields a feature with an icon but no title.
     */
    private val titleResource: Int?
        @StringRes get() = when (this) {
            UNLIMITED_MAPS -> StringIds.unlimited_maps_title
            ATTACH_FILES_AND_IMAGES -> StringIds.attach_files_and_images_title
            EXPORT_IMAGE_AND_PDF -> StringIds.export_image_and_pdf_title
            ADVANCED_PRINTING -> StringIds.advanced_printing_title
            PRIORITY_SUPPORT -> StringIds.priority_support_title
            STATISTICS_AND_REPORT -> StringIds.statistics_and_report_title
            EXPORT_WORD_POWER_AND_POWER_POINT -> StringIds.export_word_power_and_power_point_title
            CUSTOM_STYLES_AND_THEMES -> StringIds.custom_styles_and_themes_title
            ADMINS -> null
            CANCEL_ANYTIME -> StringIds.cancel_anytime_title
            AND_MORE -> StringIds.and_more_title
        }

    /**
     * Null for ADMINS, CANCEL_ANYTIME and AND_MORE. Example: CANCEL_ANYTIME gives a title, an icon
     * and a null subtitle, and ADMINS gives only an icon.
     */
    private val subtitleResource: Int?
        @StringRes get() = when (this) {
            UNLIMITED_MAPS -> StringIds.unlimited_maps_subtitle
            ATTACH_FILES_AND_IMAGES -> StringIds.attach_files_and_images_subtitle
            EXPORT_IMAGE_AND_PDF -> StringIds.export_image_and_pdf_subtitle
            ADVANCED_PRINTING -> StringIds.advanced_printing_subtitle
            PRIORITY_SUPPORT -> StringIds.priority_support_subtitle
            STATISTICS_AND_REPORT -> StringIds.statistics_and_report_subtitle
            EXPORT_WORD_POWER_AND_POWER_POINT -> StringIds.export_word_power_and_power_point_subtitle
            CUSTOM_STYLES_AND_THEMES -> StringIds.custom_styles_and_themes_subtitle
            ADMINS, CANCEL_ANYTIME, AND_MORE -> null
        }

    /**
     * The icon id is passed on unresolved while the strings are looked up at call time. A null id
     * skips getString and leaves that field null.
     */
    fun toFeature(resourceHelper: ResourceProvider) = Subscription.Feature(
        title = titleResource?.let { resourceHelper.getString(it) },
        subtitle = subtitleResource?.let { resourceHelper.getString(it) },
        icon = iconResource
    )
}
