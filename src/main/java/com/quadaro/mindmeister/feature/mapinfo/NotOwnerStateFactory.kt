/*
 * Produces the OpenSubscriptionUpgrade event that duplicateMapBlock emits when the plan forbids
 * another map.
 */
package com.quadaro.mindmeister.feature.mapinfo

internal object NotOwnerStateFactory : () -> MapInfoViewModel.Event {
    override fun invoke(): MapInfoViewModel.Event {
        return MapInfoViewModel.Event.OpenSubscriptionUpgrade
    }
}
