package activityresult

import androidx.activity.result.ActivityResultCallback as ResultCallback
import androidx.activity.result.contract.ActivityResultContract as ResultContract

/**
 * Interface for registering result contracts.
 */
public interface ResultCaller {

    /**
     * Register a request for a result, designating a callback method that should
     * be called when that result is delivered.
     *
     * @param contract    the [ResultContract] describing the input and output types of the
     * result.
     * @param callback    the [ResultCallback] that waits for the output.
     *
     * @return the [ResultLauncher] to use for launching the result call.
     */
    public fun <I, O> registerForResult(
        contract: ResultContract<I, O>,
        callback: ResultCallback<O>
    ): ResultLauncher<I>
}
