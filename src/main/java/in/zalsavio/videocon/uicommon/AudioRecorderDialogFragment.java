/*
 * Records a voice clip inside a dialog, lets the user replay, pause, restart or delete it, and
 * then passes the file path to an EventListener. Recording writes through MediaRecorder to a file
 * obtained from CameraPreview. While it runs, mUpdateVisualizer samples the peak amplitude every
 * 60 ms into mAmplitudeList and the record visualizer. Playback builds a MediaPlayer in initAudio,
 * and mPlayRunnable feeds the saved samples back into the play visualizer at the same 60 ms pace,
 * so the playback waveform replays the recording rather than measuring playback. The click
 * listeners share the recorder, player, path and pause fields, and switch button visibility to
 * move between the idle, recording, stopped, playing and paused states.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentAudioRecorderDialogBinding;
import in.zalsavio.videocon.restclient.UrnBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorderDialogFragment extends DialogFragment {

    public static final String TAG_NAME = "AudioRecorderDialogFragment";

    /**
     * Receives the recorded file path, together with the fixed type string "audio/ogg", when the
     * user confirms with the select button.
     */
    public interface EventListener {
        void onSelected(String path, String mimeType);
    }

    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Stays null unless it is assigned from outside; while it is null, the select button only
     * dismisses the dialog and does not report the clip.
     */
    EventListener mEventListener;
    Handler mHandler;
    Handler mPlayHandler;
    /**
     * Set only after MediaRecorder.start succeeds, and cleared first in stopRecorder, so repeated
     * stopRecorder calls from stop, select and onDismiss release the recorder only once.
     */
    boolean isRecording;
    /**
     * Null means there is no clip: at first, after delete, or after a failed start. It is set to
     * empty at the start of each recording and stays empty if no media file is obtained, which
     * playAudio and select treat the same as null.
     */
    String mAudioFilePath;
    MediaRecorder mAudioMediaRecorder;
    /**
     * Holds one peak sample per 60 ms tick of the recording. It is cleared at each new recording
     * and on delete, and mPlayRunnable reads it back during playback.
     */
    List<Integer> mAmplitudeList = new ArrayList<>();
    List<Integer> mResultAmplitudeList = new ArrayList<>();
    /**
     * Index of the next sample mPlayRunnable draws. It survives a pause so the waveform resumes
     * where it stopped, and it is reset to 0 on completion, reset and skip to first.
     */
    int mAmplitudePosition = 0;
    /**
     * Draws one stored sample every 60 ms and reposts itself. It stops rescheduling once
     * isAudioPaused is set or when there are no samples, and it wraps at the end: with 50 samples
     * the drawn index goes 48, 49, then 0.
     */
    Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAmplitudeList.size() == 0) return;
            if (!isAudioPaused) {
                if (mAmplitudePosition == mAmplitudeList.size())
                    mAmplitudePosition = 0;
                mBinding.playVisualizerView.addAmplitude(mAmplitudeList.get(mAmplitudePosition));
                mBinding.playVisualizerView.invalidate();
                mAmplitudePosition++;
                Log.e("i", "" + mAmplitudePosition);
                mPlayHandler.postDelayed(this, 60);
            }

        }
    };
    boolean isAudioPaused;
    MediaPlayer mMediaPlayer;
    /**
     * Leaves mPlayRunnable posted; the runnable sees isAudioPaused on its next tick and does not
     * repost, which freezes the waveform.
     */
    View.OnClickListener onPauseAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mBinding.audioRecordButton.setEnabled(false);
            mBinding.audioSkipToFirstButton.setEnabled(false);
            isAudioPaused = true;
            mBinding.audioPlayButton.setVisibility(View.VISIBLE);
            mBinding.audioPlayButton.setImageResource(R.drawable.ic_play_white);
            mBinding.audioStopButton.setImageResource(R.drawable.ic_stop_white);
            mBinding.audioPauseButton.setVisibility(View.GONE);
            // Stores the elapsed time as a negative offset from now. For example, base 10000 at
            // now 13500 gives -3500, which playAudio adds to a new base so the timer resumes at
            // 3.5 s.
            mStoppedTimeChronometer = (int) (mBinding.audioTimerText.getBase() - SystemClock.elapsedRealtime());
            mBinding.audioTimerText.stop();
            mMediaPlayer.pause();
            // playAudio seeks the recreated player back to this saved position on resume.
            mAudioPlayedLength = mMediaPlayer.getCurrentPosition();
        }
    };
    int mStoppedTimeChronometer;
    int mAudioPlayedLength;
    /**
     * Returns the dialog to the ready-to-play state and ends the waveform loop; rewinding
     * mAmplitudePosition makes the next play draw from the first sample.
     */
    MediaPlayer.OnCompletionListener mOnRecordCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.stop();
            isAudioPaused = false;
            mAmplitudePosition = 0;
            mResultAmplitudeList.clear();
            mPlayHandler.removeCallbacks(mPlayRunnable);
            mBinding.playVisualizerView.clear();
            mBinding.audioPlayButton.setVisibility(View.VISIBLE);
            mBinding.audioPlayButton.setImageResource(R.drawable.ic_play_white);
            mBinding.audioPauseButton.setVisibility(View.GONE);
            mBinding.audioSkipToFirstButton.setEnabled(false);
            mBinding.audioPlayButton.setEnabled(true);
            mBinding.audioTimerText.stop();
            mBinding.audioRecordButton.setEnabled(true);
            mBinding.audioSkipToFirstButton.setVisibility(View.GONE);
        }
    };
    View.OnClickListener onPlayAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playAudio();
        }
    };
    /**
     * Restarts playback from the beginning: the player is stopped, then initAudio releases it and
     * creates and starts a fresh one, while the timer base is set to now so it counts from zero.
     */
    View.OnClickListener onSkipToFirstAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAudioFilePath == null)
                Toast.makeText(getContext(), "Audio file empty", Toast.LENGTH_SHORT).show();
            else {
                mPlayHandler.removeCallbacks(mPlayRunnable);
                mResultAmplitudeList.clear();
                mBinding.playVisualizerView.clear();
                mAmplitudePosition = 0;
                mMediaPlayer.stop();
                mBinding.audioTimerText.stop();
                mBinding.audioTimerText.setBase(SystemClock.elapsedRealtime());
                mBinding.audioTimerText.start();
                mResultAmplitudeList.addAll(mAmplitudeList);
                initAudio();
                mMediaPlayer.setOnCompletionListener(mOnRecordCompletionListener);
            }
        }
    };
    /**
     * Setting the path to null makes later stop and skip clicks show a message instead of acting,
     * and clearing the samples leaves nothing for playback to draw.
     */
    View.OnClickListener onDeleteAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetAudio();
            isAudioPaused = false;
            mAudioFilePath = null;
            mAmplitudeList.clear();
            Toast.makeText(getContext(), "Audio clip deleted", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * The loop ends once stopRecorder removes this callback or nulls the recorder; an exception
     * also ends it, because the repost is then skipped.
     */
    Runnable mUpdateVisualizer = new Runnable() {
        @Override
        public void run() {
            try {
                if (mAudioMediaRecorder == null)
                    return;
                // getMaxAmplitude reports the peak since its previous call, so each sample covers
                // only the 60 ms since the last tick.
                int x = mAudioMediaRecorder.getMaxAmplitude(); // x equals max
                mAmplitudeList.add(x);
                mBinding.recordVisualizerView.addAmplitude(x);
                mBinding.recordVisualizerView.invalidate();
                mHandler.postDelayed(this, 60);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    FragmentAudioRecorderDialogBinding mBinding;
    /**
     * Shared by the select and cancel buttons, and every click dismisses the dialog. Select with a
     * non-empty path and a listener first stops the recorder, so the file is finalized before the
     * listener receives it.
     */
    View.OnClickListener mOnActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.select_button) {
                if (!TextUtils.isEmpty(mAudioFilePath)) {
                    if (mEventListener != null) {
                        stopRecorder();
                        mEventListener.onSelected(mAudioFilePath, "audio/ogg");
                    }
                }
            }
            dismiss();
        }
    };
    View.OnClickListener mOnRecordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Cleared before a new file is requested, so a failed lookup does not reuse the path
            // of the previous clip.
            mAudioFilePath = "";

            mBinding.audioSkipToFirstButton.setVisibility(View.GONE);
            mBinding.audioPlayButton.setVisibility(View.GONE);
            mBinding.audioDeleteButton.setVisibility(View.GONE);
            mBinding.playVisualizerView.setVisibility(View.GONE);

            mBinding.audioRecordButton.setVisibility(View.GONE);
            mBinding.audioRecordButton.setEnabled(false);

            mBinding.audioPlayButton.setEnabled(false);
            mBinding.audioSkipToFirstButton.setEnabled(false);
            mBinding.audioDeleteButton.setEnabled(false);

            if (mAmplitudeList != null)
                mAmplitudeList.clear();
            mBinding.recordVisualizerView.clear();
            mBinding.audioStopButton.setVisibility(View.VISIBLE);
            mBinding.audioTimerText.setVisibility(View.VISIBLE);
            mBinding.recordVisualizerView.setVisibility(View.VISIBLE);
            mBinding.audioTimerText.setBase(SystemClock.elapsedRealtime());
            mBinding.audioTimerText.start();

            File mediaFile = CameraPreview.getAttachmentMediaFile(getContext(), CameraPreview.MEDIA_TYPE_AUDIO);

            if (mediaFile != null) {
                mAudioFilePath = mediaFile.getPath();
            }
            // MediaRecorder needs the source, output format, encoder and output file set in this
            // order before prepare and start.
            mAudioMediaRecorder = new MediaRecorder();
            mAudioMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mAudioMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mAudioMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            mAudioMediaRecorder.setOutputFile(mAudioFilePath);
            try {
                mAudioMediaRecorder.prepare();
                mAudioMediaRecorder.start();
                isRecording = true;
                Toast.makeText(getContext(), R.string.msg_audio_record_start, Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                mAudioMediaRecorder.release();
                mAudioMediaRecorder = null;
                mBinding.audioTimerText.stop();
                mAudioFilePath = null;
                resetAudio();
                Toast.makeText(getContext(), "Technical error. Please try after some time", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sampling begins only after start has succeeded, so getMaxAmplitude is called on a
            // running recorder.
            mHandler.post(mUpdateVisualizer);
        }
    };
    /**
     * Switches the controls to the stopped-with-clip state, then finalizes the file through
     * stopRecorder.
     */
    View.OnClickListener onStopAudioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mAudioFilePath == null) {
                Toast.makeText(getContext(), R.string.msg_audio_record_no_file, Toast.LENGTH_SHORT).show();
            } else {
                mBinding.audioRecordButton.setVisibility(View.GONE);
                mBinding.audioStopButton.setVisibility(View.GONE);
                mBinding.audioPlayButton.setVisibility(View.VISIBLE);
                mBinding.audioDeleteButton.setVisibility(View.VISIBLE);
                mBinding.audioStopButton.setImageResource(R.drawable.ic_stop_white);
                mBinding.playVisualizerView.setVisibility(View.GONE);

                mBinding.audioPlayButton.setEnabled(true);
                mBinding.audioSkipToFirstButton.setEnabled(true);
                mBinding.audioDeleteButton.setEnabled(true);

                mBinding.audioPlayButton.setVisibility(View.VISIBLE);
                mBinding.audioPlayButton.setImageResource(R.drawable.ic_play_white);
                mBinding.audioPauseButton.setVisibility(View.GONE);

                stopRecorder();
                Toast.makeText(getContext(), R.string.msg_audio_record_end, Toast.LENGTH_LONG).show();


            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_recorder_dialog, container, false);
        mBinding = DataBindingUtil.bind(view);
        // Orientation stays locked while the dialog is open; onDismiss unlocks it only when the
        // isMobile resource is false.
        Util.lockOrientation(getActivity());
        // Both handlers use the looper of the thread creating the view, so recorder polling and
        // waveform updates can touch views directly.
        mHandler = new Handler();
        mPlayHandler = new Handler();

        // Only the record control is offered at first; the stop button and timer appear once
        // recording starts.
        mBinding.audioStopButton.setVisibility(View.GONE);
        mBinding.audioTimerText.setVisibility(View.GONE);

        mBinding.audioRecordButton.setOnClickListener(mOnRecordClickListener);
        mBinding.audioStopButton.setOnClickListener(onStopAudioClick);

        mBinding.audioPlayButton.setOnClickListener(onPlayAudioClick);
        mBinding.audioPauseButton.setOnClickListener(onPauseAudioClick);
        mBinding.audioSkipToFirstButton.setOnClickListener(onSkipToFirstAudioClick);
        mBinding.audioDeleteButton.setOnClickListener(onDeleteAudioClick);

        mBinding.selectButton.setOnClickListener(mOnActionClickListener);
        mBinding.cancelButton.setOnClickListener(mOnActionClickListener);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.setCanceledOnTouchOutside(false);
        // requestFeature must run before the dialog's content is set, which is why it is called
        // here, before the view is attached.
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Releases the player first so that no playback continues after the dialog closes;
        // stopRecorder then ends any recording that is still running.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopRecorder();
        FragmentActivity context = getActivity();
        if (!getResources().getBoolean(R.bool.isMobile)) {
            Util.unlockOrientation(context);
        }
        super.onDismiss(dialog);
    }

    /**
     * Finalizes a running recording and also stops playback if a player exists; it does nothing
     * unless isRecording is set.
     */
    void stopRecorder() {
        if (!isRecording)
            return;
        isRecording = false;
        mAmplitudePosition = 0;
        mBinding.playVisualizerView.clear();
        mResultAmplitudeList.clear();
        mBinding.audioTimerText.stop();
        if (mAudioMediaRecorder != null) {
            mHandler.removeCallbacks(mUpdateVisualizer);
            try {
                // MediaRecorder.stop throws a RuntimeException when it is called too soon after
                // start to have data; catching it lets reset and release still run.
                mAudioMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mAudioMediaRecorder.reset();
            mAudioMediaRecorder.release();
            mAudioMediaRecorder = null;
        }
        if (mMediaPlayer != null && mPlayHandler != null) {
            mPlayHandler.removeCallbacks(mPlayRunnable);
            mMediaPlayer.stop();
        }
    }

    /**
     * Handles both a fresh play and a resume. initAudio always recreates the player and starts it
     * from the beginning, and on resume it is then sought to mAudioPlayedLength.
     */
    void playAudio() {
        if (TextUtils.isEmpty(mAudioFilePath)) {
            Toast.makeText(getContext(), R.string.msg_audio_record_empty_file, Toast.LENGTH_SHORT).show();
        } else {
            mBinding.audioRecordButton.setVisibility(View.GONE);
            mBinding.audioStopButton.setVisibility(View.GONE);
            mBinding.audioDeleteButton.setVisibility(View.VISIBLE);
            mBinding.audioSkipToFirstButton.setVisibility(View.VISIBLE);
            // On resume the waveform drawn so far is kept, so it continues from
            // mAmplitudePosition.
            if (!isAudioPaused)
                mBinding.playVisualizerView.clear();
            mResultAmplitudeList.clear();
            mResultAmplitudeList.addAll(mAmplitudeList);
            mBinding.audioRecordButton.setEnabled(false);
            mBinding.audioPlayButton.setVisibility(View.GONE);
            mBinding.audioPauseButton.setVisibility(View.VISIBLE);
            mBinding.audioSkipToFirstButton.setEnabled(true);
            mBinding.audioStopButton.setImageResource(R.drawable.ic_stop_white);
            mBinding.audioPauseButton.setImageResource(R.drawable.ic_pause_white);
            mBinding.recordVisualizerView.setVisibility(View.GONE);
            mBinding.playVisualizerView.setVisibility(View.VISIBLE);

            initAudio();

            // initAudio can leave the player null, for example when MediaPlayer.create fails.
            if (mMediaPlayer == null) {
                Toast.makeText(getContext(), "Technical error. Please try after some time", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isAudioPaused) {
                // Adding the negative offset saved at pause puts the base in the past, so the
                // timer shows the time already played.
                mBinding.audioTimerText.setBase(SystemClock.elapsedRealtime() + mStoppedTimeChronometer);
                mBinding.audioTimerText.start();
                isAudioPaused = false;
                mMediaPlayer.seekTo(mAudioPlayedLength);
                mMediaPlayer.start();
            } else if (mAudioFilePath != null) {
                mBinding.audioTimerText.setBase(SystemClock.elapsedRealtime());
                mBinding.audioTimerText.start();
            }
            mMediaPlayer.setOnCompletionListener(mOnRecordCompletionListener);
        }
    }

    void stopPlayer() {

    }

    /**
     * Resolves the path through UrnBuilder and returns early on a null URI, leaving any existing
     * player as it is. Otherwise it releases the old player before creating, starting and
     * animating a new one.
     */
    void initAudio() {
        Uri uri = UrnBuilder.getUri(mAudioFilePath);
        if (uri == null) {
            Toast.makeText(getContext(), "Technical error. Please try after some time", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        // MediaPlayer.create returns an already prepared player, or null on failure, so start can
        // follow without a prepare call.
        mMediaPlayer = MediaPlayer.create(getContext(), uri);
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mPlayHandler.post(mPlayRunnable);
        }
    }

    /**
     * Returns the controls to idle, with only the record button shown and enabled. The visualizers
     * become INVISIBLE rather than GONE, so they keep their layout space.
     */
    void resetAudio() {
        // The player is stopped if it is playing, then released and dropped in every state.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mBinding.audioPlayButton.setVisibility(View.GONE);
        mBinding.audioDeleteButton.setVisibility(View.GONE);
        mBinding.audioSkipToFirstButton.setVisibility(View.GONE);
        mBinding.audioRecordButton.setVisibility(View.VISIBLE);

        mBinding.audioStopButton.setVisibility(View.GONE);
        mResultAmplitudeList.clear();
        mAmplitudePosition = 0;
        mBinding.audioTimerText.setVisibility(View.GONE);
        mBinding.audioPauseButton.setVisibility(View.GONE);
        mBinding.audioPlayButton.setImageResource(R.drawable.ic_play_white);
        mBinding.playVisualizerView.clear();
        mBinding.recordVisualizerView.clear();
        mBinding.playVisualizerView.setVisibility(View.INVISIBLE);
        mBinding.recordVisualizerView.setVisibility(View.INVISIBLE);
        mBinding.audioRecordButton.setEnabled(true);
    }

    /**
     * Shows a message only for request codes -1 and 0; any other code gets no feedback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case -1:
                Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(getActivity(), "permission granted", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
