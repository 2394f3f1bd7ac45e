/*
 * Supplies the shared error screen used by the ResponseResult deserializers. jsonResult looks for
 * a REST failure block, then a JSON-RPC error block, then a "history" key, and throws the matching
 * Version1Error for the first one found. Otherwise it returns the whole object as text for a
 * second Gson parse.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.JsonObject
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import gc.Attempt

open class ResponseResultDeserializer {

    /**
     * Meister API has different error responses, depending on if we're going against the jsonRpc
     *   or original REST api.
     */
    fun jsonResult(jsonObject: JsonObject): Attempt<String> {
        // The checks run in a fixed order, so an object that has both "rsp" failure data and an
        // "error" block reports the REST error.
        return Attempt.of<String, Version1Error> {
            // REST errors: "rsp" with "stat" and "err"
            val rsp = if (jsonObject.has("rsp") && jsonObject["rsp"].isJsonObject) jsonObject.getAsJsonObject("rsp") else null
            // Every field is type-checked before it is read, so a missing or wrong-typed value
            // makes that check pass silently instead of failing the parse.
            val restStatus = if (rsp != null && rsp.has("stat") && rsp["stat"].isJsonPrimitive) rsp["stat"].asString else null
            if (rsp != null) {
                val err = if (rsp.has("err") && rsp["err"].isJsonObject) rsp.getAsJsonObject("err") else null
                val errCode = if (err != null && err.has("code") && err["code"].isJsonPrimitive) err["code"].asInt else null
                val errMsg = if (err != null && err.has("msg") && err["msg"].isJsonPrimitive) err["msg"].asString else null

                // All four parts are required to raise an error. For example,
                // {"rsp":{"stat":"fail","err":{"code":20,"msg":"x"}}} throws Version1Error(20,
                // "x"), but the same object without "msg" falls through to the later checks.
                if (restStatus != null && restStatus == "fail" && errCode != null && errMsg != null) {
                    throw Version1Error(errCode, errMsg)
                }
            }

            // For jsonRpc Errors
            val error = if (jsonObject.has("error") && jsonObject["error"].isJsonObject) jsonObject.getAsJsonObject("error") else null
            val errorCode = if (error != null && error.has("code") && error["code"].isJsonPrimitive) error["code"].asInt else null
            val errorMessage = if (error != null && error.has("message") && error["message"].isJsonPrimitive) error["message"].asString else null

            // Both code and message must be present. {"error":{"code":1000,"message":"m"}} throws
            // Version1Error(1000, "m"), which counts as sync-blocking because 1000 is
            // NoPermission.
            if (errorCode != null && errorMessage != null) {
                throw Version1Error(errorCode, errorMessage)
            }

            // A "history" key means the history was modified
            if (jsonObject.has("history")) {
                // Only the key's presence is checked, so even "history": null throws
                // ModifiedHistory (-1020).
                throw Version1Error(Version1Error.Error.ModifiedHistory)
            }

            // The unchanged full object is returned as text, not just a data member, so callers
            // map the whole reply.
            return@of jsonObject.toString()
        }
    }
}
