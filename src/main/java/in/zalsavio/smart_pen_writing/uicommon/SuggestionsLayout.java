/*
 * Drives a side panel for the selected PDF form field that shows its suggestions, content
 * templates or order sets, and narrows them by handwriting or speech. updateSuggestionsLayout,
 * showSuggestions and showSubFieldSuggestions pick a source list from the PdfFieldHolder and hand
 * it to one reused SuggestionsAdapter through showSuggestionsList. Filter text from the inline
 * writing view or from speech goes to filterSuggestions or filterOrderSets, chosen by mShowMode.
 * mFieldHolder, mDictionaryRefId, mSubFieldRowId and mShowSubFieldSuggestions are shared state
 * that decides which list filtering reads. The filter callbacks read mFieldHolder, so a field must
 * be set before filtering. Selections go to SuggestionsLayoutListener with this layout's page
 * index and field.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPaperLessPhrSuggestionsBinding;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionsLayout {
    public static final String TAG_NAME = "in.zalsavio.smart_pen_writing.uicommon.SuggestionsLayout";
    /**
     * Modes stored by setShowMode. Only SHOW_MODE_CONTENT_TEMPLATES hides the recycler view.
     * Suggestions and order sets share that view, and SHOW_MODE_ORDER_SETS also sends filter text
     * to filterOrderSets.
     */
    static final int SHOW_MODE_SUGGESTIONS = 1;
    static final int SHOW_MODE_CONTENT_TEMPLATES = 2;
    static final int SHOW_MODE_ORDER_SETS = 3;
    private final Context mContext;
    /**
     * Bound once in the constructor. init uses it without a null check, so rootView must carry
     * this layout's binding.
     */
    private final LayoutPaperLessPhrSuggestionsBinding mBinding;
    /**
     * Fixed for this layout. It must match in hasSuggestionsDisplayed and
     * fieldSuggestionsDisplayed, and it is passed back with every selection.
     */
    private final int mPageIndex;
    private SuggestionsLayoutListener mLayoutListener;
    private ContentTemplatesAdapter mContentTemplatesAdapter;
    private SuggestionsAdapter mAdapter;
    private int mShowMode;
    private BackgroundStrokeRecognizer mBgRecognizer;
    /**
     * Null or empty for a plain field list. Otherwise it names the dictionary whose suggestions
     * are shown, and together with mSubFieldRowId it builds the key for the cached sub-field
     * results.
     */
    private String mDictionaryRefId;
    private PdfFieldHolder mFieldHolder;
    /**
     * -1 means no sub-field row. The sub-field branches of filterSuggestions need a value other
     * than -1.
     */
    private int mSubFieldRowId = -1;
    /**
     * True while a dictionary or sub-field list is shown. filterSuggestions then reads dictionary
     * lists instead of the field's own lists.
     */
    private boolean mShowSubFieldSuggestions;
    /**
     * Created on the first permission grant and reused afterwards. The listener is attached on
     * each start and detached on each stop.
     */
    private SpeechRecognizer mSpeechRecognizer;
    // 0: none, 1: pen writing, 4: voice input
    private int mFilterInputMode;
    /**
     * Created on the first showOrderSets call and updated after that.
     */
    private OrderSetsAdapter mOrderSetsAdapter;


    /**
     * Null suggestions are dropped. The dictionary id and row id are sent along so the listener
     * can tell which sub-field row the choice belongs to.
     */
    SuggestionsAdapter.SuggestionsAdapterCallback mAdapterCallback = new SuggestionsAdapter.SuggestionsAdapterCallback() {
        @Override
        public void onItemSelected(int position, Suggestion suggestion, boolean defaultSuggestion) {
            if (suggestion == null)
                return;
            if (mLayoutListener != null)
                mLayoutListener.onSelectSuggestion(mPageIndex, suggestion, mFieldHolder, mDictionaryRefId, mSubFieldRowId, defaultSuggestion);
        }
    };

    InlineWritingViewEx.Listener mFilterWritingViewListener = new InlineWritingViewEx.Listener() {
        @Override
        public void onTextChange(String filterQuery) {
            if (mFieldHolder == null)
                return;
            // The recognised text goes through removeTextNullCharacters before it is used as a
            // query.
            filterQuery = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(filterQuery);
            // Order sets and suggestions are filtered from different lists, so the current show
            // mode picks the filter.
            if (mShowMode == SHOW_MODE_ORDER_SETS)
                filterOrderSets(filterQuery);
            else
                filterSuggestions(mPageIndex, mFieldHolder.fieldId, mFieldHolder.fieldInstanceId, filterQuery);
        }

        @Override
        public void onClear(int clearType) {
            // Clearing reruns the filter with an empty query, and an empty query brings back the
            // full unfiltered list.
            clearFilter();
        }

        @Override
        public void onFocus() {

        }

        @Override
        public void onDeleteAll() {
            clearFilter();
        }
    };

    SpeechRecognizer.SpeechRecognizerListener mOnSpeechRecognizerListener = new SpeechRecognizer.SpeechRecognizerListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (mBinding == null)
                return;
            mBinding.voiceInputView.setText(R.string.speech_recognizer_ready);
        }

        @Override
        public void onBeginningOfSpeech() {
            if (mBinding == null)
                return;
            mBinding.voiceInputView.setText(R.string.speech_recognizer_speech_begin);
        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        @Override
        public void onEndOfSpeech() {
            // The recognizer created in onSpeechRecognitionPermissionGranted is set to continuous,
            // so it keeps listening across utterances. A non-continuous one is stopped when speech
            // ends.
            if (!mSpeechRecognizer.isContinuous()) {
                mSpeechRecognizer.stopListening();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (mBinding == null)
                return;
            // The error text takes the place of the status text in the voice view. Input mode is
            // not changed here.
            mBinding.voiceInputView.setText(errorMessage);
        }

        @Override
        public void onResult(String recognizedText) {
            if (recognizedText == null)
                return;
            // Blank results are ignored, so silence or noise never clears a filter the user
            // already has.
            recognizedText = recognizedText.trim();
            if (recognizedText.isEmpty())
                return;
            if (mBinding == null)
                return;
            mBinding.voiceInputView.setText("");

            // Switching to mode 1 through setFilterInputMode stops recognition and shows the
            // writing view. For example, "chest pain" appears there as text and is then used as
            // the query, as if it had been written.
            mFilterInputMode = 1;
            setFilterInputMode();

            mBinding.filterTextWritingView.setText(new SpannableString(recognizedText));
            if (mShowMode == SHOW_MODE_ORDER_SETS)
                filterOrderSets(recognizedText);
            else
                filterSuggestions(mPageIndex, mFieldHolder.fieldId, mFieldHolder.fieldInstanceId, recognizedText);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    };

    /**
     * Forwards only the option's uniqueId, with the current field and the adapter's data type.
     */
    OrderSetsAdapter.AdapterCallback mOrderSetCallback = (position, dataType, option) -> {
        mLayoutListener.onSelectOrderSet(mFieldHolder, dataType, option.uniqueId);
    };

    public SuggestionsLayout(Context context, View rootView, int pageIndex, SuggestionsLayoutListener listener) {
        mContext = context;
        mBinding = DataBindingUtil.bind(rootView);
        mPageIndex = pageIndex;
        mLayoutListener = listener;
        // init ends with reset(), so a new layout starts with no field, a message showing and the
        // filter bar hidden.
        init();
    }

    public void setBgRecognizer(BackgroundStrokeRecognizer bgRecognizer) {
        // The writing view uses this recognizer to turn filter strokes into text. onTextChange
        // then receives that text.
        mBgRecognizer = bgRecognizer;
        if (mBinding != null)
            mBinding.filterTextWritingView.setRecognizer(mBgRecognizer);
    }

    public BackgroundStrokeRecognizer getBgRecognizer() {
        return mBgRecognizer;
    }

    private void init() {
        mBinding.suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list's own size does not depend on its items. Nested scrolling is off so an outer
        // scroller handles scrolling.
        mBinding.suggestionsRecyclerView.setHasFixedSize(true);
        mBinding.suggestionsRecyclerView.setNestedScrollingEnabled(false);

        mBinding.filterTextWritingView.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        mBinding.filterTextWritingView.mListener = mFilterWritingViewListener;

        // The voice view is shown before the permission request. A denial switches the panel back
        // to pen mode.
        mBinding.voiceInputButton.setOnClickListener(v -> {
            mFilterInputMode = 4;
            setFilterInputMode();
            startSpeechRecognition();
        });
        mBinding.penInputButton.setOnClickListener(v -> {
            mFilterInputMode = 1;
            setFilterInputMode();
        });

        mBinding.clearButton.setOnClickListener(v -> {
            // Nothing happens in voice mode, where the writing view is hidden, or when nothing is
            // recognised. This avoids rerunning the filter for no reason.
            if (mBinding.filterTextWritingView.getVisibility() == View.GONE)
                return;
            if (android.text.TextUtils.isEmpty(mBinding.filterTextWritingView.mRecognizedText))
                return;
            clearFilter();
        });
        reset();
    }

    public void reset() {
        reset(true);
    }

    public void reset(boolean clearSelectedField) {
        String message = mContext.getString(R.string.paper_less_phr_field_not_selected_message);
        reset(clearSelectedField, message);
    }

    /**
     * Hides both lists and shows the message. With clearSelectedField false the field holder and
     * its name are kept, as setContentTemplate needs. Speech is stopped, the filter text is
     * cleared, input mode goes back to 0 and the filter bar is hidden. mDictionaryRefId and
     * mSubFieldRowId are left unchanged.
     */
    public void reset(boolean clearSelectedField, String message) {
        mBinding.contentTemplatesExpandableView.setVisibility(View.GONE);
        mBinding.suggestionsRecyclerView.setVisibility(View.GONE);
        mBinding.messageLabel.setVisibility(View.VISIBLE);
        mBinding.messageLabel.setText(message);
        if (clearSelectedField) {
            mBinding.fieldNameLabel.setText("");
            mFieldHolder = null;
        }
        stopSpeechRecognition();
        mShowSubFieldSuggestions = false;
        clearFilterField();
        mFilterInputMode = 0;
        disableFilterSuggestions();
    }

    /**
     * Does nothing unless this layout shows the same page and field instance and that field has
     * dictionary suggestions. An empty query restores an unfiltered list. Any other query is
     * matched word by word against a primary list and falls back to a secondary list.
     */
    void filterSuggestions(int pageIndex, int fieldId, String fieldInstanceId, CharSequence filterQuery) {
        if (!hasSuggestionsDisplayed(pageIndex, fieldId, fieldInstanceId))
            return;
        boolean defaultSuggestions = false;
        List<Suggestion> filterResults = null;
        if (TextUtils.isEmpty(filterQuery)) {
            // In sub-field mode, cached results for this dictionary and row come first. The whole
            // dictionary list is the fallback and is marked as default.
            if (mShowSubFieldSuggestions && !TextUtils.isEmpty(mDictionaryRefId) && mSubFieldRowId != -1) {
                String subFieldDicSuggestionsKey = Util.makeSubFieldDicSuggestionsKey(mDictionaryRefId, mSubFieldRowId);
                if (mFieldHolder.hasDictionaryECSuggestions(subFieldDicSuggestionsKey)) {
                    filterResults = mFieldHolder.getDictionaryECSuggestions(subFieldDicSuggestionsKey);
                } else if (mFieldHolder.hasDictionarySuggestions(mDictionaryRefId)) {
                    filterResults = mFieldHolder.getDictionarySuggestions(mDictionaryRefId);
                    defaultSuggestions = true;
                }

            } else {
                // For a plain field, default suggestions win once they are fetched. If not, EC
                // suggestions are used when present, and default suggestions otherwise.
                if (mFieldHolder.hasDefaultSuggestionsFetched()) {
                    filterResults = mFieldHolder.getDefaultSuggestions();
                    defaultSuggestions = true;
                } else {
                    if (mFieldHolder.hasSuggestions()) {
                        filterResults = mFieldHolder.getECSuggestions();
                    } else {
                        filterResults = mFieldHolder.getDefaultSuggestions();
                        defaultSuggestions = true;
                    }
                }
            }
            showSuggestionsList(filterResults, mFieldHolder.displayText, defaultSuggestions);
            if (filterResults == null || filterResults.isEmpty()) {
                showSuggestionsListMessage(mContext.getString(R.string.empty_suggestions_message));
            } else {
                showSuggestionsListMessage("");
            }
            // With an empty query the filter bar stays as showSuggestionsListMessage left it. An
            // empty result shows a message and hides the bar.
            return;
        }
        filterResults = new ArrayList<>();
        if (mShowSubFieldSuggestions && !TextUtils.isEmpty(mDictionaryRefId) && mSubFieldRowId != -1) {
            String subFieldDicSuggestionsKey = Util.makeSubFieldDicSuggestionsKey(mDictionaryRefId, mSubFieldRowId);

            if (mFieldHolder.hasDictionaryECSuggestions(subFieldDicSuggestionsKey)) {
                filterSuggestionsInternal(String.valueOf(filterQuery), filterResults, mFieldHolder.getDictionaryECSuggestions(subFieldDicSuggestionsKey));
            }
            // The dictionary list is tried only when the cached sub-field results gave no match.
            // The default flag is set only if that fallback found something.
            if (filterResults.size() == 0) {
                if (mFieldHolder.hasDictionarySuggestions(mDictionaryRefId)) {
                    filterSuggestionsInternal(String.valueOf(filterQuery), filterResults, mFieldHolder.getDictionarySuggestions(mDictionaryRefId));
                    if (filterResults.size() > 0)
                        defaultSuggestions = true;
                }
            }
        } else {
            // The default list is searched only when EC suggestions gave no match. The flag is
            // then set even if that search also finds nothing.
            filterSuggestionsInternal(String.valueOf(filterQuery), filterResults, mFieldHolder.ecSuggestions);
            if (filterResults.size() <= 0) {
                filterSuggestionsInternal(String.valueOf(filterQuery), filterResults, mFieldHolder.defaultSuggestions);
                defaultSuggestions = true;
            }
        }

        showSuggestionsList(filterResults, mFieldHolder.displayText, defaultSuggestions);
        if (filterResults.isEmpty()) {
            showSuggestionsListMessage(mContext.getString(R.string.suggestions_no_match));
        } else {
            showSuggestionsListMessage("");
        }
        // The no-match message hides the filter bar, so it is shown again here. That lets the user
        // edit a query that matched nothing.
        enableFilterSuggestions();
    }

    /**
     * Adds each suggestion whose lowercased text or short code contains any query word. A match on
     * one word is enough, and each suggestion is added at most once per call. For example, query
     * "Head Ache" splits into "head" and "ache"; "headache" matches on "head" and is added once.
     * Results are appended, so a second call with a fallback list adds to the same results.
     */
    void filterSuggestionsInternal(String query, List<Suggestion> filterResults, List<Suggestion> suggestionsList) {
        if (suggestionsList == null || suggestionsList.isEmpty())
            return;
        // Trimming first keeps a leading space from producing an empty first word in the split.
        query = query.trim().toLowerCase();
        String[] searchWords = query.split("\\s+");
        for (Suggestion suggestion : suggestionsList) {
            if (suggestion == null)
                continue;
            String suggestionStr = suggestion.getSuggestionLower();
            String shortCode = suggestion.getShortCodeLower();
            for (String text : searchWords) {
                if (suggestionStr != null && suggestionStr.contains(text)) {
                    filterResults.add(suggestion);
                    break;
                } else if (shortCode != null && shortCode.contains(text)) {
                    filterResults.add(suggestion);
                    break;
                }
            }
        }
    }

    /**
     * The instance id is compared ignoring case. The field must also report dictionary
     * suggestions, or filtering is skipped.
     */
    public boolean hasSuggestionsDisplayed(int pageIndex, int fieldId, String fieldInstanceId) {
        if (mPageIndex == pageIndex && mFieldHolder != null && (mFieldHolder.fieldId == fieldId) &&
                mFieldHolder.fieldInstanceId.equalsIgnoreCase(fieldInstanceId) && mFieldHolder.hasDictionarySuggestions()) {
            return true;
        }
        return false;
    }

    /**
     * Matches on the combined instance key rather than on field id and instance id.
     */
    public boolean fieldSuggestionsDisplayed(int pageIndex, String fieldInstanceKey) {
        if (mPageIndex == pageIndex && mFieldHolder != null && (mFieldHolder.fieldInstanceKey.equalsIgnoreCase(fieldInstanceKey))) {
            return true;
        }
        return false;
    }

    /**
     * Switches the panel to a new field and clears the old filter text. It stops at a message when
     * suggestions are disabled, or at the progress view while they are loading. Only a finished,
     * enabled field resets the sub-field row and shows its own list.
     */
    void updateSuggestionsLayout(PdfFieldHolder fieldHolder, boolean fetchingSuggestions) {
        mShowSubFieldSuggestions = false;
        mFieldHolder = fieldHolder;
        mBinding.fieldNameLabel.setText(fieldHolder.fieldName);
        clearFilterField();
        if (!fieldHolder.isSuggestionEnabled()) {
            showSuggestionsListMessage(mContext.getString(R.string.suggestions_not_enabled));
            return;
        }
        if (fetchingSuggestions) {
            showProgressBar();
            return;
        }

        // The new field starts without a dictionary id or sub-field row.
        mSubFieldRowId = -1;
        showSuggestions(null);
    }

    /**
     * A non-empty dicRefId shows that dictionary's list and turns sub-field mode on. Otherwise the
     * field's EC suggestions are shown, or its default suggestions when it has none. The id is
     * stored, null included, so later filtering reads the same source.
     */
    public void showSuggestions(String dicRefId) {
        if (mFieldHolder == null)
            return;

        mDictionaryRefId = dicRefId;
        List<Suggestion> suggestions;
        boolean defaultSuggestions = false;

        if (!TextUtils.isEmpty(dicRefId)) {
            mShowSubFieldSuggestions = true;
            suggestions = mFieldHolder.getDictionarySuggestions(dicRefId);
            defaultSuggestions = false;
        } else if (!mFieldHolder.hasSuggestions()) {
            mShowSubFieldSuggestions = false;
            suggestions = mFieldHolder.getDefaultSuggestions();
            defaultSuggestions = true;
        } else {
            mShowSubFieldSuggestions = false;
            suggestions = mFieldHolder.getECSuggestions();
            defaultSuggestions = false;
        }

        if (suggestions != null && !suggestions.isEmpty()) {
            showSuggestionsList(suggestions, mFieldHolder.displayText, defaultSuggestions);
            // showSuggestionsList has already made the recycler view visible. Only the spinner and
            // the message still need hiding.
            mBinding.contentLoadingProgressBar.setVisibility(View.GONE);
            mBinding.messageLabel.setVisibility(View.GONE);

        } else {
            showSuggestionsListMessage(mContext.getString(R.string.empty_suggestions_message));
        }
    }

    /**
     * Shows suggestions for one sub-field row and records the dictionary id and row for later
     * filtering. An empty dicRefId is ignored. For widget sub-fields and writingMode 4, cached row
     * results come first and the dictionary list is the fallback. The other modes do the same
     * unless filterText is empty.
     */
    public void showSubFieldSuggestions(String dicRefId, String filterText, int widgetType, int subFieldRowId, int writingMode) {
        if (TextUtils.isEmpty(dicRefId))
            return;
        mShowSubFieldSuggestions = true;
        List<Suggestion> suggestions = null;
        boolean defaultSuggestions = true;
        String subFieldDicSuggestionsKey = Util.makeSubFieldDicSuggestionsKey(dicRefId, subFieldRowId);
        mDictionaryRefId = dicRefId;
        mSubFieldRowId = subFieldRowId;
        if (Util.isWidgetSubField(widgetType)) {
            if (mFieldHolder.hasDictionaryECSuggestions(subFieldDicSuggestionsKey)) {
                suggestions = mFieldHolder.getDictionaryECSuggestions(subFieldDicSuggestionsKey);
                defaultSuggestions = false;
            } else {
                if (mFieldHolder.hasDictionarySuggestions(dicRefId)) {
                    suggestions = mFieldHolder.getDictionarySuggestions(dicRefId);
                    defaultSuggestions = true;
                } else {
                    defaultSuggestions = false;
                }
            }
        } else {
            if (writingMode == 4) {
                if (mFieldHolder.hasDictionaryECSuggestions(subFieldDicSuggestionsKey)) {
                    suggestions = mFieldHolder.getDictionaryECSuggestions(subFieldDicSuggestionsKey);
                    defaultSuggestions = false;
                } else {
                    if (mFieldHolder.hasDictionarySuggestions(dicRefId)) {
                        suggestions = mFieldHolder.getDictionarySuggestions(dicRefId);
                        defaultSuggestions = true;
                    } else {
                        defaultSuggestions = false;
                    }
                }
            } else {
                if (TextUtils.isEmpty(filterText)) {
                    // An empty filter text drops this row's cached results. The full dictionary
                    // list is shown, and later empty-query filtering also falls back to it.
                    mFieldHolder.removeDictionaryECSuggestions(subFieldDicSuggestionsKey);
                    suggestions = mFieldHolder.getDictionarySuggestions(dicRefId);
                    defaultSuggestions = true;
                } else {
                    if (mFieldHolder.hasDictionaryECSuggestions(subFieldDicSuggestionsKey)) {
                        suggestions = mFieldHolder.getDictionaryECSuggestions(subFieldDicSuggestionsKey);
                        defaultSuggestions = false;
                    } else {
                        if (mFieldHolder.hasDictionarySuggestions(dicRefId)) {
                            suggestions = mFieldHolder.getDictionarySuggestions(dicRefId);
                            defaultSuggestions = true;
                        } else {
                            defaultSuggestions = false;
                        }
                    }
                }
            }
        }

        if (suggestions != null && !suggestions.isEmpty()) {
            // filterText is passed as the adapter's field value here, where plain fields pass
            // displayText.
            showSuggestionsList(suggestions, filterText, defaultSuggestions);
            mBinding.contentLoadingProgressBar.setVisibility(View.GONE);
            mBinding.messageLabel.setVisibility(View.GONE);

        } else {
            showSuggestionsListMessage(mContext.getString(R.string.empty_suggestions_message));
        }
    }

    /**
     * One adapter is created with its callback and then reused through setResult. Passing the
     * default flag on every call keeps it matched to the list just set.
     */
    private void showSuggestionsList(List<Suggestion> filterResults, String fieldValue, boolean defaultSuggestions) {
        if (mAdapter == null) {
            mAdapter = new SuggestionsAdapter(mContext, filterResults, fieldValue);
            mAdapter.mAdapterCallback = mAdapterCallback;
        } else {
            mAdapter.setResult(filterResults, fieldValue);
        }
        mAdapter.setDefaultSuggestions(defaultSuggestions);
        // Order sets replace the recycler view's adapter, so the suggestions adapter is attached
        // again when it is not the current one.
        if (mBinding.suggestionsRecyclerView.getAdapter() != mAdapter) {
            mBinding.suggestionsRecyclerView.setAdapter(mAdapter);
        }
        if (filterResults != null && !filterResults.isEmpty()) {
            enableFilterSuggestions();
        }
        // Also sets the recycler view visible and hides content templates.
        setShowMode(SHOW_MODE_SUGGESTIONS);
    }

    private void showProgressBar() {
        // Loading replaces the list with a message and spinner. The filter bar is hidden because
        // there is nothing to filter yet.
        mBinding.messageLabel.setText(mContext.getString(R.string.loading_field_suggestions_message));
        mBinding.messageLabel.setVisibility(View.VISIBLE);
        mBinding.contentLoadingProgressBar.setVisibility(View.VISIBLE);
        mBinding.suggestionsRecyclerView.setVisibility(View.GONE);

        disableFilterSuggestions();
    }

    /**
     * An empty message means the list and filter bar show. Any other text hides both and shows the
     * text. Either way the mode goes back to suggestions and any spinner is hidden.
     */
    private void showSuggestionsListMessage(String message) {
        mBinding.messageLabel.setText(message);
        setShowMode(SHOW_MODE_SUGGESTIONS);
        if (mBinding.contentLoadingProgressBar.getVisibility() == View.VISIBLE)
            mBinding.contentLoadingProgressBar.setVisibility(View.GONE);

        if (TextUtils.isEmpty(message)) {
            mBinding.messageLabel.setVisibility(View.GONE);
            mBinding.suggestionsRecyclerView.setVisibility(View.VISIBLE);
            enableFilterSuggestions();
        } else {
            mBinding.messageLabel.setVisibility(View.VISIBLE);
            mBinding.suggestionsRecyclerView.setVisibility(View.GONE);
            disableFilterSuggestions();
        }
    }

    private void setShowMode(int showMode) {
        mShowMode = showMode;
        if (showMode == SHOW_MODE_CONTENT_TEMPLATES) {
            mBinding.suggestionsRecyclerView.setVisibility(View.GONE);
            mBinding.contentTemplatesExpandableView.setVisibility(View.VISIBLE);
        } else {
            mBinding.suggestionsRecyclerView.setVisibility(View.VISIBLE);
            mBinding.contentTemplatesExpandableView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null group resets the panel but keeps the selected field, then shows the
     * no-templates message. Otherwise the adapter is created or refilled and the first group is
     * expanded.
     */
    void setContentTemplate(ContentTemplateGroup contentTemplateGroup) {
        if (contentTemplateGroup == null || contentTemplateGroup.getContentTemplateTypeCount() == 0) {
            reset(false);
            mBinding.messageLabel.setVisibility(View.VISIBLE);
            mBinding.messageLabel.setText(R.string.no_content_templates);
            return;
        }
        if (mContentTemplatesAdapter == null)
            mContentTemplatesAdapter = new ContentTemplatesAdapter(mContext, contentTemplateGroup);
        else
            mContentTemplatesAdapter.setContentTemplates(contentTemplateGroup);
        mBinding.contentTemplatesExpandableView.setAdapter(mContentTemplatesAdapter);

        // The listener is set again on every call. Only ContentTemplate children are forwarded,
        // and returning true marks the click as handled.
        mBinding.contentTemplatesExpandableView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (mContentTemplatesAdapter == null)
                return false;
            Object data = mContentTemplatesAdapter.getChild(groupPosition, childPosition);
            if (!(data instanceof ContentTemplate))
                return false;
            if (mLayoutListener != null)
                mLayoutListener.onSelectContentTemplate(mPageIndex, (ContentTemplate) data, mFieldHolder);
            return true;
        });

        mBinding.contentTemplatesExpandableView.expandGroup(0);
        setShowMode(SHOW_MODE_CONTENT_TEMPLATES);
        mBinding.messageLabel.setVisibility(View.GONE);
    }

    /**
     * Returns early when the bar is already visible, so the input mode is not applied again. On
     * first show, mode 0 becomes pen mode.
     */
    void enableFilterSuggestions() {
        if (mBinding == null || mBinding.filterLayout.getVisibility() == View.VISIBLE)
            return;
        if (mFilterInputMode == 0)
            mFilterInputMode = 1;
        mBinding.filterLayout.setVisibility(View.VISIBLE);
        setFilterInputMode();
    }

    /**
     * Only hides the bar. The input mode, the filter text and any running recognition are kept.
     */
    void disableFilterSuggestions() {
        if (mBinding == null || mBinding.filterLayout.getVisibility() == View.GONE)
            return;
        mBinding.filterLayout.setVisibility(View.GONE);
    }

    public void clearFilterField() {
        // Runs only while the writing view is visible. In voice mode its old text stays.
        if (mBinding != null && mBinding.filterTextWritingView.getVisibility() == View.VISIBLE) {
            mBinding.filterTextWritingView.clear();
            mBinding.filterTextWritingView.setText(new SpannableString(""));
        }
    }

    void clearFilter() {
        if (mBinding == null)
            return;
        clearFilterField();
        // Rerunning the filter with an empty query restores the full list for the current mode.
        if (mShowMode == SHOW_MODE_ORDER_SETS)
            filterOrderSets("");
        else
            filterSuggestions(mPageIndex, mFieldHolder.fieldId, mFieldHolder.fieldInstanceId, "");
    }

    /**
     * Mode 1 stops recognition and shows the pen input with its clear button. Mode 4 shows the
     * voice view instead. Mode 0 leaves the visibility as it is.
     */
    void setFilterInputMode() {
        if (mFilterInputMode == 1) {
            stopSpeechRecognition();
            mBinding.penInputButton.setVisibility(View.GONE);
            mBinding.voiceInputView.setVisibility(View.GONE);
            mBinding.voiceInputButton.setVisibility(View.VISIBLE);
            mBinding.filterTextWritingView.setVisibility(View.VISIBLE);
            mBinding.clearButton.setVisibility(View.VISIBLE);
        } else if (mFilterInputMode == 4) {
            mBinding.voiceInputButton.setVisibility(View.GONE);
            mBinding.filterTextWritingView.setVisibility(View.GONE);
            mBinding.clearButton.setVisibility(View.GONE);
            mBinding.penInputButton.setVisibility(View.VISIBLE);
            mBinding.voiceInputView.setVisibility(View.VISIBLE);
        }
    }

    void startSpeechRecognition() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Any denied permission returns the panel to pen mode. Recognition starts only when none
        // is denied.
        PermissionResult permissionResult = new PermissionResult(0, R.string.perm_desc_speech_recognition, permissions) {
            @Override
            public void onPermissionResult(int permRequestCode, String[] grantedPermissionList, String[] deniedPermissionList) {
                if (deniedPermissionList != null && deniedPermissionList.length > 0) {
                    mFilterInputMode = 1;
                    setFilterInputMode();
                    return;
                }
                onSpeechRecognitionPermissionGranted();
            }
        };
        checkPermission(permissionResult);
    }

    void stopSpeechRecognition() {
        if (mSpeechRecognizer == null)
            return;
        mSpeechRecognizer.stopListening();
        // The listener is detached so that callbacks arriving after the stop do not change the
        // voice view or the filter.
        mSpeechRecognizer.setSpeechRecognizerListener(null);
    }

    /**
     * With no listener to ask, the callback runs with every requested permission denied. For
     * example, denied = [RECORD_AUDIO] has length 1, so the panel goes back to pen mode and speech
     * never starts.
     */
    void checkPermission(PermissionResult permissionResult) {
        if (permissionResult == null)
            return;
        if (mLayoutListener != null) {

            mLayoutListener.checkPermission(permissionResult);
        } else {
            permissionResult.onPermissionResult(0, null, permissionResult.getPermissions());
        }
    }

    void onSpeechRecognitionPermissionGranted() {
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognizer(mContext);
            mSpeechRecognizer.setContinuous(true);
            mSpeechRecognizer.initSpeechRecognizer();
        }
        // The listener is attached again on each start because stopSpeechRecognition removes it.
        mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
        mSpeechRecognizer.startListening();
    }

    /**
     * showSuggestionsListMessage("") runs first to hide the message and spinner and to show the
     * list and filter bar. The mode is then set to order sets, so filter text reaches
     * filterOrderSets.
     */
    public void showOrderSets(PdfFieldHolder fieldHolder, List<Option> list, int mode) {
        showSuggestionsListMessage("");
        mFieldHolder = fieldHolder;
        mBinding.fieldNameLabel.setText(R.string.order_sets);
        clearFilterField();
        setShowMode(SHOW_MODE_ORDER_SETS);
        if (mOrderSetsAdapter == null) {
            mOrderSetsAdapter = new OrderSetsAdapter(mContext, list, mode);
            mOrderSetsAdapter.setAdapterCallback(mOrderSetCallback);
        } else
            mOrderSetsAdapter.setResult(list, mode);

        // Always attached, which replaces the suggestions adapter in the shared recycler view.
        mBinding.suggestionsRecyclerView.setAdapter(mOrderSetsAdapter);
    }

    /**
     * Filters mFieldHolder.mOrderSetsList, not the list given to showOrderSets. An empty query
     * copies the whole list into a new one.
     */
    void filterOrderSets(String filterQuery) {
        List<Option> list = new ArrayList<>();
        if (TextUtils.isEmpty(filterQuery)) {
            if ((mFieldHolder.mOrderSetsList != null) && (mFieldHolder.mOrderSetsList.size() > 0)) {
                list.addAll(mFieldHolder.mOrderSetsList);
            }
        } else {
            filterOrderSetInternal(filterQuery, list, mFieldHolder.mOrderSetsList);
        }

        if (mOrderSetsAdapter != null) {
            mOrderSetsAdapter.setResult(list);
        }
    }

    /**
     * Works like filterSuggestionsInternal on an option's title or short title. Any query word
     * found in either one adds the option once. For example, "cbc panel" matches a title
     * containing "panel". Titles are lowercased with Locale.ROOT and the query with the default
     * locale.
     */
    void filterOrderSetInternal(String query, List<Option> filterResults, List<Option> orderSetList) {
        if (orderSetList == null || orderSetList.isEmpty())
            return;
        query = query.toLowerCase();
        String[] searchWords = query.split("\\s+");
        for (Option option : orderSetList) {
            if (option == null)
                continue;

            for (String text : searchWords) {
                if (!TextUtils.isEmpty(option.title) && option.title.toLowerCase(Locale.ROOT).contains(text)) {
                    filterResults.add(option);
                    break;
                } else if (!TextUtils.isEmpty(option.shortTitle) && option.shortTitle.toLowerCase(Locale.ROOT).contains(text)) {
                    filterResults.add(option);
                    break;
                }
            }
        }
    }

    /**
     * Implemented by the host screen, which receives each selection. It also answers permission
     * requests; speech input starts only when onPermissionResult is called with no denied
     * permissions.
     */
    public interface SuggestionsLayoutListener {
        void onSelectSuggestion(int pageIndex, Suggestion suggestion, PdfFieldHolder field,
                                String dicRefId, int subFieldRowId, boolean isDefaultSuggestion);

        void onSelectContentTemplate(int pageIndex, ContentTemplate contentTemplate, PdfFieldHolder field);

        void checkPermission(PermissionResult permissionResult);

        void onSelectOrderSet(PdfFieldHolder pdfFieldHolder, int dataType, int orderSetId);
    }
}
