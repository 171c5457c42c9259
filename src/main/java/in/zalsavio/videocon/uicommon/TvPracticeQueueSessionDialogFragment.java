/*
 * Shows a dialog listing practice queue sessions, or an error label when there are none, with one
 * button that dismisses it. The caller assigns the public mPracticeQueueSessionList before the
 * view is created, since onCreateView ends by calling updateAdapter, which builds the adapter from
 * that field. onCreateDialog removes the title bar and paints the window background. The start,
 * dismiss and destroy-view callbacks run the superclass inside try blocks and only log exceptions
 * at debug level.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

import java.util.List;

public class TvPracticeQueueSessionDialogFragment extends DialogFragment {
    public static final String TAG_NAME = "TvPracticeQueueSessionDialogFragment";

    TvPracticeQueueSessionDialogAdapter mAdapter;

    RecyclerView mRecyclerView;
    TextView mLabelError;
    Button mButtonDismiss;
    /**
     * Read only by updateAdapter; if it changes after the view exists, updateAdapter must be
     * called again for the dialog to show the change.
     */
    public List<PracticeQueueSession> mPracticeQueueSessionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_practice_queue_session_dialog,
                container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view_list);
        mLabelError = view.findViewById(R.id.label_error);
        mButtonDismiss = view.findViewById(R.id.button_ok);
        mButtonDismiss.setOnClickListener(mOnButtonClickListener);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        updateAdapter();
        return  view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Window features must be requested before content is added to the window, which is
            // why this happens here rather than in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(getActivity(),
                            R.color.tv_dialog_background)));
        }

        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained fragment, clearing the dismiss message keeps the dialog from
            // reporting a dismissal to this fragment when it is torn down with the view.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }

            super.onDestroyView();

        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Needs mRecyclerView, so it only works after onCreateView. Example: with an empty list the
     * adapter is still set, but the list is hidden and the error label shown.
     */
    void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new TvPracticeQueueSessionDialogAdapter(getActivity(),
                    mPracticeQueueSessionList);
        } else {
            mAdapter.setResult(mPracticeQueueSessionList);
        }
        // Attaching only when not already attached means repeat calls just rebind through
        // setResult.
        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // Show the error label instead of the list when there are no sessions
        boolean empty = (mPracticeQueueSessionList == null || mPracticeQueueSessionList.size() == 0);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mLabelError.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
