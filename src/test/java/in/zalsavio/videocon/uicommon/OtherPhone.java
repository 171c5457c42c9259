package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import stubserver.Server;

/**
 * The other party's device in a call test: the app's own call signalling (a ConferenceManager on a
 * RestClient and PubSub of its own, signed in as that person) on the server's URLs. The app keeps
 * its RestClient graph in static fields, which the second RestClient takes over while it is built;
 * they are handed back to the app afterwards. Each call state it hears is kept as a word
 * ("incoming", "ringing", "accepted", "rejected", "busy", "session", "disconnect CAUSE", "error").
 */
final class OtherPhone implements ConferenceManager.CallStateListener, ConferenceManager.IncomingCallListener {
    final ConferenceManager conference;
    final User user;
    private final PubSub pubSub;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    volatile ConferenceMessage incoming;

    OtherPhone(Server server, Application app, String mobile, String password) throws Exception {
        Field component = RestClient.class.getDeclaredField("clientProviderComponent");
        Field module = RestClient.class.getDeclaredField("clientProviderModule");
        component.setAccessible(true);
        module.setAccessible(true);
        Object appComponent = component.get(null);
        Object appModule = module.get(null);
        try {
            RestClient client = new RestClient(server.restUrl(), app.getResources().openRawResource(R.raw.validation_rules),
                    server.pubSubUrl(), app);
            SignInViewModel signIn = client.getSignInViewModel();
            BlockingQueue<String> signedIn = new LinkedBlockingQueue<>();
            Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                    SignInViewModel.SignInViewModelEventListener.class, ValidatorCallback.class}, (proxy, method, args) -> {
                if (method.getName().equals("onSignInComplete")) {
                    signedIn.add("" + ((ErrorInfo) args[0]).getErrorCode());
                } else if (method.getName().equals("onError")) {
                    signedIn.add("error " + args[0]);
                }
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            });
            signIn.setValidatorCallback((ValidatorCallback) listener);
            signIn.setSignInViewModelEventListener((SignInViewModel.SignInViewModelEventListener) listener);
            signIn.setLoginTypeId(1);
            signIn.setLoginId("+91" + mobile);
            signIn.setPassword(password);
            signIn.setLastSessionId("");
            signIn.validate(true);
            signIn.execute(0, "");
            assertEquals("0", poll(signedIn));
            user = client.getSessionData().getUser();
            conference = client.getConferenceManager();
        } finally {
            component.set(null, appComponent);
            module.set(null, appModule);
        }
        conference.registerListeners(this, this);
        pubSub = new PubSub(server.pubSubUrl());
        long end = System.currentTimeMillis() + 10000;
        while (!pubSub.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        pubSub.register("medicus/2/" + user.getUserId());
        pubSub.registerCallback(new PubSub.Callback() {
            @Override public void onConnection(int currentState, int previousState) { }
            @Override public void onDataReceived(String topic, String data) { conference.processRealTimeNotification(topic, data); }
            @Override public void onError(IOException exception) { }
        }, null);
        for (String topic : conference.start(user.getUserId(), "")) {
            pubSub.subscribe(topic);
        }
        while (!server.pubSub().topics().contains("user:" + user.getUserId() + "/conference") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    void close() {
        pubSub.close();
    }

    /** The next call state this phone heard, letting the app's main thread run meanwhile. */
    String next() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            String word = heard.poll(20, TimeUnit.MILLISECONDS);
            if (word != null) {
                return word;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the other phone heard nothing");
    }

    private static String poll(BlockingQueue<String> queue) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            String word = queue.poll(20, TimeUnit.MILLISECONDS);
            if (word != null) {
                return word;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer");
    }

    @Override public void onIncomingCall(ConferenceMessage message) { incoming = message; heard.add("incoming"); }
    @Override public void onCallAccepted() { heard.add("accepted"); }
    @Override public void onCallRejected() { heard.add("rejected"); }
    @Override public void onRinging() { heard.add("ringing"); }
    @Override public void onBusy() { heard.add("busy"); }
    @Override public void onDisconnect(ConferenceMessage message, Call.DisconnectCause cause) { heard.add("disconnect " + cause); }
    @Override public void onError(ConferenceMessage message) { heard.add("error " + message.getErrorMessage()); }
    @Override public void onCreateSession(ConferenceMessage message) { heard.add("session"); }
    @Override public void onCallLog(CallLog callLog) { }
}
