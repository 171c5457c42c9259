/*
 * Holds two int constants for visibility choices: visible to everyone, or only to the user's
 * patients.
 */
package in.zalsavio.videocon.restclient.model;

public class Visibility {

    public static final int FOR_ALL = 1;
    public static final int ONLY_FOR_MY_PATIENTS = 2;
}
