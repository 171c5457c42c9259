/*
 * Spinner adapter over a list of Font entries. The closed spinner and its drop-down rows are both
 * built by getCustomView, which shows each font's name in that font's own typeface.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Font;

import java.util.List;

public class TvSettingsFontAdapter extends ArrayAdapter {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;
    private List<Font> mFonts;

    public TvSettingsFontAdapter(Context context, int resource, List<Font> fonts) {
        super(context, resource, fonts);
        mLayoutInflater = LayoutInflater.from(context);
        // The same list handed to the superclass, so positions here line up with the adapter's
        // item count.
        mFonts = fonts;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a new row.
        return getCustomView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    View getCustomView(int position, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.spinner_item_tv_settings_font, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_view_item);
        Font font = mFonts.get(position);
        textView.setText(font.getName());
        // Replaces the layout's id on this TextView with the font's id, so from here on the row's
        // text view carries that font id.
        textView.setId(font.getId());
        textView.setTypeface(font.getTypeface());
        return view;
    }
}
