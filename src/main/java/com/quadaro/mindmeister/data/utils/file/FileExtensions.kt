package com.quadaro.mindmeister.data.utils.file

object FileExtensions {

    /**
     * @return the extension of the given file name (the part after the last '.'). If there is no '.' after the
     * first character, this will return null.
     */
    fun getExtension(fileName: String): String? {
        val startExtension = fileName.lastIndexOf('.')
        // A dot at index 0, as in ".gitignore", counts as no extension; "a." gives an empty
        // string.
        return if (startExtension > 0) {
            fileName.substring(startExtension + 1)
        } else {
            null
        }
    }
}
