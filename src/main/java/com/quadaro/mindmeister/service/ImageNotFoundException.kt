/*
 * Exception that carries the id of an image that could not be found.
 */
package com.quadaro.mindmeister.service

class ImageNotFoundException(val imageId: Long) : Exception("Image not found.")
