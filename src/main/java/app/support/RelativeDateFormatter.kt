/*
 * Turns the time between two dates into a short phrase by taking the first matching band of a when
 * chain. The bands are seconds, one minute, some minutes, one hour, and up to four hours, followed
 * by the calendar buckets today, yesterday, earlier this year and older. Every calendar boundary
 * is measured from `to` in the default time zone. The three format fields can be reassigned and
 * are used only for the calendar buckets.
 */
package app.support

import android.content.Context
import app.theme.AppStrings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

object RelativeDateFormatter {

    /**
     * Used for the today and yesterday results, e.g. "14:05".
     */
    var timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Used for dates before yesterday in the same year as `to`, so no year is shown.
     */
    var monthDayFormat: SimpleDateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    var fullDateFormat: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    fun formatRelative(context: Context, from: Date, to: Date): String {
        // Elapsed seconds as a Double. If `from` is after `to` the value is negative and falls
        // into the first band.
        val distance = (to.time - from.time) / 1000.0
        val calendar = Calendar.getInstance().also {
            it.time = to
        }
        // Midnight at the start of `to`'s day. Setting DAY_OF_MONTH to its own value leaves the
        // date unchanged.
        val startOfToday = Calendar.getInstance().also {
            it.time = to
            it.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
        }
        // Day minus one relies on Calendar being lenient by default, so on the 1st, day 0 rolls
        // back to the last day of the previous month.
        val startOfYesterday = Calendar.getInstance().also {
            it.time = to
            it.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
        }
        // January 1 at midnight of `to`'s year.
        val startOfYear = Calendar.getInstance().also {
            it.time = to
            it.set(Calendar.MONTH, 0)
            it.set(Calendar.DAY_OF_MONTH, 1)
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
        }

        return when {
            // Up to 44 seconds counts as "just now" seconds.
            distance <= 44 -> {
                context.resources.getString(AppStrings.relative_time_seconds)
            }
            // For example, 60 seconds gives the single-minute phrase.
            distance > 44 && distance <= 89 -> {
                context.resources.getString(AppStrings.relative_time_minute)
            }
            (distance / 60).let { distanceInMinutes ->
                distance > 89 && distanceInMinutes <= 44
            } -> {
                // For example, 90 s is 1.5 minutes, and ceil gives 2. This band ends at 44 minutes
                // (2640 s).
                context.resources.getString(AppStrings.relative_time_minutes, ceil(distance / 60).toInt())
            }
            (distance / 60).let { distanceInMinutes ->
                distanceInMinutes > 44 && distanceInMinutes <= 89
            } -> {
                // 45 to 89 minutes is shown as one hour.
                context.resources.getString(AppStrings.relative_time_hour)
            }
            (distance / 60).let { distanceInMinutes ->
                distanceInMinutes > 89 && distanceInMinutes / 60 <= 4
            } -> {
                // From 90 minutes up to 4 hours, rounded up. For example, 200 minutes is 3.33
                // hours, which becomes 4.
                context.resources.getString(AppStrings.relative_time_hours, ceil(distance / 60 / 60).toInt())
            }
            // Past four hours, the calendar buckets take over, starting with "today" when `from`
            // is not before today's midnight.
            distance / 60 / 60 > 4 && from >= startOfToday.time -> {
                context.resources.getString(AppStrings.relative_time_today, timeFormat.format(from))
            }
            from < startOfToday.time && from >= startOfYesterday.time -> {
                context.resources.getString(AppStrings.relative_time_yesterday, timeFormat.format(from))
            }
            from < startOfYesterday.time && from >= startOfYear.time -> {
                // Anything before yesterday but within `to`'s year.
                monthDayFormat.format(from)
            }
            else -> fullDateFormat.format(from)
        }
    }
}
