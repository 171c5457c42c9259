/*
 * Shows the confirmation screen for a Renreria pen: it inflates its layout, loads a description
 * drawable into an image view with Glide, and shows the pen's device name. The pen is passed in
 * only through newInstance, which writes the field directly and does not store it in the fragment
 * arguments. An instance built by the framework's no-argument constructor therefore keeps a null
 * pen, and the name step is skipped.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import in.zalsavio.smartpen.R;

public class RenreriaDeviceConfirmFragment extends Fragment {
    public static final String TAG_NAME = RenreriaDeviceConfirmFragment.class.getSimpleName();

    /**
     * Set only by newInstance. When it is null, the name label keeps whatever text the layout
     * gives it.
     */
    RenreriaSmartPen mSmartPen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renreria_device_confirm, container, false);
        Activity activity = getActivity();
        // Without an activity there is no package name for the drawable lookup, so the bare
        // inflated view is returned.
        if (activity == null) {
            return view;
        }

        ImageView descImageView =  (ImageView)view.findViewById(R.id.confirm_desc_image_view);
        TextView deviceNameView = (TextView) view.findViewById(R.id.device_name);
        // getIdentifier returns 0 when no drawable has this name, and that value is passed to
        // Glide unchanged.
        int confirmDescResId = getResources().getIdentifier("renreria_confirm_button_desc", "drawable", activity.getPackageName());
        Glide.with(this).load(confirmDescResId).into(descImageView);

        if (deviceNameView != null && mSmartPen != null) {
            deviceNameView.setText(mSmartPen.getDeviceName());
        }

        return view;
    }

    public static RenreriaDeviceConfirmFragment newInstance(RenreriaSmartPen smartPen) {
        RenreriaDeviceConfirmFragment fragment = new RenreriaDeviceConfirmFragment();
        fragment.mSmartPen = smartPen;
        return fragment;
    }
}
