/*
 * Classifies attachments by mapping each file type constant to a list of extensions and a MIME
 * pattern. The lookup walks the constants in declaration order and returns the first one whose
 * pattern matches the given MIME type or whose list contains the given extension. Because the
 * first match wins, declaration order decides the result whenever several constants fit the same
 * input.
 */
package com.quadaro.meisterkit.attachment

/**
 * Available file types.
 */
enum class FileType(private val extension: List<String>, private val mime: Regex?) {
    /**
     * UNDEFINED has no extensions and no pattern, so the lookup can never match it; it is only
     * returned as the fallback.
     */
    UNDEFINED(listOf(), null),
    GOOGLE_DOCS(listOf("gdoc"), "^(application/vnd.google-apps.document)$".toRegex()),
    PDF(listOf("pdf", "xps"), "^(application/pdf)$".toRegex()),
    EXCEL(
        listOf("xls", "xlsx", "csv"),
        "^(application/(xls|xlsx|vnd\\.ms-excel|vnd.openxmlformats-officedocument.spreadsheetml.sheet)|text/csv)$".toRegex()
    ),
    ILLUSTRATOR(
        listOf("ai", "ait", "eps", "epsf", "ps"),
        "^(application/(illustrator|postscript))$".toRegex()
    ),
    IN_DESIGN(
        listOf("indb", "idml", "indd", "indl", "indt"),
        "^(application/(x-adobe-indesign))$".toRegex()
    ),
    PHOTOSHOP(
        listOf("psd", "psb"),
        "^(application/psd)|(image/vnd.adobe.photoshop)$".toRegex()
    ),
    POWERPOINT(
        listOf("ppt", "pptx"),
        "^(application/(ppt|pptx|vnd.ms-powerpoint|vnd.openxmlformats-officedocument.presentationml.presentation))$".toRegex()
    ),
    GOOGLE_SHEETS(listOf("gsheet"), "^(application/vnd.google-apps.spreadsheet)$".toRegex()),
    /**
     * Regex.matches needs the whole string to match, so this pattern still accepts only that exact
     * MIME type even though it has no closing anchor.
     */
    SKETCH(listOf("sketch"), "^(application/x-sqlite3)".toRegex()),
    GOOGLE_SLIDES(listOf("gslides"), "^(application/vnd.google-apps.presentation)$".toRegex()),
    /**
     * A MIME type of image/svg also matches IMAGE's pattern, but VECTOR is declared earlier and is
     * returned first.
     */
    VECTOR(listOf("eps", "svg", "dxf"), "^image/(svg|svg\\+xml)$".toRegex()),
    WORD(
        listOf("doc", "docx"),
        "^(application/(doc|docx|msword|vnd.openxmlformats-officedocument.wordprocessingml.document))$".toRegex()
    ),
    KEYNOTE(listOf("keynote"), "^(application/vnd.apple.keynote)$".toRegex()),
    LINK(listOf(), "^(application/url)$".toRegex()),
    NUMBERS(listOf("numbers"), "^(application/vnd.apple.numbers)$".toRegex()),
    PAGES(listOf("pages"), "^(application/vnd.apple.pages)$".toRegex()),
    /**
     * Only matches() is used, so each alternative here must cover the whole MIME string; for
     * example image/png matches while image/png; charset=x does not.
     */
    IMAGE(
        listOf("png", "jpg", "jpeg", "gif", "bmp", "jp2", "jxr", "webp", "jpx", "ico", "tiff"),
        "^(image/(jpeg|jpg|gif|png|x-png|x-ms-bmp|bmp|x-bmp|x-bitmap|x-win-bitmap|x-windows-bmp|ms-bmp|pipeg|vnd.swiftview-jpeg|x-xbitmap|jp_|gi_|x-citrix-pjpeg|svg|svg+xml|webp|vnd.microsoft.icon|tiff)|(application/(bmp|x-bmp|x-win-bitmap|preview|jpg|x-jpg|png|x-png)))".toRegex()
    ),
    CODE(
        listOf(
            "htm", "html", "xhtml", "js", "json", "css", "scss", "coffee", "cson", "xml", "xsl", "xslt",
            "xul", "yaml", "java", "rb", "c", "cpp", "h", "hpp", "php", "swift"
        ),
        "^(text/(html|js|javascript|css|x-java-source|java|x-c\\+\\+src|yaml|x-yaml|xul))|^(application/(javascript|json|xml|(xhtml|xslt)\\+xml|sql|x-yaml))$".toRegex()
    ),
    TEXT(
        listOf("txt", "csv", "tab", "rtf", "rtfd", "otf", "ods", "odg", "odp", "odf", "md", "markdown", "ini", "cfg"),
        "^(application/rtf|text/(tab|plain))|(application/(vnd.openxmlformats-|vnd.oasis.opendocument))$".toRegex()
    ),
    AUDIO(
        listOf("mp3", "flac", "ogg", "oga", "m4a", "aiff", "wav", "aac", "amr", "wma", "mpc"),
        "^audio/.*$".toRegex()
    ),
    VIDEO(listOf("mp4", "avi", "mpg", "mpeg", "mov", "ogv", "webm", "flv", "qt", "wmv"), "^video/.*$".toRegex()),
    /**
     * The wildcard alternatives accept families of types; for example application/x-zip-compressed
     * matches through x-.*zip.+.
     */
    ARCHIVE(
        listOf("zip", "tar", "7z", "rar", "bzip2", "iso", "img", "gz", "jar", "bzip2"),
        "^application/(zip|x-.*zip.+|x-tar|.+-archive|.+-compressed|x-stuffitx?)".toRegex()
    ),
    APK(listOf("apk"), "^(application/vnd.android.package-archive)$".toRegex()),
    MIND_MEISTER(listOf("mind"), "^(application/vnd-mindmeister)$".toRegex()),
    EVERNOTE(listOf("enex"), "^(application/xml)\$".toRegex()),
    MIND_MANAGER(listOf("mmap"), "^(application/vnd.mindjet.mindmanager)$".toRegex()),
    XMIND(listOf("xmind"), "^(application/x-xmind)$".toRegex()),
    /**
     * MEISTERNOTE has no extensions, so only its MIME type can select it.
     */
    MEISTERNOTE(listOf(), "^(meisternote|application/meisternote)$".toRegex());

    /**
     * For each constant in order, the MIME type is tested first and then the extension, and either
     * one is enough. With extension pdf and MIME image/png, PDF is reached before IMAGE and is
     * returned because of its extension. A null argument simply skips that test, and if both are
     * null the result is UNDEFINED. Extensions are compared as exact strings, so values such as
     * PDF in capitals or .pdf with a dot match nothing.
     */
    companion object {
        /**
         * Get a [FileType] by extension or MIME type.
         *
         * @param extension The extension of the file.
         * @param mime The MIME type of the file.
         * @return The [FileType] that matches either the extension or MIME. [UNDEFINED] is returned when
         * no matching type was found.
         */
        fun fromExtensionOrMime(extension: String?, mime: String?): FileType = values().find {
            (mime?.let { m -> it.mime?.matches(m) } ?: false) || (
                extension?.let { ext -> it.extension.contains(ext) }
                    ?: false
                )
        } ?: UNDEFINED
    }
}
