package app.io.files

import java.nio.file.DirectoryStream
import java.nio.file.Files
import java.nio.file.Path

/**
 * Globs the contents of a directory using the given pattern and returns a list of all matching entries.
 * If no pattern is specified, it returns all files in the directory.
 *
 * There are several rules for what the glob pattern can be:
 *  - a sequence of zero or more different characters ("*")
 *  - a sequence of any one character ("?")
 *  - a set of characters or range of characters represented by the set of characters they contain inside square brackets ([abc] -> a, b, or c, or [a-c] -> a, b, or c)
 *  - a character that matches exactly itself
 *  - a backslash character (\) will escape any of the above, matching a literal instance of one of the above
 *
 * Usage:
 * ```kotlin
 * val files: List<Path> = pathRepresentation.listMatching("*.jpg")
 * ```
 * @param glob The glob pattern to use. Defaults to `*`, which matches all entries in the directory.
 *
 * @return List of all file entries that match in the directory.
 */
fun Path.listMatching(glob: String = "*"): List<Path> =
    Files.newDirectoryStream(this, glob).use(DirectoryStream<Path>::toList)
