package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Brand;
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds a brand to BrandViewModel's list: its name, strength, form and pack, with a salt and a
 * manufacturer chosen from the view model's own, and goes back.
 */
public class BrandAddFragment extends BaseFragment {
    public static final String TAG_NAME = "BrandAddFragment";

    @Inject
    BrandViewModel mBrandViewModel;

    private EditText mNameEditText;
    private EditText mStrengthEditText;
    private EditText mFormEditText;
    private EditText mPackEditText;
    private Spinner mSaltSpinner;
    private Spinner mManufacturerSpinner;
    private List<Salt> mSalts;
    private List<Manufacturer> mManufacturers;

    View.OnClickListener mOnSaveClickListener = view -> {
        if (mSaltSpinner.getSelectedItemPosition() < 0 || mManufacturerSpinner.getSelectedItemPosition() < 0) {
            return;
        }
        Brand brand = new Brand();
        brand.setBrandName(mNameEditText.getText().toString().trim());
        brand.setStrength(mStrengthEditText.getText().toString().trim());
        brand.setForm(mFormEditText.getText().toString().trim());
        brand.setPack(mPackEditText.getText().toString().trim());
        brand.setSalt(mSalts.get(mSaltSpinner.getSelectedItemPosition()));
        brand.setManufacturer(mManufacturers.get(mManufacturerSpinner.getSelectedItemPosition()));
        mBrandViewModel.addBrand(brand);
        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_brand_add, container, false);
        mNameEditText = view.findViewById(R.id.brand_name_edit_text);
        mStrengthEditText = view.findViewById(R.id.brand_strength_edit_text);
        mFormEditText = view.findViewById(R.id.brand_form_edit_text);
        mPackEditText = view.findViewById(R.id.brand_pack_edit_text);
        mSaltSpinner = view.findViewById(R.id.brand_salt_spinner);
        mManufacturerSpinner = view.findViewById(R.id.brand_manufacturer_spinner);

        mSalts = mBrandViewModel.getSaltData();
        List<String> saltNames = new ArrayList<>();
        for (Salt salt : mSalts) {
            saltNames.add(salt.getSaltName());
        }
        mSaltSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, saltNames));

        mManufacturers = mBrandViewModel.getManufacturerData();
        List<String> manufacturerNames = new ArrayList<>();
        for (Manufacturer manufacturer : mManufacturers) {
            manufacturerNames.add(manufacturer.getName());
        }
        mManufacturerSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, manufacturerNames));

        view.findViewById(R.id.brand_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_brand);
    }
}
