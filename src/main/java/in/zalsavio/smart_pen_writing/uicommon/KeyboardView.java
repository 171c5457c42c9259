/*
 * Extends the platform KeyboardView: it keeps the listener given to setOnKeyboardActionListener in
 * mListener as well as registering it, holds a separate extended listener set via
 * setActionListener, and logs onKeyMultiple calls with key code -1 before passing them on.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import in.zalsavio.videocon.restclient.util.Log;

/**
 * Custom Keyboard View
 *
 */
public class KeyboardView extends android.inputmethodservice.KeyboardView {

	KeyboardActionListener mActionListener;
	OnKeyboardActionListener mListener;

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr,
						int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount,
								 KeyEvent event) {
		// Only code -1 is logged, with its repeat count; every call is then handed to the
		// superclass.
		if(keyCode == -1) {
			Log.i("Keyboard View"," Shift : " + repeatCount);
		}

		return super.onKeyMultiple(keyCode, repeatCount, event);

	}

	public interface KeyboardActionListener extends OnKeyboardActionListener {

		void onKeyMultiple(int keyCode, int repeatCount,
						   KeyEvent event);

	}

	public void setActionListener(KeyboardActionListener actionListener) {
		this.mActionListener = actionListener;
	}

	@Override
	public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
		super.setOnKeyboardActionListener(listener);
		// The listener is stored after the superclass registers it, so both hold the same
		// instance.
		mListener = listener;

	}
}
