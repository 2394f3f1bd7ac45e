package com.quadaro.garnotec.auth.callback

import app.logging3.Logger2

/**
 * Logger used by the authentication callbacks.
 */
val logger: Logger2.Tree = Logger2.tag("AuthenticationProvider")
