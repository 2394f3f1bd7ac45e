/*
 * Exception that carries the id of an attachment that could not be found.
 */
package com.quadaro.mindmeister.service

class AttachmentNotFoundException(val attachmentId: Long) : Exception("Attachment not found.")
