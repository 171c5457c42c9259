/*
 * Renders health records as a two-level expandable list: each episode is a top-level group showing
 * its name and date, and each of its encounters is a child. Each child row is itself a nested
 * ExpandableListView, whose single header is the encounter and whose rows are its investigations.
 * The nested list is sized by hand, because an inner list cannot size itself inside an outer list
 * row. Its height comes from the investigation row height measured once in the constructor. Its
 * width and left offset come from the parent width and the theme's child padding.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Investigation;
import in.zalsavio.videocon.restclient.model.MockEncounter;
import in.zalsavio.videocon.restclient.model.MockEpisode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HealthRecordsAdapter extends BaseExpandableListAdapter {
    private Context mContext = null;
    private List<MockEpisode> mEpisodes = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Natural pixel height of one investigation row, measured once in the constructor; every
     * nested list's height is computed from it.
     */
    private int mHealthRecordItemHeight = 0;
    private boolean mExpand;
    /**
     * Theme-defined left padding for child rows; it is both the nested list's left offset and the
     * amount taken off its width.
     */
    private int mPadding = 0;

    public HealthRecordsAdapter(Context context, final List<MockEpisode> episodes) {
        mContext = context;
        mEpisodes = episodes;
        mLayoutInflater = LayoutInflater.from(mContext);

        View view = mLayoutInflater.inflate(R.layout.list_header_health_record_investigation, null, false);
        // Passing 0 for both specs means UNSPECIFIED with size 0, so the row reports its natural
        // height. It is inflated with no parent, so no parent constraints apply.
        view.measure(0, 0);
        mHealthRecordItemHeight = view.getMeasuredHeight();
        mPadding = getListViewPadding();
    }

    @Override
    public int getGroupCount() {
        return mEpisodes.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Children of an episode are its encounters; each one becomes a whole nested list in
        // getChildView.
        return mEpisodes.get(groupPosition).getEncounters().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mEpisodes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mEpisodes.get(groupPosition).getEncounters().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Since hasStableIds returns false, the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             final boolean isExpanded,
                             View convertView,
                             final ViewGroup parent) {
        MockEpisode group = (MockEpisode) getGroup(groupPosition);
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_header_health_record_episode, parent, false);
        }

        // Uses the default locale's default date style, fetched again on every bind.
        DateFormat df = SimpleDateFormat.getDateInstance();

        TextView episodeLabel = (TextView) convertView.findViewById(R.id.label_health_record_episode);
        TextView dateLabel = (TextView) convertView.findViewById(R.id.label_health_record_date);
        ImageView image = (ImageView) convertView.findViewById(R.id.image_view_expand_indicator);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view_expand_all);
        episodeLabel.setText(group.getName());
        dateLabel.setText(df.format(group.getDate()));

        // Both icons are set on every bind, so a recycled header never keeps the previous group's
        // state.
        if (isExpanded) {
            image.setImageResource(R.drawable.ic_collapse_arrow_small);
            imageView.setImageResource(R.drawable.ic_collapse_small);
        } else {
            image.setImageResource(R.drawable.ic_expand_arrow_small);
            imageView.setImageResource(R.drawable.ic_expand_small);
        }

        // The listener is rebound on every bind, so the isExpanded it captures matches the state
        // that was just drawn. The click toggles the opposite way, and the redraw that follows
        // binds a new listener. The parent is cast to ExpandableListView, so this adapter must be
        // attached to one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableListView lv = (ExpandableListView) parent;

                if (isExpanded) {
                    lv.collapseGroup(groupPosition);
                    mExpand = false;
                } else {
                    lv.expandGroup(groupPosition);
                    mExpand = true;
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition,
                             int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        // Vertical spacing per row, added to each row's height when sizing the nested list.
        int margins = mContext.getResources().getDimensionPixelSize(R.dimen.layout_margin);

        MockEncounter data = (MockEncounter) getChild(groupPosition, childPosition);
        // convertView is not reused here; every call builds a new nested list and adapter for the
        // encounter.
        InnerExpandableListView lv = new InnerExpandableListView(mContext,
                mHealthRecordItemHeight,
                data.getInvestigations().size(),
                margins,
                parent.getWidth(),
                mPadding);
        lv.setAdapter(new SecondLevelHealthRecordAdapter(data));
        lv.setGroupIndicator(null);
        // Shifts the nested list right by the theme padding. Its width was already reduced by the
        // same amount, so the right edge stays within the parent.
        lv.setX(mPadding);
        lv.setBackgroundResource(R.drawable.border);
        lv.setDivider(null);
        return lv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads the theme's expandableListPreferredChildPaddingLeft in pixels through a one-attribute
     * styled array. That attribute sits at index 0.
     */
    private int getListViewPadding() {
        int padding = 0;
        int[] R_styleable_ExpandableListView = {
                android.R.attr.expandableListPreferredChildPaddingLeft
        };

        int index_R_styleable_ExpandableListView_childIndicatorLeft = 0;
        TypedArray typedArray = mContext.obtainStyledAttributes(R_styleable_ExpandableListView);
        // Falls back to -1 when the theme does not define the attribute, which would then widen
        // the nested list and shift it left by one pixel.
        padding = typedArray.getDimensionPixelSize(index_R_styleable_ExpandableListView_childIndicatorLeft, -1);
        // TypedArray is a pooled resource and must be recycled once its value has been read.
        typedArray.recycle();

        return padding;
    }

    /**
     * An ExpandableListView that forces its own size, since its content height is not known from
     * inside an outer list row.
     */
    public class InnerExpandableListView extends ExpandableListView {
        int mHeight;
        int mWidth;

        public InnerExpandableListView(Context context, int itemHeight, int groupCount, int margins, int width, int padding) {
            super(context);
            // Reserves room for every investigation plus two extra rows, each row counted as
            // itemHeight plus margins. Example: 3 investigations, itemHeight 40 and margins 8 give
            // (3+2)*40 + (3+2)*8 = 240.
            mHeight = ((groupCount + 2) * itemHeight) + ((groupCount + 2) * margins);
            mWidth = width - padding;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is EXACTLY the computed value and height is AT_MOST mHeight, so the list may
            // be shorter but never taller than the reserved space.
            super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST));
        }
    }

    /**
     * Adapter for one nested list: the encounter is the only header and its investigations are the
     * rows under it.
     */
    public class SecondLevelHealthRecordAdapter extends BaseExpandableListAdapter {
        private MockEncounter mEncounter;

        public SecondLevelHealthRecordAdapter(final MockEncounter encounter) {
            mEncounter = encounter;
        }

        @Override
        public int getGroupCount() {
            // Exactly one group, the encounter, so groupPosition is ignored in the getters below.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mEncounter.getInvestigations().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mEncounter;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mEncounter.getInvestigations().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            MockEncounter group = (MockEncounter) getGroup(groupPosition);
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_header_health_record_encounter, parent, false);
            }
            TextView fieldLabel = (TextView) convertView.findViewById(R.id.label_health_record_encounter_field);
            TextView encounterLabel = (TextView) convertView.findViewById(R.id.label_health_record_encounter);
            TextView separator = (TextView) convertView.findViewById(R.id.separator_health_record_encounter);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view_expand_indicator);
            View linearLayout = convertView.findViewById(R.id.title_line);

            fieldLabel.setText(group.getName());
            encounterLabel.setText(group.getTitle());
            // Expanded: shows the title line, hides the name label and separator with INVISIBLE so
            // they keep their space, and bolds the title. Collapsed reverses all of this and
            // removes the title line from layout with GONE.
            if (isExpanded) {
                imageView.setImageResource(R.drawable.ic_collapse_arrow_small);
                linearLayout.setVisibility(View.VISIBLE);
                fieldLabel.setVisibility(View.INVISIBLE);
                separator.setVisibility(View.INVISIBLE);
                encounterLabel.setTypeface(null, Typeface.BOLD);
            } else {
                imageView.setImageResource(R.drawable.ic_expand_arrow_small);
                linearLayout.setVisibility(View.GONE);
                fieldLabel.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                encounterLabel.setTypeface(null, Typeface.NORMAL);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Investigation data = (Investigation) getChild(groupPosition, childPosition);

            if (convertView == null) {
                // Reuses a recycled row when one is given; only the name text is rebound.
                convertView = mLayoutInflater.inflate(R.layout.list_header_health_record_investigation, parent, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.label_health_record_item);
            textView.setText(data.getName());


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
