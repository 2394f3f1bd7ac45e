/*
 * A callback contract that takes a string input and an optional Android Context.
 */
package app.theme2

import android.content.Context

interface InputHandler {
    fun handle(input: String, context: Context?)
}
