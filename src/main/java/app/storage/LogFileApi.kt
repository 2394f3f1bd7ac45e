package app.storage

/**
 * Web service for the app's log files, created through ApiClient with the account environment's
 * interceptor.
 */
interface LogFileApi
