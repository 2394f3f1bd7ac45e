package activityresult

import androidx.core.app.ActivityOptionsCompat

/**
 * A launcher used to launch a [contract.ResultContract].
 *
 * An instance of this type can be obtained from [ResultCaller.registerForResult].
 *
 * @param I the type of the input to the contract.
 */
public abstract class ResultLauncher<I> {

    /**
     * Launch the contract with the given input object and no options.
     *
     * @param input The input for the contract.
     */
    public open fun launch(input: I) {
        // Forwards to the two-argument overload with null options, so subclasses implement only
        // that one; overriding this changes just the no-options path.
        launch(input, null)
    }

    /**
     * Launch the contract with the given input object and optional options.
     *
     * @param input The input for the contract.
     * @param options The options to be used, or null.
     */
    public abstract fun launch(input: I, options: ActivityOptionsCompat?)

    /**
     * Unregister this [ResultLauncher].
     */
    public abstract fun unregister()
}
