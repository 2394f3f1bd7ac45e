package com.quadaro.mindmeister.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.model.MapMember
import com.quadaro.mindmeister.data.repository.MapMemberRepository
import com.quadaro.mindmeister.feature.comments.AllMentionItem
import com.quadaro.mindmeister.feature.comments.MemberMentionItem
import com.quadaro.mindmeister.feature.comments.MentionItem

/**
 * Provides methods to convert between editor text and API-ready markup.
 */
class MentionTextConverter(
    val resourceHelper: ResourceProvider,
    val mapMemberRepository: MapMemberRepository
) {

    /**
     * Also matches an empty string, so a bare "@" counts as a query.
     */
    private val usernamePattern = """^[a-zA-Z0-9_]*$""".toRegex()
    /**
     * Group 1 holds the digits of a user id. It is empty for "<all />".
     */
    private val userTagPattern = """<user_id>(\d+)</user_id>|<all />""".toRegex()

    /**
     * Converts a [Spanned] string to a specific markup string, replacing all [MentionSpan] regions with
     * entries which can be read by the server.
     */
    fun toMarkup(spannedText: Spanned): String {
        val result = StringBuilder()
        val significantSpans = spannedText.getSpans(0, spannedText.length, MentionSpan::class.java)
        var index = 0
        // Spans are sorted by start so the text between them is copied in order. Text under each
        // span is dropped and replaced by its markup.
        for (mentionSpan in significantSpans.sortedWith(SpanStartComparator(spannedText))) {
            val spanStart = spannedText.getSpanStart(mentionSpan)
            val spanEnd = spannedText.getSpanEnd(mentionSpan)
            result.append(spannedText.subSequence(index, spanStart))
            when (val item = mentionSpan.item) {
                is MemberMentionItem -> {
                    // A member without an online id is written with -1.
                    result.append(resourceHelper.getFormattedString(StringIds.memberMentionMarkup, item.mapMember.onlineId ?: -1L))
                }
                is AllMentionItem -> result.append("<all />")
            }
            index = spanEnd
        }
        result.append(spannedText.subSequence(index, spannedText.length))
        return result.toString()
    }

    /**
     * Converts a specific markup string to a [Spanned], substituting special regions with readable strings and
     * defining those regions as IDed [MentionSpan]s.
     */
    fun fromMarkup(input: CharSequence): Spanned {
        val spannable = SpannableStringBuilder()
        spannable.append(input)
        // Matches are replaced from last to first so the ranges of earlier matches stay valid
        userTagPattern.findAll(input).toList().reversed().forEach { result ->
            val item = if (result.value == "<all />") {
                val allMentionName = resourceHelper.getString(StringIds.allMentionName)
                AllMentionItem(allMentionName)
            } else {
                // Digit strings beyond the Long range throw NumberFormatException.
                val userId = result.groupValues[1].toLong()
                val foundMember = mapMemberRepository.findByOnlineId(userId)
                // Unknown ids still become mentions, using a placeholder member -1 and the
                // missing-member name.
                val mapMember = foundMember ?: MapMember(-1)
                val userName = foundMember?.name ?: resourceHelper.getString(StringIds.missingMemberName)
                MemberMentionItem(mapMember, userName)
            }
            val stringToDraw = "@${item.query}"
            // range.last is inclusive, so one is added. "<all />" at 5 covers 5..11, and 5 until
            // 12 is replaced.
            val adjustedRange = IntRange(result.range.first, result.range.last + 1)
            spannable
                .replace(adjustedRange.first, adjustedRange.last, stringToDraw)
            spannable
                .setSpan(
                    MentionSpan(item),
                    adjustedRange.first,
                    adjustedRange.first + stringToDraw.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
        // Non-empty text that does not end in a space gets a trailing space.
        if (spannable.isNotEmpty() && spannable.last() != ' ') {
            spannable.append(' ')
        }
        return SpannedString(spannable)
    }

    /**
     * Replaces the currently-edited entity with the chosen one
     */
    fun replaceMention(cursorPosition: Int, text: Spanned, mentionItem: MentionItem): Pair<Spanned, Int> {
        // Find the preceding @
        val tagStart = text.lastIndexOf('@', cursorPosition - 1)
        // A cursor at 0 searches from -1, which finds nothing, and the text is returned unchanged.
        if (tagStart == -1) {
            // We couldn't find a start tag
            return text to cursorPosition
        }

        // Scan forward to identify end of this username reference
        var tagEnd: Int? = text.indexOfAny(charArrayOf(' ', '\n', '\t'), tagStart)
        // Without a following space, newline or tab, everything from "@" to the end of the text is
        // replaced.
        if (tagEnd == -1) {
            tagEnd = null
        }

        // Replace the current word with the chosen mention
        val tagEndCheck = tagEnd ?: text.length
        // Only the length is used, and it always equals tagStart.
        val result = text.subSequence(0, tagStart).toString()
        val mentionName = when (mentionItem) {
            is AllMentionItem -> resourceHelper.getString(StringIds.allMentionName)
            is MemberMentionItem -> mentionItem.mapMember.name ?: resourceHelper.getString(StringIds.missingMemberName)
        }
        val modifiedText = "@$mentionName"
        val spannable = SpannableStringBuilder(text)
        spannable.replace(tagStart, tagEndCheck, modifiedText)

        spannable.setSpan(
            MentionSpan(mentionItem),
            result.length,
            result.length + modifiedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The returned cursor sits right after the inserted mention.
        return spannable to result.length + modifiedText.length
    }

    /**
     * Determines if the cursor is currently hovering over a string that could be a username
     * @param text current editor string
     * @param cursorPosition current cursor position
     * @return the text typed after the last @ before the cursor, or null if it isn't a valid username query
     */
    fun findMentionQuery(text: String?, cursorPosition: Int): String? {
        if (text.isNullOrEmpty()) {
            return null
        }

        // Does last string look like a valid username?
        val prefix = text.substring(0, cursorPosition)
        val startIndex = prefix.lastIndexOf('@')
        if (startIndex != -1) {
            // "@" must start the text or follow whitespace, so "a@b" is not a query.
            if (startIndex == 0 || prefix[startIndex - 1].isWhitespace()) {
                val candidate = prefix.substring(startIndex + 1)
                // "hi @jo" with the cursor at 6 gives "jo". "@jo x" gives null because the space
                // fails the pattern.
                if (candidate.matches(usernamePattern)) {
                    return candidate
                }
            }
        }

        return null
    }

    private class SpanStartComparator(private val spanned: Spanned): Comparator<MentionSpan> {
        override fun compare(first: MentionSpan, second: MentionSpan): Int {
            return spanned.getSpanStart(first).compareTo(spanned.getSpanStart(second))
        }
    }

    companion object
}
