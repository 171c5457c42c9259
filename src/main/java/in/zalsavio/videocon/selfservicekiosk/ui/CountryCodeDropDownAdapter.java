/*
 * Supplies Country items to a list or dropdown through ArrayAdapter's default behaviour, which
 * fills the given layout's text view from each item's toString.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import in.zalsavio.videocon.restclient.model.Country;

import java.util.List;

public class CountryCodeDropDownAdapter extends ArrayAdapter<Country> {
    public CountryCodeDropDownAdapter(@NonNull Context context, int resource, @NonNull List<Country> objects) {
        super(context, resource, objects);
    }

}
