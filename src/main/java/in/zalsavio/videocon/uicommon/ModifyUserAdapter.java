/*
 * Builds the tabs of a user-editing pager from a bit mask and creates the fragment for each tab,
 * configured from a shared ModifyUserViewModel. The constructor keeps, in the fixed order account
 * details, demography, family, only the pages whose id bits are all set in showPageFlags. getItem
 * builds each page's fragment, and instantiateItem configures the account details fragment each
 * time it is attached and keeps a reference so showModifyUserError can forward errors to it.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserViewModel;

public class ModifyUserAdapter extends FragmentPagerAdapter {
	private static final int PAGES = 3;
	/**
	 * Page ids are distinct bits so callers can combine them in showPageFlags; PAGES counts them.
	 */
	static final int PAGE_ACCOUNT_DETAILS = 1;
	static final int PAGE_FAMILY = 2;
	static final int PAGE_DEMOGRAPHY = 4;
	private ModifyUserViewModel mViewModel;
	private EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener mUserListener;
	private TabItem[] mTabItems;
	private EditAppointmentBookedUserDialog mUserFragment;

	class TabItem {
		int mPageId;
		String mPageTitle;

		public TabItem(int pageId, String pageTitle) {
			this.mPageId = pageId;
			this.mPageTitle = pageTitle;
		}
	}

	ModifyUserAdapter(FragmentManager fm,
					  Context context,
					  ModifyUserViewModel viewModel,
					  EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener listener,
					  int showPageFlags) {
		super(fm);
		// Tab order follows this array, so demography comes before family even though its id is
		// larger; the titles below use the same order.
		int[] pageIds = {PAGE_ACCOUNT_DETAILS, PAGE_DEMOGRAPHY, PAGE_FAMILY};
		String[] pageTitles = new String[PAGES];
		pageTitles[0] = context.getString(R.string.account_details);
		pageTitles[1] = context.getString(R.string.demography);
		pageTitles[2] = context.getString(R.string.action_add_family);
		int[] pageIndexes = {0, 1, 2};
		int count = 0;
		for (int i = 0; i < PAGES; i++) {
			// A page is kept only when every bit of its id is set in the flags. Example: flags 5
			// (1 | 4) keep account details and demography and drop family (2), so count ends at 2.
			if ((pageIds[i] & showPageFlags) != pageIds[i]) {
				pageIndexes[i] = -1;
				continue;
			}
			count++;
		}
		mTabItems = new TabItem[count];
		// Each pageIndexes entry is either its own index or -1, so kept pages are copied in order
		// into the compact array while j counts only kept ones. With flags 5, mTabItems becomes
		// account details then demography.
		for (int i = 0, j = 0; i < PAGES; i++) {
			if (pageIndexes[i] == -1) {
				continue;
			}
			mTabItems[j] = new TabItem(pageIds[pageIndexes[i]], pageTitles[pageIndexes[i]]);
			j++;
		}
		mViewModel = viewModel;
		mUserListener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		int pageId = mTabItems[position].mPageId;
		switch (pageId) {
			case PAGE_ACCOUNT_DETAILS:
				fragment = new EditAppointmentBookedUserDialog();
				break;
			case PAGE_DEMOGRAPHY:
				DemographyFragment demographyFragment = new DemographyFragment();
				demographyFragment.mUpdatedBy = 1;
				demographyFragment.mInvokeFrom = 4;
				demographyFragment.mSelectedPractice = mViewModel.getPractice();
				demographyFragment.mSelectedQueue = mViewModel.getQueue();
				demographyFragment.mPatientUserId = mViewModel.getUserId();
				demographyFragment.mForm = mViewModel.getForm();
                demographyFragment.mPatient = mViewModel.getUser();
				fragment = demographyFragment;
				break;
			case PAGE_FAMILY:
				UserFamilyMemberAddFragment addFragment = new UserFamilyMemberAddFragment();
				addFragment.mPrimaryUser = mViewModel.getFamilyHeadUser();
				addFragment.mViewType = 1;
				addFragment.mMode = 1;
				addFragment.mPracticeId = mViewModel.getPracticeId();
				fragment = addFragment;
				break;
		}
		if (fragment != null) {
			// Every created page receives the same viewFlags argument.
			Bundle arguments = new Bundle();
			arguments.putInt("viewFlags", -2);
			fragment.setArguments(arguments);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mTabItems.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabItems[position].mPageTitle;
	}

	void showModifyUserError(String error) {
		// Does nothing until the account details page has been instantiated at least once.
		if (mUserFragment == null) {
			return;
		}
		mUserFragment.showError(error);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may hand back a fragment the FragmentManager already holds, for example after
		// recreation, instead of calling getItem, so the account page is configured here so that
		// reused instances get the data too.
		Object object = super.instantiateItem(container, position);
		if (mTabItems[position].mPageId == PAGE_ACCOUNT_DETAILS) {
			// The cast relies on getItem creating an EditAppointmentBookedUserDialog for this page
			// id.
			mUserFragment = (EditAppointmentBookedUserDialog) object;
			mUserFragment.setUser(mViewModel.getUser(), mViewModel.getMobileNumber());
			mUserFragment.setQueueSlot(mViewModel.getQueueSlot());
			mUserFragment.setValidator(mViewModel.getValidator());
			mUserFragment.mPracticeId = mViewModel.getPracticeId();
			mUserFragment.mIdentificationTypes = mViewModel.getIdentificationTypes();
			mUserFragment.mSessionData = mViewModel.getSessionData();
			mUserFragment.mDismissOnClick = false;
			mUserFragment.setListener(mUserListener);
			mUserFragment.refresh();
		}
		return object;
	}
}
