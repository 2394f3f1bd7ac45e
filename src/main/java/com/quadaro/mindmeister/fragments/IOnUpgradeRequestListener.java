package com.quadaro.mindmeister.fragments;

/**
 * The implementor can ask the user to upgrade.
 */
public interface IOnUpgradeRequestListener {
    /**
     * Called to ask the user to upgrade. How to ask is left to the implementor.
     */
    public void requestUpgrade();
}
