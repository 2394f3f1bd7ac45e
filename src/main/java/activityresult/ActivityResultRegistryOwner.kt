/*
 * Exposes an ActivityResultRegistry through one read-only property that implementers supply.
 */
package activityresult

import androidx.activity.result.ActivityResultRegistry

public interface ActivityResultRegistryOwner {
    public val activityResultRegistry: ActivityResultRegistry
}
