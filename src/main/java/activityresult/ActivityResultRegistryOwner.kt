package activityresult

import androidx.activity.result.ActivityResultRegistry

/**
 * Implementers expose their ActivityResultRegistry so result contracts can be registered against
 * it.
 */
public interface RegistryOwner {
    public val activityResultRegistry: ActivityResultRegistry
}
