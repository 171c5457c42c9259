/*
 * Fragment that only inflates its closed queue consultations layout, without attaching it to the
 * container; it holds no state, binding or listeners.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

public class ClosedQueueConsultationsFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_closed_queue_consultations,
        container, false);

    return v;
  }
}
