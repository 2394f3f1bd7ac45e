/*
 * Names five fixed alignment choices for a map as enum constants.
 */
package com.quadaro.mindmeister.feature.maptool.shared;

public enum AlignMapType {
    DEFAULT,
    ALIGNED,
    LEFT_ALIGNED,
    RIGHT_ALIGNED,
    ORG_CHAT
}
