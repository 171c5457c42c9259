/*
 * Stand-in for com.opentok.android.v3.Connection of opentok-android-sdk-v3 (the video service's
 * media engine, served by no registry): a session's own connection, which the served front end
 * (com.opentok.android.Session) takes from it once connected and wraps. The app reads nothing of it.
 */
package com.opentok.android.v3;

public class Connection {
}
