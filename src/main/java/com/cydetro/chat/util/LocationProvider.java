package com.cydetro.chat.util;

/**
 * Which system location providers SystemLocator listens to.
 */
final class LocationProvider {
    static final int GPS = 1;
    static final int NETWORK = 2;
    static final int BOTH = 3;

    private LocationProvider() {
    }
}
