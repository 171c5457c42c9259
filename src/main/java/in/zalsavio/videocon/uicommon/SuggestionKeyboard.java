/*
 * Builds an in-app text entry panel made of an edit text that the system soft keyboard cannot
 * focus, a custom KeyboardView and a horizontal list of alternative suggestions. create must run
 * first, because it inflates and wires the views. showKeyboard then attaches the panel to a
 * CustomFrameLayout found by id in the hosting activity and fills it from a field holder and its
 * suggestions. The suggestion shown in the edit text is kept in mSelectedSuggestion and left out
 * of the list, so tapping a list entry swaps it in and the previous one reappears. Suggestion
 * taps, Done and the close button report back through CustomViewListener.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutSuggestionKeyboardBinding;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.uicommon.widget.CustomFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SuggestionKeyboard {

	static final String TAG = SuggestionKeyboard.class.getSimpleName();
	private Context mContext;
	private LayoutSuggestionKeyboardBinding mBinding;
	private boolean isCharacterKeyboard;
	private Keyboard mDefaultKeyboard;
	/**
	 * Resource id of the CustomFrameLayout that showKeyboard looks up in the activity; the found
	 * layout is cached, so setRootLayout matters only before the first successful lookup.
	 */
	private int mRootLayout;
	private List<Suggestion> mSuggestions;
	private SuggestionsAdapter mSuggestionAdapter;
	/**
	 * The suggestion currently shown in the edit text; updateSuggestionAdapter removes it from the
	 * list copy, and Done writes the edited text back into this same object.
	 */
	private Suggestion mSelectedSuggestion;
	private int mSelectedSuggestionPos;
	private String mSelected;
	private int mMode;
	private Drawable mClearDrawable;
	private PdfFieldHolder mFieldHolder;
	private CustomViewListener mListener;
	private CustomFrameLayout mCustomFrameLayout;

	SuggestionSelectedListener mSuggestionSelectedListener = new SuggestionSelectedListener() {
		@Override
		public void onSelect(int position) {
			// The position indexes the adapter's list, which already excludes the selected
			// suggestion, so the item is read from the adapter rather than from mSuggestions;
			// rebuilding the adapter afterwards puts the previously selected entry back into the
			// list.
			long t0 = System.currentTimeMillis();
			Suggestion suggestion =  mSuggestionAdapter.getItem(position);
			if (suggestion == null) return;
			mSelectedSuggestion = suggestion;
			mBinding.editText.setText(suggestion.suggestion);
			updateSuggestionAdapter();
			if (mListener != null) {
				mListener.onTextChange(mFieldHolder, mSelectedSuggestion, mSelectedSuggestion.suggestion);
			}
			long t1 = System.currentTimeMillis();
			Log.i(TAG, "Suggestion Keyboard Adapter onSelect : " + (t1 - t0));
		}
	};

	void create(Context context, LayoutInflater inflater, int rootLayout) {
		long t0 = System.currentTimeMillis();
		mContext = context;
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Inflated without a parent so the panel can be attached later to whichever frame layout
		// showKeyboard finds.
		mBinding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_suggestion_keyboard,
				null,false));
		mDefaultKeyboard = new Keyboard(context, R.xml.default_character_keyboard);
		isCharacterKeyboard = true;

		// Hides any system soft keyboard that is already open, and the non-focusable edit text
		// below keeps it from reopening, so input comes only from the custom KeyboardView while
		// the cursor stays visible.
		if (imm != null) {
			Activity activity = Util.getActivity(context);
			if (activity != null) {
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		}
		mBinding.editText.setFocusable(false);
		mBinding.editText.setFocusableInTouchMode(false);
		mBinding.editText.setCursorVisible(true);
		mBinding.editText.setPhrEditText(true);
		mBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
		mBinding.defaultKeyboardView.setPreviewEnabled(false);
		mBinding.defaultKeyboardView.setOnKeyboardActionListener(onKeyClick);
		mBinding.editText.setOnTouchListener(onTouchListener);
		mBinding.closeButton.setOnClickListener(mCloseClickListener);
		mBinding.sugestionsList.setLayoutManager(new LinearLayoutManager(mContext,
				LinearLayoutManager.HORIZONTAL, false));
		mBinding.sugestionsList.setHasFixedSize(false);
		mRootLayout = rootLayout;
		long t1 = System.currentTimeMillis();
		Log.i(TAG, "Suggestion Keyboard create : " + (t1 - t0));
	}

	public void setListener(CustomViewListener listener) {
		mListener = listener;
	}

	public void showKeyboard(PdfFieldHolder fieldHolder, List<Suggestion> suggestions) {
		long t0 = System.currentTimeMillis();
		if (mCustomFrameLayout == null) {
			// Unwrap the context until the hosting activity is found
			while (mContext instanceof ContextWrapper) {
				if (mContext instanceof Activity) {
					mCustomFrameLayout = ((Activity)mContext).findViewById(mRootLayout);
					break;
				}
				// This reassigns mContext itself, so after the loop mContext is the activity (or
				// the first non-wrapper context), and later keyboards and the adapter are built
				// from it.
				mContext = ((ContextWrapper)mContext).getBaseContext();
			}
		}
		// Without a host layout nothing is shown and the stored field and suggestions stay as they
		// were.
		if (mCustomFrameLayout == null) return;

		// The panel is added only while the host is empty; dismissKeyboard removes all children,
		// so the next show adds the panel again, anchored at the bottom.
		if (mCustomFrameLayout.getChildCount() == 0) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			mBinding.layoutKeyboardSuggestions.setLayoutParams(params);
			mCustomFrameLayout.addView(mBinding.layoutKeyboardSuggestions);
			mCustomFrameLayout.setView(mBinding.layoutKeyboardSuggestions);
		}
		mFieldHolder = fieldHolder;
		mSuggestions = suggestions;

		// Restores the field's last chosen word when its index is in range and otherwise falls
		// back to 0, e.g. index 3 with two suggestions picks 0; the list must be non-null and
		// non-empty, since get is then called on it.
		mSelectedSuggestionPos = fieldHolder.lastSelectedWordPos >= 0 &&
				mSuggestions.size() > fieldHolder.lastSelectedWordPos ?
				fieldHolder.lastSelectedWordPos : 0;
		mSelectedSuggestion = mSuggestions.get(mSelectedSuggestionPos);
		updateSuggestionAdapter();
		// Raises the host above its siblings so the panel draws over the page content.
		mCustomFrameLayout.bringToFront();
		long t1 = System.currentTimeMillis();
		Log.i(TAG, "Suggestion Keyboard showKeyboard : " + (t1 - t0));
	}

	View.OnClickListener mCloseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissKeyboard();
			if (mListener != null) {
				mListener.onDismiss();
			}
		}
	};

	public void setRootLayout(int rootLayout) {
		mRootLayout = rootLayout;
	}

	public void dismissKeyboard() {
		if (mCustomFrameLayout != null && mCustomFrameLayout.getChildCount() > 0) {
			mCustomFrameLayout.removeAllViews();
		}
	}

	/**
	 * Replaces both the list and the selection before rebuilding, so callers can refresh
	 * suggestions without going through showKeyboard.
	 */
	void updateSuggestionAdapter(List<Suggestion> results, Suggestion selected) {
		mSuggestions = results;
		mSelectedSuggestion = selected;
		updateSuggestionAdapter();
	}

	/**
	 * Puts the selected text in the edit text with the cursor at its end, then shows the other
	 * suggestions; the list is hidden when there are none or when the selected one was the only
	 * entry.
	 */
	void updateSuggestionAdapter() {
		long t0 = System.currentTimeMillis();
		if (mSelectedSuggestion != null) {
			mBinding.editText.setText(mSelectedSuggestion.suggestion);
			mBinding.editText.setSelection(mSelectedSuggestion.suggestion.length());
		}
		if (mSuggestions == null || mSuggestions.isEmpty()) {
			mBinding.sugestionsList.setVisibility(View.GONE);
			return;
		}
		mBinding.sugestionsList.setVisibility(View.VISIBLE);
		// Works on a copy so mSuggestions keeps the selected entry; remove drops the first entry
		// equal to it, e.g. [A, B, C] with B selected shows [A, C].
		List<Suggestion> newResults = new ArrayList<>(mSuggestions);
		newResults.remove(mSelectedSuggestion);
		long t1 = System.currentTimeMillis();
		Log.i(TAG, "Suggestion Keyboard adapter data updated : " + (t1 - t0));
		if (newResults.isEmpty()) {
			mBinding.sugestionsList.setVisibility(View.GONE);
			return;
		}
		// The adapter is created once and afterwards refreshed through setResult, and it is
		// attached to the RecyclerView only when it is not already that view's adapter.
		if (mSuggestionAdapter == null) {
			mSuggestionAdapter = new SuggestionsAdapter(newResults, mContext);
			mSuggestionAdapter.mSuggestionSelectedListener = mSuggestionSelectedListener;
		} else {
			mSuggestionAdapter.setResult(newResults);
		}
		if (mBinding.sugestionsList.getAdapter() != mSuggestionAdapter) {
			mBinding.sugestionsList.setAdapter(mSuggestionAdapter);
		}
		long t2 = System.currentTimeMillis();
		Log.i(TAG, "Suggestion Keyboard update adapter : " + (t2 - t0));
	}

	/**
	 * Linear search over the current keyboard's keys, comparing each key's first code; returns
	 * null when no key matches.
	 */
	private Keyboard.Key getKeyCode(int primaryCode) {
		Keyboard.Key key;
		for(Keyboard.Key tempKey: mDefaultKeyboard.getKeys()) {
			if(tempKey.codes[0] == primaryCode){
				key= tempKey;
				return key;
			}
		}
		return null;
	}

	/**
	 * Inserts the label at the cursor, upper-cased only when shift is on and the character layout
	 * is active, then resets the whole text and moves the cursor one place right.
	 */
	private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder spannableString, int cursorPos) {
		String keyLabel = key.label.toString();
		spannableString.insert(cursorPos, (
				mDefaultKeyboard.isShifted() && isCharacterKeyboard ? keyLabel.toUpperCase()
						: keyLabel));
		mBinding.editText.setText(spannableString);
		mBinding.editText.setSelection(cursorPos + 1);
	}

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// With no clear drawable the touch is not consumed, so the edit text handles it
			// normally.
			if (mClearDrawable == null) return false;

			boolean isClearButtonClicked = false;
			// The clear area is the strip at the right edge, inside the right padding, as wide as
			// the drawable.
			if (event.getX() > v.getWidth() - v.getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
				isClearButtonClicked = true;
			}

			// A touch in the clear area empties the text; every other non-UP event is consumed, so
			// only a finger lift moves the cursor.
			if (isClearButtonClicked || event.getAction() != MotionEvent.ACTION_UP) {
				if(isClearButtonClicked) {
					mBinding.editText.setText("");
				}
				return true;
			}
			Layout layout = mBinding.editText.getLayout();
			if (layout == null) return true;

			// Maps the touch to a character offset, adding scroll and removing top padding so that
			// the line and column match the laid-out text.
			float x = event.getX() + mBinding.editText.getScrollX();
			int offset = layout.getOffsetForHorizontal( layout.getLineForVertical((int) (event.getY() - mBinding.editText.getTotalPaddingTop() + mBinding.editText.getScrollY())), x);
			if (offset <= 0) return true;

			// Past the end of the first line the cursor goes to the found offset, and inside it
			// one place before; an offset of 0 or less leaves the selection as it was.
			if (x > layout.getLineMax(0)) {
				mBinding.editText.setSelection(offset);
			} else {
				mBinding.editText.setSelection(offset - 1);
			}
			return true;
		}
	};

	private KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Every edit copies the current text, changes it at the selection end and sets it
			// back, so each key press replaces the whole text.
			int cursorPosition = mBinding.editText.getSelectionEnd();
			SpannableStringBuilder spannableString = new SpannableStringBuilder(
					mBinding.editText.getText());
			switch (primaryCode) {
				case Keyboard.KEYCODE_SHIFT:
					// Only flips the shift state and redraws the keys; printKeyLabel reads that
					// state for the next character.
					mDefaultKeyboard.setShifted(!mDefaultKeyboard.isShifted());
					mBinding.defaultKeyboardView.invalidateAllKeys();
					break;
				case KeyEvent.KEYCODE_DEL:
					if(cursorPosition > 0) {
						// Deletes the character before the cursor; at position 0 nothing changes.
						spannableString.delete(cursorPosition - 1, cursorPosition);
						mBinding.editText.setText(spannableString);
						mBinding.editText.setSelection(cursorPosition - 1);
					}
					break;
				case 62:
					spannableString.insert(cursorPosition, " ");
					mBinding.editText.setText(spannableString);
					mBinding.editText.setSelection(cursorPosition + 1);
					break;
				case KeyEvent.KEYCODE_ENTER:
					spannableString.insert(cursorPosition, "\n");
					mBinding.editText.setText(spannableString);
					mBinding.editText.setSelection(cursorPosition + 1);
					break;
				case Keyboard.KEYCODE_ALT:
					isCharacterKeyboard = true;
					// Loading a new Keyboard instance also clears shift, because the shift state
					// belongs to the keyboard object.
					mDefaultKeyboard = new Keyboard(mContext, R.xml.default_character_keyboard);
					mBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
					break;
				case Keyboard.KEYCODE_MODE_CHANGE:
					isCharacterKeyboard = false;
					mDefaultKeyboard = new Keyboard(mContext, R.xml.default_numeric_keyboard);
					mBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
					break;
				case Keyboard.KEYCODE_DONE:
					// Writes the edited text into the selected Suggestion object itself before
					// notifying, so holders of that instance see the change; nothing happens
					// without both a listener and a selection.
					if (mListener != null && mSelectedSuggestion != null) {
						String text = mBinding.editText.getText().toString();
						mSelectedSuggestion.suggestion = text;
						mListener.onTextChange(mFieldHolder, mSelectedSuggestion, text);
					}
					break;
				default:
					// Any other code is looked up among the current keyboard's keys, and that
					// key's label is inserted.
					Keyboard.Key key = getKeyCode(primaryCode);
					printKeyLabel( key, spannableString, cursorPosition);
					break;
			}
		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onText(CharSequence text) {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void swipeUp() {

		}
	};

	/**
	 * The adapter's own mSuggestions and mContext fields hide the outer ones, so inside it they
	 * refer to the filtered copy that lacks the selected entry.
	 */
	class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.ViewHolder> {
		List<Suggestion> mSuggestions;
		Context mContext;
		LayoutInflater mLayoutInflater;
		SuggestionSelectedListener mSuggestionSelectedListener;

		public SuggestionsAdapter(List<Suggestion> suggestions, Context context) {
			mSuggestions = suggestions;
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View m = mLayoutInflater.inflate(R.layout.list_item_word_suggestion,parent,false);
			return new ViewHolder(m);
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			Suggestion suggestion = mSuggestions.get(position);
			((TextView)holder.mView).setText(suggestion.suggestion);
			// The text colour comes from the suggestion's relevance value through Util.
			int color = Util.getFreeFlowTextWordRelevanceColor(mContext, suggestion.relevanceValue);
			((TextView)holder.mView).setTextColor(color);
		}

		@Override
		public int getItemCount() {
			return mSuggestions != null ? mSuggestions.size() : 0;
		}

		void setResult(List<Suggestion> results) {
			this.mSuggestions = results;
			notifyDataSetChanged();
		}

		Suggestion getItem(int pos) {
			if (mSuggestions == null || mSuggestions.isEmpty() || mSuggestions.size() <= pos) return null;
			return mSuggestions.get(pos);
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			View mView;
			public ViewHolder(View v) {
				super(v);
				mView = v;
				v.setOnClickListener(mOnClickListener);
			}

			View.OnClickListener mOnClickListener  = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					// NO_POSITION means the item is not bound to a valid position, for example
					// during removal or before the next layout after a data change, so the tap is
					// ignored.
					if (pos == RecyclerView.NO_POSITION) return;
					if (mSuggestionSelectedListener == null || mSuggestions == null ||
							mSuggestions.isEmpty()) return;
					// Stores the tapped index in the outer class before selecting; this index
					// refers to the filtered list, not to mSuggestions.
					mSelectedSuggestionPos = pos;
					mSuggestionSelectedListener.onSelect(pos);
				}
			};
		}
	}

	interface SuggestionSelectedListener {
		void onSelect(int position);
	}

	/**
	 * Callback to the screen that uses the keyboard: this class calls onTextChange on a suggestion
	 * tap and on Done, and onDismiss after the close button hides the panel.
	 */
	public interface CustomViewListener {
		void onOkClick();
		void onDismiss();
		void onSelected(PdfFieldHolder fieldHolder, int pos);
		void onTextChange(PdfFieldHolder fieldHolder, Suggestion suggestion, String text);
	}
}
