package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The salts held by SaltViewModel with their schedules. A salt opens the brands made of it; Add
 * opens SaltAddFragment, which gets the same view model.
 */
public class SaltListFragment extends BaseFragment {
    public static final String TAG_NAME = "SaltListFragment";

    @Inject
    SaltViewModel mSaltViewModel;

    private ListView mSaltList;

    AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        if (!Util.isFragmentAttached(SaltListFragment.this)) {
            return;
        }

        BrandListFragment fragment = new BrandListFragment();
        fragment.mSalt = mSaltViewModel.getSaltList().get(position);
        fragment.mFilterPosition = position;
        getFragmentManager().beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, BrandListFragment.TAG_NAME)
                .addToBackStack(BrandListFragment.TAG_NAME)
                .commit();
    };

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), SaltAddFragment.class, SaltAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_salt_list, container, false);
        mSaltList = view.findViewById(R.id.salt_list);
        mSaltList.setOnItemClickListener(mOnItemClickListener);
        view.findViewById(R.id.salt_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_salts);

        List<String> rows = new ArrayList<>();
        for (Salt salt : mSaltViewModel.getSaltList()) {
            rows.add(salt.getSaltName() + "\n" + salt.getSchedule());
        }
        mSaltList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
