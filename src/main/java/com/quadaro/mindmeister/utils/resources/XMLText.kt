/*
 * Describes a piece of UI text that is resolved later against a Context: a string resource, a
 * resource formatted with one argument, a literal, a plural, a joined list of other texts, or
 * parsed markup. Every subclass overrides equals and hashCode by hand, so instances compare by
 * content rather than identity. string() picks the resolution by subtype, and Multiple resolves
 * its parts recursively.
 */
package com.quadaro.mindmeister.utils.resources

import android.content.Context

/**
 * The class is sealed, so the when in string() is exhaustive, and a new subclass needs its own
 * branch there.
 */
sealed class XMLText {
    class Resource(val id: Int) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Resource) return false

            return id == other.id
        }

        override fun hashCode(): Int {
            // The id itself serves as the hash, which matches equals, since equals compares only
            // the id.
            return id
        }

        override fun toString(): String {
            return "Resource(id=$id)"
        }
    }

    class ResourceWithStringArg(val id: Int, val arg: String) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResourceWithStringArg) return false

            if (id != other.id) return false
            if (arg != other.arg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            // Combines the fields with the factor 31; for example, id 2 and an arg whose hash is 3
            // give 31*2+3 = 65.
            result = 31 * result + arg.hashCode()
            return result
        }

        override fun toString(): String {
            return "ResourceWithStringArg(id=$id, arg=$arg)"
        }
    }

    class ResourceWithIntArg(val id: Int, val arg: Int) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResourceWithIntArg) return false

            if (id != other.id) return false
            if (arg != other.arg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            // ResourceWithIntArg(2, 3) hashes to 65, the same as Quantity(2, 3), but equals still
            // tells them apart by class.
            result = 31 * result + arg
            return result
        }

        override fun toString(): String {
            return "ResourceWithIntArg(id=$id, arg=$arg)"
        }
    }

    class Text(val text: String) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Text(text=$text)"
        }
    }

    /**
     * string() passes quantity twice: once to pick the plural form and once as the format
     * argument, so a pattern like "%d items" shows the number.
     */
    class Quantity(val id: Int, val quantity: Int) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Quantity) return false

            if (id != other.id) return false
            if (quantity != other.quantity) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + quantity
            return result
        }

        override fun toString(): String {
            return "Quantity(id=$id, quantity=$quantity)"
        }
    }

    class Multiple(val texts: List<XMLText>, val separator: String) : XMLText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Multiple) return false

            // The lists are compared element by element using each element's equals, so order
            // matters.
            if (texts != other.texts) return false
            if (separator != other.separator) return false

            return true
        }

        override fun hashCode(): Int {
            var result = texts.hashCode()
            result = 31 * result + separator.hashCode()
            return result
        }

        override fun toString(): String {
            return "Multiple(texts=$texts, separator=$separator)"
        }
    }

    class Markup(private val markup: String) : XMLText() {
        /**
         * The markup is parsed once, at construction, and string() returns this same object on
         * every call.
         */
        val spanned = com.quadaro.mindmeister.utils.markup.Markup.parse(markup)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Markup) return false

            // Equality and hashing use only the source markup string, not the parsed result.
            if (markup != other.markup) return false

            return true
        }

        override fun hashCode(): Int {
            return markup.hashCode()
        }

        override fun toString(): String {
            return "Markup(markup=$markup)"
        }
    }

    /**
     * Multiple joins its resolved parts, so Text("a") and Text("b") with separator ", " give "a,
     * b", and an empty list gives an empty string.
     */
    fun string(context: Context): CharSequence {
        return when (this) {
            is Resource -> context.getString(id)
            is ResourceWithStringArg -> context.getString(id, arg)
            is ResourceWithIntArg -> context.getString(id, arg)
            is Text -> text
            is Quantity -> context.resources.getQuantityString(id, quantity, quantity)
            is Multiple -> texts.joinToString(separator) { it.string(context) }

            is Markup -> spanned
        }
    }
}
