package com.quadaro.garnotec.auth.callback

import app.logging3.a_2

/**
 * Logger used by the authentication callbacks.
 */
val logger: a_2.b_2 = a_2.a.d("AuthenticationProvider")
