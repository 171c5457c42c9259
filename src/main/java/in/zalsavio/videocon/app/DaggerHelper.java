/*
 * Keeps the app's dependency component and its AppProviderModule in static fields, and forwards
 * display-depth, display-mode and environment changes to that module. initWithProductionModules
 * must run before any method that touches the module, since they all dereference mProviderModule
 * and would throw NullPointerException otherwise. setTestModules replaces only the component, so
 * calls that go through the module still reach the previous module.
 */
package in.zalsavio.videocon.app;

import android.content.Context;

import in.zalsavio.videocon.restclient.model.ServerEnvironment;

import java.io.IOException;
import java.io.InputStream;

public class DaggerHelper {
    static AppProviderComponent mDaggerAppProviderComponent;
    static AppProviderModule mProviderModule;

    static void initWithProductionModules(String apiBaseURL,
                                          InputStream validatorPropertiesFile,
                                          Context ctx, String wsURL) throws IOException {
        mProviderModule = new AppProviderModule(apiBaseURL,validatorPropertiesFile,ctx,wsURL);
        mDaggerAppProviderComponent = DaggerDefaultAppProviderComponent.builder().appProviderModule(mProviderModule).build();
    }

    public static AppProviderComponent getAppProviderComponent() {
        return mDaggerAppProviderComponent;
    }

    public static void clear() {
        mProviderModule.clear();
    }

    public static void setTestModules(AppProviderComponent appProviderComponent) {
        mDaggerAppProviderComponent = appProviderComponent;
    }

    public static void setDisplayMode(int mode) {
        mProviderModule.mMode = mode;
    }

    /**
     * Reads the current depth and passes depth plus one, so a depth of 2 becomes 3; no bounds are
     * checked here.
     */
    public static void nextDisplayDepth() {
        int i = mProviderModule.getDisplayDepth() + 1;
        mProviderModule.changeDisplayDepth(i);
    }

    /**
     * Mirror of nextDisplayDepth: depth 2 becomes 1, and this method applies no lower limit of its
     * own.
     */
    public static void previousDisplayDepth() {
        int i = mProviderModule.getDisplayDepth() - 1;
        mProviderModule.changeDisplayDepth(i);
    }

    public static void addRestoreDisplayDepth(int backStackCount) {
        mProviderModule.addRestoreDisplayDepth(backStackCount);
    }

    public static void restoreDisplayDepth(int count) {
        mProviderModule.restoreDisplayDepth(count);
    }

    public static int getDisplayDepth() {
        return mProviderModule.getDisplayDepth();
    }

    public static void setDisplayDepth(int displayDepth) {
        mProviderModule.changeDisplayDepth(displayDepth);
    }

    public static void changeEnvironment(ServerEnvironment serverEnvironment) {
        // A null environment is ignored, leaving the current environment in place.
        if (serverEnvironment == null) {
            return;
        }

        mProviderModule.changeEnvironment(serverEnvironment);
    }

    public static AppProviderModule getAppProviderModule() {
        return mProviderModule;
    }
}
