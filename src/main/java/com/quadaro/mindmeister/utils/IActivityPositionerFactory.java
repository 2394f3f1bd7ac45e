/*
 * Declares a factory that hands out an IActivityPositioner through one parameterless method.
 */
package com.quadaro.mindmeister.utils;

public interface IActivityPositionerFactory {

    public IActivityPositioner getActivityPositioner(); 
}
