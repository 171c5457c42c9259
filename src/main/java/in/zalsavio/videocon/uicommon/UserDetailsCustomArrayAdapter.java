/*
 * Renders a list of BaseUser entries for a spinner, using one row layout for both the closed view
 * and the drop-down. Each row shows the user's name, followed, when requested, by the user's
 * patient id for one practice.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;

import java.util.List;

public class UserDetailsCustomArrayAdapter extends ArrayAdapter<BaseUser> {

    private final LayoutInflater mLayoutInflater;
    private final List<BaseUser> mUsers;
    private final boolean mShowPid;
    /**
     * Read only when mShowPid is true.
     */
    private final int mPracticeId;

    public UserDetailsCustomArrayAdapter(Context context, int resource, List<BaseUser> users, int practiceId, boolean showPid) {
        super(context, resource, users);

        mLayoutInflater = LayoutInflater.from(context);
        mUsers = users;
        this.mPracticeId = practiceId;
        this.mShowPid = showPid;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * size.
     */
    @Override
    public BaseUser getItem(int position) {
        return (((mUsers != null) && (mUsers.size() > position)) ? mUsers.get(position) : null);
    }

    /**
     * A recycled convertView is reused, and only a new row is inflated. The user comes from mUsers
     * directly rather than through getItem.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.user_type_spinner_item, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.text_view_item);

        BaseUser user = mUsers.get(position);

        // A null entry in the list shows as an empty row instead of a name.
        if (user == null) {
            textView.setText("");
            return convertView;
        }

        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        if(mShowPid) {
            String patientId = Util.getPracticePatientId(user, mPracticeId);
            // With a name N and patient id 42, the row reads "N (42)"; an empty or null id leaves
            // just the name.
            if (!TextUtils.isEmpty(patientId)) name = String.format("%s (%s)", name, patientId);
        }

        textView.setText(name);

        return convertView;
    }
}
