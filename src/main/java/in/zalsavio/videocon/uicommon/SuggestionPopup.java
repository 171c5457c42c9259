/*
 * Shows a popup for one PDF field with its captured strokes, recognized text and a list of
 * suggestions, and reports the user's choices through SuggestionPopupCallback. create inflates and
 * wires the views, then fills them through updateSuggestion; show must run after create, because
 * it wraps the inflated root view in a PopupWindow. Later field changes call updateSuggestion and
 * then show again, which moves and resizes the open window instead of making a new one. The mode
 * picks the behaviour on a click: in word mode a click reports the word and closes the popup, and
 * in field mode the popup stays open.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.uicommon.widget.KeyboardEditText;

import java.util.ArrayList;
import java.util.List;

class SuggestionPopup {

    public static final int MODE_FIELD_SUGGESTION = 1;
    public static final int MODE_WORD_SUGGESTION = 2;

    private StrokeView mStrokeView;
    private TextView mRecognizedTextView;
    private KeyboardEditText mRecognizedTextEditView;
    private ListView mSuggestionListView;
    private ArrayAdapter<Suggestion> mSuggestionAdapter;
    private View mRootView;
    private PopupWindow mPopupWindow;
    private SuggestionPopupCallback mCallback;

    private List<Suggestion> mSuggestions;
    private PdfFieldHolder mFieldHolder;
    /**
     * Sentinel used when a word-mode dismiss resets the field's selected word; set to -1 after
     * each dismiss.
     */
    private int mSelect;
    private int mMode;
    /**
     * Keyboard layout id passed to the edit view in create, so setLayoutId only takes effect if it
     * is called before create.
     */
    private int mLayoutId;

    interface SuggestionPopupCallback {
        // A suggestion was picked from the list in word suggestion mode.
        // Field will be the field passed in to create.
        // wordPosition is the position of the selected word inside the field.
        // suggestionPosition is the position of the suggestion within the list of suggestions.
        void onWordSuggestionSelected(PdfFieldHolder field, int wordPosition, int suggestionPosition);
        // Selection is made from the suggestion list for a given field
        // The field passed in is the field passed while calling create for this popup.
        void onSuggestionSelected(PdfFieldHolder field, int position);
        // When the popup is dismissed
        void onDismiss();
        // User clicked on the previous button.
        void onPreviousField();
        // User clicked on the next button.
        void onNextField();
        // Called when a move to the next-word for a word-field is requested.
        void onNextWord(PdfFieldHolder field);
        // Called when a move to the previous-word for a word-field is requested.
        void onPreviousWord(PdfFieldHolder field);

    }

    SuggestionPopup() {
        mSuggestions = new ArrayList<>();
        // Zero until setLayoutId supplies a real keyboard layout.
        mLayoutId = 0;

    }

    void create(Context context,
                LayoutInflater inflater,
                PdfFieldHolder fieldHolder,
                PageRawStrokes rawStrokes,
                int fieldPos,
                String rowId,
                RectF onScreenLayoutSize,
                int mode) {
        // A null field leaves every view unset, so a later show or updateSuggestion would fail on
        // the null root view.
        if (fieldHolder == null) {
            return;
        }
        mRootView = inflater.inflate(R.layout.fragment_phr_ec_suggesstions, null, false);
        mStrokeView = mRootView.findViewById(R.id.stroke_view);
        mRecognizedTextView = mRootView.findViewById(R.id.recognized_text_view);
        mRecognizedTextEditView = mRootView.findViewById(R.id.recognized_text_edit_view);
        mSuggestionListView = mRootView.findViewById(R.id.suggestion_list_view);

        LinearLayout bottomBar = mRootView.findViewById(R.id.bottom_bar);
        mMode = mode;

        // The edit view is shown but cannot take focus or show a cursor, so it acts as a read-only
        // label here.
        mRecognizedTextEditView.setFocusable(false);
        mRecognizedTextEditView.setFocusableInTouchMode(false);
        mRecognizedTextEditView.setCursorVisible(false);
        mRecognizedTextEditView.setKeyboardLayoutId(mLayoutId);

        mRecognizedTextEditView.setKeyboardTextListener(new KeyboardEditText.KeyboardTextListener() {
            @Override
            public void onOkClick(String newValue, int preference) {

            }

            @Override
            public void onDismiss() {

            }
        });

        // For a single-line field, updateSuggestion runs after this and shows the edit view again
        // and hides the text view, whatever the mode.
        if (mode == MODE_WORD_SUGGESTION) {
            mRecognizedTextView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            mRecognizedTextEditView.setVisibility(View.GONE);
        }

        ImageButton previousButton = mRootView.findViewById(R.id.previous_button);
        ImageButton nextButton = mRootView.findViewById(R.id.next_button);
        Button closeButton = mRootView.findViewById(R.id.close_button);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPreviousField();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onNextField();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs show to have run first, since mPopupWindow is only created there.
                mPopupWindow.dismiss();
            }
        });

        View emptyView = mRootView.findViewById(R.id.empty);
        mSuggestionListView.setEmptyView(emptyView);

        mSuggestionListView.setOnItemClickListener(mOnSuggestionClickListener);
        // Fills the views and the list right away, so the popup has content before show is called.
        updateSuggestion(context, fieldHolder, rawStrokes, fieldPos, rowId, onScreenLayoutSize, mode);
    }

    /**
     * The first call shows the popup below the anchor with no offset and ignores x and y. Later
     * calls move and resize the same window to (x, y, width, height).
     */
    void show(View anchor, int width, int height, int x, int y, int gravity) {
        if (mPopupWindow == null) {
            mRootView.setMinimumHeight(height);
            mRootView.setMinimumWidth(width);
            mPopupWindow = new PopupWindow(mRootView, width, height, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mCallback != null) {
                        mCallback.onDismiss();
                    }
                    if (mFieldHolder != null) {
                        // Clears the selected word so the next opening does not reuse a stale word
                        // index.
                        mFieldHolder.lastSelectedWordPos = -1;
                    }
                }
            });
            mPopupWindow.setOutsideTouchable(false);

            mPopupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            mPopupWindow.update(x, y, width, height);
            mPopupWindow.setOutsideTouchable(false);
        }
    }

    void setCallback(SuggestionPopupCallback callback) {
        mCallback = callback;
    }

    /**
     * Replaces the list contents in place and points the popup at this field; the adapter is bound
     * to mSuggestions, so the list object must stay the same.
     */
    void updateSuggestion(Context context, PdfFieldHolder fieldHolder,
                          PageRawStrokes rawStrokes, int fieldPos, String rowId,
                          RectF onScreenLayoutSize, int mode) {
        if (fieldHolder == null) {
            return;
        }

        mMode = mode;
        mSuggestions.clear();

        // For a multi-line field, the list stays empty after the clear above, and the stroke and
        // text views keep their old state.
        if (!fieldHolder.isMultiLineField()) {
            mStrokeView.setVisibility(View.VISIBLE);
            mRecognizedTextEditView.setVisibility(View.VISIBLE);
            mRecognizedTextView.setVisibility(View.GONE);

            // A null or empty ecSuggestions list leaves the list empty, and the list view then
            // shows its empty view.
            if (fieldHolder.ecSuggestions != null && !fieldHolder.ecSuggestions.isEmpty()) {
                mSuggestions.addAll(fieldHolder.ecSuggestions);
            }

            String value;
            value = fieldHolder.displayText;

            mRecognizedTextEditView.setText(value);
            mStrokeView.setField(rawStrokes, fieldPos, rowId,
                    new RectF(fieldHolder.left, fieldHolder.top, fieldHolder.right, fieldHolder.bottom),
                    onScreenLayoutSize);

        }
        if (mSuggestionAdapter == null) {
            // Built once with the first caller's context; it holds mSuggestions itself, so later
            // calls only need notifyDataSetChanged.
            mSuggestionAdapter = new ArrayAdapter<Suggestion>(context, R.layout.user_type_spinner_item, mSuggestions) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    return super.getDropDownView(position, convertView, parent);
                }
            };
            mSuggestionListView.setAdapter(mSuggestionAdapter);
        } else {
            mSuggestionAdapter.notifyDataSetChanged();
        }

        // Stored last, so click handlers and the dismiss listener use the field from the most
        // recent update.
        mFieldHolder = fieldHolder;
    }


    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    private AdapterView.OnItemClickListener mOnSuggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mCallback == null) {
                return;
            }

            // In word mode the picked text is shown at once, and the callback gets the word index
            // saved on the field plus the list position. Dismissing then resets that index to -1,
            // so the callback must read it before then.
            if (mMode == MODE_WORD_SUGGESTION) {
                Suggestion suggestion = mSuggestionAdapter.getItem(position);
                // A null item is shown as an empty string rather than failing.
                String newValue = suggestion != null ? suggestion.suggestion : "";
                mRecognizedTextEditView.setText(newValue);

                mCallback.onWordSuggestionSelected(mFieldHolder, mFieldHolder.lastSelectedWordPos, position);
                mPopupWindow.dismiss();
            } else {
                // Field mode reports only the list position and leaves the popup open, so the
                // caller can update or close it.
                mCallback.onSuggestionSelected(mFieldHolder, position);
            }
        }

    };


}
