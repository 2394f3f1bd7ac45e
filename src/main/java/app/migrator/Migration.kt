package app.migrator

/**
 * A one-off change to the data kept on the device.
 */
interface Migration {
    /**
     * Performs the migration; does nothing once [isDone].
     */
    fun run()

    fun isDone(): Boolean
}
