/*
 * Builds and updates a small popup that shows a queue name plus up to two patient rows, one for
 * the patient in consultation and one for the patient notified next. createView inflates the
 * layout and keeps the containers and labels in fields, and setText later writes through those
 * same fields, so createView must run first or setText fails on null references. In both methods a
 * null or empty patient label hides its row, while an empty queue label only blanks its text. Only
 * setText hides or shows the outer container; createView leaves it at its layout default.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.zalsavio.videocon.R;

public class TvAppointmentNotificationPopup {
    /**
     * Outer container of the popup; setText hides it whenever both patient labels are empty.
     */
    LinearLayout mContainer;
    LinearLayout mInConsultingContainer;
    LinearLayout mNotifiedNextContainer;
    TextView mLabelQueue;
    TextView mLabelInConsulting;
    TextView mLabelNotifiedNext;

    /**
     * Inflates with attachToRoot false, so the caller must add the returned view itself;
     * parentView only supplies layout parameters.
     */
    View createView(Context context, ViewGroup parentView,
                    String queueLabel, String inConsultingLabel, String notifiedNextLabel) {
        View view = LayoutInflater.from(context).inflate(R.layout.tv_appointment_notification_popup,
                parentView, false);

        mContainer = view.findViewById(R.id.container);
        mInConsultingContainer = view.findViewById(R.id.in_consulting_container);
        mNotifiedNextContainer = view.findViewById(R.id.notified_next_container);
        mLabelQueue = view.findViewById(R.id.label_queue_name);
        mLabelInConsulting = view.findViewById(R.id.label_in_consulting_patient);
        mLabelNotifiedNext = view.findViewById(R.id.label_next_patient);

        if (queueLabel != null && queueLabel.length() > 0) {
            mLabelQueue.setText(queueLabel);
        } else {
            mLabelQueue.setText("");
        }
        if (inConsultingLabel != null && inConsultingLabel.length() > 0) {
            mInConsultingContainer.setVisibility(View.VISIBLE);
            mLabelInConsulting.setText(inConsultingLabel);
        } else {
            mInConsultingContainer.setVisibility(View.GONE);
            mLabelInConsulting.setText("");
        }
        if (notifiedNextLabel != null && notifiedNextLabel.length() > 0) {
            mNotifiedNextContainer.setVisibility(View.VISIBLE);
            mLabelNotifiedNext.setText(notifiedNextLabel);
        } else {
            mNotifiedNextContainer.setVisibility(View.GONE);
            mLabelNotifiedNext.setText("");
        }

        return view;
    }

    /**
     * Unlike createView, this also controls the outer container. Example: ("Queue A", null, "")
     * hides the whole popup and blanks the queue label even though a queue name was given.
     */
    void setText(String queueLabel, String inConsultingLabel, String notifiedNextLabel) {
        // Nothing to show: clear all labels and hide the popup
        if ((inConsultingLabel == null || inConsultingLabel.length() == 0)
                && (notifiedNextLabel == null || notifiedNextLabel.length() == 0)) {
            mLabelQueue.setText("");
            mLabelInConsulting.setText("");
            mLabelNotifiedNext.setText("");
            mContainer.setVisibility(View.GONE);
            return;
        }

        // Shown again here because an earlier call may have hidden it.
        mContainer.setVisibility(View.VISIBLE);

        if (queueLabel != null && queueLabel.length() > 0) {
            mLabelQueue.setText(queueLabel);
        } else {
            mLabelQueue.setText("");
        }
        if (inConsultingLabel != null && inConsultingLabel.length() > 0) {
            mInConsultingContainer.setVisibility(View.VISIBLE);
            mLabelInConsulting.setText(inConsultingLabel);
        } else {
            mInConsultingContainer.setVisibility(View.GONE);
            mLabelInConsulting.setText("");
        }
        if (notifiedNextLabel != null && notifiedNextLabel.length() > 0) {
            mNotifiedNextContainer.setVisibility(View.VISIBLE);
            mLabelNotifiedNext.setText(notifiedNextLabel);
        } else {
            mNotifiedNextContainer.setVisibility(View.GONE);
            mLabelNotifiedNext.setText("");
        }
    }


}
