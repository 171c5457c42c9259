/*
 * Displays a queue screen whose single button toggles a local joined state. The button's tag holds
 * an empty string when outside the queue and "in queue" after joining. Each tap flips the tag,
 * swaps the join and exit icons, and hides or shows the group notification label. No other state
 * is kept, so the toggle starts over whenever the view is recreated.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

public class CallADoctorFragment extends Fragment {
    public static final String TAG_NAME  = "CallADoctorFragment";

    TextView mQueueStatusLabel;
    TextView mQueueNotificationLabel;
    ImageButton mJoinQueueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_call_a_doctor, container, false);

        mJoinQueueButton = view.findViewById(R.id.image_button_join_group_button);
        mQueueStatusLabel = view.findViewById(R.id.text_view_queue_status_label);
        mQueueNotificationLabel = view.findViewById(R.id.text_view_group_information_label);
        // The empty tag marks the not-queued state that the click listener tests for.
        mJoinQueueButton.setTag("");
        setHasOptionsMenu(true);

        getActivity().setTitle("Call Doctor");

        mJoinQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJoinQueueButton.getTag() == "") {
                    mQueueNotificationLabel.setVisibility(View.INVISIBLE);
                    mJoinQueueButton.setImageResource(R.drawable.ic_exit_queue);
                    mJoinQueueButton.setTag("in queue");
                } else {
                    mQueueNotificationLabel.setVisibility(View.VISIBLE);
                    mJoinQueueButton.setImageResource(R.drawable.ic_join_queue);
                    mJoinQueueButton.setTag("");
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only this fragment's menu entries are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_call_a_doctor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button behaves like the system back button.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
