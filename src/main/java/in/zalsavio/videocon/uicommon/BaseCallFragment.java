/*
 * Call-screen base fragment that holds the peer user and can ask the user to choose the camera
 * frame rate, the resolution and whether to show network stats. configureCameraParams starts a
 * VideoCapturer in manual configuration mode. When the capturer reports its supported frame rates
 * and sizes through onConfigureCamera, a dialog opens with the saved values preselected, and its
 * OK button destroys the capturer and saves the choices to Settings. Only onConfigureCamera does
 * any work; the other event callbacks are empty.
 */
package in.zalsavio.videocon.uicommon;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.service.VideoCapturer;
import in.zalsavio.videocon.service.VideoConferenceClient;

import java.util.List;

/**
 * Common base fragment for call screens.
 */
public class BaseCallFragment extends BaseFragment {

    /**
     * Peer user set from outside through setPeerUser for use by subclasses.
     */
    protected User mPeerUser;

    public void setPeerUser(User peerUser) {
        mPeerUser = peerUser;
    }

    /**
     * Hides the progress indicator, shows the message under the error title, then asks
     * Util.navigateBack to leave this screen through the fragment manager.
     */
    void showError(String message) {
        hideProgress();
        Util.showError(getActivity(), R.string.error_title, message);
        Util.navigateBack(getFragmentManager());
    }

    protected void configureCameraParams(final Settings settings) {
        // Declared final so that the OK handler inside the dialog can destroy this capturer once
        // the choices are saved.
        final VideoCapturer videoCapturer = new VideoCapturer(getActivity());
        VideoConferenceClient.EventListener eventListener = new VideoConferenceClient.EventListener() {
            @Override
            public void onConfigureCamera(final List<Integer> frameRates, final List<Camera.Size> sizeList) {
                View cameraParamsConfigView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_camera_params, null);
                Spinner fpsSpinner = cameraParamsConfigView.findViewById(R.id.spinner_fps);
                Spinner resolutionSpinner = cameraParamsConfigView.findViewById(R.id.spinner_resolution);
                CheckBox showNetworkStatsCB = cameraParamsConfigView.findViewById(R.id.checkbox_show_network_stats);
                // The OK handler later uses spinner positions as indexes into frameRates and
                // sizeList, which relies on these arrays following the order of those lists.
                String[] fpsArray = Util.fpsListToString(frameRates);
                String[] resolutionArray = Util.sizeListToString(sizeList);
                // Reloaded so that the preselected values reflect the most recently saved
                // settings.
                settings.load();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, fpsArray);
                ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, resolutionArray);
                fpsSpinner.setAdapter(adapter);
                resolutionSpinner.setAdapter(resolutionAdapter);

                // Selects the first frame rate equal to the saved one; for example, frameRates
                // [15, 24, 30] with a saved 24 selects index 1. If nothing matches, the spinner
                // keeps its default selection.
                int index = 0;
                for (Integer val : frameRates) {
                    if (val.intValue() == settings.getCameraFrameRate()) {
                        fpsSpinner.setSelection(index);
                        break;
                    }

                    index++;
                }

                // An entry must match both the saved width and the saved height, so a saved
                // 720x1280 does not select a 1280x720 entry.
                index = 0;
                for (Camera.Size val : sizeList) {
                    if (val.height == settings.getCameraHeight()
                            && val.width == settings.getCameraWidth()) {
                        resolutionSpinner.setSelection(index);
                        break;
                    }

                    index++;
                }

                showNetworkStatsCB.setChecked(settings.isShowNetworkStats());

                // The dialog cannot be cancelled, so it closes only through OK, and OK is the only
                // path that destroys the capturer and saves the settings.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Camera Configuration")
                        .setView(cameraParamsConfigView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int fps = frameRates.get(fpsSpinner.getSelectedItemPosition());
                                int w = sizeList.get(resolutionSpinner.getSelectedItemPosition()).width;
                                int h = sizeList.get(resolutionSpinner.getSelectedItemPosition()).height;
                                videoCapturer.destroy();
                                // Settings are loaded again just before writing, so any values
                                // changed elsewhere while the dialog was open are kept when save
                                // writes them back.
                                settings.load();
                                settings.setCameraFrameRate(fps);
                                settings.setCameraWidth(w);
                                settings.setCameraHeight(h);
                                settings.setShowNetworkStats(showNetworkStatsCB.isChecked());
                                settings.save();
                            }
                        }).create();

                dialog.show();
            }

            @Override
            public void onStartPublish(View localView) {

            }

            @Override
            public void onPeerConnected(View localView, String streamId, int width, int height) {

            }

            @Override
            public void onPeerDisconnected(View localView, String streamId) {

            }

            @Override
            public void onPeerStreamEvent(View localView, String streamId, int bitRate, String resolution) {

            }

            @Override
            public void onSessionViewAdded(View view) {

            }

            @Override
            public void onSessionViewRemoved(View view) {

            }

            @Override
            public void onSessionConnected(View localView) {

            }

            @Override
            public void onSessionDisconnected() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        };
        // Manual mode and the listener are set before init and manualConfigureCameraParams, so the
        // listener is already in place when the capturer reports its supported parameters.
        videoCapturer.setManualCameraConfig(true);
        videoCapturer.setEventListener(eventListener);
        videoCapturer.init();
        videoCapturer.manualConfigureCameraParams();
    }
}
