package in.zalsavio.smart_pen_writing.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The prescription form of the writing widgets inflates through DataBindingUtil into its binding,
 * with its two keyboards bound as includes inside the dosage form container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrescriptionSimpleFormBindingTest {

    @Test
    public void inflatesWithItsViewsAndIncludes() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));

        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.layout_prescription_simple_form, null, false);

        assertTrue(binding instanceof LayoutPrescriptionSimpleFormBinding);
        LayoutPrescriptionSimpleFormBinding form = (LayoutPrescriptionSimpleFormBinding) binding;
        assertSame(form.getRoot(), form.rootLayout);
        assertNotNull(form.treatmentsRecyclerView);
        assertNotNull(form.previousButton);
        assertNotNull(form.nextButton);
        assertNotNull(form.clearButton);
        assertNotNull(form.keyboardLayout);
        // The included keyboards are bindings of their own, rooted in the container.
        assertNotNull(form.qtyKeyboardLayout);
        assertNotNull(form.optionSelectionLayout);
        assertSame(form.dosageFormContainer, form.qtyKeyboardLayout.getRoot().getParent());
        assertSame(form.dosageFormContainer, form.optionSelectionLayout.getRoot().getParent());
        assertNotNull(form.qtyKeyboardLayout.keyboardLayout);
        assertSame(form, DataBindingUtil.getBinding(form.getRoot()));
        assertSame(form.qtyKeyboardLayout, DataBindingUtil.findBinding(
                form.qtyKeyboardLayout.getRoot()));
    }
}
