package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import javax.inject.Inject;

/**
 * Adds a drug manufacturer with its city to ManufacturerViewModel's list and goes back.
 */
public class DrugManufacturerAddFragment extends BaseFragment {
    public static final String TAG_NAME = "DrugManufacturerAddFragment";

    @Inject
    ManufacturerViewModel mManufacturerViewModel;

    private EditText mNameEditText;
    private EditText mCityEditText;

    View.OnClickListener mOnSaveClickListener = view -> {
        Address address = new Address();
        address.setCityName(mCityEditText.getText().toString().trim());
        Manufacturer manufacturer = new Manufacturer();
        manufacturer.setName(mNameEditText.getText().toString().trim());
        manufacturer.setAddress(address);
        mManufacturerViewModel.addData(manufacturer);
        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_drug_manufacturer_add, container, false);
        mNameEditText = view.findViewById(R.id.manufacturer_name_edit_text);
        mCityEditText = view.findViewById(R.id.manufacturer_city_edit_text);
        view.findViewById(R.id.manufacturer_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_manufacturer);
    }
}
