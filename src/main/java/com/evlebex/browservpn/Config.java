/*
 * Global switches, read by both activities, that choose which ad networks run.
 */
package com.evlebex.browservpn;

public class Config {

    public static boolean ADMOB_ENABLED = true;
    public static boolean FACEBOOK_AD_ENABLED = false;
    public static boolean STARTAPP_AD_ENABLED = false;

}
