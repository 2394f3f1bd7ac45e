package strings

/**
 * Initials of a person's name for an avatar: the first letter of the first and of the last word,
 * upper-cased ("Ada Lovelace" gives "AL", "Ada" gives "A", a blank name gives "").
 */
fun String.nameInitials(): String {
    val words = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    val first = words.firstOrNull()?.first()?.toString().orEmpty()
    val last = if (words.size > 1) words.last().first().toString() else ""
    return (first + last).uppercase()
}
