/*
 * Declares an empty final class containing no members or code paths.
 */
package com.quadaro.mindmeister.utils;

public final class StubUtils {}
