/*
 * The registry is final and built once with this activity, so getLifecycle returns the same
 * instance for the activity's whole life.
 */
package in.zalsavio.videocon.uicommon;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;

/**
 * AppCompat base activity that supplies its own LifecycleRegistry.
 */
public class BaseActionBarLifecycleActivity extends AppCompatActivity implements LifecycleRegistryOwner {

    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        return mRegistry;
    }

}
