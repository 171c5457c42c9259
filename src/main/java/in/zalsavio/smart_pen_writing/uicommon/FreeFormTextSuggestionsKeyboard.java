/*
 * Shows an editing panel for one recognized form field, made of an EditText, an
 * android.inputmethodservice keyboard and a horizontal list of suggestions. init must run first,
 * because it inflates and binds the layout and sets up the context that every other method relies
 * on. drawKeyboard then loads a PdfFieldHolder and its recognized Word, and fills the text, cursor
 * and suggestions. Key presses edit the EditText at the cursor and report each edit through
 * onTextChange. Done writes the text back into the holder's displayText, and a tapped suggestion
 * replaces the word in displayText at the word's start offset.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutFreeFormTextSuggKeyboardBinding;
import in.zalsavio.smart_pen_writing.databinding.ListItemFreeFormTextSuggBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.Word;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class FreeFormTextSuggestionsKeyboard {
    public static final String TAG = "FormKeyboard";
    private Context mContext;
    private LayoutFreeFormTextSuggKeyboardBinding mViewBinding;
    private NestedScrollView mParentScrollView;
    private Keyboard mDefaultKeyboard;
    /**
     * Toggled by the shift key and reset to false by every createKeyboard call, so a layout switch
     * always starts unshifted.
     */
    private boolean mShifted = false;
    private PdfFieldHolder mPdfFieldHolder;
    /**
     * Recognized word for the current field: its mStartOffset places the cursor and marks where a
     * chosen suggestion is spliced in, and its suggestions fill the list; null hides the list.
     */
    private Word mRecognizedWord;
    /**
     * Page passed to init; initializeForPage compares against it.
     */
    private int mPageId;
    private Drawable mClearDrawable;
    private FreeFormKeyboardCallback mCallback;
    private SuggAdapter mAdapter;
    /**
     * 1 while the character layout is loaded and 2 for the numeric one; uppercasing in
     * printKeyLabel only happens for 1.
     */
    private int mType;
    private int mWordIndex;

    /**
     * Acts only on ACTION_UP. A stylus pointer, meaning any index other than -1 from
     * Util.getSPenTouchPointerIndex, passes the holder to the callback as is, without copying the
     * EditText text into displayText. Any other pointer lets the parent scroll view intercept
     * touches again; it returns false when there is no scroll view, so the event keeps
     * propagating.
     */
    private View.OnTouchListener mContainerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            int sPenPointerIndex = Util.getSPenTouchPointerIndex(event);
            if (sPenPointerIndex != -1) {
                if (mCallback != null) {
                    mCallback.onOkClick(mPdfFieldHolder);
                }
                return true;
            } else {
                if (mParentScrollView != null) {
                    mParentScrollView.requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            }
            return false;
        }
    };

    private View.OnClickListener mOnDismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallback != null) {
                mCallback.onDismiss();
            }
        }
    };

    private View.OnTouchListener onEditTextTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            float clearTouchStartX;
            float clearTouchEndX;

            // The clear drawable region
            clearTouchStartX = v.getPaddingLeft();
            // The clear icon's hit zone starts at the left padding and is as wide as the drawable,
            // for example padding 16 and width 24 give x from 16 to 40.
            clearTouchEndX = clearTouchStartX + ((mClearDrawable != null) ?
                    mClearDrawable.getIntrinsicWidth() : 0);

            float x = event.getX();
            // Only taps inside that zone are consumed; other taps return false so the EditText
            // still moves its cursor normally.
            if ((mClearDrawable != null && x >= clearTouchStartX && x <= clearTouchEndX)) {
                clearFieldData();
                return true;
            }

            return false;
        }
    };

    private android.inputmethodservice.KeyboardView.OnKeyboardActionListener
            mOnKeyboardActionListener =
            new android.inputmethodservice.KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onPress(int primaryCode) {
                    Log.i("Keyboard", "onPress : " + primaryCode);
                }

                @Override
                public void onRelease(int primaryCode) {
                    Log.i("Keyboard", "onRelease : " + primaryCode);
                }

                // Every editing branch copies the current text, edits the copy at the selection
                // end, sets it back and reports it. setSelection comes last because setText resets
                // the cursor.
                @Override
                public void onKey(int primaryCode, int[] keyCodes) {

                    int cursorPosition = mViewBinding.editText.getSelectionEnd();
                    SpannableStringBuilder spannableStringBuilder =
                            new SpannableStringBuilder(mViewBinding.editText.getText());

                    // 62, 67 and 66 match the KeyEvent codes for space, delete and enter, -4 is
                    // Keyboard.KEYCODE_DONE and -2 is Keyboard.KEYCODE_MODE_CHANGE. Other negative
                    // codes come from the keyboard XML layouts.
                    switch (primaryCode) {
                        case -50: // Done
                        case -4:
                            onOkClick();
                            break;
                        case 62: // space
                            spannableStringBuilder.insert(cursorPosition, " ");
                            mViewBinding.editText.setText(spannableStringBuilder);
                            if (mCallback != null) {
                                mCallback.onTextChange(spannableStringBuilder.toString());
                            }
                            mViewBinding.editText.setSelection(cursorPosition + 1);
                            break;
                        case 67: // delete button
                            // Removes the character before the cursor, for example "abc" with
                            // cursor 3 becomes "ab" with cursor 2; at position 0 nothing changes
                            // and no callback fires.
                            if (cursorPosition > 0) {
                                spannableStringBuilder.delete(cursorPosition - 1, cursorPosition);
                                mViewBinding.editText.setText(spannableStringBuilder);
                                if (mCallback != null) {
                                    mCallback.onTextChange(spannableStringBuilder.toString());
                                }
                                mViewBinding.editText.setSelection(cursorPosition - 1);
                            }
                            break;
                        // Shift stays on until pressed again or the layout is rebuilt;
                        // invalidateAllKeys redraws the key labels in the new case.
                        case Keyboard.KEYCODE_SHIFT:
                            mShifted = !mShifted;
                            mDefaultKeyboard.setShifted(mShifted);
                            mViewBinding.defaultKeyboardView.invalidateAllKeys();
                            break;
                        case 66: // new line
                            spannableStringBuilder.insert(cursorPosition, "\n");
                            mViewBinding.editText.setText(spannableStringBuilder);
                            if (mCallback != null) {
                                mCallback.onTextChange(spannableStringBuilder.toString());
                            }
                            mViewBinding.editText.setSelection(cursorPosition + 1);
                            break;
                        case -6: // input type switch button
                            //Switch keyboard
                            mType = 1;
                            createKeyboard(R.xml.default_character_keyboard);
                            break;
                        case -7: // tab button
                            if (mCallback != null) {
                                mCallback.onTab(false);
                            }
                            break;
                        case -8: // back tab button
                            if (mCallback != null) {
                                mCallback.onTab(true);
                            }
                            break;
                        case -2: // input type switch button
                            //Switch keyboard
                            mType = 2;
                            createKeyboard(R.xml.default_numeric_keyboard);
                            break;
                        default:
                            printKeyLabel(primaryCode, spannableStringBuilder, cursorPosition);
                    }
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
     * Returns null until init has produced a binding. The pageId argument is used as the word
     * index passed to getErrorCompensatedWordSuggestions. The returned binding is the same object
     * on every call.
     */
    LayoutFreeFormTextSuggKeyboardBinding drawKeyboard(PdfFieldHolder textFieldHolder, int
            pageId, int selectionPosition) {

        if (mContext == null || mViewBinding == null) {
            return null;
        }

        mPdfFieldHolder = textFieldHolder;
        mWordIndex = pageId;
        mRecognizedWord = textFieldHolder.getErrorCompensatedWordSuggestions(pageId);

        // Always comes back to the character layout unless it is already loaded, so a numeric
        // layout from the previous field does not carry over.
        if (mType != 1 || mDefaultKeyboard == null) {
            createKeyboard(R.xml.default_character_keyboard);
            mType = 1;
        }

        // The spannable version is preferred because it keeps the colored, clickable word spans
        // built by FreeFormTextWidget.
        if (mPdfFieldHolder.displayTextSpannableBuilder != null) {
            mViewBinding.editText.setText(mPdfFieldHolder.displayTextSpannableBuilder);
        } else {
            mViewBinding.editText.setText(mPdfFieldHolder.displayText);
        }

        if (mRecognizedWord != null) {
            // Cursor choice: with a word at offset 0 and non-empty text the cursor goes to 1. With
            // an offset inside the text it goes to that offset, so "hello world" with offset 6
            // gives 6. With no word it goes to selectionPosition if that is in range. A word with
            // offset -1 leaves the cursor where setText put it and ignores selectionPosition.
            if (mRecognizedWord.mStartOffset == 0 && mViewBinding.editText.length() > 0) {
                mViewBinding.editText.setSelection(1, 1);
            } else if (mRecognizedWord.mStartOffset >= 0 &&
                    mRecognizedWord.mStartOffset < mViewBinding.editText.length()) {

                mViewBinding.editText.setSelection(mRecognizedWord.mStartOffset,
                        mRecognizedWord.mStartOffset);
            }
        } else if (selectionPosition >= 0 &&
                selectionPosition < mViewBinding.editText.length()) {

            mViewBinding.editText.setSelection(selectionPosition,
                    selectionPosition);
        }

        mViewBinding.editText.requestFocus();
        updateSuggestionsAdapter();

        return mViewBinding;
    }

    /**
     * Hides the suggestion row when there is no word or no suggestion. One adapter is created and
     * reused, and it is only attached when it is not already set, which avoids resetting the
     * RecyclerView on every field.
     */
    private void updateSuggestionsAdapter() {
        if(mRecognizedWord == null) {
            mViewBinding.suggestionsGroup.setVisibility(View.GONE);
            return;
        }

        List<Suggestion> suggestions = mRecognizedWord.getSuggestions();
        if(suggestions == null || suggestions.size() == 0) {
            mViewBinding.suggestionsGroup.setVisibility(View.GONE);
            return;
        }

        mViewBinding.suggestionsGroup.setVisibility(View.VISIBLE);
        if(mAdapter == null) {
            mAdapter = new SuggAdapter(suggestions);
        } else {
            mAdapter.setResult(suggestions);
        }

        if(mViewBinding.suggestionsRecyclerView.getAdapter() != mAdapter) {
            mViewBinding.suggestionsRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Returns the raw inflated view if binding fails; in that case nothing is wired and
     * drawKeyboard returns null.
     */
    public View init(Context context, ViewGroup parent, NestedScrollView scrollView, int pageId) {
        mContext = context;
        mPageId = pageId;
        mParentScrollView = scrollView;
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_free_form_text_sugg_keyboard, parent, false);
        mViewBinding = DataBindingUtil.bind(rootView);
        if (mViewBinding == null) {
            return rootView;
        }

        // Stops the system soft keyboard from opening on focus so only the in-layout keyboard is
        // used. Below Lollipop the method is called through reflection, and any failure is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewBinding.editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus",
                        new Class[]{boolean.class});
                method.setAccessible(true);
                method.invoke(mViewBinding.editText, false);
            } catch (Exception e) {
                // ignore
            }
        }

        createKeyboard(R.xml.default_character_keyboard);

        mViewBinding.suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
        mViewBinding.suggestionsRecyclerView.setHasFixedSize(false);
        mViewBinding.dismissButton.setOnClickListener(mOnDismissClickListener);
        mViewBinding.editText.setOnTouchListener(onEditTextTouchListener);
        mViewBinding.rootLayout.setOnTouchListener(mContainerTouchListener);
        // Loaded once per instance; the edit text touch listener treats a null drawable as having
        // no clear zone.
        if(mClearDrawable == null) {
            mClearDrawable = mContext.getResources().getDrawable(R.drawable.ic_clear_field);
        }
        return mViewBinding.getRoot();
    }

    /**
     * A null text counts as "". Text equal to the holder's displayText closes the panel through
     * onDismiss instead of reporting a change. Only a changed text is stored and passed to
     * onOkClick.
     */
    private void onOkClick() {
        String data;
        if (mViewBinding.editText.getText() == null) {
            data = "";
        } else {
            data = mViewBinding.editText.getText().toString();
        }

        if(data.equals(mPdfFieldHolder.displayText)) {
            if (mCallback != null) {
                mCallback.onDismiss();
            }
            return;
        }

        mPdfFieldHolder.displayText = data;
        if (mCallback != null) {
            mCallback.onOkClick(mPdfFieldHolder);
        }
    }

    private void updateSelectedWord(String newWord) {
        // Needs mStartOffset between 0 and the displayText length, because substring throws
        // StringIndexOutOfBoundsException otherwise, for example for an offset of -1.
        String pre = mPdfFieldHolder.displayText.substring(0, mRecognizedWord.mStartOffset);
        String post = mPdfFieldHolder.displayText.substring(mRecognizedWord.mStartOffset);
        // Replace only the selected occurrence, not later repeats of the same word
        int wordPosition = post.indexOf(mRecognizedWord.errorCompensatedWord);
        // Worked case: "cat sat cat" with offset 8, word "cat" and new word "cap" gives pre "cat
        // sat " and post "cat", which becomes "cap". The result is "cat sat cap" and the first
        // "cat" is untouched. If the word is not found after the offset, post stays as it was.
        if (wordPosition >= 0) {
            post = post.substring(0, wordPosition) + newWord
                    + post.substring(wordPosition + mRecognizedWord.errorCompensatedWord.length());
        }
        mPdfFieldHolder.displayText = pre;
        if(!TextUtils.isEmpty(mPdfFieldHolder.displayText)) {
            mPdfFieldHolder.displayText += post;
        } else {
            mPdfFieldHolder.displayText = post;
        }
        // Storing the new word means a later suggestion tap on the same word searches for the
        // replacement text rather than the old word.
        mRecognizedWord.errorCompensatedWord = newWord;

        // Reports through onOkClick only; the EditText is not refreshed here and onTextChange is
        // not called.
        if (mCallback != null) {
            mCallback.onOkClick(mPdfFieldHolder);
        }
    }

    /**
     * Scans the keys of the current layout and matches only the first code of each key; returns
     * null when no key has that code.
     */
    private Keyboard.Key getKeyCode(int code) {
        List<Keyboard.Key> keys = mDefaultKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    private void printKeyLabel(int primaryCode, SpannableStringBuilder builder,
                               int cursorPosition) {

        final Keyboard.Key key = getKeyCode(primaryCode);
        if (key == null) {
            Log.e(TAG, "printKeyLabel : Keyboard.Key is null for index : " + primaryCode);
            return;
        }

        if (key.label == null) {
            return;
        }

        String insertText = key.label.toString();
        // Uppercasing is limited to the character layout, so shift has no effect on numeric
        // labels.
        if (mDefaultKeyboard.isShifted() && mType == 1) {
            insertText = insertText.toUpperCase();
        }

        // For an empty builder, appending gives the same result as inserting at 0.
        if (builder.length() == 0) {
            builder.append(insertText);
        } else {
            builder.insert(cursorPosition, insertText);
        }

        mViewBinding.editText.setText(builder);
        if (mCallback != null) {
            mCallback.onTextChange(builder.toString());
        }
        mViewBinding.editText.setSelection(cursorPosition + 1);
    }

    public void setCallback(FreeFormKeyboardCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns true when the panel has to be built again: no binding, no root layout, a root layout
     * that is not attached to a window, or a page other than the one given to init. For example,
     * after init with page 3 on an attached view, 3 gives false and 4 gives true.
     */
    boolean initializeForPage(int pageId) {
        if (mViewBinding == null || mViewBinding.rootLayout == null ||
                !mViewBinding.rootLayout.isAttachedToWindow()) {
            return true;
        }
        return mPageId != pageId;
    }

    /**
     * Builds a new Keyboard from the XML resource each time, turns off key previews and reattaches
     * the shared listener, so both layout switches go through here.
     */
    private void createKeyboard(int resId) {
        mDefaultKeyboard = new Keyboard(mContext, resId);
        mShifted = false;
        mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
        mViewBinding.defaultKeyboardView.setPreviewEnabled(false);
        mViewBinding.defaultKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    /**
     * Returns rootLayout, the view that carries the container touch listener, rather than the
     * binding root returned by init.
     */
    public View getRootView() {
        if (mViewBinding == null) {
            return null;
        }
        return mViewBinding.rootLayout;
    }

    /**
     * Leaves the EditText untouched and lets the callback decide how to clear the field.
     */
    private void clearFieldData() {
        if (mViewBinding == null) {
            return;
        }

        if (mCallback != null) {
            mCallback.onClear(mPdfFieldHolder);
        }
    }

    /**
     * onTab receives true for the back-tab key and false for the tab key.
     */
    public interface FreeFormKeyboardCallback {
        void onOkClick(PdfFieldHolder fieldHolder);
        void onDismiss();
        void onTextChange(String newText);

        void onClear(PdfFieldHolder fieldHolder);

        void onTab(boolean isShift);

        void onMoveNext();

        void onMovePrevious();
    }

    /**
     * Resets the panel without notifying the callback. Dropping the recognized word makes
     * updateSuggestionsAdapter hide the suggestion row.
     */
    public void clear() {
        if (mViewBinding == null) return;
        mRecognizedWord = null;
        mViewBinding.editText.setText("");
        updateSuggestionsAdapter();
        mViewBinding.editText.requestFocus();
    }

    /**
     * Inner class, so it uses the outer mContext for inflation and calls the outer
     * updateSelectedWord when a label is tapped.
     */
    class SuggAdapter extends RecyclerView.Adapter<SuggAdapter.ViewHolder> {
        private LayoutInflater mLayoutInflater;
        private List<Suggestion> mSuggestions;
        /**
         * Size recorded when the list is set; later changes to that list are not seen until
         * setResult is called.
         */
        private int mSize;

        SuggAdapter(List<Suggestion> list) {
            mLayoutInflater = LayoutInflater.from(mContext);
            setSuggestions(list);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemFreeFormTextSuggBinding binding = DataBindingUtil.bind(
                    mLayoutInflater.inflate(
                            R.layout.list_item_free_form_text_sugg, parent, false));
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,
                                     int position) {
            Suggestion suggestion = mSuggestions.get(position);
            if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion)) {
                holder.mViewBinding.textLabel.setText("");
                return;
            }
            holder.mViewBinding.textLabel.setText(suggestion.suggestion);
            // Hides the divider after the last item so only gaps between suggestions show one.
            if (position == mSize - 1) {
                holder.mViewBinding.divider.setVisibility(View.GONE);
            } else {
                holder.mViewBinding.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mSize;
        }

        /**
         * Replaces the list and redraws every row.
         */
        void setResult(List<Suggestion> list) {
            setSuggestions(list);
            notifyDataSetChanged();
        }

        void setSuggestions(List<Suggestion> suggestions) {
            mSuggestions = suggestions;
            mSize = (suggestions != null) ? suggestions.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ListItemFreeFormTextSuggBinding mViewBinding;

            ViewHolder(ListItemFreeFormTextSuggBinding viewBinding) {
                super(viewBinding.getRoot());
                mViewBinding = viewBinding;
                viewBinding.textLabel.setOnClickListener(mOnLabelClickListener);
            }

            /**
             * Reads the position at tap time. It skips taps while the row has no adapter position
             * or when the position is no longer inside the current list, and it ignores empty
             * suggestions.
             */
            View.OnClickListener mOnLabelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || pos >= mSize) return;
                    Suggestion suggestion = mSuggestions.get(pos);
                    if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion)) return;
                    updateSelectedWord(suggestion.suggestion);
                }
            };
        }
    }
}
