package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Brand;
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The brands held by BrandViewModel, or only those of one salt or one manufacturer when the
 * caller sets mSalt or mManufacturer (with mFilterPosition, the row it was chosen from). Add
 * opens BrandAddFragment, which gets the same view model.
 */
public class BrandListFragment extends BaseFragment {
    public static final String TAG_NAME = "BrandListFragment";

    public Salt mSalt;
    public Manufacturer mManufacturer;
    public int mFilterPosition;

    @Inject
    BrandViewModel mBrandViewModel;

    private ListView mBrandList;

    BrandViewModel.BrandViewEventListener mBrandViewEventListener = new BrandViewModel.BrandViewEventListener() {
        @Override
        public void onFilterDone(List<Brand> mList, int position) {
            showBrands(mList);
        }

        @Override
        public void onFilteringManufacturer(List<Brand> mList, int position) {
            showBrands(mList);
        }
    };

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), BrandAddFragment.class, BrandAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_brand_list, container, false);
        mBrandList = view.findViewById(R.id.brand_list);
        view.findViewById(R.id.brand_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_brands);
        mBrandViewModel.setBrandViewEventListener(mBrandViewEventListener);

        if (mSalt != null) {
            mBrandViewModel.filterData(mSalt, mFilterPosition);
        } else if (mManufacturer != null) {
            mBrandViewModel.filterByManufacturer(mManufacturer, mFilterPosition);
        } else {
            showBrands(mBrandViewModel.getBrandList());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBrandViewModel.setBrandViewEventListener(null);
    }

    void showBrands(List<Brand> brands) {
        List<String> rows = new ArrayList<>();
        for (Brand brand : brands) {
            rows.add(brand.getBrandName() + " " + brand.getStrength() + " " + brand.getForm() + ", " + brand.getPack()
                    + "\n" + brand.getSalt().getSaltName() + ", " + brand.getManufacturer().getName());
        }
        mBrandList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
