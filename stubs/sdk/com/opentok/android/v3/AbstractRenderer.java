/*
 * Stand-in for com.opentok.android.v3.AbstractRenderer of opentok-android-sdk-v3 (the video
 * service's media engine, served by no registry): the base of the served front end's
 * V3RendererWrapper, through which the engine would draw into the app's video views
 * (BaseVideoRenderer). There is no media here, so it is given no frame.
 */
package com.opentok.android.v3;

import android.content.Context;

public abstract class AbstractRenderer {
    protected AbstractRenderer(Context context) {
    }
}
