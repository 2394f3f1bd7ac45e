/*
 * Sorts an attachment into a display category, trying each rule in turn and returning the first
 * that matches. Full MIME patterns and exact MIME strings are tried first. Then come the file
 * name's extension, matched exactly and then by pattern. Broad image/ and text/ MIME prefixes are
 * tried only after that, and GENERIC is the last fallback. Because the first match wins, moving a
 * check changes the result for any input that more than one rule accepts.
 */
package com.quadaro.mindmeisterkit.model

import kotlin.text.Regex

enum class AttachmentFileType {
    BOX,
    DROPBOX,
    PDF,
    CODE,
    PHOTOSHOP,
    POWER_POINT,
    EXCEL,
    EVERNOTE,
    GENERIC,
    RTF,
    ILLUSTRATOR,
    SKETCH,
    IMAGE,
    TEXT,
    IN_DESIGN,
    VECTOR,
    KEYNOTE,
    VIDEO,
    LINK,
    WORD,
    MIND_MANAGER,
    XMIND,
    NUMBERS,
    ARCHIVE,
    PAGES,
    MUSIC;

    companion object {
        fun from(mimeType: String?, fileName: String): AttachmentFileType {
            if (mimeType != null) {
                // Regex.matches needs the whole string to match, so a MIME type with parameters
                // appended does not match here.
                if (Regex("^image/(jpeg|png|gif|bmp|vnd.adobe.photoshop|pjpeg|x-png|jpg|x-ms-bmp|x-bmp|x-bitmap|x-win-bitmap|x-windows-bmp|ms-bmp|\"application/bmp|\"application/x-bmp|\"application/x-win-bitmap|\"application/preview|jp_|\"application/jpg|\"application/x-jpg|pipeg|vnd.swiftview-jpeg|x-xbitmap|\"application/png|\"application/x-png|gi_|x-citrix-pjpeg|svg+xml|webp)$").matches(mimeType)) return IMAGE

                if (Regex("^application/(bmp|x-bmp|x-win-bitmap|preview|jpg|x-jpg|png|x-png)$").matches(mimeType)) return IMAGE

                // Runs after both IMAGE patterns, so any type they already accepted stays IMAGE.
                if (Regex("^image/(svg|svg\\+xml)$").matches(mimeType)) return VECTOR

                // Because matches() covers the whole input, either branch must span the full MIME
                // type: "text/html" and "application/json" both give CODE.
                if (Regex("^text/(html|css|x-java-source|java|x-c\\+\\+|yaml|xul)|^application/(javascript|json|xml|(xhtml|xslt)\\+xml)$").matches(mimeType)) return CODE

                // "application/msword" gives TEXT here. The full .docx type is longer than
                // "vnd.openxmlformats-", so it does not match and falls through to the exact WORD
                // check below.
                if (Regex("^text/(csv|tab)|^application/(msword|vnd.openxmlformats-|vnd.oasis.opendocument)$").matches(mimeType)) return TEXT

                // containsMatchIn with ^ tests a prefix only, so any subtype such as "audio/mpeg"
                // counts.
                if (Regex("^audio/").containsMatchIn(mimeType)) return MUSIC

                if (Regex("^video/").containsMatchIn(mimeType)) return VIDEO

                // For example, "application/x-tar" matches directly, and
                // "application/x-7z-compressed" matches through ".+-compressed".
                if (Regex("^application/(zip|x-.*zip.+|x-tar|.+-archive|.+-compressed|x-stuffitx?)").matches(mimeType)) return ARCHIVE

                // Exact comparisons. Any MIME type still unmatched falls through to the extension
                // checks.
                if (mimeType == "application/evernote") {
                    return EVERNOTE
                } else if (mimeType == "application/vnd.mindjet.mindmanager") {
                    return MIND_MANAGER
                } else if (mimeType == "application/vnd.xmind.workbook") {
                    return XMIND
                } else if (mimeType == "application/vnd.openxmlformats-officedocument.wordprocessingml.document") {
                    return WORD
                } else if (mimeType == "application/vnd.openxmlformats-officedocument.presentationml.presentation") {
                    return POWER_POINT
                } else if (mimeType == "application/url") {
                    return LINK
                }
            }

            // Takes the text after the last dot, matched case-sensitively. "report.pdf" gives
            // "pdf", "backup.tar.gz" gives "gz", and a name with no dot gives the whole name.
            val ext = fileName.split(".").lastOrNull()
            if (ext != null) {
                // Exact extensions are checked first, so "psd" gives PHOTOSHOP before any pattern
                // runs.
                when (ext) {
                    "numbers" -> return NUMBERS
                    "sketch" -> return SKETCH
                    "keynote" -> return KEYNOTE
                    "ai" -> return ILLUSTRATOR
                    "psd" -> return PHOTOSHOP
                    "enex" -> return EVERNOTE
                    "indd" -> return IN_DESIGN
                    "mmap" -> return MIND_MANAGER
                    "pages" -> return PAGES
                    "xmind" -> return XMIND
                    "dropbox" -> return DROPBOX
                }

                if (Regex("^(png|jpe?g|gif|bmp|jp2|jpx|jxr|webp)$").matches(ext)) return IMAGE

                if (Regex("^(svg)$").matches(ext)) return VECTOR

                if ((Regex("^(htm|x?html|js|json|s?css|coffee|cson|xml|xslt?|xul|yaml|java|rb|c|cpp|h|hpp|php\\d?)$").matches(ext))) return CODE

                if ((Regex("^(docx?)$").matches(ext))) return WORD

                if ((Regex("^(pptx?)$").matches(ext))) return POWER_POINT

                if ((Regex("^(xlsx?)$").matches(ext))) return EXCEL

                if ((Regex("^(rtfd?)$").matches(ext))) return RTF

                if ((Regex("^(pdf)$").matches(ext))) return PDF

                if (Regex("^(txt|csv|tab|otf|ods|odg|odp|odf|md|markdown|ini|cfg)$").matches(ext)) return TEXT

                if (Regex("^(mp3|flac|ogg|oga|m4a|aiff|wav|aac|amr|wma|mpc)$").matches(ext)) return MUSIC

                if ((Regex("^(mp4|avi|mpe?g|mov|ogv|webm|flv|qt|wmv)$").matches(ext))) return VIDEO

                if ((Regex("^(zip|tar|tar\\.gz|7z|rar|bzip2|iso|img|gz)$").matches(ext))) return ARCHIVE
            }

            // Broad prefixes are used only when nothing else matched. For example, "image/tiff"
            // with the name "scan" gives IMAGE.
            if (mimeType != null) {
                when {
                    Regex("^image/").containsMatchIn(mimeType) -> return IMAGE
                    Regex("^text/").containsMatchIn(mimeType) -> return TEXT
                }
            }

            // Reached when the MIME type is null or unknown and the extension matches no rule.
            return GENERIC
        }
    }
}
