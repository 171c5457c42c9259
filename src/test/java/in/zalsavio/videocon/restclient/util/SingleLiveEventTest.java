package in.zalsavio.videocon.restclient.util;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleLiveEventTest {

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueIsDeliveredOnceAndNotReplayedToANewObserver() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        Owner owner = new Owner();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();

        event.observe(owner, first::add);
        event.setValue("error");
        assertEquals(1, first.size());

        // a screen that observes again (say after a rotation) does not get the old event
        event.removeObservers(owner);
        event.observe(owner, second::add);
        assertEquals(0, second.size());

        event.setValue("next");
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertEquals("next", second.get(0));
    }
}
