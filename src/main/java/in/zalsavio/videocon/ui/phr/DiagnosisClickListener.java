/*
 * A single callback type that receives the clicked view.
 */
package in.zalsavio.videocon.ui.phr;

import android.view.View;

public interface DiagnosisClickListener {
    void onClick(View v);
}
