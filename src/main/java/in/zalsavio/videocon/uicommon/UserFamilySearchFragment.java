/*
 * Runs a screen where the user searches for a person to add as a family member of a primary user,
 * backed by an injected FamilySearchViewModel that holds the query, the results and the
 * family-member data. onCreateView injects dependencies and binds the layout. On a fresh start it
 * resets the view model, and when mPrimaryUser is set it seeds the default results with that
 * user's current family list. The search button sends the typed text as a query, and the view
 * model reports back through mSearchViewModelEventListener, which is attached only between
 * onResume and onPause; updateSearchResultAdapter then shows the results. Typing filters the
 * loaded results locally, and picking a row that is not already a member hands it to the view
 * model and navigates back.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserFamilySearch2Binding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserFamilySearchFragment extends BaseFragment
{
	static final String TAG_NAME = UserFamilySearchFragment.class.getSimpleName();

	@Inject
	SessionData mSessionData;
	@Inject
	Settings mSettings;
	@Inject
	FamilySearchViewModel mFamilySearchViewModel;
	@Inject
	AddFamilyMemberViewModel mAddFamilyMemberViewModel;

	FragmentUserFamilySearch2Binding mBinding;

	BaseUser mPrimaryUser;

	UserFamilySearchAdapter mSearchAdapter;
	List<BaseUser> mResultList;

	/**
	 * Only itemClick acts. A user the view model already reports as a family member (by user id)
	 * gets a snackbar and the screen stays; otherwise the user is stored on the view model as the
	 * chosen member before the fragment pops back.
	 */
	UserFamilySearchAdapter.ClickListener mSearchAdapterClickListener = new UserFamilySearchAdapter.ClickListener()
	{
		@Override
		public void itemClick(View view, BaseUser o)
		{
			if(mFamilySearchViewModel.isMyFamilyMember(o.getUserId()))
			{
				Util.showSnackBar(getActivity(), getView(), getString(R.string.family_member_existing_message));
			}
			else
			{
				mFamilySearchViewModel.setMemberUser(o);
				Util.navigateBack(getFragmentManager());
			}
		}

		@Override
		public void onImageClick(View view, BaseUser searchUserBase)
		{
		}

		@Override
		public void onNameDetailsClick(View view, BaseUser searchUserBase)
		{
		}

		@Override
		public void onBookMarkClicked(View view, BaseUser searchUserBase)
		{
		}

		@Override
		public void onAddUser(BaseUser baseUser)
		{
		}
	};

	View.OnClickListener onSearchClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			submitSearch();
			Util.hideKeyboard(getActivity());
		}
	};

	RecyclerView.OnScrollListener onScrollStateChange = new RecyclerView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
		}
	};

	TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count)
		{
			// Filtering waits until a result list has been loaded; before that, keystrokes do
			// nothing. Note that setText in submitSearch also fires this watcher, so the rewritten
			// number is filtered too.
			if(mResultList == null)
				return;
			filter(s);
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};

	/**
	 * Attached in onResume and detached in onPause, so view model callbacks reach this fragment
	 * only while it is resumed; onGroupMemberAdd redraws the rows without replacing the list.
	 */
	SearchViewModel.SearchViewModelEventListener mSearchViewModelEventListener = new SearchViewModel.SearchViewModelEventListener()
	{
		@Override
		public void onSearchComplete(ErrorInfo errorInfo)
		{
			updateSearchResultAdapter();
		}

		@Override
		public void onGroupMemberAdd(ErrorInfo errorInfo)
		{
			mSearchAdapter.notifyDataSetChanged();
		}

		@Override
		public void onBusyStateChange(boolean state)
		{
			showBusyIndicator(state);
		}

		@Override
		public void onError(RestClientException exception)
		{
			showError(exception);
		}

		@Override
		public void onFindUserCompleted(ErrorInfo errorInfo)
		{

		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;
		// Injection must come first, because the binding and every later step use the injected
		// view model and settings.
		DaggerHelper.getAppProviderComponent().inject(this);

		setHasOptionsMenu(true);
		view = inflater.inflate(R.layout.fragment_user_family_search2, container, false);
		mBinding = DataBindingUtil.bind(view);
		mBinding.setSearchViewModel(mFamilySearchViewModel);

		// A fresh start clears earlier search state; after recreation (savedInstanceState
		// non-null) the view model keeps its state so results survive.
		if(savedInstanceState == null)
			mFamilySearchViewModel.reset();


		// The primary user's current family members become the results shown for an empty query
		// and are also passed to buildFamilyLookup.
		if(mPrimaryUser != null)
		{
			mFamilySearchViewModel.setPrimaryUser(mPrimaryUser);
			List<BaseUser> list = mFamilySearchViewModel.getFamilyMemberUserList();
			mFamilySearchViewModel.setDefaultSearchResultBaseUser(list);
			mFamilySearchViewModel.buildFamilyLookup(list);
		}

		mBinding.recyclerViewSearchResult.setHasFixedSize(true);
		mBinding.recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
		mBinding.recyclerViewSearchResult.addOnScrollListener(onScrollStateChange);
		mBinding.buttonSearch.setOnClickListener(onSearchClick);
		mBinding.editTextSearchField.addTextChangedListener(mTextWatcher);

		return view;
	}



	@Override
	public void onPause()
	{
		super.onPause();
		mFamilySearchViewModel.setSearchViewModelEventListener(null);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		mSettings.load();
		mFamilySearchViewModel.setSearchViewModelEventListener(mSearchViewModelEventListener);
		// The first resume creates mSearchAdapter here; the empty-query branch of submitSearch
		// uses the adapter without a null check, so it relies on this having run.
		updateSearchResultAdapter();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Removes every item from the options menu while this screen is shown; only the home
		// button is handled below.
		menu.clear();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				getActivity().onBackPressed();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}


	void submitSearch()
	{
		// An empty field restores the default list locally, without calling execute.
		if(mBinding.editTextSearchField.getText().length() == 0)
		{
			mResultList = mFamilySearchViewModel.getDefaultResultBaseUser();
			mSearchAdapter.setResult(mResultList, mFamilySearchViewModel.canModifyResult(), 4);
			return;
		}

		String mobile = mBinding.editTextSearchField.getText().toString().trim();
		// add country code to mobile if required
		if(mobile.length() == 10)
		{
			String code = mSettings != null ? mSettings.getSiteDefaultsCountryCode() : "";
			if(code == null || code.isEmpty()) code = "+91";
			mobile = code+mobile;
			mBinding.editTextSearchField.setText(mobile);
		}

		// Results arrive later through onSearchComplete, which calls updateSearchResultAdapter;
		// the mode value 4 matches the one given to the adapter.
		mFamilySearchViewModel.setSearchQuery(mobile);
		mFamilySearchViewModel.setSearchMode(4);
		mFamilySearchViewModel.execute("", "");
	}

	void updateSearchResultAdapter()
	{
		// Reads the view model's current results each time, so the same method serves the first
		// resume and every completed search.
		mResultList = mFamilySearchViewModel.getSearchResultBaseUser();

		if(mSearchAdapter == null)
		{
			mSearchAdapter = new UserFamilySearchAdapter(mResultList, getActivity(),
					mFamilySearchViewModel, 4);
			mSearchAdapter.setClickListener(mSearchAdapterClickListener);
		}
		else
		{
			mSearchAdapter.setResult(mResultList, mFamilySearchViewModel.canModifyResult(), 4);
		}

		// The adapter is set only when it differs, so refreshes do not reset the RecyclerView's
		// views and scroll position.
		if(!(mBinding.recyclerViewSearchResult.getAdapter() == mSearchAdapter))
			mBinding.recyclerViewSearchResult.setAdapter(mSearchAdapter);

		// A null list shows nothing; only an empty non-null list shows the no-results toast.
		if(mResultList != null && mResultList.size() == 0)
		{
			Toast.makeText(getActivity(), R.string.search_result_message,
					Toast.LENGTH_SHORT).show();
		}
	}

	void filter(CharSequence txt)
	{
		if(txt != null && mFamilySearchViewModel != null)
		{
			List<BaseUser> list = null;
			// Uses the view model's current search mode rather than the fixed 4 used by the other
			// adapter updates.
			if(mSearchAdapter == null) return;

			list = mFamilySearchViewModel.filterSearchBaseUser(txt.toString());

			mSearchAdapter.setResult(list,
					mFamilySearchViewModel.canModifyResult(),
					mFamilySearchViewModel.getSearchMode());
		}
	}
}
