/*
 * Holds an in-memory list of four hard-coded brands and filters it by salt or by manufacturer for
 * a UI listener. A field initializer builds the salt list first. The constructor then builds the
 * brands, pairing the i-th name, form, pack and strength with the i-th manufacturer and the i-th
 * salt. Each filter call builds a fresh list and passes it, with the caller's position unchanged,
 * to the listener if one is set.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Brand;
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BrandViewModel extends BaseViewModel {

	private List<Brand> mBrandList;
	private BrandViewEventListener mBrandViewEventListener;

	/**
	 * Field initializers run after super(validator) but before the rest of the constructor body,
	 * so this list already exists when the constructor calls getData. Initialising it after
	 * getData runs would cause a NullPointerException in brand.setSalt.
	 */
	private List<Salt> mSaltList = getSaltData();

	private List<Brand> mFilteredList;

	public void setBrandViewEventListener(BrandViewEventListener mBrandViewEventListener) {
		this.mBrandViewEventListener = mBrandViewEventListener;
	}

	@Inject
	public BrandViewModel(Validator validator) {
		super(validator);
		mBrandList = getData();
	}

	public List<Brand> getBrandList() {
		return mBrandList;
	}

	public List<Brand> getData(){
		List<Brand> brands = new ArrayList<>();
		List<Manufacturer> manufacturers = getManufacturerData();
		String name[] = {"Crocin","Norcuron","Prostigmin","Calpol"};
		String form[] = {"Tab","Tab","Tab","Tab"};
		String pack[] = {"10 pack","12 pack","24 pack","12 pack"};
		String strength[] = {"450 mg","650 mg","950 mg","950 mg"};
		// The count is fixed at 4 to match the arrays, so the manufacturer and salt lists must
		// hold at least four entries or get(i) throws. Each call creates new Manufacturer objects
		// but reuses the Salt objects in mSaltList, so brands from separate calls share salts.
		for (int i =0;i < 4;i++){
			Brand brand = new Brand();
			brand.setBrandName(name[i]);
			brand.setForm(form[i]);
			brand.setPack(pack[i]);
			brand.setManufacturer(manufacturers.get(i));
			brand.setSalt(mSaltList.get(i));
			brand.setStrength(strength[i]);
			brands.add(brand);
		}
		return brands;
	}

	public List<Salt> getSaltData(){
		List<Salt> salts = new ArrayList<>();
		String saltName[] = {"Almotriptan","Alprenolol","Alprostadil","Alprenolol"};
		String schedule[] = {"Schedule-H","Schedule-X","OTC","Schedule-X"};
		for (int i = 0;i<4;i++){
			Salt salt = new Salt();
			salt.setSaltName(saltName[i]);
			salt.setSchedule(schedule[i]);
			salts.add(salt);
		}
		return salts;
	}

	public List<Manufacturer> getManufacturerData(){
		List<Manufacturer> manufacturers = new ArrayList<>();
		Address address;
		String name[] = {"Cipla Limited","Ranbaxy Limited","Brio Bliss Private Limited","Cipla Limited"};
		String cityName[] = {"Mumbai","New Delhi","Bangalore","Mumbai"};
		for (int i = 0; i < 4; i++){
			Manufacturer manufacturer = new Manufacturer();
			address = new Address();
			manufacturer.setName(name[i]);
			address.setCityName(cityName[i]);
			manufacturer.setAddress(address);
			manufacturers.add(manufacturer);
		}
		return manufacturers;
	}

	/**
	 * Matches by salt name with equals, not by object identity, so any Salt with the same name
	 * works. The second and fourth salts share a name, so filtering by either one yields two
	 * brands. Every brand in the list, including brands added with addBrand, needs a salt with a
	 * non-null name, or this loop throws.
	 */
	public void filterData(Salt salt, int position){
		mFilteredList = new ArrayList<>();
		for (int i = 0; i < mBrandList.size(); i++){
			if (mBrandList.get(i).getSalt().getSaltName().equals(salt.getSaltName())){
				mFilteredList.add(mBrandList.get(i));
			}
		}
		if (mBrandViewEventListener != null){
			mBrandViewEventListener.onFilterDone(mFilteredList,position);
		}

	}

	/**
	 * Works like filterData but matches on manufacturer name. The first and fourth manufacturers
	 * share a name, so filtering by either one yields two brands.
	 */
	public void filterByManufacturer(Manufacturer manufacturer, int position){
		mFilteredList = new ArrayList<>();
		for (int i = 0; i < mBrandList.size(); i++){
			if (mBrandList.get(i).getManufacturer().getName().equals(manufacturer.getName())){
				mFilteredList.add(mBrandList.get(i));
			}
		}
		if (mBrandViewEventListener != null){
			mBrandViewEventListener.onFilteringManufacturer(mFilteredList,position);
		}
	}

	public void addBrand(Brand brand){
		mBrandList.add(brand);
	}

	public void deleteBrand(int position){
		// remove(int) shifts later brands down one place and throws IndexOutOfBoundsException for
		// a position outside 0 to size minus 1.
		mBrandList.remove(position);
	}

	/**
	 * Interface for filtering event to publish change in list to UI
	 *
	 * **/
	public interface BrandViewEventListener {
		void onFilterDone(List<Brand> mList, int position);
		void onFilteringManufacturer(List<Brand> mList, int position);
	}
}
