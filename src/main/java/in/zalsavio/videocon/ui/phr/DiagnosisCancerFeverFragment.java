package in.zalsavio.videocon.ui.phr;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Callback for clicks and for radio group selection changes; checkedId is the id RadioGroup
 * reports.
 */
public class DiagnosisCancerFeverFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
