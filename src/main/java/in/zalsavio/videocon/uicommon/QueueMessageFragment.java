/*
 * Shows a message read from the injected appointments view model, with a Next button and a trimmed
 * options menu. Next replaces this screen with UserAppointmentQueueFragment in the container view,
 * and the home item navigates back.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

import javax.inject.Inject;

public class QueueMessageFragment extends BaseFragment {

    public static final String TAG_NAME = "QueueMessageFragment";


    @Inject
    UserAppointmentsViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_queue_message, container, false);

        final TextView messageLabel = (TextView) view.findViewById(R.id.label_message);
        final Button button = (Button) view.findViewById(R.id.button_next);
        button.setOnClickListener(mNextButtonClickListener);

        // Injection runs after the views are found, but it must come before mViewModel is read on
        // the next line.
        DaggerHelper.getAppProviderComponent().inject(this);
        messageLabel.setText(mViewModel.getMessage());

        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu. The shared user menu is then
        // inflated and four of its actions removed, leaving only its other items.
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);
        menu.removeItem(R.id.action_notifications);
        menu.removeItem(R.id.action_search);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_calendar);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();



        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getLocalizedMessage());

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null)
            return false;

        // Home goes back through Util.navigateBack, yet the method still returns the superclass
        // result.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener mNextButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final FragmentManager fragmentManager = getFragmentManager();
            // Pops every entry down to and including the one named TAG_NAME. If this screen was
            // added under that name, it leaves the stack, and Back from the queue screen does not
            // return to it.
            fragmentManager.popBackStack(TAG_NAME,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container,
                            new UserAppointmentQueueFragment(), UserAppointmentQueueFragment.TAG_NAME)
                    .addToBackStack(UserAppointmentQueueFragment.TAG_NAME)
                    .commit();
        }
    };

}
