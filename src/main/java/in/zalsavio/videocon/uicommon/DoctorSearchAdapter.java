/*
 * Feeds an expandable list with doctor search results grouped by speciality: each group is a
 * SearchResultBySpeciality and each child one of its users. A child row shows the doctor's picture
 * or a bitmap drawn from the name, the name with title, a title field, a colored availability and
 * status line, and a bookmark icon chosen from the session's my-doctor list. Clicks on the picture
 * or the row report onItemClick and clicks on the bookmark report onBookmarkClick to the
 * registered listener. setResult swaps the whole list and redraws it.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SearchResultBySpeciality;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class DoctorSearchAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Used for image loading and for resource lookups in the row helpers.
	 */
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	/**
	 * May be null, and then the count methods report no groups and no children.
	 */
	private List<SearchResultBySpeciality> mResultList;

	/**
	 * Read on each child bind to pick the bookmark icon.
	 */
	private SessionData mSessionData;

	/**
	 * Optional; clicks are dropped while it is null.
	 */
	private DoctorSearchEventListener mDoctorSearchEventListener;

	/**
	 * Receives clicks on a doctor entry and on its bookmark button.
	 */
	public interface DoctorSearchEventListener
	{
		public void onItemClick(User user);
        public void onBookmarkClick(User user);
	}
	
	/**
	 * Constructor for the DoctorSearchAdapter.
	 * 
	 * @param context			Context object.
	 * @param resultList		Search results grouped by speciality.
	 * @param sessionData       Session Data
	 */
	public DoctorSearchAdapter(Context context, List<SearchResultBySpeciality> resultList, SessionData sessionData)
	{
		// Store the context.
		this.mContext = context;
		// Create an inflater for this context.
		mLayoutInflater = LayoutInflater.from(context);
		// Save the list of results.
		mResultList = resultList;
		// Save the session data
		mSessionData = sessionData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Return the object.
		if (mResultList != null && mResultList.get(groupPosition) != null
                               && mResultList.get(groupPosition).getUsers() != null)
				return mResultList.get(groupPosition).getUsers().get(childPosition);
		else
			return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View view, final ViewGroup parent)
	{
		ImageView pictureView;
		TextView nameTextView;
		TextView titleTextView;
		TextView statusTextView;
		ImageButton bookmarkButton;

		// A recycled row is reused as is, so every field below is set again to overwrite what
		// another doctor left there.
		if (view == null)
            view = mLayoutInflater.inflate(R.layout.list_item_doctor_search_result, parent, false);

		pictureView = view.findViewById(R.id.doc_profile_picture);
		nameTextView = view.findViewById(R.id.text_view_name_field);
		titleTextView = view.findViewById(R.id.text_view_title_field);
		statusTextView = view.findViewById(R.id.label_status);
		bookmarkButton = view.findViewById(R.id.button_bookmark);

		// Clear the glide instance
		Glide.with(mContext).clear(pictureView);

		// access user data
		final User current = mResultList.get(groupPosition).getUsers().get(childPosition);

		// doctor picture
		if(!Util.setAdapterProfilePicture(mContext, pictureView, current))
		{
			pictureView.setImageBitmap(new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female)
					.createTextBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(current), 1,
							Util.getNameHashCode(current), 20.0F));
		}

		// Render the name and title of the user.
		nameTextView.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(current));

		// Render the user title
		Field field = current.lookupField(19);
		// A missing field leaves the title empty.
		String docTitle = field != null ? field.getFirst() : "";
		titleTextView.setText(docTitle);

		// Get the status
		String statusText;

		String availability = Util.getAvailability(mContext, current.getCurrentAvailabilityId());
		String statusMessage = current.getCurrentStatusMessage();
		// E.g. "Available" and "In clinic" give "Available, In clinic"; an empty availability
		// drops the comma.
		statusText = availability + (availability.length() > 0 ? ", " : "") + statusMessage;

		// The color is set only with non-empty text, since an empty label shows nothing.
		if(statusText.length() > 0)
		{
			statusTextView.setText(statusText);

			// Color the status by availability
			statusTextView.setTextColor(Util.setAvailabilityColor(mContext, current.getCurrentAvailabilityId()));
		}
		else
		{
			statusTextView.setText("");
		}

		// Doctors already in the session's my-doctor list get ic_bookmark, all others the orange
		// icon.
		if (mSessionData.isMyDoctor(current.getUserId()))
			bookmarkButton.setImageResource(R.drawable.ic_bookmark);
		else
			bookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);

		// Listeners are set again on each bind so they report the user of this row, not of an
		// earlier one.
		pictureView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (mDoctorSearchEventListener != null)
					mDoctorSearchEventListener.onItemClick(current);
			}
		});

		bookmarkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (mDoctorSearchEventListener != null)
					mDoctorSearchEventListener.onBookmarkClick(current);
			}
		});

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (mDoctorSearchEventListener != null)
					mDoctorSearchEventListener.onItemClick(current);
			}
		});

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Return the number of users in the group.
		if (mResultList != null && mResultList.get(groupPosition) != null
                               && mResultList.get(groupPosition).getUsers() != null)
				return mResultList.get(groupPosition).getUsers().size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (mResultList != null ? mResultList.get(groupPosition) : null);
	}

	@Override
	public int getGroupCount() {
		return (mResultList != null ? mResultList.size() : 0);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View view, ViewGroup parent)
	{
		SearchResultBySpeciality speciality;
		ImageView indicator;
		TextView specialityLabel;
		View titleLine;
		// Like getChildView, this reads the list without a null check.
		speciality      = mResultList.get(groupPosition);

		if (view == null)
			view = mLayoutInflater.inflate(R.layout.list_item_doctor_search_header,
										   parent, false);

		indicator      = (ImageView)view.findViewById(R.id.image_view_expand_indicator);
		specialityLabel  = view.findViewById(R.id.label_speciality);
		titleLine       = view.findViewById(R.id.title_line);

		specialityLabel.setText(String.valueOf(speciality.speciality));

		// Expanded groups show the collapse arrow and the separator line; collapsed ones show the
		// expand arrow and hide the line.
		if (isExpanded)
		{
			indicator.setImageResource(R.drawable.ic_collapse_arrow_small);
			titleLine.setVisibility(View.VISIBLE);
		}
		else
		{
			indicator.setImageResource(R.drawable.ic_expand_arrow_small);
			titleLine.setVisibility(View.GONE);
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable so row clicks reach the list.
		return true;
	}

	/**
	 * Replaces the search results and refreshes the list.
	 *
	 * @param result The doctor search result object.
	 */
	public void setResult(List<SearchResultBySpeciality> result)
	{
		this.mResultList = result;
		// The list then asks again for every group and child it shows.
		notifyDataSetChanged();
	}

	/**
	 * Registers the listener for click events on the list entries.
	 */
	public void setDoctorSearchEventListener(DoctorSearchEventListener doctorSearchEventListener)
	{
		this.mDoctorSearchEventListener = doctorSearchEventListener;
	}

}
