/*
 * Supplies an adapter-backed list widget with one row per discovered ink device, showing its name
 * and address. Rows are inflated once and then reused through convertView. A ViewHolder stored as
 * the row's tag caches the two labels, so findViewById runs only when a row is first inflated. The
 * device list is kept as given, and position is the only key used for both items and ids.
 */
package in.zalsavio.smartpen.renreria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renreria.cdl.InkDeviceInfo;

import in.zalsavio.smartpen.R;

import java.util.List;

class RenreriaDeviceListItemAdapter extends BaseAdapter {
    /**
     * Cached label references for one row, attached to the row view as its tag.
     */
    class ViewHolder {
        TextView mDeviceName;
        TextView mDeviceId;
    }

    private List<InkDeviceInfo> mInkDevices;
    private LayoutInflater mLayoutInflater;

    RenreriaDeviceListItemAdapter(List<InkDeviceInfo> inkDevices, Context context) {
        this.mInkDevices = inkDevices;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested. getItem and getView read the list
        // without a null check and rely on the widget asking only for positions below this count.
        return mInkDevices == null ? 0 : mInkDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mInkDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the device if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, because the list widget attaches the row itself.
            convertView = mLayoutInflater.inflate(R.layout.list_item_renreria_device, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mDeviceId = (TextView) convertView.findViewById(R.id.label_device_id);
            viewHolder.mDeviceName = (TextView) convertView.findViewById(R.id.label_device_name);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // A recycled view that carries no ViewHolder tag is returned without being filled.
        if(viewHolder == null) {
            return convertView;
        }

        InkDeviceInfo inkDeviceInfo = mInkDevices.get(position);
        viewHolder.mDeviceName.setText(inkDeviceInfo.getName());
        // The device address is what appears in the id label.
        viewHolder.mDeviceId.setText(inkDeviceInfo.getAddress());
        return convertView;
    }
}
