package app.support

import java.io.File

/**
 * Resource Provider is used to get String value from string resources.
 */
interface ResourceProvider {

    /**
     * Returns a localized formatted string from the application's package's default string table, substituting the format arguments as defined in {link java.util.Formatter} and {@link java.lang.String#format}.
     */
    fun getFormattedString(stringRes: Int, vararg arg: Any): String

    /**
     * Directory where log files are kept.
     */
    fun getLogsDirectory(): File

    fun getString(stringRes: Int): String

    /**
     * Human-readable text for a byte count; the implementation shows negative counts as zero.
     */
    fun formatFileSize2(bytes: Long): String
}
