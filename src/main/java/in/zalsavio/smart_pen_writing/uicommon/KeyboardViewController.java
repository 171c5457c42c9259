package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.videocon.restclient.util.Log;

/**
 * Drives an on-screen keyboard for one edit text. Each key edit copies the text, edits the copy,
 * writes it back with setText and then puts the cursor back.
 */
class KeyboardViewController {
	private final Context mContext;
	private AppCompatEditText mEditText;
	private android.inputmethodservice.KeyboardView mKeyboardView;
	private Keyboard mDefaultKeyboard;
	static final String TAG = "KeyboardViewController";
	private boolean mShifted = false;
	private int mType;
	private Callback mCallback;

	public KeyboardViewController(Context context) {
		mContext = context;
	}

	/**
	 * mKeyboardView must be set before createKeyboard, which gives it the keyboard and the key
	 * listener.
	 */
	void setup(AppCompatEditText editText, KeyboardView keyboardView, Callback callback) {
		mEditText = editText;
		mKeyboardView = keyboardView;
		// Stops the system soft keyboard from opening on focus, so only this keyboard types into
		// the field.
		mEditText.setShowSoftInputOnFocus(false);
		createKeyboard(R.xml.default_character_keyboard);
		// 1 is the character layout and 2 the numeric one. Labels are only uppercased under shift
		// in type 1.
		mType = 1;
		mCallback = callback;
	}

	private final android.inputmethodservice.KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new android.inputmethodservice.KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onPress(int primaryCode) {
			Log.i("Keyboard", "onPress : " + primaryCode);
		}

		@Override
		public void onRelease(int primaryCode) {
			Log.i("Keyboard", "onRelease : " + primaryCode);
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// The cursor is taken from the selection end, so with a selection, inserts go after it
			// and the selected text stays.
			int editTextCursorPosition = mEditText.getSelectionEnd();
			// setText replaces the whole content and moves the cursor, which is why each branch
			// sets the selection again afterwards.
			SpannableStringBuilder newString = new SpannableStringBuilder(mEditText.getText());
			switch (primaryCode) {
				case Keyboard.KEYCODE_MODE_CHANGE:  // Numeric
					mType = 2;
					createKeyboard(R.xml.default_numeric_keyboard);
					break;

				case Keyboard.KEYCODE_SHIFT:
					mShifted = !mDefaultKeyboard.isShifted();
					mDefaultKeyboard.setShifted(mShifted);
					mKeyboardView.invalidateAllKeys();
					break;

				case Keyboard.KEYCODE_DONE:
				// -50 acts the same as the done key.
				case -50:
					if (mCallback != null)
						mCallback.onOK();
					break;

				case KeyEvent.KEYCODE_DEL:
					// Removes the one character before the cursor. With "abc" and the cursor at 2
					// this gives "ac" with the cursor at 1. Nothing happens at position 0.
					if (editTextCursorPosition > 0) {
						newString.delete((editTextCursorPosition - 1), editTextCursorPosition);
						mEditText.setText(newString);
						if (mCallback != null) {
							mCallback.onTextChange(newString.toString());
						}
						mEditText.setSelection((editTextCursorPosition - 1));
					}
					break;

				case -51: // Move Cursor to Home Position
				case -52: // Move Cursor to End Position
				case -53: // Move Cursor to Right
				case -54: // Move Cursor to Left
					moveCursorPosition(primaryCode);
					break;
				case -6: // Character keyboard
					mType = 1;
					createKeyboard(R.xml.default_character_keyboard);
					break;
				case -7:
					if (mCallback != null)
						mCallback.onTab(false);
					break;
				case -8:
					if (mCallback != null)
						mCallback.onTab(true);
					break;
				case KeyEvent.KEYCODE_ENTER:
					newString.insert(editTextCursorPosition, "\n");
					mEditText.setText(newString);
					if (mCallback != null) {
						mCallback.onTextChange(newString.toString());
					}
					mEditText.setSelection((editTextCursorPosition + 1));
					break;
				case 62: // Spacebar
					newString.insert(editTextCursorPosition, " ");
					mEditText.setText(newString);
					if (mCallback != null) {
						mCallback.onTextChange(newString.toString());
					}
					mEditText.setSelection((editTextCursorPosition + 1));
					break;
				default:
					// Any other code is typed as the label of its key in the current layout.
					printKeyLabel(primaryCode, newString, editTextCursorPosition);
					break;
			}
		}

		/*
			The user has substituted a longer sequence of output, including output to the composing text; this method is called instead of onKey in these cases.
			The argument may be a String or a StringBuilder, and if it is a StringBuilder, you are free to keep a reference to it and modify it later;
			but if it is a String, you should assume that it will be dropped once you return and should not modify it.

			You will only receive calls to this method here if you are using a fullscreen mode (and have not included the fullscreen edit bit in your options).
			Also keep in mind that the user can substitute output text of different lengths, so do not assume replacing an old sized piece of output with another
			will mean the old location of characters to replace is still valid. the area to be modified on the screen location wise. You should thus repeat all
			non-editor-offsetting text from the end of what you are replacing to the end of the new text.
		 */
		@Override
		public void onText(CharSequence text) {}

		@Override
		public void swipeLeft() {}

		@Override
		public void swipeRight() {}

		@Override
		public void swipeDown() {}

		@Override
		public void swipeUp() {}
	};

	/**
	 * Codes with no key in the current layout, and keys without a label, are ignored. Empty text
	 * is appended to, and otherwise the label goes in at the cursor.
	 */
	private void printKeyLabel(int primaryCode, SpannableStringBuilder newString, int editTextCursorPosition) {
		Keyboard.Key key = getKeyCode(primaryCode);
		if (null == key) {
			Log.e(TAG, "printKeyLabel : Keyboard.Key is null for index : " + primaryCode);
			return;
		}

		if (null == key.label) {
			return;
		}
		String keyLabel = key.label.toString();
		if (mDefaultKeyboard.isShifted() && mType == 1) {
			keyLabel = keyLabel.toUpperCase();
		}

		boolean newText = (newString.length() == 0);
		if (newText) {
			newString.append(keyLabel);
		} else {
			newString.insert(editTextCursorPosition, keyLabel);
		}
		mEditText.setText(newString);
		if (mCallback != null) {
			mCallback.onTextChange(newString.toString());
		}
		mEditText.setSelection((editTextCursorPosition + 1));
	}

	/**
	 * Linear search on each key's first code only. The first match wins, and null means no match.
	 */
	private Keyboard.Key getKeyCode(int primaryCode) {
		for (Keyboard.Key key : mDefaultKeyboard.getKeys()) {
			if (key.codes[0] == primaryCode) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Builds a fresh keyboard, so the new layout starts unshifted. The listener is attached again
	 * and the key preview popup is turned off.
	 */
	private void createKeyboard(int xmlResId) {
		mDefaultKeyboard = new Keyboard(mContext, xmlResId);
		mKeyboardView.setKeyboard(mDefaultKeyboard);
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	}

	/**
	 * Home and End collapse any selection. Left steps from the selection start and Right from the
	 * selection end, staying within 0 to length. Empty text is left alone.
	 */
	private void moveCursorPosition(int primaryCode) {
		if (mEditText == null) {
			return;
		}

		Editable currentText = mEditText.getText();
		if (currentText == null || currentText.length() == 0) {
			return;
		}
		if (primaryCode == -52) { // End
			mEditText.setSelection(currentText.length());
		} else if (primaryCode == -51) { // HOME
			mEditText.setSelection(0);
		} else if (primaryCode == -54) { // Left
			int cursorSelectionStart = mEditText.getSelectionStart();
			if (cursorSelectionStart > 0) {
				mEditText.setSelection(cursorSelectionStart - 1);
			}
		} else if (primaryCode == -53) { // Right
			int cursorSelectionEnd = mEditText.getSelectionEnd();
			if (cursorSelectionEnd < currentText.length()) {
				mEditText.setSelection(cursorSelectionEnd+1);

			}
		}
	}


	public interface Callback {
		void onTab(boolean previousTab);
		void onOK();
		void onDismiss();
		void onClear();
		void onMoveNext();
		void onTextChange(String currentValue);
	}

}
