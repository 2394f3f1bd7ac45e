package activityresult

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

/**
 * Interface for registering result contracts.
 */
public interface ActivityResultCaller {

    /**
     * Register a request for a result, designating a callback method that should
     * be called when that result is delivered.
     *
     * @param contract    the [ActivityResultContract] describing the input and output types of the
     * result.
     * @param callback    the [ActivityResultCallback] that waits for the output.
     *
     * @return the [ActivityResultLauncher] to use for launching the result call.
     */
    public fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I>
}
