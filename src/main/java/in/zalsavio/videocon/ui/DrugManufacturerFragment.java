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
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The drug manufacturers held by ManufacturerViewModel with their cities. A manufacturer opens
 * its brands; Add opens DrugManufacturerAddFragment, which gets the same view model.
 */
public class DrugManufacturerFragment extends BaseFragment {
    public static final String TAG_NAME = "DrugManufacturerFragment";

    @Inject
    ManufacturerViewModel mManufacturerViewModel;

    private ListView mManufacturerList;

    AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        if (!Util.isFragmentAttached(DrugManufacturerFragment.this)) {
            return;
        }

        BrandListFragment fragment = new BrandListFragment();
        fragment.mManufacturer = mManufacturerViewModel.getManufacturerList().get(position);
        fragment.mFilterPosition = position;
        getFragmentManager().beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, BrandListFragment.TAG_NAME)
                .addToBackStack(BrandListFragment.TAG_NAME)
                .commit();
    };

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), DrugManufacturerAddFragment.class, DrugManufacturerAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_drug_manufacturer, container, false);
        mManufacturerList = view.findViewById(R.id.manufacturer_list);
        mManufacturerList.setOnItemClickListener(mOnItemClickListener);
        view.findViewById(R.id.manufacturer_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_manufacturers);

        List<String> rows = new ArrayList<>();
        for (Manufacturer manufacturer : mManufacturerViewModel.getManufacturerList()) {
            rows.add(manufacturer.getName() + "\n" + manufacturer.getAddress().getCityName());
        }
        mManufacturerList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
