/*
 * An open subclass of AttachmentRepository that declares no members of its own.
 */
package app.io.files

open class ExtendedTracker : AttachmentRepository()
