package in.zalsavio.videocon.restclient.viewmodel.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The validation rules as the app reads them: res/raw/validation_rules opened from the app's
 * resources (VideoconApp.createComponent) and loaded by Validator (ClientProviderModule).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidationRulesTest {
    private Validator mValidator;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream is = context.getResources().openRawResource(R.raw.validation_rules)) {
            mValidator = new Validator(is);
        }
    }

    @Test
    public void mobileNumberRuleRejectsWrongAndAcceptsRightNumbers() {
        ValidationRuleCache cache = new ValidationRuleCache();
        String field = Constants.FIELD_MOBILE_NUMBER;
        assertEquals(ValidatorCallback.ERROR_VALID, mValidator.validateField("9876543210", field, cache, null));
        assertEquals(ValidatorCallback.ERROR_REQUIRED, mValidator.validateField("", field, cache, null));
        assertEquals(ValidatorCallback.ERROR_INVALID_LENGTH, mValidator.validateField("98765", field, cache, null));
        assertEquals(ValidatorCallback.ERROR_INVALID_CHARACTER, mValidator.validateField("98765abcde", field, cache, null));
        assertEquals(ValidatorCallback.ERROR_INVALID_CHARACTER, mValidator.validateField("1234567890", field, cache, null));
    }

    @Test
    public void everyFieldOfConstantsHasAWellFormedRule() throws Exception {
        ValidationRuleCache cache = new ValidationRuleCache();
        for (Field f : Constants.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("FIELD_") && f.getType() == String.class) {
                String fieldName = (String) f.get(null);
                assertNotNull(fieldName, mValidator.getRule(fieldName, cache));
            }
        }
    }
}
