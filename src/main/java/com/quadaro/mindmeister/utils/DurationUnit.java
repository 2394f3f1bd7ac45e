/*
 * Four duration units, declared in the order hours, days, weeks, months.
 */
package com.quadaro.mindmeister.utils;

public enum DurationUnit {
    Hours, Days, Weeks, Months
}
