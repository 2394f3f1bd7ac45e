package extensions

import com.quadaro.mindmeister.utils.DurationUnit
import com.quadaro.mindmeister.utils.Utils
import java.text.ParseException
import java.util.Date

/**
 * A date written "yyyy-MM-dd HH:mm:ss" in GMT; null when there is none.
 *
 * @throws ParseException when the text is not such a date
 */
@Throws(ParseException::class)
fun parseDate(date: String?): Date? = date?.let { Utils.getDateFromString(it) }

/**
 * The number of an effort such as "12days"; null when there is none.
 */
fun parseDuration(effort: String?): Int? = effort?.let { Utils.getDurationFromString(it) }

/**
 * The unit of an effort such as "12days"; months when none is named.
 */
fun parseDurationUnit(effort: String?): DurationUnit = Utils.getDurationUnitFromString(effort.orEmpty())
