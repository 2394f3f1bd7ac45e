// Stand-in for the accounts server the app signs in against: OAuth authorize (a sign-in page),
// token (password, refresh_token, client_credentials and authorization_code grants, the latter with an
// unsigned OpenID id token; Google sign-in with the id tokens of the Google stand-in in Store), revoke,
// sign-up, activation, password reset, the person and licence calls, and account deletion.
// Licence answers are those of a free ("basic") account; purchase verification is refused.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Base64

internal fun Store.personJson(user: User): JsonObject = obj(
    // Person (sign-in) and MeResponse (API v2 users/me) read the same object
    "id" to user.id, "email" to user.email, "name" to user.name, "firstname" to user.firstname, "lastname" to user.lastname,
    "image" to null, "avatar" to obj("original" to null, "thumb" to null), "person" to obj("id" to user.personId),
    "teamId" to null, "team" to null, "activated" to user.activated, "allowed_maps_count" to 3,
    "created_at" to Store.iso(user.createdAt),
)

/** The licence of a free account. */
internal fun Store.freeLicence(user: User): JsonObject = obj(
    "id" to user.id, "plan" to obj("name" to "basic", "months" to 0), "state" to "active",
    "is_grace_period" to false, "academic" to false, "team_id" to null, "user_count" to "1",
    "valid_from" to Store.iso(user.createdAt), "valid_until" to null,
)

private fun tokenJson(token: Token, expiresIn: Long): JsonObject = obj(
    "access_token" to token.access, "token_type" to "Bearer", "scope" to token.scope,
    "expires_in" to expiresIn, "refresh_token" to token.refresh,
).apply { token.idToken?.let { addProperty("id_token", it) } }

/** The error body of the sign-in calls: `{"error":{"type","message","details"}}`. */
internal fun authError(status: Int, type: String, message: String, details: JsonObject? = null) =
    HttpError(status, type, message, details)

/** OAuth 2 errors for the standard (AppAuth) endpoints: `{"error":"invalid_grant",...}`. */
private class OAuthError(val status: Int, val code: String, message: String) : Exception(message)

/**
 * POST oauth2/token (the app's sign-in API) and oauth/token (standard OAuth for AppAuth).
 */
internal fun Store.tokenCall(req: Req, standard: Boolean): Resp = try {
    json(tokenJson(grant(req), accessTokenSeconds))
} catch (e: OAuthError) {
    if (standard) json(obj("error" to e.code, "error_description" to e.message), e.status)
    else throw HttpError(e.status, when (e.code) {
        "invalid_grant" -> "invalidGrant"
        "invalid_request" -> "badRequest"
        "unsupported_grant_type" -> "badRequest"
        else -> "invalidCredentials"
    }, e.message ?: e.code)
}

private fun Store.grant(req: Req): Token {
    // Only the client id before the ':' is read from a Basic header, and this stub never checks a
    // client secret on any grant, whereas an OAuth 2 server authenticates confidential clients
    // before it issues tokens.
    val clientId = req.param("client_id") ?: basicClientId(req)
    val scope = req.param("scope").orEmpty()
    // A social sign-in posts its provider token as JSON; only the Google sign-in stand-in's id tokens can be verified
    req.param("service")?.let { service ->
        val email = googleIdTokens[req.param("token").orEmpty()]?.takeIf { service == "google" }
            ?: throw OAuthError(401, "invalid_grant", "The $service token could not be verified")
        val user = findUser(email) ?: throw HttpError(401, "invalidCredentials", "No account for this Google account")
        return issueToken(user.id, scope, clientId)
    }
    return when (req.param("grant_type")) {
        "password" -> {
            val email = req.param("username") ?: req.param("email") ?: throw OAuthError(400, "invalid_request", "E-mail is missing")
            val password = req.param("password") ?: throw OAuthError(400, "invalid_request", "Password is missing")
            val user = findUser(email)
            if (user == null || !checkPassword(user, password)) throw HttpError(401, "invalidCredentials", "E-mail or password is wrong")
            if (!user.activated) throw HttpError(
                401, "userNotActivated", "The account is not activated",
                obj("email" to listOf(obj("value" to user.email))),
            )
            issueToken(user.id, scope, clientId)
        }
        "refresh_token" -> {
            val refresh = req.param("refresh_token") ?: throw OAuthError(400, "invalid_request", "refresh_token is missing")
            val old = refreshTokens[refresh] ?: throw OAuthError(400, "invalid_grant", "Refresh token is invalid")
            if (old.userId == null || !users.containsKey(old.userId)) throw OAuthError(400, "invalid_grant", "Refresh token is invalid")
            revoke(refresh)
            issueToken(old.userId, scope.ifEmpty { old.scope }, old.clientId)
        }
        "client_credentials" -> issueToken(null, scope, clientId, withRefresh = false)
        "authorization_code" -> {
            val code = authCodes.remove(req.param("code") ?: throw OAuthError(400, "invalid_request", "code is missing"))
                ?: throw OAuthError(400, "invalid_grant", "Authorization code is invalid")
            if (code.expiresAt <= now()) throw OAuthError(400, "invalid_grant", "Authorization code has expired")
            // A token request that leaves out redirect_uri passes here even when the code was
            // issued for one; standard OAuth 2 requires the same redirect_uri on the token request
            // whenever the authorization request carried one.
            if (code.redirectUri != null && req.param("redirect_uri") != null && req.param("redirect_uri") != code.redirectUri)
                throw OAuthError(400, "invalid_grant", "redirect_uri does not match")
            if (code.codeChallenge != null) {
                val verifier = req.param("code_verifier") ?: throw OAuthError(400, "invalid_grant", "code_verifier is missing")
                val computed = if (code.challengeMethod.equals("S256", true))
                    Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                else verifier
                if (computed != code.codeChallenge) throw OAuthError(400, "invalid_grant", "code_verifier does not match")
            }
            if (!users.containsKey(code.userId)) throw OAuthError(400, "invalid_grant", "Authorization code is invalid")
            issueToken(code.userId, scope.ifEmpty { code.scope }, code.clientId ?: clientId)
                .also { it.idToken = idToken(users.getValue(code.userId), it.clientId, code.nonce) }
        }
        null -> throw OAuthError(400, "invalid_request", "grant_type is missing")
        else -> throw OAuthError(400, "unsupported_grant_type", "grant_type ${req.param("grant_type")} is not supported")
    }
}

/** An unsigned OpenID Connect id token with the user's claims (UserInfo in the app reads them). */
private fun Store.idToken(user: User, clientId: String?, nonce: String?): String {
    val claims = obj(
        "iss" to baseUrl, "sub" to user.id.toString(), "aud" to clientId, "iat" to nowSeconds(),
        "exp" to nowSeconds() + accessTokenSeconds, "nonce" to nonce, "email" to user.email,
        "email_verified" to user.activated, "name" to user.name, "given_name" to user.firstname, "family_name" to user.lastname,
    )
    claims.entrySet().removeIf { it.value.isJsonNull }
    fun part(json: JsonObject) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().toByteArray())
    return part(obj("alg" to "none", "typ" to "JWT")) + "." + part(claims) + "."
}

private fun basicClientId(req: Req): String? = req.header("Authorization")?.takeIf { it.startsWith("Basic ", true) }
    ?.let { runCatching { String(Base64.getDecoder().decode(it.substring(6).trim())).substringBefore(':') }.getOrNull() }

/** POST oauth/revoke, oauth2/revoke: forgets the given token (and its pair). */
internal fun Store.revokeCall(req: Req): Resp {
    val token = req.param("token") ?: req.bearer
    // With a Basic client header but no token, this call answers success and revokes nothing,
    // whereas standard OAuth 2 token revocation requires the token parameter and refuses a request
    // without it.
    if (token == null && basicClientId(req) == null) throw HttpError(400, "badRequest", "token is missing")
    token?.let { revoke(it) }
    return json(JsonObject())
}

/** GET/POST oauth/authorize, oauth2/authorize: a sign-in page that redirects with a code. */
internal fun Store.authorize(req: Req): Resp {
    val redirectUri = req.param("redirect_uri") ?: return html(page("redirect_uri is missing", req), 400)
    if (req.param("response_type") != null && req.param("response_type") != "code")
        return redirect(redirectUri + sep(redirectUri) + "error=unsupported_response_type" + state(req))
    if (req.method != "POST") return html(page(null, req))
    val user = findUser(req.param("email").orEmpty())
    if (user == null || !checkPassword(user, req.param("password").orEmpty())) return html(page("E-mail or password is wrong", req), 401)
    if (!user.activated) return html(page("The account is not activated", req), 401)
    val code = AuthCode(
        randomToken(), user.id, req.param("client_id"), redirectUri, req.param("scope").orEmpty(),
        req.param("code_challenge"), req.param("code_challenge_method"), now() + 10 * 60 * 1000, req.param("nonce"),
    )
    authCodes[code.code] = code
    return redirect(redirectUri + sep(redirectUri) + "code=" + urlEncode(code.code) + state(req))
}

private fun sep(uri: String) = if ('?' in uri) "&" else "?"
private fun state(req: Req) = req.param("state")?.let { "&state=" + urlEncode(it) }.orEmpty()

private fun page(error: String?, req: Req): String {
    val keep = listOf("response_type", "client_id", "redirect_uri", "scope", "state", "nonce", "code_challenge", "code_challenge_method", "prompt", "login_method")
    val hidden = keep.mapNotNull { key -> req.param(key)?.let { """<input type="hidden" name="$key" value="${escape(it)}">""" } }.joinToString("")
    val message = error?.let { """<p class="error">${escape(it)}</p>""" }.orEmpty()
    return """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width"><title>Sign in</title></head><body>
<h1>Sign in</h1>$message<form method="post" action="/${req.path}">$hidden
<label>E-mail <input type="email" name="email" value="${escape(req.param("email").orEmpty())}"></label><br>
<label>Password <input type="password" name="password"></label><br><button type="submit">Sign in</button></form></body></html>"""
}

private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** POST api/v2/users: sign-up with a client token of scope `user.create`. */
internal fun Store.register(req: Req): Resp {
    clientToken(req, "user.create")
    val body = req.jsonObject
    val user = body.get("user")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    fun field(name: String) = user.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: req.param(name)
    val email = field("email")?.trim().orEmpty()
    val password = field("password").orEmpty()
    val name = field("name")?.trim().orEmpty()
    val details = JsonObject()
    if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) details.add("email", toJson(listOf(obj("error" to "invalid"))))
    else if (findUser(email) != null) details.add("email", toJson(listOf(obj("error" to "taken"))))
    if (password.length < 8) details.add("password", toJson(listOf(obj("error" to "too_short", "count" to 8))))
    if (name.isEmpty()) details.add("firstname", toJson(listOf(obj("error" to "blank"))))
    if (field("terms_of_service") == "0") details.add("terms_of_service", toJson(listOf(obj("error" to "accepted"))))
    if (details.size() > 0) throw authError(422, "userInvalid", "The user is invalid", details)
    val id = addUser(email, password, name.substringBefore(' '), name.substringAfter(' ', ""), activated = false)
    val created = users[id]!!
    mailActivation(created)
    val scope = body.get("scope")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
    val token = issueToken(created.id, scope, null)
    return json(obj("access_token" to obj("access_token" to token.access, "scope" to token.scope, "token_type" to "Bearer"), "user" to personJson(created)), 201)
}

internal fun Store.mailActivation(user: User) {
    val code = user.activationCode ?: randomToken(12).also { user.activationCode = it }
    val link = "$baseUrl/account/activate/$code?user_id=${user.id}"
    // This stub sends no mail: the activation link only goes to outbox and to standard output,
    // where a real sign-up flow e-mails it to the address.
    outbox += user.email to link
    println("[stand-in server] activation for ${user.email}: $link")
}

/** POST api/v2/users/send_activation_email. */
internal fun Store.sendActivationEmail(req: Req): Resp {
    clientToken(req)
    val user = findUser(req.param("email").orEmpty()) ?: throw HttpError(404, "notFound", "No user with this e-mail")
    if (user.activated) throw HttpError(422, "unprocessableEntity", "The account is activated already")
    mailActivation(user)
    return json(JsonObject())
}

/** POST api/v2/users/{id}/activate with the mailed code; answers a user token. */
internal fun Store.activate(req: Req, userId: Long): Resp {
    clientToken(req)
    val user = users[userId] ?: throw HttpError(404, "notFound", "User not found")
    val code = req.param("code") ?: throw HttpError(400, "badRequest", "code is missing")
    if (user.activated) throw HttpError(422, "unprocessableEntity", "The account is activated already")
    if (code != user.activationCode) throw HttpError(422, "invalidAuthCode", "The activation code is wrong")
    user.activated = true
    user.activationCode = null
    val token = issueToken(user.id, req.param("scope").orEmpty(), null)
    return json(obj("access_token" to obj("access_token" to token.access, "scope" to token.scope, "token_type" to "Bearer")))
}

/** POST api/v2/users/password: `{"password":{"email","reset":"true"}}` with a client token. */
internal fun Store.requestPasswordReset(req: Req): Resp {
    clientToken(req)
    val inner = req.jsonObject.get("password")?.takeIf { it.isJsonObject }?.asJsonObject
    val email = inner?.get("email")?.asString ?: req.param("email") ?: throw HttpError(400, "badRequest", "email is missing")
    // Known or not, the answer is the same, so the call does not tell which e-mails exist
    findUser(email)?.let { user ->
        val link = "$baseUrl/account/password_reset/${randomToken(12)}?user_id=${user.id}"
        // As with activation, no mail is sent: the reset link only lands in outbox and on standard
        // output.
        outbox += user.email to link
        println("[stand-in server] password reset for ${user.email}: $link")
    }
    return json(JsonObject())
}

/** GET api/v2/users/delete_account_survey: the exit survey's options. */
internal fun Store.deleteSurvey(req: Req): Resp {
    user(req)
    val options = JsonArray()
    options.add(obj("id" to "not_using", "answer" to "I don't use it enough", "details" to null))
    options.add(obj("id" to "too_expensive", "answer" to "It is too expensive", "details" to null))
    options.add(obj("id" to "missing_features", "answer" to "Features are missing", "details" to listOf(
        obj("id" to "missing_features_collaboration", "answer" to "Collaboration", "details" to null),
        obj("id" to "missing_features_export", "answer" to "Export", "details" to null),
        obj("id" to "missing_features_other", "answer" to "Something else", "details" to null),
    )))
    options.add(obj("id" to "other", "answer" to "Other", "details" to null))
    return json(options)
}

/** POST api/v2/users/delete_account: `{"confirmation":true,"option","suboption","message"}`. */
internal fun Store.deleteAccount(req: Req): Resp {
    val user = user(req)
    val body = req.jsonObject
    if (body.get("confirmation")?.takeIf { it.isJsonPrimitive }?.asBoolean != true)
        throw HttpError(422, "unprocessableEntity", "The deletion is not confirmed")
    if (body.get("option")?.takeIf { it.isJsonPrimitive }?.asString.isNullOrBlank())
        throw HttpError(422, "unprocessableEntity", "An option is required")
    deleteUser(user)
    return json(obj("success" to true))
}
