/*
 * Fans logging out to many trees: the companion BroadcastTree is itself a Tree, and its log,
 * logError and tag calls loop over the treeArray and forward to each tree in it.
 */
package app.logging3

class Logger2 {

    abstract class Tree {
        /**
         * Per-thread tag, so a tag set by one thread is not seen when another thread logs.
         */
        val explicitTag = ThreadLocal<String>()

        abstract fun log(message: String?, vararg args: Any?)
        abstract fun logError(throwable: Throwable?)
    }

    /** Forwards every call to all planted trees. */
    companion object BroadcastTree : Tree() {

        private val trees: ArrayList<Tree> = ArrayList()

        @Volatile
        private var treeArray: Array<Tree> = emptyArray()

        override fun log(message: String?, vararg args: Any?) {
            treeArray.forEach {
                it.log(message, *args)
            }
        }

        override fun logError(throwable: Throwable?) {
            treeArray.forEach {
                it.logError(throwable)
            }
        }

        fun tag(tag: String): Tree {
            treeArray.forEach {
                it.explicitTag.set(tag)
            }
            // Returns the broadcaster so calls chain, as tag("x").log(...).
            return this
        }
    }
}
