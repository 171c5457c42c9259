/*
 * Turns a flat list of call logs into an expandable list with date headings and draws each row.
 * The constructor sorts the logs into today, yesterday and older groups. It does this by comparing
 * calendar year and day-of-year after shifting each call time by the device zone's current offset.
 * The groups live in one CallHistoryResponse that every getter indexes by position. The today
 * group is always present and first, and the other two appear only when non-empty, so group 0
 * always exists. getChildView reuses the same Calendar and offset to build each row's relative
 * time, duration and priority/anonymity/feature line.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.dto.CallHistoryRecordGroup;
import in.zalsavio.videocon.restclient.dto.CallHistoryResponse;
import in.zalsavio.videocon.restclient.model.CallLog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CallLogExpandableListAdapter extends BaseExpandableListAdapter
{
	private final static String PICASSO_TAG = "Profile Picture";

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Holds the ordered groups; the group positions passed to the getters index into its list.
	 */
	CallHistoryResponse mResponse;
	/**
	 * Shared scratch calendar that the constructor and every getChildView call mutate, so it
	 * carries no state from one call to the next.
	 */
	private Calendar mCalendar;
	/**
	 * Offset of the default zone at construction time, including any daylight saving in effect
	 * then; stays 0 when the constructor returns early on a null list.
	 */
	private int mTimeZoneOffsetMillis;

	/**
	 * Every caller image gets this listener; it only shows a toast and does not read the log
	 * stored in the image's tag.
	 */
	private View.OnClickListener mOnImageClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Toast.makeText(mContext, "Image Clicked", Toast.LENGTH_SHORT).show();
		}
	};

	public CallLogExpandableListAdapter(Context context, List<CallLog> response)
	{
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mResponse = new CallHistoryResponse();
		CallHistoryRecordGroup todayGroup = new CallHistoryRecordGroup();
		CallHistoryRecordGroup yesterdayGroup = new CallHistoryRecordGroup();
		CallHistoryRecordGroup olderGroup = new CallHistoryRecordGroup();

		todayGroup.setGroup(mContext.getString(R.string.call_log_header_today));
		yesterdayGroup.setGroup(mContext.getString(R.string.call_log_header_yesterday));
		olderGroup.setGroup(mContext.getString(R.string.call_log_header_older));

		mCalendar = Calendar.getInstance(TimeZone.getDefault());
		// today and yesterday are fixed at construction, so an adapter kept past midnight still
		// groups by the earlier dates.
		Calendar today = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);

		// Added before the null check so the adapter always has at least the today group, which
		// CallLogFragment expands at index 0.
		mResponse.add(todayGroup);

		if (response == null) return;

		mTimeZoneOffsetMillis = TimeZone.getDefault().getOffset(new Date().getTime());

		// Sort call logs into today / yesterday / older by their local date
		for (CallLog callLog : response)
		{
			// Example: with an offset of +5:30, a call stamped 20:00 on one day moves to 01:30 the
			// next day and is compared as that day.
			mCalendar.setTime(callLog.getCallDateTime());
			mCalendar.add(Calendar.MILLISECOND, mTimeZoneOffsetMillis);

			if ((mCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (mCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)))
				todayGroup.add(callLog);
			else if ((mCalendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) && (mCalendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)))
				yesterdayGroup.add(callLog);
			else
				olderGroup.add(callLog);
		}

		// Yesterday comes before older in the list, and empty buckets are left out so no heading
		// appears without rows.
		if (yesterdayGroup.getCallLogs().size() > 0)
			mResponse.add(yesterdayGroup);
		if (olderGroup.getCallLogs().size() > 0)
			mResponse.add(olderGroup);
	}

	@Override
	public int getGroupCount()
	{
		return mResponse.getGroups().size();
	}

	@Override
	public int getChildrenCount(int i)
	{
		// A position outside the groups throws IndexOutOfBoundsException, as does getChild for a
		// bad child index.
		CallHistoryRecordGroup group = mResponse.getGroups().get(i);
		return group.getCallLogs().size();
	}

	@Override
	public Object getGroup(int i)
	{
		return mResponse.getGroups().get(i);
	}

	@Override
	public Object getChild(int i, int i1)
	{
		CallHistoryRecordGroup group = mResponse.getGroups().get(i);
		return group.getCallLogs().get(i1);
	}

	@Override
	public long getGroupId(int i)
	{
		return i;
	}

	@Override
	public long getChildId(int i, int i1)
	{
		// Ids are bare positions, so a child id repeats across groups; hasStableIds returning
		// false tells the list not to rely on them.
		return i1;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup)
	{
		CallHistoryRecordGroup group = (CallHistoryRecordGroup) getGroup(i);

		// A recycled header view is reused as is, and the header layout is inflated only when none
		// is given.
		if (view == null) view = mLayoutInflater.inflate(R.layout.list_log_headers, viewGroup, false);

		TextView textView = (TextView) view.findViewById(R.id.log_list_header_text_view);
		textView.setText(group.getGroup());
		textView.setTypeface(null, Typeface.BOLD);

		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, final ViewGroup viewGroup)
	{
		CallLog callLog = (CallLog) getChild(groupPosition, childPosition);
		CallViewHolder viewHolder;

		if (view == null)
		{
			view = mLayoutInflater.inflate(R.layout.list_log, viewGroup, false);
			// The holder caches the row's subviews in the tag so a recycled row skips the
			// findViewById lookups.
			view.setTag(new CallViewHolder(view));
		}
		viewHolder = (CallViewHolder) view.getTag();

		// Listener and tag are set on every bind because a recycled row may now show a different
		// log.
		viewHolder.mCallerImage.setOnClickListener(mOnImageClick);
		viewHolder.mCallerImage.setTag(callLog);
		// A null or empty picture URL falls back to the default user icon; the else branch keeps a
		// recycled row from showing the previous caller's image.
		if (callLog.getProfilePicture() != null && callLog.getProfilePicture().length() != 0)
			Glide.with(mContext).load(callLog.getProfilePicture()).apply(new RequestOptions().circleCrop()).into(viewHolder.mCallerImage);
		else
			viewHolder.mCallerImage.setImageResource(R.drawable.ic_user);

		// Stays empty for calls that are neither incoming missed nor status 1, and then only the
		// date is shown.
		String callDuration = "";

		viewHolder.mCallDirectionStatus.setImageResource(Util.getCallTypeImageResourceId(callLog.getCallType(), callLog.getCallStatus()));

		// Incoming (1) missed (3) calls show an indication, started calls (1) show their duration
		if (callLog.getCallType() == 1 && callLog.getCallStatus() == 3)
			callDuration = mContext.getString(R.string.missed_call_indication);
		else if (callLog.getCallStatus() == 1)
			callDuration = Util.formatTime(callLog.getCallDuration(), mContext);

		// Same offset shift as the grouping, so a row's relative time agrees with the heading it
		// sits under.
		mCalendar.setTime(callLog.getCallDateTime());
		mCalendar.add(Calendar.MILLISECOND, mTimeZoneOffsetMillis);

		// Time elapsed until now, with a minute as the smallest unit and abbreviated words.
		CharSequence date = DateUtils.getRelativeTimeSpanString(mCalendar.getTime().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);

		if (callDuration.length() > 0)
			viewHolder.mCallDetailsTextView.setText(mContext.getResources().getString(R.string.call_duration_format, date, callDuration));
		else
			viewHolder.mCallDetailsTextView.setText(date);
		viewHolder.mDoctorsName.setText(callLog.getCallerName());


		String priority = Util.callPriorityToText(callLog.getCallPriority(), mContext);
		String anonymous = Util.anonymousToText(callLog.isAnonymous(), mContext);
		String callFeatureType = Util.getCallFeature(callLog.getCallFeature(), mContext);

		// A separator follows each non-empty part, e.g. parts "P", "" and "F" give "P, F";
		// priority comes first, so the red span below covers exactly characters 0 to its length.
		SpannableString callFeatureTypeString = new SpannableString(priority + ((priority.length() > 0) ? ", " : "") + anonymous + ((anonymous.length() > 0) ? ", " : "") + callFeatureType);

		// High priority (2) is highlighted in red
		if (callLog.getCallPriority() == 2)
			callFeatureTypeString.setSpan(new ForegroundColorSpan(Color.RED), 0, priority.length(), 0);

		viewHolder.mCallTypeTextView.setText(callFeatureTypeString);

		return view;
	}

	@Override
	public boolean isChildSelectable(int i, int i1)
	{
		return true;
	}

	/**
	 * Cache of a row's subviews, stored as the row view's tag and created once per inflated row.
	 */
	class CallViewHolder
	{
		ImageView mCallerImage;
		ImageView mCallDirectionStatus;
		TextView mDoctorsName;
		TextView mCallDetailsTextView;
		TextView mCallTypeTextView;

		public CallViewHolder(View view)
		{
			mCallerImage = (ImageView) view.findViewById(R.id.user_profile_image_view);
			mCallDirectionStatus = (ImageView) view.findViewById(R.id.call_details_image_view);
			mDoctorsName = (TextView) view.findViewById(R.id.callers_name_text_view);
			mCallDetailsTextView = (TextView) view.findViewById(R.id.caller_details_text_view);
			mCallTypeTextView = (TextView) view.findViewById(R.id.call_type_text_view);
		}
	}
}
