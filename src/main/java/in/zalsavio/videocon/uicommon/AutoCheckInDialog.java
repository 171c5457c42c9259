/*
 * Shows a title-less check-in prompt that fades in, names mPracticeName in its message, and
 * reports the user's choice to mOnAutoCheckInListener along with mRequestTag. The caller must set
 * the name, listener and tag fields before the view is built, because onCreateView reads them.
 * Each button reports its own action and then dismisses. onDismiss reports ACTION_DISMISS after
 * that.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

public class AutoCheckInDialog extends DialogFragment {
    static final String TAG = "AutoCheckInDialog";
	static final int TAG_AUTO_CHECK_IN = 1;
	static final int TAG_MANUAL_CHECK_IN = 2;
	String mPracticeName;
	OnAutoCheckInListener mOnAutoCheckInListener;
    /**
     * Passed back unchanged in every listener callback so the caller can tell which request was
     * answered; it is also checked against TAG_MANUAL_CHECK_IN when the view is built.
     */
    int mRequestTag;

    public interface OnAutoCheckInListener {
		public static final int ACTION_DISMISS = 1;
		public static final int ACTION_CANCEL_AND_TURN_OFF = 2;
		public static final int ACTION_AUTO_CHECK_IN = 3;
		void onAutoCheckIn(int action, int requestTag);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View autoCheckinView = inflater.inflate(R.layout.dialog_auto_check_in, container);
        Button noButton = autoCheckinView.findViewById(R.id.auto_checkin_no_turn_off);
        Button yesButton = autoCheckinView.findViewById(R.id.auto_checkin_yes);
        TextView messageText = autoCheckinView.findViewById(R.id.text_view_message);

        // For a manual check-in the decline button shows the plain "no" string instead of its
        // layout text, but it still reports ACTION_CANCEL_AND_TURN_OFF.
        if(mRequestTag == TAG_MANUAL_CHECK_IN) {
            noButton.setText(R.string.no);
        }

        // mPracticeName fills the placeholder in the auto_checkin_message format string.
        messageText.setText(String.format(getString(R.string.auto_checkin_message), mPracticeName));

        noButton.setOnClickListener(mOnCancelClickListener);
        yesButton.setOnClickListener(mOnOKClickListener);

        return autoCheckinView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Retaining the instance keeps the fields set by the caller across activity recreation,
        // since they are held only in fields and not in an argument bundle.
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Keep a retained dialog from being dismissed when its view is destroyed.
        try {
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog == null)
                return;
            // The window is read only after super.onStart has run and a dialog exists; any failure
            // here is only logged, so the dialog still shows without the fade animation.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialog_animation_fade);
        } catch (Exception e) {
            Log.d(TAG, "onStart", e);
        }
    }

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOnAutoCheckInListener != null)
                mOnAutoCheckInListener.onAutoCheckIn(OnAutoCheckInListener.ACTION_CANCEL_AND_TURN_OFF, mRequestTag);
            dismiss();
        }
    };

	View.OnClickListener mOnOKClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mOnAutoCheckInListener != null)
				mOnAutoCheckInListener.onAutoCheckIn(OnAutoCheckInListener.ACTION_AUTO_CHECK_IN, mRequestTag);
			dismiss();
		}
	};

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// This runs for every dismissal, not only for button presses, so a listener must expect
		// ACTION_DISMISS to follow ACTION_AUTO_CHECK_IN or ACTION_CANCEL_AND_TURN_OFF for the same
		// request tag.
		if (mOnAutoCheckInListener != null)
			mOnAutoCheckInListener.onAutoCheckIn(OnAutoCheckInListener.ACTION_DISMISS, mRequestTag);
	}
}
