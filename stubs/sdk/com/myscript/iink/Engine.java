/*
 * Stand-in for com.myscript.iink.Engine of the MyScript iink handwriting recognition engine (not
 * served by any registry). Creating the engine checks its certificate; no certificate can be
 * checked here, so every one is refused and no engine is made.
 */
package com.myscript.iink;

import java.io.IOException;

public class Engine {

    private final Configuration mConfiguration = new Configuration();

    private Engine() {
    }

    /** Refuses the certificate. */
    public static Engine create(byte[] certificate) {
        throw new IllegalArgumentException("Invalid certificate: the recognition engine refuses it");
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public RecognitionAssetsBuilder createRecognitionAssetsBuilder() {
        return new RecognitionAssetsBuilder();
    }

    public Renderer createRenderer(float dpiX, float dpiY, IRenderTarget target) {
        return new Renderer();
    }

    public Editor createEditor(Renderer renderer) {
        return new Editor();
    }

    public ContentPackage createPackage(String name) throws IOException {
        return new ContentPackage();
    }
}
