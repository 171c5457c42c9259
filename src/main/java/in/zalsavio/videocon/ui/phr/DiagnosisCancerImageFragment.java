/*
 * Declares just a click callback type for an image page and adds no behaviour to the base screen.
 */
package in.zalsavio.videocon.ui.phr;

import android.view.View;

public class DiagnosisCancerImageFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }
}
