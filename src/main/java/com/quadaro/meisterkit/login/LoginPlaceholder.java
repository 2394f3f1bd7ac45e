/*
 * An empty final class that declares no members and holds nothing.
 */
package com.quadaro.meisterkit.login;

public final class LoginPlaceholder {}
