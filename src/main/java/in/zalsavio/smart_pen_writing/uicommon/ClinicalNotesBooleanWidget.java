/*
 * Shows a grid of yes/no questions, each with a "since" value, and saves the answers to the
 * recognized field as a display text. init either draws the form at once or first asks the
 * callback for the options, and updateOptions then draws once they arrive. drawWidget copies the
 * field's datagram instances into a local list, groups the options four at a time into rows and
 * columns, and adds five views per group. Checkbox changes edit that local list, and the since
 * buttons are given the same list. OK builds the text and hands the list back through save, while
 * Cancel only dismisses through the callback.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutClinicalNotesBooleanWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClinicalNotesBooleanWidget extends BaseWidget {
    public static final String TAG = ClinicalNotesBooleanWidget.class.getSimpleName();

    /**
     * Number of options read from the list for each group; the group builder in drawWidget uses
     * the first three of each block of four as title, yes and no.
     */
    static final int OPTIONS_PER_COLUMN = 4;
    /**
     * Grid cells each group fills (title label, yes box, no box, since label, since button), so
     * the grid is numColumns times this wide.
     */
    static final int VIEWS_PER_COLUMN = 5;

    LayoutClinicalNotesBooleanWidgetBinding mBinding;
    /**
     * Groups in display order; every drawWidget rebuilds them and buildDisplayText reads them.
     */
    private final List<OptionsGroup> mOptionsGroups = new ArrayList<>();
    /**
     * Working list of datagram instances; checkbox changes edit it, and only save passes it on
     * through setDatagramInstances.
     */
    private final List<DatagramInstance> mDatagramInstances = new ArrayList<>();

    public ClinicalNotesBooleanWidget(Context context) {
        super(context);
    }

    public ClinicalNotesBooleanWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClinicalNotesBooleanWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();

        if (!isValid()) {
            return;
        }

        if (mDatagroup.fetchOptions()) {
            mState = 1;
            showState(mState);
            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
        } else {
            drawWidget();
        }
    }

    @Override
    void updateOptions() {
        super.updateOptions();
        drawWidget();
        if (mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public void refreshOptions() {

    }

    /**
     * Binds a fresh layout, copies the field's instances, groups the options and adds five views
     * per group, then wires OK to save and Cancel to dismiss. With no options it shows an error
     * and adds nothing to the widget.
     */
    void drawWidget() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_clinical_notes_boolean_widget, null);
        if ((mBinding = DataBindingUtil.bind(view)) == null) {
            return;
        }

        List<Option> options = getOptions();
        if (options == null || options.isEmpty()) {
            showError(1011, getWidgetTitle(), "Widget Options");
            return;
        }

        // Clears the local list and refills it from the field before the views are made, so a
        // redraw drops any unsaved checkbox changes.
        buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);

        int numColumns = getNumberOfColumns();

        // Each block of four options becomes one group: offset 0 is the title, 1 is yes and 2 is
        // no. The title option also keys the group's since value.
        buildOptionsGroup(options, null, numColumns, OPTIONS_PER_COLUMN, mOptionsGroups, (group, options1, index) -> {
            group.mTitleOption = Util.getItemOrDefault(options1, index, null);
            group.mYesOption = Util.getItemOrDefault(options1, index + 1, null);
            group.mNoOption = Util.getItemOrDefault(options1, index + 2, null);
            group.mSinceOption = group.mTitleOption;
        });

        final GridLayout formLayout = mBinding.formLayout;
        // The grid fills row by row, and the groups are sorted by row then column, so each grid
        // row holds one group per column. For 2 columns the grid is 10 cells wide.
        formLayout.setColumnCount(numColumns * VIEWS_PER_COLUMN);
        formLayout.setOrientation(GridLayout.HORIZONTAL);

        final int margin = mContext.getResources().getDimensionPixelSize(R.dimen.layout_padding);

        for (OptionsGroup group : mOptionsGroups) {
            addViews(formLayout, new View[]{
                    createTextLabel(group.mTitleOption, R.id.phr_multi_column_checkbox_field, 12, margin),
                    createCheckbox(group.mYesOption),
                    createCheckbox(group.mNoOption),
                    createTextLabel(null, R.id.phr_multi_column_checkbox_field, mContext.getString(R.string.since), 12, margin),
                    new SinceButton(mDatagramInstances, this, mContext).createSinceButton(group.mSinceOption, margin)
            });
        }

        addView(view);
        // Cancel leaves the field's own instances as they were, because only save hands the local
        // list back.
        mBinding.cancelButton.setOnClickListener(v -> dismiss(mCallback, mPdfFieldHolder));
        mBinding.okButton.setOnClickListener(v -> save());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    CheckBox createCheckbox(Option item) {
        // Toggles update the local list through onCheckBoxChecked, and new instances are tied to
        // this widget's field holder.
        return createCheckbox(item, (buttonView, isChecked) -> onCheckBoxChecked(buttonView, isChecked, mDatagramInstances, mPdfFieldHolder));
    }

    /**
     * Adds the views in array order and skips null entries; a null parent or a null array adds
     * nothing.
     */
    static void addViews(ViewGroup parent, View[] views) {
        if (parent == null || views == null) {
            return;
        }

        for (View view : views) {
            if (view == null) {
                continue;
            }
            parent.addView(view);
        }
    }

    @Override
    public void setWidth(int w) {
        super.setWidth(w);
    }

    @Override
    public void setHeight(int h) {
        super.setHeight(h);
    }

    /**
     * Closing needs a callback; without one the call does nothing.
     */
    static void dismiss(final BaseWidgetInterface.WidgetCallback callback, final PdfFieldHolder field) {
        if (callback == null) {
            return;
        }

        callback.onDismiss(field);
    }

    /**
     * Joins the groups that have any selection, separated by ", ". A selected No puts its title
     * before the group title. Yes only causes the group to be listed. For example, No on "Cough"
     * plus since "3 days" on "Fever" gives "No Cough, Fever <since_lower> 3 days". Each group's
     * title option must be non-null here. A missing Yes or No option counts as not selected.
     */
    String buildDisplayText() {
        if (mOptionsGroups.size() == 0) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        final String since = mContext.getResources().getString(R.string.since_lower);
        boolean first = true;
        for (OptionsGroup group : mOptionsGroups) {
            if (group == null) {
                continue;
            }

            final String no = group.mNoOption != null && isSelectedLocal(group.mNoOption.value) ? group.mNoOption.title : "";
            final String yes = group.mYesOption != null && isSelectedLocal(group.mYesOption.value) ? group.mYesOption.title : "";
            // The since value is looked up by the since option's uniqueId, which in this widget is
            // the title option.
            final DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByDictionaryObjectId(mDatagramInstances,
                    group.mSinceOption.uniqueId, false);

            final String sinceText = datagramInstance != null ? datagramInstance.sinceDisplayText : "";
            if (TextUtils.isEmpty(no) && TextUtils.isEmpty(yes) && TextUtils.isEmpty(sinceText)) {
                continue;
            }

            if (!first) {
                builder.append(", ");
            }

            if (!TextUtils.isEmpty(no)) {
                builder.append(no);
                builder.append(" ");
            }

            builder.append(group.mTitleOption.title);

            if (!TextUtils.isEmpty(sinceText)) {
                builder.append(" ");
                builder.append(since);
                builder.append(" ");
                builder.append(sinceText);
            }

            first = false;
        }

        return builder.toString();
    }

    /**
     * Clears the target, then adds a new DatagramInstance built from each non-null instance of the
     * field. A null field or an empty list leaves the target empty.
     */
    static void buildLocalDatagramInstances(final RecognizedField field, final List<DatagramInstance> datagramInstances) {
        datagramInstances.clear();
        final List<DatagramInstance> instances = field != null ? field.getDatagramInstances() : null;
        if (instances == null || instances.size() == 0) {
            return;
        }

        for (DatagramInstance instance : instances) {
            if (instance == null) {
                continue;
            }

            datagramInstances.add(new DatagramInstance(instance));
        }
    }

    @Override
    public boolean save() {
        // The text is built from the local list before that list is handed to the field. The last
        // action id is worked out from the field and the new text before updateSelectedValue runs,
        // then set on the field it returns, if any. Always returns true.
        final String displayText = buildDisplayText();
        setDatagramInstances(mDatagramInstances);
        final int lastActionId = Util.resolveLastActionId(mFormFieldInstance, displayText);
        RecognizedField field = updateSelectedValue(1, displayText, displayText, true);
        if (field != null) {
            field.setLastActionId(lastActionId);
        }
        return true;
    }

    boolean isSelectedLocal(String value) {
        // A value counts as selected when the local list holds an instance carrying it.
        return RecognizedField.getDatagramInstanceByValue(mDatagramInstances, value, false) != null;
    }

    /**
     * Cuts the standard options into groups of numOptionsPerColumn and fills each column top to
     * bottom, then sorts by row then column. Example: 24 options, 4 per group, 2 columns gives 6
     * groups and 3 per column. Groups 0 to 2 land in column 0 and groups 3 to 5 in column 1, so
     * the sorted order is 0, 3, 1, 4, 2, 5. Local options, if any, are added after the sort,
     * across the columns row by row, starting from the counters the first loop left.
     */
    static void buildOptionsGroup(final List<Option> standardOptions, final List<Option> localOptions,
                                  final int columns, final int numOptionsPerColumn, final List<OptionsGroup> optionsGroups,
                                  final OptionsGroupBuilder groupBuilder) {
        final int itemsPerColumn = (int) Math.ceil(((float) (standardOptions.size() / numOptionsPerColumn)) / (float) columns);
        optionsGroups.clear();

        int row = 0;
        int column = 0;
        for (int i = 0, count = standardOptions.size(); i < count; i += numOptionsPerColumn, row++) {
            OptionsGroup group = new OptionsGroup();
            groupBuilder.build(group, standardOptions, i);
            group.mColumn = column;
            group.mRow = row;
            optionsGroups.add(group);
            // After a column's last row, moves to the next column; row is set to -1 so the loop's
            // row++ starts it at 0.
            if (row == itemsPerColumn - 1) {
                column++;
                row = -1;
            }
        }

        Collections.sort(optionsGroups, (group, group1) -> {
            int result = Integer.compare(group.mRow, group1.mRow);
            if (result == 0) {
                result = Integer.compare(group.mColumn, group1.mColumn);
            }
            return result;
        });

        if (localOptions != null) {
            for (int i = 0, count = localOptions.size(); i < count; i += numOptionsPerColumn, column++) {
                OptionsGroup group = new OptionsGroup();
                groupBuilder.build(group, localOptions, i);
                group.mColumn = column;
                group.mRow = row;
                optionsGroups.add(group);
                // Local groups wrap to a new row after the last column, using the same -1 step for
                // column.
                if (column == columns - 1) {
                    row++;
                    column = -1;
                }
            }
        }
    }

    static void onCheckBoxChecked(final CompoundButton buttonView, final boolean isChecked,
                                  final List<DatagramInstance> datagramInstances, final PdfFieldHolder field) {
        final Object tag = buttonView.getTag();
        if (!(tag instanceof Option)) {
            return;
        }

        final Option item = (Option) tag;
        final DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(datagramInstances, item.value, true);

        if (!isChecked) {
            in.zalsavio.smartpen.util.Util.removeDatagramInstance(instance, datagramInstances);
            return;
        }

        if (instance == null) {
            datagramInstances.add(in.zalsavio.smartpen.util.Util.newDatagramInstance(field, item,
                    EpisodeUtil.getRecordDateInUTC()));
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(instance, field, item,
                    EpisodeUtil.getRecordDateInUTC());
        }
    }

    /**
     * One row of the form: the options it shows and its grid cell. mRow and mColumn are set by
     * buildOptionsGroup and drive the sort.
     */
    static class OptionsGroup {
        Option mTitleOption;
        Option mYesOption;
        Option mInstructionOption;
        Option mNoOption;
        Option mSinceOption;
        int mColumn;
        int mRow;
    }

    /**
     * Fills a group from the options starting at index; buildOptionsGroup calls it once per block.
     */
    interface OptionsGroupBuilder {
        void build(OptionsGroup group, List<Option> options, int index);
    }
}
