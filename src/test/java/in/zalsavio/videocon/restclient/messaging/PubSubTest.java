package in.zalsavio.videocon.restclient.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.Server;

/**
 * The app's PubSub against the backend stand-in's pub/sub socket: what one client publishes
 * reaches the other clients subscribed to the topic, and no one else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PubSubTest {
    private Server server;
    private PubSub publisher;
    private PubSub subscriber;
    private PubSub bystander;

    @Before
    public void startServer() throws IOException {
        server = new Server().start(0, 0);
    }

    @After
    public void stop() {
        for (PubSub p : new PubSub[]{publisher, subscriber, bystander}) {
            if (p != null) {
                p.close();
            }
        }
        server.stop();
    }

    @Test
    public void publishReachesTheOtherSubscriber() throws Exception {
        String topic = "queue/2026-01-05/12/3/1";
        publisher = new PubSub(server.pubSubUrl());
        subscriber = new PubSub(server.pubSubUrl());
        bystander = new PubSub(server.pubSubUrl());
        waitFor(() -> publisher.isConnected() && subscriber.isConnected() && bystander.isConnected());

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        BlockingQueue<String> overheard = new LinkedBlockingQueue<>();
        subscriber.registerCallback(callback(received), null);
        bystander.registerCallback(callback(overheard), null);
        publisher.register("medicus/1/101");
        subscriber.register("medicus/2/102");
        bystander.register("medicus/3/103");
        subscriber.subscribe(topic);
        bystander.subscribe("queue/2026-01-05/12/3/2");
        // the topic shows once the subscriber's subscription has reached the server
        waitFor(() -> server.pubSub().topics().contains(topic));

        publisher.publish(topic, "{\"queueSlotId\":7,\"state\":\"checkedIn\"}");

        assertEquals(topic + " {\"queueSlotId\":7,\"state\":\"checkedIn\"}", received.poll(10, TimeUnit.SECONDS));
        assertNull(overheard.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(received.isEmpty());
    }

    @Test
    public void reconnectsAfterTheServerClosesTheConnection() throws Exception {
        String topic = "queue/2026-01-05/12/3/1";
        int port = Integer.parseInt(server.pubSubUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        subscriber = new PubSub(server.pubSubUrl());
        waitFor(() -> subscriber.isConnected());

        // the server goes away (a restart) and comes back on the same address
        server.stop();
        waitFor(() -> !subscriber.isConnected());
        server = new Server().start(0, port);
        subscriber.reconnect();
        waitFor(() -> subscriber.isConnected());

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        subscriber.registerCallback(callback(received), null);
        subscriber.register("medicus/2/102");
        subscriber.subscribe(topic);
        waitFor(() -> server.pubSub().topics().contains(topic));
        server.pubSub().publish(topic, "{\"queueSlotId\":7}");
        assertEquals(topic + " {\"queueSlotId\":7}", received.poll(10, TimeUnit.SECONDS));
    }

    private static PubSub.Callback callback(BlockingQueue<String> sink) {
        return new PubSub.Callback() {
            @Override
            public void onConnection(int currentState, int previousState) {
            }

            @Override
            public void onDataReceived(String topic, String data) {
                sink.add(topic + " " + data);
            }

            @Override
            public void onError(IOException exception) {
            }
        };
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
