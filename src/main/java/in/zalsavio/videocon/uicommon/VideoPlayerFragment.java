/*
 * Plays one video file in a VideoView and leaves the screen when playback ends or fails. The
 * caller sets mVideoFile before the view is created. onCreateView then either shows an error
 * dialog for an empty path, or sets the activity title, attaches a MediaController and hands the
 * path to the player as a URI. From there the three MediaPlayer listeners drive the flow:
 * preparation starts playback, and completion or an error pops back through Util.navigateBack.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

import java.io.File;

public class VideoPlayerFragment extends Fragment {
    static final String TAG = VideoPlayerFragment.class.getSimpleName();

    VideoView mVideoPlayer;
    /**
     * Path of the video to play; it must be set before onCreateView runs, since that is the only
     * place it is read.
     */
    String mVideoFile;

    MediaPlayer.OnPreparedListener mOnVideoPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mVideoPlayer.start();
        }
    };

    MediaPlayer.OnCompletionListener mOnVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Util.navigateBack(getFragmentManager());
        }
    };

    MediaPlayer.OnErrorListener mOnVideoErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            Util.navigateBack(getFragmentManager());
            // Returning true marks the error as handled, so the MediaPlayer does not go on to call
            // the completion listener and navigate back a second time.
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        mVideoPlayer = (VideoView) view.findViewById(R.id.video_player);
        setHasOptionsMenu(true);
        if (TextUtils.isEmpty(mVideoFile)) {
            Util.showError(getActivity(), R.string.invalid_file,
                    getString(R.string.error_message_invalid_file), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    Util.navigateBack(getFragmentManager());
                }
            });
            // Returns early so no player setup happens for an empty path; the dialog's button
            // dismisses it and navigates back.
            return view;
        }
        File videoFile = new File(mVideoFile);
        String fileName = videoFile.getName();
        String title = "";
        if (!TextUtils.isEmpty(fileName)) {
            // The title drops everything from the last dot on: clip.mp4 becomes clip and a.b.mp4
            // becomes a.b.
            int seperator = fileName.lastIndexOf(".");
            // Names without an extension are shown as they are
            title = seperator < 0 ? fileName : fileName.substring(0, seperator);
        }
        getActivity().setTitle(title);
        MediaController mediaController = new MediaController(getActivity());
        mVideoPlayer.setMediaController(mediaController);
        Uri videoUri = Uri.parse(mVideoFile);
        mVideoPlayer.setVideoURI(videoUri);
        mVideoPlayer.setOnPreparedListener(mOnVideoPreparedListener);
        mVideoPlayer.setOnErrorListener(mOnVideoErrorListener);
        mVideoPlayer.setOnCompletionListener(mOnVideoCompletionListener);
        return view;
    }

    @Override
    public void onPause() {
        try {
            // Exceptions from the superclass lifecycle call are caught and only logged at debug
            // level.
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG, "onPause : " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG, "onResume : " + e.getMessage());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears items added by the activity or other fragments, so no menu entries show while the
        // video plays.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Activity activity = getActivity();
        // When the fragment is detached or its activity is finishing, the item is reported as
        // handled without acting on it.
        if (activity == null || activity.isFinishing() || !this.isAdded()) {
            return true;
        }
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
