/*
 * Signals that an operation could not run because the device has no connection.
 */
package com.quadaro.core.network

class DeviceIsOfflineException : Exception("Device is offline")
