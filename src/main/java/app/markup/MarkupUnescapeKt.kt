/*
 * Drops one to three backslashes before *, _ or >, replacing the longest runs first.
 */
package app.markup

fun String.unescapeMarkup(): String = this
        .replace("\\\\\\*", "*")
        .replace("\\\\\\_", "_")
        .replace("\\\\\\>", ">")
        .replace("\\\\*", "*")
        .replace("\\\\_", "_")
        .replace("\\\\>", ">")
        .replace("\\*", "*")
        .replace("\\_", "_")
        .replace("\\>", ">")
