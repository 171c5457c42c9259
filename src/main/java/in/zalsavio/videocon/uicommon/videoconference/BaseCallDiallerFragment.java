/*
 * Drives an outbound video call from a fragment that binds to MessagingService on resume and
 * unbinds on pause. Each time the binding completes, initCallWidget may register
 * mCallAcceptorStateListener and start a conference, depending on the mSessionCreated, mDialAUser
 * and mOutboundCall flags and the shared VideoCallViewModel. Call-state events from the service
 * reach that listener, which posts progress messages to the UI thread. When a session is created
 * it stacks CallingPrescriptionFragment on top; errors and early disconnects end the call.
 * Subclasses react through the empty onCallConnected and onCallDisconnected hooks.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.viewmodel.videoconference.VideoCallViewModel;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

public class BaseCallDiallerFragment extends BaseFragment {
    public static final String TAG_NAME = BaseCallDiallerFragment.class.getSimpleName();
    public MessagingService mMessagingService;
    /**
     * Set true only in onCreateSession. Once set, initCallWidget never dials again, and
     * onDisconnect no longer shows an outcome message.
     */
    public boolean mSessionCreated;
    /**
     * Set true only by initCallWidget. The ringing, accepted, rejected and busy callbacks ignore
     * events while it is false, so only calls this fragment placed update its progress.
     */
    public boolean mOutboundCall;
    /**
     * initCallWidget dials only while this is true. Each listener callback that gets past its
     * early returns clears it, so a later rebind in onResume will not start a second conference.
     */
    public boolean mDialAUser;
    /**
     * Supplies the call parameters, the peer name for progress text and the session-created flag
     * that initInCallVideoWidget checks.
     */
    public VideoCallViewModel mVideoCallViewModel;

    @Override
    public void onPause() {
        try {
            super.onPause();

            // The listener is cleared before unbinding, so call-state events stop reaching this
            // fragment while it is paused. The binding made in onResume is always released, even
            // before a service reference has been received.
            if (mMessagingService != null) {
                mMessagingService.registerCallStateListener(null);
            }
            // This unbind pairs with the bind in onResume, so each resume/pause cycle holds at
            // most one binding.
            getActivity().unbindService(mServiceConnection);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    /**
     * The binding completes asynchronously after onResume, so onServiceConnected runs again on
     * every resume and initCallWidget is re-evaluated each time.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            MessagingService.MessagingServiceBinder messagingServiceBinder =
                    (MessagingService.MessagingServiceBinder) iBinder;

            // The cast holds only while MessagingService returns its local MessagingServiceBinder
            // from onBind.
            mMessagingService = messagingServiceBinder.getService();
            initCallWidget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMessagingService = null;
        }
    };


    @Override
    public void onResume() {
        try {
            super.onResume();

            Activity activity = getActivity();

            // BIND_AUTO_CREATE starts the service if it is not running. The service reference
            // arrives later through mServiceConnection, not from this call.
            activity.bindService(new Intent(activity, MessagingService.class),
                    mServiceConnection, Service.BIND_AUTO_CREATE);

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Callbacks may arrive off the main thread, so UI work is posted with runOnUiThread. Each
     * callback returns early once the fragment has no activity.
     */
    protected ConferenceManager.CallStateListener mCallAcceptorStateListener = new ConferenceManager.CallStateListener() {


        @Override
        public void onRinging() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (!mOutboundCall) {
                return;
            }

            mDialAUser = false;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(getString(R.string.call_ringing));
                }
            });
        }

        @Override
        public void onCallAccepted() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            if (!mOutboundCall) {
                return;
            }

            mDialAUser = false;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(getString(R.string.call_accepted));
                }
            });
        }


        @Override
        public void onCallRejected() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!mOutboundCall) {
                return;
            }

            mDialAUser = false;

            // The onCallDisconnected hook runs on the calling thread, before the rejected message
            // is posted to the UI thread.
            onCallDisconnected();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(getString(R.string.call_rejected));
                }
            });

        }

        @Override
        public void onBusy() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!mOutboundCall) {
                return;
            }

            mDialAUser = false;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgress(getString(R.string.call_busy));
                }
            });
        }

        @Override
        public void onCreateSession(ConferenceMessage conferenceMessage) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            mDialAUser = false;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Session created", Toast.LENGTH_SHORT).show();
                    hideProgress();
                    // The flags must be set before initInCallVideoWidget runs, because that method
                    // returns without doing anything unless the view model reports a created
                    // session.
                    mSessionCreated = true;
                    mVideoCallViewModel.setSessionCreated(true);
                    initInCallVideoWidget(conferenceMessage);

                    onCallConnected();
                }
            });
        }

        @Override
        public void onError(ConferenceMessage conferenceMessage) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            mDialAUser = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.showError(activity.getApplicationContext(), R.string.error_title,
                            conferenceMessage.getErrorMessage());

                    hideProgress();
                    // forceDisconnect does nothing if the fragment is no longer attached.
                    forceDisconnect();
                }
            });

        }

        @Override
        public void onDisconnect(ConferenceMessage conferenceMessage, final Call.DisconnectCause disconnectCause) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            mDialAUser = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The service is disconnected on every remote disconnect. The outcome message
                    // and teardown apply only to an outbound call that never reached a session.
                    if (mMessagingService != null) {
                        mMessagingService.disconnect();
                    }

                    if (mOutboundCall && !mSessionCreated) {
                        // For example, INCOMING_MISSED shows the no-answer text, and any other
                        // cause shows the unavailable text with the peer's name.
                        if (disconnectCause == Call.DisconnectCause.INCOMING_MISSED) {
                            showProgress(getString(R.string.call_no_answer));
                        } else {
                            showProgress(getString(R.string.call_unavailable, mVideoCallViewModel.getName()));
                        }

                        hideProgress();
                        forceDisconnect();
                    }
                }
            });
        }

        @Override
        public void onCallLog(CallLog callLog) {

        }
    };

    /**
     * Dials only when no session exists, mDialAUser is set and the service is bound; otherwise it
     * does nothing, which makes repeated calls from onServiceConnected harmless.
     */
    protected void initCallWidget() {
        if ((!mSessionCreated) && mDialAUser) {
            if (mMessagingService == null) {
                return;
            }

            // The listener is registered and mOutboundCall is set before startConference, so
            // events that arrive as soon as the call starts already pass the outbound check.
            mMessagingService.registerCallStateListener(mCallAcceptorStateListener);
            mOutboundCall = true;

            mMessagingService.startConference(mVideoCallViewModel.getCallingUser(), mVideoCallViewModel.getPeerUser(),
                    mVideoCallViewModel.getCallPriority(), mVideoCallViewModel.getCallFeature(),
                    mVideoCallViewModel.isAnonymous(), mVideoCallViewModel.getConferenceMessage().getUuid());

            showProgress(getString(R.string.progress_calling, mVideoCallViewModel.getName()));
        }
    }

    /**
     * Returns false when the service is unbound or has no current call; otherwise it reports that
     * call's ringing state. The log records which of the three cases applied.
     */
    boolean isRinging() {
        if (mMessagingService == null) {
            return false;
        }

        Call call = mMessagingService.getCurrentCall();
        boolean isRinging = false;

        if (call != null) {
            isRinging = call.isRinging();
        }

        Log.d(TAG_NAME, (call != null) ? ((isRinging) ? "Call Ringing" : "Call not ringing") : "Call null");
        return isRinging;
    }

    /**
     * Skipped when the fragment is detached. Otherwise it tears down any call on the service and
     * then runs the onCallDisconnected hook.
     */
    void forceDisconnect() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (mMessagingService != null) {
            mMessagingService.disconnect();
        }

        onCallDisconnected();
    }

    /**
     * Stores the session's message in the view model and then adds CallingPrescriptionFragment
     * over R.id.container, using the back stack so back navigation returns here.
     */
    private void initInCallVideoWidget(ConferenceMessage conferenceMessage) {
        if (!mVideoCallViewModel.isSessionCreated()) {
            return;
        }

        mVideoCallViewModel.setConferenceMessage(conferenceMessage);

        CallingPrescriptionFragment callingPrescriptionFragment = new CallingPrescriptionFragment();

        getFragmentManager()
                .beginTransaction()
                .add(R.id.container, callingPrescriptionFragment, CallingPrescriptionFragment.TAG_NAME)
                .addToBackStack(CallingPrescriptionFragment.TAG_NAME)
                .commit();
    }

    /**
     * Empty hook for subclasses, run on the UI thread after the in-call fragment transaction is
     * committed.
     */
    void onCallConnected() {

    }

    /**
     * Empty hook for subclasses, run on rejection and from forceDisconnect.
     */
    void onCallDisconnected() {

    }
}
