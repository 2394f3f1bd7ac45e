package activityresult

import androidx.core.app.ActivityOptionsCompat

/**
 * A launcher used to launch a [contract.ActivityResultContract].
 *
 * An instance of this type can be obtained from [ActivityResultCaller.registerForActivityResult].
 *
 * @param I the type of the input to the contract.
 */
public abstract class ActivityResultLauncher<I> {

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
     * Unregister this [ActivityResultLauncher].
     */
    public abstract fun unregister()
}
