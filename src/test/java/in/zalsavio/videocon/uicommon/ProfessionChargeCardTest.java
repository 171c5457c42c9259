package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

/** A charge's card: Update with the cost cleared keeps the charge as it was and says why. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfessionChargeCardTest {

    @Test
    public void updateWithAnEmptyCostLeavesTheChargeAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LinearLayout card = new LinearLayout(activity);
        TextInputLayout name = field(card, R.id.edit_text_charges_desc_field);
        TextInputLayout cost = field(card, R.id.edit_text_practice_fee_field);
        Button update = new Button(activity);
        update.setId(R.id.update_button);
        card.addView(update);
        PracticeCharge charge = new PracticeCharge();
        charge.setName("Dressing");
        charge.setChargeAmount(200);
        List<PracticeCharge> updated = new ArrayList<>();
        new ProfessionChargeCard(card, charge).setProfessionChargeCardListener(updated::add);

        name.getEditText().setText("Suture");
        cost.getEditText().setText("");
        update.performClick();

        assertEquals("Dressing", charge.getName());
        assertEquals(200, charge.getChargeAmount(), 0.001);
        assertTrue(updated.isEmpty());
        assertEquals(activity.getString(R.string.err_invalid_number), String.valueOf(cost.getError()));
    }

    private static TextInputLayout field(LinearLayout card, int id) {
        TextInputLayout field = new TextInputLayout(card.getContext());
        field.setId(id);
        field.addView(new EditText(card.getContext()));
        card.addView(field);
        return field;
    }
}
