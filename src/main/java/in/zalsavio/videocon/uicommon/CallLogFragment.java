/*
 * Shows the call history in an expandable list fed by an injected CallLogViewModel. onResume
 * attaches the event listener and starts a fetch only when the model holds no logs, and onPause
 * detaches it, so callbacks reach the fragment only while it is resumed. Each completion builds a
 * fresh CallLogExpandableListAdapter from the model's logs and opens its first group.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;

import javax.inject.Inject;

public class CallLogFragment extends BaseFragment
{
	public static final String TAG_NAME = "CallLogFragment";

	private ExpandableListView mCallLogExpandableView;

	@Inject	SessionData mSessionData;

	@Inject CallLogViewModel mCallLogViewModel;

	public CallLogFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		getActivity().setTitle(getString(R.string.call_log_title));
		setHasOptionsMenu(true);

		// Injection must come before onResume, which uses mCallLogViewModel; here it runs while
		// the view is created.
		DaggerHelper.getAppProviderComponent().inject(this);
		View view = inflater.inflate(R.layout.fragment_call_log, container, false);

		mCallLogExpandableView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
		mCallLogExpandableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l)
			{
				// Returning false lets the list handle expand and collapse itself.
				return false;
			}
		});
		mCallLogExpandableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l)
			{
				Toast.makeText(getActivity(), "Go to CallLog Screen", Toast.LENGTH_SHORT).show();
				// Returning false leaves the click unconsumed after the toast.
				return false;
			}
		});
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Removes items added for earlier screens before inflating this screen's menu.
		menu.clear();
		inflater.inflate(R.menu.menu_user_profile, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				getActivity().onBackPressed();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		// Reached only for the home item, marking it as handled.
		return true;
	}

	@Override
	public void onPause()
	{
		// Any exception from the lifecycle call or the model is logged at debug level and does not
		// propagate.
		try
		{
			super.onPause();
			mCallLogViewModel.setEventListener(null);
		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onPause", e);
		}
	}

	@Override
	public void onResume()
	{
		try
		{
			super.onResume();
			mCallLogViewModel.setEventListener(mEventListener);
			// A model that already holds logs is not asked to fetch again.
			if (mCallLogViewModel.getCallLogs() == null || mCallLogViewModel.getCallLogs().size() == 0)
				mCallLogViewModel.execute();
		}
		catch (Exception e)
		{
			Log.d(TAG_NAME, "onResume", e);
		}
	}

	private CallLogViewModel.CallLogViewModelEventListener mEventListener = new CallLogViewModel.CallLogViewModelEventListener()
	{
		@Override
		public void onComplete(ErrorInfo errorInfo)
		{
			// A new adapter is made on each completion, grouping against the date and zone offset
			// at that moment.
			CallLogExpandableListAdapter adapter = new CallLogExpandableListAdapter(getActivity(), mCallLogViewModel.getCallLogs());
			mCallLogExpandableView.setAdapter(adapter);
			// Group 0 always exists because the adapter always adds the today group first.
			mCallLogExpandableView.expandGroup(0);
		}

		@Override
		public void onBusyStateChange(boolean isBusy)
		{
			showBusyIndicator(isBusy);
		}

		@Override
		public void onError(RestClientException exception)
		{
			showError(exception);
		}
	};
}
