package gc

/**
 * The outcome of a piece of work that may fail with an error of a known type: its value, or the error it failed with.
 */
sealed class Attempt<out T> {

    class Success<out T>(val value: T) : Attempt<T>()

    class Failure(val error: Throwable) : Attempt<Nothing>()

    companion object {
        /**
         * Runs [block]: its value makes a [Success], an [E] it throws a [Failure]. Other exceptions are not caught.
         */
        inline fun <T, reified E : Throwable> of(block: () -> T): Attempt<T> =
            try {
                Success(block())
            } catch (e: Throwable) {
                if (e is E) Failure(e) else throw e
            }
    }
}

/** The value of a [Attempt.Success]; a [Attempt.Failure] throws its error. */
fun <T> Attempt<T>.unwrap(): T =
    when (this) {
        is Attempt.Success -> value
        is Attempt.Failure -> throw error
    }
