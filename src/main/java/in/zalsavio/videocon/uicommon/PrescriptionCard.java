/*
 * Binds one prescription entry onto an already inflated view. The constructor looks up five labels
 * in rootView and sets the medicine name, salt, duration, dosage and instruction text on them. It
 * keeps no reference afterwards, so showing different data needs a new card.
 */
package in.zalsavio.videocon.uicommon;

import android.view.View;
import android.widget.TextView;

import in.zalsavio.videocon.R;

public class PrescriptionCard {

    public PrescriptionCard(View rootView, String medicineName, String dosage, String duration, String instruction, String salt) {
        // Each lookup expects the layout to hold that id; a missing one returns null, and the
        // later setText then throws.
        TextView labelPrescriptionMedicineName = (TextView) rootView.findViewById(R.id.label_prescription_medicine_name);
        TextView labelPrescriptionMedicineSalt = (TextView) rootView.findViewById(R.id.label_prescription_medicine_salt);
        TextView labelPrescriptionDuration = (TextView) rootView.findViewById(R.id.label_prescription_duration);
        TextView labelPrescriptionDosage = (TextView) rootView.findViewById(R.id.label_prescription_dosage);
        TextView labelPrescriptionInstruction = (TextView) rootView.findViewById(R.id.label_prescription_instruction);

        labelPrescriptionMedicineName.setText(medicineName);
        labelPrescriptionMedicineSalt.setText(salt);
        labelPrescriptionDuration.setText(duration);
        labelPrescriptionDosage.setText(dosage);
        labelPrescriptionInstruction.setText(instruction);
    }

}
