/*
 * Enumerates the two plan types, each carrying its display string.
 */
package com.quadaro.mindmeister.subscription.plans

enum class PlanType (val value: String) {
        PERSONAL("Personal"),
        Pro("Pro");
    }
