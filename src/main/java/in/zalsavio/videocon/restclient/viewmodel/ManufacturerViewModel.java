/*
 * Keeps an editable list of manufacturers, seeded at construction with three fixed name and city
 * pairs. getData builds a new list on each call, and addData and delete change the held list in
 * place.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Manufacturer;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManufacturerViewModel extends BaseViewModel {

    private List<Manufacturer> mManufacturerList;

    @Inject
    public ManufacturerViewModel(Validator validator) {
        super(validator);
        // Seeding here gives addData and delete a mutable ArrayList to work on. After
        // setManufacturerList, they act on whatever list was passed in.
        mManufacturerList= getData();
    }

    public List<Manufacturer> getManufacturerList() {
        return mManufacturerList;
    }

    public void setManufacturerList(List<Manufacturer> manufacturerList) {
        mManufacturerList = manufacturerList;
    }
    // values hardcoded for manufacturer list
    public List<Manufacturer> getData(){
        List<Manufacturer> data=new ArrayList<>();
        String []manufacturers={"Cipla Limited","Ranbaxy Limited","Brio Bliss Private Limited"};
        String[] cities={"Mumbai","New Delhi","Bangalore"};
        // The two arrays are paired by index, so the loop bound of 3 must match both array
        // lengths.
        for (int i = 0; i < 3; i++) {
            Manufacturer manufacturer =new Manufacturer();
            Address address= new Address();
            manufacturer.setName(manufacturers[i]);
            address.setCityName(cities[i]);
            manufacturer.setAddress(address);
            data.add(manufacturer);
        }
        return data;
    }

    public void addData(Manufacturer manufacturer) {
        mManufacturerList.add(manufacturer);
    }

    public void delete(int position) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        mManufacturerList.remove(position);
    }
}
