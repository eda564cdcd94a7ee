/*
 * Each new token replaces the last one; AppTest expects token-2 after two tokens.
 */
package org.obdanix.plugins.messaging;

/**
 * Holds the newest push token, which the Python app reads.
 */
public class PlatformIntermediate {

    public static String token;

}
