package com.quadaro.mindmeisterkit.api.v1.responses

/**
 * Error as returned in JSON
 */
data class Version1Error(
    val code: Int,
    override var message: String?
) : Exception() {

    /**
     * True if the code is one of the known [Error] codes, which should stop the sync
     */
    val isSyncBlocking: Boolean

    /**
     * Built once from every Error entry, so adding an entry makes its code sync-blocking and
     * removing one stops it being so.
     */
    init {
        val blockingErrors = Error.values().map { it.code }
        this.isSyncBlocking = blockingErrors.contains(code)
    }

    /**
     * Secondary constructor for a predefined [Error]
     */
    constructor(error: Error) : this(error.code, error.message)

    /**
     * Known error codes with their messages.
     */
    enum class Error(val code: Int, val message: String) {

        // Every entry counts as blocking, even GeneralError and the client-side codes such as
        // Parser (2001) and ModifiedHistory (-1020).
        GeneralError(10, "GeneralError"),
        InternalError(30, "InternalError"),
        ObjectNotFound(20, "ObjectNotFound"),

        NoPermission(1000, "NoPermission"),
        NoPremium(95, "NoPremium"),

        UnexpectedResponse(-100, "UnexpectedResponse"),

        Parser(2001, "Parser"),

        ModifiedHistory(-1020, "ModifiedHistory");
    }
}
