package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

/**
 * The drug lists: brands, salts and manufacturers, each opened on its own screen.
 */
public class DrugsFragment extends BaseFragment {
    public static final String TAG_NAME = "DrugsFragment";

    View.OnClickListener mOnClickListener = view -> {
        int id = view.getId();
        if (id == R.id.drugs_brands_button) {
            open(BrandListFragment.class, BrandListFragment.TAG_NAME);
        } else if (id == R.id.drugs_salts_button) {
            open(SaltListFragment.class, SaltListFragment.TAG_NAME);
        } else if (id == R.id.drugs_manufacturers_button) {
            open(DrugManufacturerFragment.class, DrugManufacturerFragment.TAG_NAME);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_drugs, container, false);
        view.findViewById(R.id.drugs_brands_button).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.drugs_salts_button).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.drugs_manufacturers_button).setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_drugs);
    }

    private void open(Class<? extends Fragment> clazz, String tag) {
        try {
            Util.replaceFragment(getFragmentManager(), clazz, tag);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    }
}
