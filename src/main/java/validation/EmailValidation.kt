package validation

import android.util.Patterns

/**
 * True for an address in e-mail form (android.util.Patterns.EMAIL_ADDRESS).
 */
fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
