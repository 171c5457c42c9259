package in.zalsavio.smart_pen_writing.uicommon;

import android.Manifest;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutRealtimeSplitViewWidgetBinding;
import in.zalsavio.smart_pen_writing.databinding.LayoutRealtimeSplitViewWidgetDialogBinding;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditTextSelectable;
import in.zalsavio.smart_pen_writing.uicommon.widget.SpanRange;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.SuggestionEmbedding;
import in.zalsavio.videocon.restclient.model.SuggestionVariableSpan;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Widget with handwriting, touch, keyboard and voice input along with a
 * suggestion list
 */
public class RealtimeSplitViewWidget extends BaseWidget {
    /**
     * Used for dialog (shown via {@link #showDialog()}) events
     */
    public interface RtcDialogListener {
        /**
         * A save event was triggered for recognized text
         *
         * @param text recognized text
         */
        void onSave(String text);
    }


    static final int KEYWORD_ID_INVALID = -1;
    /**
     * Evaluates to 1, which is distinct from KEYWORD_ID_INVALID.
     */
    static final int KEYWORD_ID_NEXT_LINE = KEYWORD_ID_INVALID + 2;

    static final String KEYWORD_NEXT_LINE = "next line";
    static final int INPUT_TYPE_INVALID = -1;
    static final String PROP_CONTENT_TEMPLATE_ENABLED = "contentTemplateEnabled";

    /**
     * Selection around a word
     */
    int mSelectionStart = -1;
    int mSelectionEnd = -1;
    CharSequence mSelectedWord = null;

    /**
     * Current type of input (1 = stylus)
     */
    int mCurrentInputType = 1;
    int mLastInputType = 1;

    LayoutRealtimeSplitViewWidgetBinding mBinding;
    AlertDialog mChildWidgetDialog;

    SpeechRecognizer mSpeechRecognizer;
    int mDefaultVScrollWidth = 0;
    private int mLastRecognitionTextStart = -1;
    private int mLastRecognitionTextEnd = -1;
    KeyboardViewController mKeyboardController;
    AlertDialog mRtcDialog;
    RtcDialogListener mRtcDialogListener;
    String mTitle;
    /**
     * State of the widget
     */
    final RealtimeSplitViewWidgetState mState = new RealtimeSplitViewWidgetState();
    /**
     * Suggestions for the current selected word
     */
    SuggestionArrayAdapter mAdapter;
    /**
     * Placement of inserted suggestions
     */
    int mSplitViewSuggestionPlacement;

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    public RealtimeSplitViewWidget(Context context) {
        super(context);
    }

    public RealtimeSplitViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealtimeSplitViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean mContentTemplateEnabled = true;

    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }

        if (mWidget != null) {
            // A missing property defaults to enabled. Any value other than "true", ignoring case,
            // disables content templates.
            String str = mWidget.getProperty(PROP_CONTENT_TEMPLATE_ENABLED, "true");
            mContentTemplateEnabled = "true".equalsIgnoreCase(str);
        }
        // Read before drawWidget() so the auto-format icon matches the field.
        mAutoFormatText = mPdfFieldHolder.mAutoFormat;
        drawWidget();
    }

    public void setCurrentInputType(int currentInputType) {
        // 0 is ignored
        if (currentInputType == 0) {
            return;
        }
        switchInputType(currentInputType);
    }

    void drawWidget() {
        addView(buildView());
        setupWidget();
    }

    boolean mAutoFormatAndReflowOnSave = true;
    boolean mAutoFormatText = true;

    @Override
    public boolean save() {
        Editable editable = mBinding.recognizedTextView.getText();
        if (editable == null) {
            return false;
        }
        String text = editable.toString().trim();
        // In dialog mode the text goes only to the listener, and false is returned so onOK() still
        // dismisses the dialog.
        if (mRtcDialogListener != null) {
            text = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text);
            mRtcDialogListener.onSave(text);
            return false;
        }

        // A save happens only if strokes were erased, new strokes exist, the auto-format toggle
        // differs from the saved state, or the text differs from the field's display text.
        // Otherwise save() returns false and onOK() dismisses the widget.
        boolean update = false;
        if (mBinding.writingView.isStrokesErased()) {
            update = true;
        }
        if (!update) {
            if (mBinding.writingView.mStrokes != null && mBinding.writingView.mStrokes.size() > 0) {
                update = true;
            }
        }
        if (!update) {
            if (mState.mAutoFormatText != mAutoFormatText) {
                update = true;
            }
        }
        if (!update && mPdfFieldHolder != null && !TextUtils.equals(mPdfFieldHolder.displayText, text)) {
            update = true;
        }
        if (!update) {
            return false;
        }

        // Resolved from the text before auto-formatting can rewrite the field's display text.
        int lastActionId = Util.resolveLastActionId(mFormFieldInstance, text);

        if (mCallback != null) {
            // Set before the formatter is created so that it works on the text being saved.
            mPdfFieldHolder.displayText = text;
            AutoFormatHelper autoFormatHelper = mCallback.createAutoFormatter(mPdfFieldHolder);
            if (autoFormatHelper != null && mAutoFormatAndReflowOnSave) {
                if (mAutoFormatText) {
                    autoFormatHelper.formatSingleField(mPdfFieldHolder, mBinding.recognizedTextView.getText());
                }
                autoFormatHelper.format(new AutoFormatHelper.Callback() {
                    // Offsets accumulate across callbacks, so each split covers the range after
                    // the previous one. Counts of 10 and then 5 give ranges [0,10) and [10,15).
                    int mOverflowOffset;
                    int mUnderflowOffset;

                    @Override
                    public int onTextOverflow(PdfFieldHolder source, PdfFieldHolder overflow, int formattedSplitCount) {
                        int start = mOverflowOffset;
                        int end = mOverflowOffset + formattedSplitCount;
                        processTextOverflow(source, overflow, start, end);
                        mOverflowOffset += formattedSplitCount;
                        return 0;
                    }

                    @Override
                    public int onTextUnderflow(PdfFieldHolder source, PdfFieldHolder underflow, int formattedSplitCount) {
                        int start = mUnderflowOffset;
                        int end = mUnderflowOffset + formattedSplitCount;
                        processTextUnderflow(source, underflow, start, end);
                        mUnderflowOffset += formattedSplitCount;
                        return 0;
                    }
                }, getContext());
                // Re-read because the overflow and underflow handlers reassign the source field's
                // displayText while formatting.
                text = mPdfFieldHolder.displayText;
            }
            if (mBinding.writingView.isStrokesErased()) {
                mCallback.onClearFieldData(mPdfFieldHolder);
            }
            mCallback.updateStrokes(mPdfFieldHolder, mBinding.writingView.mStrokes, mBinding.writingView.getPageWidth(), mBinding.writingView.getPageHeight(), false);
            if (mPdfFieldHolder != null) {
                for (StylusStroke stroke : mBinding.writingView.mStrokes) {
                    mPdfFieldHolder.addStroke(stroke);
                }
                mPdfFieldHolder.mCreatedDeviceWidth = mBinding.writingView.getPageWidth();
                mPdfFieldHolder.mCreatedDeviceHeight = mBinding.writingView.getPageHeight();
            }
            // Get or create the field instance and save the state
            RecognizedField fieldInstance = getOrCreateFormFieldInstance();
            // Copied into the state before saving so loadSavedInstance() restores the same toggle.
            mState.mAutoFormatText = mAutoFormatText;
            mState.save(fieldInstance, mBinding.recognizedTextView.getText());
        }
        // Null characters are stripped only from the value passed to updateSelectedValue. The
        // state above was saved from the editable as it stands.
        text = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text);
        RecognizedField fieldInstance = updateSelectedValue(1, text, text, true);
        if (fieldInstance != null) {
            fieldInstance.setLastActionId(lastActionId);
            // The data location becomes 2 only when the field instance holds datagram instances.
            // Otherwise it is left as it was.
            if (!fieldInstance.emptyDatagramInstances()) {
                fieldInstance.setDataLocation(2);
            }
        }
        return true;
    }

    /**
     * Set the width and height of the views
     */
    void sizeViews() {
        // Skipped until the parent size is known. With a parent of 1000 by 800 and a margin of 16,
        // the root becomes 984 by 784.
        if (mParentWidth <= 0 || mParentHeight <= 0) {
            return;
        }
        // Resize the main view group
        int documentMargin = getResources().getDimensionPixelSize(R.dimen.layout_margin);
        int height = mParentHeight - documentMargin;
        int width = mParentWidth - documentMargin;
        Util.setViewHeight(mBinding.rootLayout, height);
        Util.setViewWidth(mBinding.rootLayout, width);
    }

    private void updateSuggestionsAdapter(String suggestionPrefix) {
        // Obtain suggestions from the writing view
        String[] candidates = mBinding.writingView.getSuggestionCandidates(suggestionPrefix);
        // Create an adapter that displays them as buttons
        if (mAdapter == null) {
            mAdapter = new SuggestionArrayAdapter(candidates, getContext());
        } else {
            mAdapter.setResult(candidates);
        }
        // Reassigned every time so a newly created adapter also gets the listener. The adapter is
        // set only when it changed.
        mAdapter.mItemActionListener = mSuggestionItemActionListener;
        // Update the view
        if (mBinding.suggestionsRecyclerView.getAdapter() != mAdapter) {
            mBinding.suggestionsRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Change the text in the editable screen
     *
     * @param begin   start changing from this position
     * @param end     end changing up to this position
     * @param newText new string
     */
    void replaceText(int begin, int end, CharSequence newText) {
        replaceText(begin, end, newText, null);
    }

    /**
     * Change the text in the editable screen
     *
     * @param begin   start changing from this position
     * @param end     end changing up to this position
     * @param newText new string
     * @param prefix  if begin is not preceded by whitespace, this text will
     *                be inserted at the begin position
     */
    void replaceText(int begin, int end, CharSequence newText, CharSequence prefix) {
        replaceText(begin, end, newText, prefix, null);
    }

    /**
     * Change the text in the editable screen
     *
     * @param begin   start changing from this position
     * @param end     end changing up to this position
     * @param newText new string
     * @param prefix  if begin is not preceded by whitespace, this text will
     *                be inserted at the begin position
     * @param suffix  if the character after newText differs from the first character
     *                of this text, or newText reaches the end, this text will
     *                be inserted at the end of newText's position (begin + newText.length())
     * @return return the position of the inserted text
     */
    int replaceText(int begin, int end, CharSequence newText, CharSequence prefix, CharSequence suffix) {
        Editable editable = mBinding.recognizedTextView.getText();
        if (editable == null) {
            return -1;
        }

        // Add the prefix at the start if not preceded by whitespace
        if (prefix != null && begin > 0 && begin <= editable.length()) {
            char prevchar = editable.charAt(begin - 1);
            if (!Character.isWhitespace(prevchar)) {
                editable.insert(begin, prefix);
                begin += prefix.length();
                end += prefix.length();
            }
        }
        // Overwrite the text at the position
        editable.replace(begin, end, newText);

        // Add the suffix at the end if not present
        if (suffix != null && suffix.length() > 0) {
            int length = editable.length();
            int suffixPosition = begin + newText.length();
            // Inside the text, the suffix is added only when the next character differs from the
            // suffix's first character. At the end of the text, it is always added.
            if (suffixPosition < length) {
                if (editable.charAt(suffixPosition) != suffix.charAt(0)) {
                    editable.insert(suffixPosition, suffix);
                }
            } else {
                editable.insert(suffixPosition, suffix);
            }
        }

        // The position where newText starts, after any inserted prefix, or -1 when there is no
        // text.
        return begin;
    }

    void switchInputType(int type) {
        // Ignored if we're already using the same type
        if (type == mCurrentInputType) {
            return;
        }

        // Show a default android keyboard
        if (type == 3) {
            // Restart recognition
            restartRecognition();

            // Stop speech recognition
            stopSpeechRecognition();

            // Hide writing view
            mBinding.writingView.setVisibility(GONE);
            // Show keyboard
            mBinding.defaultKeyboardView.setVisibility(VISIBLE);
            // Update buttons
            setSelectedInputMode(R.id.keyboard_input_button);
            // Move cursor to last position
            prepareEdit();
        }
        // Show stylus recognition view
        else if (type == 1) {
            // Stop speech recognition
            stopSpeechRecognition();

            // Hide keyboard
            mBinding.defaultKeyboardView.setVisibility(GONE);
            // Show stylus canvas
            mBinding.writingView.setStylusInput(true);
            mBinding.writingView.setVisibility(VISIBLE);
            // Set default scrollbar width
            if (mDefaultVScrollWidth > 0) {
                mBinding.writingView.setScrollBarSize(mDefaultVScrollWidth);
            }
            mBinding.writingView.setScrollbarFadingEnabled(true);

            updateSuggestionsAdapter("");
            // Update buttons
            setSelectedInputMode(R.id.pen_input_button);
            // Move cursor to last position
            prepareEdit();
        }
        // Show touch recognition view
        else if (type == 2) {
            // Stop speech recognition
            stopSpeechRecognition();

            // Hide keyboard
            mBinding.defaultKeyboardView.setVisibility(GONE);
            // Show picture canvas
            mBinding.writingView.setStylusInput(false);
            // Save default scrollbar width
            if (mDefaultVScrollWidth == 0) {
                mDefaultVScrollWidth = mBinding.writingView.getVerticalScrollbarWidth();
            }
            // Set the scrollbar width
            mBinding.writingView.setScrollBarSize(getResources().getDimensionPixelSize(R.dimen.touch_writing_scrollbar_width));
            // Disable scrollbar fading so it's visible all the time (not just on scroll)
            mBinding.writingView.setScrollbarFadingEnabled(false);
            mBinding.writingView.setVisibility(VISIBLE);

            updateSuggestionsAdapter("");
            // Update buttons
            setSelectedInputMode(R.id.touch_input_button);
            // Move cursor to last position
            prepareEdit();
        }
        // Use speech to text recognition
        else if (type == 4) {
            // Restart recognition
            restartRecognition();

            // Update buttons
            setSelectedInputMode(R.id.voice_input_button);
            // Move cursor to last position
            prepareEdit();
            // Start speech recognition
            startSpeechRecognition();
        } else {
            setSelectedInputMode(0);
            restartRecognition();
        }

        // The previous type is kept so that onTouchOutside, permission denial and the end of
        // speech can return to it.
        mLastInputType = mCurrentInputType;
        mCurrentInputType = type;
    }

    /**
     * Save and move to the next field
     */
    void moveNext() {
        // Captured before save() so onMoveNext receives the field that was saved.
        PdfFieldHolder pdfFieldHolder = mPdfFieldHolder;
        save();
        if (mCallback != null && pdfFieldHolder != null) {
            mCallback.onMoveNext(pdfFieldHolder);
        }
    }

    /**
     * Release resources allocated to the widget
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mBinding != null) {
            mBinding.writingView.enableRealtime(false);
        }
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            // The listener is cleared after destroy() and the reference dropped, so later calls
            // see no recognizer.
            mSpeechRecognizer.setSpeechRecognizerListener(null);
            mSpeechRecognizer = null;
        }
    }

    void loadSavedInstance() {
        if (mPdfFieldHolder == null) {
            return;
        }

        if (!TextUtils.isEmpty(mPdfFieldHolder.displayText)) {
            mBinding.recognizedTextView.setText(mPdfFieldHolder.displayText);

            // Append a new line and place the cursor at the end of the text
            mBinding.recognizedTextView.append("\n");
            int position = mBinding.recognizedTextView.length();
            mBinding.recognizedTextView.setSelection(position);

            // Load saved state
            mState.load(mFormFieldInstance, mBinding.recognizedTextView.getText(), mBinding.writingView,
                    getResources().getColor(R.color.colorSuggestionVariable), mIdGenerator);

            // Get the saved state from the loaded state
            mAutoFormatText = mState.mAutoFormatText;
            changeAutoFormatIcon();
        }
        // Saved strokes are restored even when there is no display text.
        mBinding.writingView.addStrokes(mPdfFieldHolder.getStrokes(), mPdfFieldHolder.mCreatedDeviceWidth, mPdfFieldHolder.mCreatedDeviceHeight);
    }

    /**
     * After confirmation, clear the field data, the strokes and the
     * recognized text
     */
    void clear() {
        Context context = getContext();
        PdfFieldHolder pdfFieldHolder = mPdfFieldHolder;
        if (pdfFieldHolder == null || mCallback == null) {
            return;
        }

        // Nothing to clear if the field and the views are empty
        Editable editable = mBinding.recognizedTextView.getText();
        // Nothing is shown when the field and both views are already empty.
        if (pdfFieldHolder.isValueEmpty() && (pdfFieldHolder.strokes == null || pdfFieldHolder.strokes.isEmpty()) &&
            mBinding.writingView.isEmpty() && (editable == null || editable.length() <= 0)) {
            return;
        }
        int titleResourceId = R.string.clear_field_title;
        String message = context.getString(R.string.clear_field_message);
        Util.showError(context, titleResourceId, message, R.string.ok_button_text, R.string.cancel_button, (dialog, which) -> {
            if (which != AlertDialog.BUTTON_POSITIVE) {
                return;
            }
            // Notify callback
            if (mCallback != null) {
                mCallback.onClearFieldData(pdfFieldHolder);
            }
            mBinding.writingView.clear();
            if (editable != null) {
                editable.clear();
            }
            restartRecognition();
            invalidate();
        }, true);
    }

    /**
     * Buttons whose id differs from the given id get the default background, so 0 deselects all of
     * them.
     */
    void setSelectedInputMode(int id) {
        View[] buttons = {
            mBinding.keyboardInputButton,
            mBinding.penInputButton,
            mBinding.touchInputButton,
            mBinding.voiceInputButton,
        };
        for (View button : buttons) {
            int bgResource = R.drawable.background_default_radio_button;
            if (button.getId() == id) {
                bgResource = R.drawable.background_selected_radio_button;
            }
            button.setBackground(AppCompatResources.getDrawable(mContext, bgResource));
        }
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder field, String text, int subFieldRowId, boolean allowExtendedChar) {
        if (suggestion == null || suggestion.suggestion == null) {
            return;
        }
        // Voice input is replaced by stylus input, which stops speech recognition before the text
        // is edited.
        if (mCurrentInputType == 4) {
            switchInputType(1);
        }
        // Restart recognition
        restartRecognition();

        // Color used for suggestion variables
        int variableColor = getResources().getColor(R.color.colorSuggestionVariable);

        // First check if any variable span exists. If it exists, replace with the selected
        // suggestion text.
        SpanRange spanRange = mBinding.recognizedTextView.getSpanBeginEnd(SuggestionVariableSpan.class);
        // A suggestion variable span takes priority over a selected word, which takes priority
        // over insertion at the cursor.
        if (spanRange != null) {
            // Suggestion that was selected may have been modified by the user
            String userModifications = "";
            SuggestionVariableSpan variableSpan = (SuggestionVariableSpan) spanRange.mTag;
            // If the user edited the placeholder, their text followed by ", " is passed into the
            // new display string.
            if (isSuggestionSpanModified(spanRange.mSpanStart, spanRange.mSpanEnd, variableSpan)) {
                String userModifiedText = getText(spanRange.mSpanStart, spanRange.mSpanEnd);
                if (userModifiedText != null) {
                    userModifications = userModifiedText + ", ";
                }
            }
            CharSequence newContent = suggestion.getDisplayString(variableColor, "",
                    userModifications, mIdGenerator);
            // Replace the variable with the suggestion
            int newPosition = replaceText(spanRange.mSpanStart, spanRange.mSpanEnd, newContent,
                    " ", "");
            // Set selection at the end of replaced text
            if ((newPosition >= spanRange.mSpanStart)) {
                int selPos = (newPosition + newContent.length());
                mBinding.recognizedTextView.setSelection(selPos);
            }
            return;
        }

        // Check if a word is currently selected
        Pair<Integer, Integer> wordBeginEnd = mBinding.recognizedTextView.getWordBeginEnd();
        if (wordBeginEnd != null && wordBeginEnd.first != null && wordBeginEnd.second != null) {
            replaceText(wordBeginEnd.first, wordBeginEnd.second,
                    suggestion.getDisplayString(variableColor, "", "", mIdGenerator),
                    " ", "");
            return;
        }

        // Otherwise insert at the cursor position
        int insertPosition = getInsertPosition();
        CharSequence prefix, suffix;
        // If the insertion position is at the start of a line
        if (mSplitViewSuggestionPlacement == 1 &&
                mBinding.recognizedTextView.isLineStartAtOffset(insertPosition)) {
            prefix = System.lineSeparator();
            suffix = prefix;
        } else { // If the insertion position is not at the start of a line
            prefix = " ";
            suffix = " ";
        }
        replaceText(insertPosition, insertPosition, suggestion.getDisplayString(variableColor, "", "", mIdGenerator),
                prefix, suffix);
        // Move cursor to the end of the selection
        int position = mBinding.recognizedTextView.getSelectionEnd();
        mBinding.recognizedTextView.setSelection(position);
    }

    void erase() {
        // -1 marks erase mode as active. Switching to any real input type leaves it through
        // prepareEdit(), which resets erase mode.
        if (mCurrentInputType == -1) {
            // Erase already active. Ignore
            return;
        }
        // Stop recognition
        restartRecognition();

        // Set input to invalid
        switchInputType(-1);
        // Switch children to erase mode
        mBinding.writingView.setEraseMode(1);
        mBinding.recognizedTextView.setEraseMode(1);
    }

    void resetEraseMode() {
        // Switch children to non-erase mode
        mBinding.writingView.setEraseMode(0);
        mBinding.recognizedTextView.setEraseMode(0);
    }

    void restartRecognition() {
        // End the current writing
        mBinding.writingView.endWriting();
        // Reset offsets
        mLastRecognitionTextEnd = -1;
        mLastRecognitionTextStart = -1;
    }

    /**
     * Append two line separators at the end of the text if it
     * doesn't already end with a line separator
     */
    void insertEmptyLinesAtEnd() {
        Editable editable = mBinding.recognizedTextView.getText();
        String nl = System.lineSeparator();
        // Text shorter than the separator is left unchanged. Otherwise two separators are appended
        // unless the last character already matches the separator's last character.
        if (editable != null && editable.length() >= nl.length()) {
            char ch = editable.charAt(editable.length() - 1);
            char ch2 = nl.charAt(nl.length() - 1);
            if (ch != ch2) {
                editable.append(nl).append(nl);
            }
        }
    }

    void onOK() {
        // Dismisses only when save() returns false, that is, when nothing changed or the dialog
        // listener took the text.
        if (save()) {
            return;
        }
        dismissWidget();
    }

    /**
     * When editing starts, place cursor in correct position based on the current
     * cursor position in the recognized view
     */
    void prepareEdit() {
        // Disable erase-mode
        resetEraseMode();

        // Read before blank lines are appended, so the cursor stays before them. With no selection
        // it falls back to the last index.
        int position = mBinding.recognizedTextView.getSelectionEnd();
        if (position < 0) {
            position = mBinding.recognizedTextView.length() - 1;
        }
        insertEmptyLinesAtEnd();
        // Set cursor to current selection
        mBinding.recognizedTextView.setSelection(position);
    }

    void startSpeechRecognition() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        checkPermission(new PermissionResult(0,
                R.string.perm_desc_speech_recognition, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, String[] denied) {
                // Any denied permission switches back to the previous input type instead of
                // starting the recognizer.
                if (denied != null && denied.length > 0) {
                    // If permission denied, try switching back input to last type
                    switchInputType(mLastInputType);
                    return;
                }
                onSpeechRecognitionPermissionGranted();
            }
        });
    }

    /**
     * Stop speech to text recognition. Also hide speech recognition text view
     */
    void stopSpeechRecognition() {
        if (mSpeechRecognizer == null) {
            return;
        }
        // The listener is removed so results arriving after stopping do not insert text.
        mSpeechRecognizer.stopListening();
        mSpeechRecognizer.setSpeechRecognizerListener(null);
        mBinding.voiceInputStatus.setVisibility(GONE);
        mBinding.voiceInputStatus.setText("");
    }

    /**
     * Calculate the position to insert new text
     *
     * @return return position to insert text
     */
    int getInsertPosition() {
        int position = mBinding.recognizedTextView.getSelectionEnd();
        if (position < 0) {
            position = mBinding.recognizedTextView.length();
        }
        return position;
    }

    /**
     * Create the speech recognizer if needed and start listening
     */
    void onSpeechRecognitionPermissionGranted() {
        // Created once and reused for later voice sessions, in continuous mode.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognizer(getContext());
            mSpeechRecognizer.setContinuous(true);
            mSpeechRecognizer.initSpeechRecognizer();
        }
        updateSuggestionsAdapter("");
        mBinding.voiceInputStatus.setVisibility(VISIBLE);
        mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
        mSpeechRecognizer.startListening();
    }

    /**
     * Handles speech recognition events
     */
    SpeechRecognizer.SpeechRecognizerListener mOnSpeechRecognizerListener = new SpeechRecognizer.SpeechRecognizerListener() {
        @Override
        public void onReadyForSpeech(Bundle bundle) {
            mBinding.voiceInputStatus.setText(getResources().getString(R.string.speech_recognizer_ready));
        }

        @Override
        public void onBeginningOfSpeech() {
            mBinding.voiceInputStatus.setText(getResources().getString(R.string.speech_recognizer_speech_begin));
        }

        @Override
        public void onEndOfSpeech() {
            // In continuous mode listening goes on after each utterance. Otherwise the input type
            // is switched back and listening stops.
            if (mSpeechRecognizer.isContinuous()) {
                return;
            }
            // Last input type before this one
            switchInputType(mLastInputType);
            mSpeechRecognizer.stopListening();
        }

        @Override
        public void onError(int errorId, String errorMessage) {
            mBinding.voiceInputStatus.setText(errorMessage);
        }

        @Override
        public void onResult(String results) {
            if (results == null) {
                return;
            }
            results = results.trim();
            if (results.isEmpty()) {
                return;
            }

            // Taken before any text changes so the result goes at the current cursor.
            int position = getInsertPosition();

            // Check for keywords
            int keywordId = processSpeechKeyword(results);
            // If no keyword was found
            if (keywordId == KEYWORD_ID_INVALID) {
                // End sentence with "."
                int pos = in.zalsavio.smartpen.util.Util.lastNonWhitespaceCharPos(results);
                if (pos >= 0) {
                    try {
                        if (results.charAt(pos) != '.') {
                            results = in.zalsavio.smartpen.util.Util.insertAt(results, pos, ".");
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            } else if (keywordId == KEYWORD_ID_NEXT_LINE) {
                results = System.lineSeparator();
            }
            // Insert the text
            replaceText(position, position, results, " ");
            // Move cursor to the end of the selection
            mBinding.recognizedTextView.setSelection(mBinding.recognizedTextView.getSelectionEnd());
            // Ensure the text area has focus
            if (!mBinding.recognizedTextView.hasFocus()) {
                mBinding.recognizedTextView.requestFocus();
            }
        }

        @Override
        public void onBufferReceived(byte[] bytes) {
            // Ignored
        }

        @Override
        public void onRmsChanged(float v) {
            // Ignored
        }

        @Override
        public void onEvent(int i, Bundle bundle) {
            // Ignored
        }
    };

    /**
     * Callback for child widgets shown in a dialog
     */
    BaseWidgetInterface.WidgetCallback mRtcWidgetCallback = new BaseWidgetInterface.WidgetCallback() {
        @Override
        public ViewGroup getCustomFrameLayout() {
            return null;
        }

        @Override
        public void updatePopupWindow(View view) {
        }

        @Override
        public boolean isWidgetPopupShowing() {
            return false;
        }

        @Override
        public ViewGroup getWidgetContainerLayout() {
            return null;
        }

        @Override
        public RecognizedField onUpdateUserEnteredValue(int historyAction, PdfFieldHolder pdfFieldHolder, boolean recreateWidget, String configJson,
                                                        String displayString, boolean clearAllStrokes) {
            // Get the widget instance
            RealtimeSplitViewWidgetState.WidgetInstance instance = mState.getWidgetInstance(pdfFieldHolder.fieldId);
            if (instance == null || instance.fieldInstance == null) {
                return null;
            }
            // Update the field instance with the entered value
            instance.fieldInstance.setDataLocation(1);
            instance.fieldInstance.updateFieldInstance(pdfFieldHolder.getMicroDictionaryId(), pdfFieldHolder.getOrganId(), pdfFieldHolder.getPdfRect(), displayString, displayString);
            // Set the unit id
            instance.fieldInstance.setUnitId(pdfFieldHolder.unitId);
            // Insert the displayed text as a suggestion
            Suggestion suggestion = new Suggestion();
            suggestion.suggestion = displayString;
            // Update UI
            onSelectSuggestion(suggestion, pdfFieldHolder, "", 0, false);
            // Dismiss dialog
            dismissWidgetDialog();
            return instance.fieldInstance;
        }

        @Override
        public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option, int historyAction, boolean dismissDialog) {
            // Get the widget instance
            RealtimeSplitViewWidgetState.WidgetInstance instance = mState.getWidgetInstance(pdfFieldHolder.fieldId);
            if (instance == null) {
                return;
            }
            // Update datagram instance options
            if (historyAction == 2) {
                in.zalsavio.smartpen.util.Util.removeDatagramInstanceOption(pdfFieldHolder, instance.fieldInstance, option);
            } else {
                in.zalsavio.smartpen.util.Util.updateDatagramInstanceOption(pdfFieldHolder, instance.fieldInstance, option);
            }
            // Update UI
            Suggestion suggestion = new Suggestion();
            suggestion.suggestion = option.title;
            onSelectSuggestion(suggestion, pdfFieldHolder, "", 0, false);
            // If dismiss was requested, dismiss dialog
            if (dismissDialog) {
                dismissWidgetDialog();
            }
        }

        @Override
        public void onDismiss(PdfFieldHolder pdfFieldHolder) {
            // Dismiss dialog
            dismissWidgetDialog();
        }

        @Override
        public void onMoveNext(PdfFieldHolder pdfFieldHolder) {
            // Dismiss dialog
            dismissWidgetDialog();
        }

        @Override
        public void requestResize(View view, PdfFieldHolder pdfFieldHolder) {
        }

        @Override
        public void onClearField(PdfFieldHolder pdfFieldHolder) {
        }

        @Override
        public void onWidgetFieldFocused(boolean focused, PdfFieldHolder field) {
        }

        @Override
        public int getRootViewHeight() {
            return 0;
        }

        @Override
        public NestedScrollView getParentScrollView() {
            return null;
        }

        @Override
        public BaseWidgetInterface.WidgetResult createWidget(PdfFieldHolder pdfFieldHolder, RecognizedField fieldInstance, BackgroundStrokeRecognizer recognizer, int parentWidth, int parentHeight, BaseWidgetInterface.WidgetCallback widgetCallback) {
            if (mCallback != null) {
                // Nested widgets are given this callback rather than the one passed in, so their
                // events also come back here.
                return mCallback.createWidget(pdfFieldHolder, fieldInstance, recognizer, parentWidth, parentHeight, mRtcWidgetCallback);
            }
            return null;
        }

        @Override
        public void checkPermission(PermissionResult result) {
            if (mCallback != null) {
                mCallback.checkPermission(result);
            }
        }

        @Override
        public void getSuggestions(PdfFieldHolder fieldHolder, String dictionaryReferenceId) {
            if (mCallback != null) {
                mCallback.getSuggestions(fieldHolder, dictionaryReferenceId);
            }
        }

        @Override
        public void getWidgetOptions(String fieldDgId, String widgetId) {
            if (mCallback != null) {
                mCallback.getWidgetOptions(fieldDgId, widgetId);
            }
        }

        @Override
        public void getWidgetOptionsList(String fieldDgId, List<String> referenceIdList) {
        }

        @Override
        public void getPreviousPrescription(String widgetId) {
        }

        @Override
        public void getSubFieldSuggestions(PdfFieldHolder pdfFieldHolder, String templateId, String csvDgInstances, String csvMultiValues, CharSequence subString,
                                           int mode, int prevRowCount, int fieldId) {
        }

        @Override
        public void getQueues(String widgetId, Date date) {

        }

        @Override
        public void getQueueSlots(String widgetId, PracticeQueueSession queue, Date date) {

        }

        @Override
        public void showFollowupBookAppointmentDialog(String widgetId, PracticeQueueSession queue, Date date, QueueSlot queueSlot, BaseUser user) {

        }

        @Override
        public void getPreviousServiceOrders(String fieldKey) {
        }

        @Override
        public void getPreviousDiagnosis(String fieldKey) {
        }

        @Override
        public void getServiceOrderSetItems(String fieldKey, int serviceOrderSetId) {
        }

        @Override
        public void getServiceOrderSets(String fieldKey) {
        }

        @Override
        public void onClearFieldData(PdfFieldHolder pdfFieldHolder) {
        }

        @Override
        public void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean shown) {

        }

        @Override
        public WidgetDefinition getWidgetDefinition(String widgetId) {
            if (mCallback != null) {
                return mCallback.getWidgetDefinition(widgetId);
            }
            return null;
        }

        @Override
        public RecognizedField createFormFieldInstance(PdfFieldHolder pdfFieldHolder) {
            // Child widgets reuse the field instance kept in this widget's state instead of
            // creating a new one.
            RealtimeSplitViewWidgetState.WidgetInstance instance = mState.getWidgetInstance(pdfFieldHolder.fieldId);
            if (instance != null) {
                return instance.fieldInstance;
            }
            return null;
        }

        @Override
        public void updateStrokes(PdfFieldHolder pdfFieldHolder, List<StylusStroke> strokes, float deviceWidth, float deviceHeight,
                                  boolean fromScreenLayer) {
        }

        @Override
        public void hideFloatingToolbar(PdfFieldHolder pdfFieldHolder, ViewGroup parentView, LinearLayoutCompat floatingToolbar) {

        }

        @Override
        public void showFloatingToolbar(PdfFieldHolder pdfFieldHolder, ViewGroup parentView, LinearLayoutCompat floatingToolbar) {

        }

        @Override
        public AutoFormatHelper createAutoFormatter(PdfFieldHolder fieldHolder) {
            if (mCallback != null) {
                return mCallback.createAutoFormatter(fieldHolder);
            }
            return null;
        }

        @Override
        public void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence filterText) {
            if (mCallback != null) {
                mCallback.filterSuggestions(pdfFieldHolder, filterText);
            }
        }

        @Override
        public int getFormScrollY() {
            return 0;
        }

        @Override
        public void showContentTemplates() {
            if (mCallback != null) {
                mCallback.showContentTemplates();
            }
        }

        @Override
        public void getMedicationOrderSets(String fieldKey) {

        }

        @Override
        public void getMedicationOrderSetItems(String fieldKey, int drugOrderSetId) {

        }

        @Override
        public void onAddDosages(List<Dosage> dosages, int drugId) {
        }

        @Override
        public void getDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {
            if (mCallback != null) {
                mCallback.getDatagrams(datagramIds, callback);
            }
        }

        @Override
        public void saveDatagramInstanceDrugJson(List<DatagramInstance> datagramInstances) {

        }

        @Override
        public void saveDatagramInstanceDrugJson(DatagramInstance datagramInstances) {

        }

        @Override
        public void loadDatagramInstanceDrugJson(List<DatagramInstance> datagramInstances) {

        }

        @Override
        public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {
        }

        @Override
        public void fetchHistoricData(String lineChartUUDI, String microDictionaryID, Date fromDate, Date toDate) {

        }
    };

    /**
     * This interface listener is set in the recognized text view
     */
    EditTextSelectable.TextSelectionListener mTextSelectionListener = new EditTextSelectable.TextSelectionListener() {
        @Override
        public void onTextSelected(CharSequence word, int begin, int end, int clickOffset) {
            mSelectionStart = begin;
            mSelectionEnd = end;
            mSelectedWord = word;
            // Restart recognition
            restartRecognition();
            // If no word range was selected, check the click position instead
            if (end <= 0 || begin >= end) {
                // If the selection is after all words
                int length = mBinding.recognizedTextView.getSelectionEnd();
                if (length < 0 || length >= mBinding.recognizedTextView.length()) {
                    resetSuggestions();
                } else { // Otherwise process the click position
                    processVariableSelection(clickOffset, clickOffset);
                }
            } else {
                processVariableSelection(begin, end);
            }

            // Create an adapter that displays them as buttons
            updateSuggestionsAdapter(word == null ? null : word.toString());

            // Switch to the field's preferred input mode
            if (word != null && word.length() > 0 && word.charAt(0) != ' ') {
                switchInputType(Util.getWidgetInputMode(mPdfFieldHolder.preferredEditMode));
            }
            // Deferred by 100 ms so the cursor is placed after the current event has been handled.
            // An offset of 0 is not restored.
            if (clickOffset > 0) {
                final int clickOffset1 = clickOffset;
                mBinding.recognizedTextView.postDelayed(() -> mBinding.recognizedTextView.setSelection(clickOffset1), 100);
            }
        }

        @Override
        public void onTouchOutside() {
            switchInputType(mLastInputType);
            resetSuggestions();
        }

        @Override
        public void onPreErase(int start, int end, Object[] spans, CharSequence word, int eraseMode) {
            mBinding.writingView.eraseStrokes(spans);
            // Restart recognition when not in erase mode
            if (eraseMode == 0) {
                restartRecognition();
            }
        }
    };

    /**
     * When a suggestion is selected from the list
     */
    private final SuggestionArrayAdapter.ItemActionListener mSuggestionItemActionListener = new SuggestionArrayAdapter.ItemActionListener() {
        @Override
        public void onItemSelected(String contents) {
            // Ignored unless a word selection was recorded by onTextSelected.
            if (mSelectionStart < 0 || mSelectionEnd < 0) {
                return;
            }
            // Perform any operations relative to when a suggestion has been selected
            mBinding.writingView.suggestionCandidateSelected(contents, mSelectedWord);

            // Replace the selected word with this suggestion
            replaceText(mSelectionStart, mSelectionEnd, contents);
            // Clear the selection
            mSelectedWord = null;
            mSelectionStart = mSelectionEnd = -1;
            // Reset suggestions
            updateSuggestionsAdapter("");
        }
    };

    /**
     * Monitor key events and handle them
     */
    KeyboardViewController.Callback mKeyboardCallback = new KeyboardViewController.Callback() {
        @Override
        public void onTab(boolean shift) {
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onMoveNext() {
        }

        @Override
        public void onOK() {
            save();
        }

        @Override
        public void onDismiss() {
            if (mCallback != null) {
                mCallback.onDismiss(mPdfFieldHolder);
            }
        }

        @Override
        public void onTextChange(String newText) {

        }
    };

    /**
     * Monitor handwriting events
     */
    InlineWritingView.Callback mWritingViewCallback = new InlineWritingView.Callback() {
        @Override
        public void onRecognition(Spannable spannable) {
            // Posted to the root layout so the edit runs on the UI thread. The first result after
            // a restart anchors the range at the current selection. Later results replace from
            // that anchor to the previous end, so successive results overwrite each other until
            // restartRecognition(). For example, anchored at 5, "cat" sets the end to 8, and a
            // following "cart" replaces [5,8) and sets the end to 9.
            mBinding.rootLayout.post(() -> {
                try {
                    // If the recognition is started from a point
                    if (mLastRecognitionTextStart < 0 || mLastRecognitionTextEnd > mBinding.recognizedTextView.length()) {
                        mLastRecognitionTextStart = Math.max(0, mBinding.recognizedTextView.getSelectionStart());
                        mLastRecognitionTextEnd = Math.max(mLastRecognitionTextStart, mBinding.recognizedTextView.getSelectionEnd());
                    }
                    // Replace selection with recognition string
                    replaceText(mLastRecognitionTextStart, mLastRecognitionTextEnd, spannable);
                    // Set last position
                    mLastRecognitionTextEnd = mLastRecognitionTextStart + spannable.length();
                    // Move the selection to the end of the recognition
                    mBinding.recognizedTextView.setSelection(mLastRecognitionTextEnd);
                } catch (Exception e) {
                    // Ignore
                }
            });
        }

        @Override
        public void onErase(RectF rectF, Object o, String character) {
            Editable editable = mBinding.recognizedTextView.getText();
            if (editable == null) {
                return;
            }
            // Get the span position
            int start = editable.getSpanStart(o);
            int end = editable.getSpanEnd(o);
            // If the character being erased is still part of the text
            if (start < 0 || end < start) {
                return;
            }
            // Remove the character
            editable.delete(start, end);
            // Remove the span
            editable.removeSpan(o);
            // Set the selection to the start of removed text
            mBinding.recognizedTextView.setSelection(start, start);
        }

        @Override
        public void onPenButtonErase() {
            restartRecognition();
        }
    };

    /**
     * Monitor text changes
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                int pos = mBinding.recognizedTextView.lastNonWhitespaceCharPos(s);
                if (pos >= 0) {
                    char ch = s.charAt(pos);
                    // A trailing '#' (ignoring whitespace) opens the content templates. It fires
                    // on every change while the text still ends with '#'. onSelectContentTemplate
                    // removes it.
                    if (ch == '#' && mContentTemplateEnabled) {
                        if (mCallback != null) {
                            mCallback.showContentTemplates();
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    };

    /**
     * Request suggestions, a widget or content templates for the variable span
     * in the given range. Otherwise request the default suggestions
     *
     * @param begin start of the selection
     * @param end   end of the selection
     */
    void processVariableSelection(int begin, int end) {
        if (mCallback == null) {
            return;
        }
        SuggestionVariableSpan[] spans = mBinding.recognizedTextView.getSpans(begin, end,
                SuggestionVariableSpan.class);
        if (spans == null || spans.length < 1) {
            mCallback.getSuggestions(mPdfFieldHolder, null);
            return;
        }
        Editable editable = mBinding.recognizedTextView.getText();
        if (editable == null) {
            return;
        }
        // Only the last span that overlaps the range is used.
        SuggestionVariableSpan variableSpan = spans[spans.length - 1];
        if (variableSpan == null) {
            return;
        }
        int spanStart = editable.getSpanStart(variableSpan);
        int spanEnd = editable.getSpanEnd(variableSpan);
        // Ignored unless the range overlaps the span. These early returns do not request any
        // suggestions.
        if (begin < spanStart || begin > spanEnd || end < spanStart) {
            return;
        }
        SuggestionEmbedding embedding = variableSpan.getEmbedding();
        if (embedding == null || TextUtils.isEmpty(embedding.referenceId)) {
            return;
        }
        boolean handled = true;
        if (embedding.embedType == 1) {
            // Suggestions embedding
            mCallback.getSuggestions(mPdfFieldHolder, embedding.referenceId);
        } else if (embedding.embedType == 2) {
            // Widget embedding
            WidgetDefinition widgetDefinition = mCallback.getWidgetDefinition(embedding.referenceId);
            // With no datagram id the widget is created at once. Otherwise it is created when the
            // datagram request succeeds. In that case handled is false, so the default suggestions
            // are requested immediately.
            if (TextUtils.isEmpty(embedding.datagramId)) {
                createWidgetInstance(embedding, widgetDefinition, null);
                // Returns without requesting the default suggestions.
                return;
            }
            List<String> datagramIds = new ArrayList<>();
            datagramIds.add(embedding.datagramId);
            mCallback.getDatagrams(datagramIds, new BaseRepository.Callback<List<Datagram>>() {
                @Override
                public void success(List<Datagram> datagrams) {
                    RealtimeSplitViewWidget.this.createWidgetInstance(embedding, widgetDefinition, datagrams);
                }

                @Override
                public void failure(RepositoryError error) {
                    RealtimeSplitViewWidget.this.showError(-1, embedding.referenceId, error.getMessage());
                }
            });
            handled = false;
        } else if (embedding.embedType == 3) {
            // Content templates embedding
            if (mCallback != null) {
                mCallback.showContentTemplates();
            }
        } else {
            // Unknown embed types fall back to the default suggestions.
            handled = false;
        }
        if (!handled) {
            mCallback.getSuggestions(mPdfFieldHolder, null);
        }
    }

    /**
     * Request the default suggestions
     */
    void resetSuggestions() {
        if (mCallback != null) {
            mCallback.getSuggestions(mPdfFieldHolder, null);
        }
    }

    /**
     * Show a child widget in a dialog
     *
     * @param contentView     view of the child widget
     * @param widgetInterface the child widget
     */
    void showWidgetDialog(View contentView, BaseWidgetInterface widgetInterface) {
        // Only one child dialog is shown at a time.
        if (mChildWidgetDialog != null) {
            dismissWidgetDialog();
        }
        if (contentView == null) {
            return;
        }
        if (!(widgetInterface instanceof BaseWidget)) {
            return;
        }
        BaseWidget widget = (BaseWidget) widgetInterface;
        if (widget instanceof RadioButtonList) {
            ((RadioButtonList) widget).mDialogMode = false;
        }
        int lightGrayBorderWidth = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        contentView.setPadding(lightGrayBorderWidth, lightGrayBorderWidth, lightGrayBorderWidth, lightGrayBorderWidth);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        // Widgets without their own button bar are wrapped with OK and Cancel buttons.
        if (!widgetInterface.hasButtonBar()) {
            // Wrap the widget with OK and cancel buttons
            LayoutRealtimeSplitViewWidgetDialogBinding binding = LayoutRealtimeSplitViewWidgetDialogBinding.inflate(LayoutInflater.from(getContext()));
            binding.widgetContainer.addView(contentView);
            binding.cancelButton.setOnClickListener((v) -> {
                if (widget.mCallback != null) {
                    widget.mCallback.onDismiss(widget.mPdfFieldHolder);
                }
            });
            binding.okButton.setOnClickListener((v) -> widget.save());
            builder.setView(binding.rootLayout);
        } else {
            builder.setView(contentView);
        }
        mChildWidgetDialog = builder.create();
        mChildWidgetDialog.setCanceledOnTouchOutside(true);
        mChildWidgetDialog.show();
    }

    /**
     * Dismiss the child widget dialog if it is shown
     */
    void dismissWidgetDialog() {
        if (mChildWidgetDialog == null) {
            return;
        }
        mChildWidgetDialog.dismiss();
        mChildWidgetDialog = null;
    }

    @Override
    public void onSelectContentTemplate(ContentTemplate contentTemplate, PdfFieldHolder pdfFieldHolder) {
        // Remove a trailing '#' that triggered the content templates
        try {
            Editable editable = mBinding.recognizedTextView.getText();
            if (editable == null) {
                return;
            }
            int pos = mBinding.recognizedTextView.lastNonWhitespaceCharPos(editable);
            if (pos >= 0 && editable.charAt(pos) == '#') {
                replaceText(pos, pos + 1, "");
            }
        } catch (Exception e) {
            // Ignore
        }
        Suggestion suggestion = new Suggestion();
        suggestion.suggestion = contentTemplate.getTemplateContent();
        onSelectSuggestion(suggestion, pdfFieldHolder, "", 0, false);
    }

    /**
     * Create a child widget for an embedding and show it in a dialog
     */
    void createWidgetInstance(SuggestionEmbedding embedding, WidgetDefinition widgetDefinition,
                              List<Datagram> datagrams) {
        // Only the first datagram is used, and null when none were returned.
        Datagram datagram = datagrams != null && datagrams.size() > 0 ? datagrams.get(0) : null;
        RealtimeSplitViewWidgetState.WidgetInstance instance = mState.createWidgetInstance(embedding.uniqueId,
                widgetDefinition, datagram);
        if (instance == null) {
            return;
        }
        BaseWidgetInterface.WidgetResult result = mCallback.createWidget(instance.pdfFieldHolder,
                instance.fieldInstance, mBackgroundStrokeRecognizer, mParentWidth, mParentHeight, mRtcWidgetCallback);
        if (result != null && result.view != null && result.widgetInterface != null) {
            showWidgetDialog(result.view, result.widgetInterface);
        }
    }

    /**
     * Extract key words from the user's speech that should be processed also
     *
     * @param spokenText speech string converted to text
     * @return ID of the keyword processed or {@link #KEYWORD_ID_INVALID} if none was processed
     */
    int processSpeechKeyword(String spokenText) {
        if (spokenText == null || spokenText.isEmpty()) {
            return KEYWORD_ID_INVALID;
        }
        if (spokenText.equalsIgnoreCase(KEYWORD_NEXT_LINE)) {
            return KEYWORD_ID_NEXT_LINE;
        }
        return KEYWORD_ID_INVALID;
    }

    /**
     * Show the widget in a dialog
     */
    void showDialog() {
        View view = buildView();
        if (view == null) {
            return;
        }
        int lightGrayBorderWidth = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        view.setPadding(lightGrayBorderWidth, lightGrayBorderWidth, lightGrayBorderWidth, lightGrayBorderWidth);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setView(view);
        mRtcDialog = builder.create();
        Window window = mRtcDialog.getWindow();
        if (window != null) {
            // The dialog window never takes key input focus.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        mRtcDialog.show();

        // Runs after show() so the views are in the dialog before they are sized and loaded.
        setupWidget();
    }

    public View buildView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_realtime_split_view_widget, null);
        mBinding = DataBindingUtil.bind(view);
        // Returns null when the layout cannot be bound.
        if (mBinding == null) {
            return null;
        }

        // Setup preview recycler view orientation
        mBinding.suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Set the recycler view to change sizes based on content changes
        mBinding.suggestionsRecyclerView.setHasFixedSize(false);

        /*
         * Setup the following:
         * 1. Hand writing canvas view
         * 2. Default android soft keyboard
         * 3. Interactive toolbar
         */
        mBinding.writingView.setRecognizer(mBackgroundStrokeRecognizer);
        mBinding.writingView.enableRealtime(true);
        mBinding.writingView.setCallback(mWritingViewCallback);
        // Set auto formatting of line breaks
        mBinding.writingView.setAutoFormatLineBreaks(true);
        // Set the extend percentages of the writing view
        mBinding.writingView.setExtendPercent(0.7F, 0.5F);

        // Listen for text selection events
        mBinding.recognizedTextView.mTextSelectionListener = mTextSelectionListener;
        mBinding.recognizedTextView.addTextChangedListener(mTextWatcher);
        // Keyboard
        mKeyboardController = new KeyboardViewController(mContext);
        mKeyboardController.setup(mBinding.recognizedTextView, mBinding.defaultKeyboardView, mKeyboardCallback);

        // Interactive toolbar buttons
        mBinding.clearButton.setOnClickListener((v) -> clear());
        mBinding.eraseButton.setOnClickListener((v) -> erase());
        mBinding.autoFormatButton.setOnClickListener((v) -> toggleAutoFormat());
        mBinding.cancelButton.setOnClickListener((v) -> dismissWidget());
        mBinding.okButton.setOnClickListener((v) -> onOK());

        mBinding.penInputButton.setOnClickListener((v) -> switchInputType(1));
        mBinding.keyboardInputButton.setOnClickListener((v) -> switchInputType(3));
        mBinding.touchInputButton.setOnClickListener((v) -> switchInputType(2));
        mBinding.voiceInputButton.setOnClickListener((v) -> switchInputType(4));
        mBinding.showContentTemplatesButton.setOnClickListener((v) -> {
            if (mCurrentInputType == 4) {
                switchInputType(1);
            }
            if (mCallback != null) {
                mCallback.showContentTemplates();
            }
        });

        // Disable speech input if it is not available
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            mBinding.voiceInputButton.setVisibility(GONE);
            mBinding.voiceInputButton.setEnabled(false);
        }

        if (!mContentTemplateEnabled) {
            mBinding.showContentTemplatesButton.setEnabled(false);
            mBinding.showContentTemplatesButton.setImageResource(R.drawable.ic_list_content_template_disabled);
        }

        changeAutoFormatIcon();

        if (mTitle != null) {
            mBinding.titleLabel.setText(mTitle);
        }

        // Enable new line and empty space insertion buttons
        mBinding.enterKeyButton.setOnClickListener((v) -> insertLineSeparator());
        mBinding.emptySpaceButton.setOnClickListener((v) -> insertEmptySpace());

        // Enable backspace and delete buttons
        mBinding.backSpaceButton.setOnClickListener((v) -> onBackspace());
        mBinding.deleteButton.setOnClickListener((v) -> deleteCharacter());

        // Enable cursor position move left and right
        mBinding.moveLeftButton.setOnClickListener((v) -> moveCursorPositionToLeft());
        mBinding.moveRightButton.setOnClickListener((v) -> moveCursorPositionToRight());

        return view;
    }

    public void setupWidget() {
        // Size the views
        try {
            sizeViews();
            loadSavedInstance();
        } catch (Exception e) {
            // Ignore
        }

        // Select the pen input button
        setSelectedInputMode(R.id.pen_input_button);

        // Ensure the text area has focus
        mBinding.recognizedTextView.requestFocus();
    }

    /**
     * Dismiss and destroy the dialog if it was opened. Otherwise dismiss
     * the widget
     */
    void dismissWidget() {
        // If the dialog is set, simply dismiss it. This means the widget was opened as a dialog
        if (mRtcDialog != null) {
            mRtcDialog.dismiss();
            destroy();
            return;
        }
        ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder);
    }

    /**
     * Insert a new line separator at the selection start
     */
    void insertLineSeparator() {
        int position = mBinding.recognizedTextView.getSelectionStart();
        // Recognition restarts so the next handwriting does not overwrite the inserted separator.
        restartRecognition();
        replaceText(position, position, System.lineSeparator());
    }

    /**
     * Insert an empty space at the selection start
     */
    void insertEmptySpace() {
        int position = mBinding.recognizedTextView.getSelectionStart();
        restartRecognition();
        replaceText(position, position, " ");
    }

    /**
     * Delete the character before the current cursor position
     */
    void onBackspace() {
        Editable editable = mBinding.recognizedTextView.getText();
        // Edits a copy and sets it back, which fires the text watcher. Nothing happens with the
        // cursor at 0.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(editable);
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        int position = mBinding.recognizedTextView.getSelectionEnd();
        if (position <= 0) {
            return;
        }
        position--;
        stringBuilder.delete(position, position + 1);
        mBinding.recognizedTextView.setText(stringBuilder);
        mBinding.recognizedTextView.setSelection(position);
    }

    /**
     * Delete the character at the current cursor position
     */
    void deleteCharacter() {
        Editable editable = mBinding.recognizedTextView.getText();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(editable);
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        int position = mBinding.recognizedTextView.getSelectionEnd();
        // Nothing happens with the cursor at the end of the text.
        if (position == stringBuilder.length()) {
            return;
        }
        stringBuilder.delete(position, position + 1);
        mBinding.recognizedTextView.setText(stringBuilder);
        mBinding.recognizedTextView.setSelection(position);
    }

    /**
     * Set the new cursor position to the left
     */
    void moveCursorPositionToLeft() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mBinding.recognizedTextView.getText());
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        int position = mBinding.recognizedTextView.getSelectionStart();
        if (position > 0) {
            mBinding.recognizedTextView.setSelection(position - 1);
        }
    }

    /**
     * Set the new cursor position to the right
     */
    void moveCursorPositionToRight() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mBinding.recognizedTextView.getText());
        if (TextUtils.isEmpty(stringBuilder)) {
            return;
        }
        int position = mBinding.recognizedTextView.getSelectionEnd();
        if (position < stringBuilder.length()) {
            mBinding.recognizedTextView.setSelection(position + 1);
        }
    }

    /**
     * Check if the text of a suggestion variable span differs from
     * its variable display name in braces
     *
     * @param start        start of the span
     * @param end          end of the span
     * @param variableSpan the span
     * @return true if the span text was modified
     */
    boolean isSuggestionSpanModified (int start, int end, SuggestionVariableSpan variableSpan) {
        if (variableSpan == null) {
            return false;
        }
        // Check embedding info
        SuggestionEmbedding embedding = variableSpan.getEmbedding();
        if (embedding == null) {
            return false;
        }
        // Check if variable name was not set
        if (TextUtils.isEmpty(embedding.displayName)) {
            return false;
        }
        // Compare with the display name in braces
        String displayName = "{" + embedding.displayName + "}";
        return !TextUtils.equals(displayName, getText(start, end));
    }

    /**
     * Returns a string from the recognized view
     * based on position selection
     * @param start - begin position
     * @param end - end position
     * @return a string for [start, end) range or null if there is no text
     */
    String getText(int start, int end) {
        Editable editable = mBinding.recognizedTextView.getText();
        if (editable == null) {
            return null;
        }
        // Copies the range [start,end).
        char[] buffer = new char[end - start];
        editable.getChars(start, end, buffer, 0);
        return new String(buffer);
    }

    /**
     * Called once a piece of text is overflowing its text area and is to be transferred to the field
     * {@code overflow}. The text after {@code end} is pushed to a split view widget of the
     * overflow field and saved there
     *
     * @param source   source of the text
     * @param overflow overflow field to send the text to
     * @param start    start of the text that stays
     * @param end      end of the text that stays
     */
    void processTextOverflow(PdfFieldHolder source, PdfFieldHolder overflow, int start, int end) {
        // Retrieve from among the local view of the current field or the save instance
        Editable preText = null;
        if (source == mPdfFieldHolder) {
            preText = mBinding.recognizedTextView.getText();
        } else {
            RealtimeSplitViewWidget rtiWidget = createSplitViewWidget(source);
            preText = rtiWidget.mBinding.recognizedTextView.getText();
        }
        if (preText == null) {
            return;
        }

        // Acceptable range
        int len = preText.length() - end;
        if (len <= 0) {
            return;
        }
        CharSequence remainingText = preText.subSequence(start, end);
        // Plucked text content
        CharSequence note = preText.subSequence(end, preText.length());

        // Pass on to the next overflow field broken pieces of text
        RealtimeSplitViewWidget rtiWidget = createSplitViewWidget(overflow);
        // Transfer overflowing text to the recipient field
        Editable postPreText = rtiWidget.mBinding.recognizedTextView.getText();
        if (postPreText != null) {
            // The overflowing text goes to the front of the recipient, followed by a line
            // separator that keeps it apart from the recipient's existing text.
            postPreText.insert(0, note);
            // Add a new line for separation
            postPreText.insert(note.length(), System.lineSeparator());
        }
        // Since we do not want reflow of the recipient field
        rtiWidget.mAutoFormatAndReflowOnSave = false;
        // Save the contents that overflowed
        rtiWidget.save();

        // Remove the overflowing text
        preText.delete(end, preText.length());
        // Save remaining text into original field
        source.displayText = remainingText.toString();
    }

    /**
     * Called once a piece of text is cut-off from its source and appended
     * to the field {@code underflow}
     *
     * @param source           source of the text
     * @param underflow        field to append the text to
     * @param start            start of the underflow text
     * @param end              end of the underflow text
     */
    void processTextUnderflow(PdfFieldHolder source, PdfFieldHolder underflow, int start, int end) {
        Editable preText = null;
        // Retrieve from among the local view of the current field or the save instance
        if (source == mPdfFieldHolder) {
            preText = mBinding.recognizedTextView.getText();
        } else {
            RealtimeSplitViewWidget rtiWidget = createSplitViewWidget(source);
            preText = rtiWidget.mBinding.recognizedTextView.getText();
        }
        if (preText == null) {
            return;
        }

        // Text moved to the underflow field
        CharSequence note = preText.subSequence(start, end);
        // Text that stays in the source field
        CharSequence remainingText = preText.subSequence(end, preText.length());

        // Pass on to the underflow field the text
        RealtimeSplitViewWidget rtiWidget = createSplitViewWidget(underflow);
        // Transfer text to the recipient field
        Editable postPreText = rtiWidget.mBinding.recognizedTextView.getText();
        if (postPreText != null) {
            // Add a new line for separation
            postPreText.append(System.lineSeparator());
            // Append the text
            postPreText.append(note);
        }
        // Since we do not want reflow of underflow fields
        rtiWidget.mAutoFormatAndReflowOnSave = false;
        // Save the contents that were moved
        rtiWidget.save();

        // Remove the moved text
        preText.delete(start, end);
        // Save remaining text into original field
        source.displayText = remainingText.toString();
    }

    /**
     * @param fieldHolder
     * @return a split view widget to be used in formatting tasks
     */
    RealtimeSplitViewWidget createSplitViewWidget(PdfFieldHolder fieldHolder){
        // Builds a widget instance for another field, used only to edit and save that field's text
        // during formatting.
        RealtimeSplitViewWidget rtiWidget = new RealtimeSplitViewWidget(getContext());
        rtiWidget.mCallback = mCallback;
        rtiWidget.mPdfFieldHolder = fieldHolder;
        rtiWidget.mWidget = mWidget;
        // The state is copied and the field instance created before init(), which draws the widget
        // and loads the saved instance.
        rtiWidget.mState.copy(mState);
        rtiWidget.getOrCreateFormFieldInstance();
        rtiWidget.init(mFragmentActivity);
        return rtiWidget;
    }

    /**
     * Toggle auto formatting of text
     */
    void toggleAutoFormat() {
        // Only the flag changes here. It is applied on save, and a value differing from the saved
        // state makes save() write the field.
        mAutoFormatText = !mAutoFormatText;
        changeAutoFormatIcon();
    }

    /**
     * Change the auto format icon based on state
     */
    void changeAutoFormatIcon() {
        if (mAutoFormatText) {
            mBinding.autoFormatButton.setImageDrawable(AppCompatResources.getDrawable(mContext,  R.drawable.ic_auto_format));
        } else {
            mBinding.autoFormatButton.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_auto_format_disabled));
        }
    }
}
