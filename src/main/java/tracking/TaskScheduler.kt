package tracking

/**
 * Something that can be handed to the analytics tracker, such as an event. [schedule] passes it on
 * with the time it happened; the tracker sends it when it can.
 */
interface TaskScheduler {

    /**
     * @param eventTimestamp when it happened, in milliseconds; now unless given
     */
    fun schedule(eventTimestamp: Long = System.currentTimeMillis())

    /**
     * The same as [schedule].
     */
    fun track(eventTimestamp: Long = System.currentTimeMillis()) = schedule(eventTimestamp)

    companion object {
        fun schedule(event: TaskScheduler) = event.schedule()

        fun track(event: TaskScheduler) = event.schedule()

        fun add(event: TaskScheduler) = event.schedule()
    }
}

fun schedule(event: TaskScheduler) = event.schedule()

fun track(event: TaskScheduler) = event.schedule()

fun trackEvent(event: TaskScheduler) = event.schedule()

fun TaskScheduler.post() = schedule()
