/*
 * Loads a properties file in which each field name maps to a rule name and each rule name maps to
 * a rule definition, then checks field text against the resulting ValidationRule. getRule resolves
 * rules and caches them in a caller-supplied ValidationRuleCache, and buildRuleCache can prime
 * that cache for a list of fields. validateField applies the checks in a fixed order and reports
 * the first failure both as its return value and through an optional ValidatorCallback. Each
 * static helper passes when the rule or its constraint is absent.
 */
package in.zalsavio.videocon.restclient.viewmodel.validator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Properties;

public class Validator {
	public static final int		NPOS	= -1;
	private Properties mProperties = null;

	/**
	 * <p>
	 * Constructor accepting an InputStream from which to read validation rules.
	 * </p>
	 * 
	 * @param is InputStream containing validation rules
	 * @throws IOException An I/O error occurs
	 */
	public Validator(InputStream is) throws IOException {
		// InputStreamReader decodes with the platform default charset, not the ISO-8859-1 that
		// Properties.load(InputStream) would use.
		InputStreamReader reader = new InputStreamReader(is);
		mProperties = new Properties();
		mProperties.load(reader);
	}

	/**
	 * <p>
	 * Gets the rule associated with a field.
	 * </p>
	 * 
	 * @param fieldName The field name for which to return a rule.
	 * @return The rule associated with a field.
	 */
	public ValidationRule getRule(String fieldName, ValidationRuleCache cache) {
		// Two lookups, field name to rule name and then rule name to definition, let several
		// fields share one rule that the cache holds once.
		String ruleName = mProperties.getProperty(fieldName);
		String ruleDefinition;
		ValidationRule rule = null;

		if(ruleName == null)
			return null;
		else {
			rule = cache.getRule(ruleName);
			if(rule == null) {
				ruleDefinition = mProperties.getProperty(ruleName);
				if(ruleDefinition == null)
					return null;
				else {
					// A definition that makeRule rejects is not cached, so it is parsed again on
					// every call for that field.
					rule = ValidationRule.makeRule(ruleName, ruleDefinition);
					if(rule != null)
						cache.addRule(rule);
				}
			}
		}

		return rule;
	}
	
	/**
	 * Resolves each field's rule up front so later validateField calls find them cached. Fields
	 * without a rule are skipped.
	 */
	public void buildRuleCache(String[] fields, ValidationRuleCache cache) {
		for(String s : fields)
			getRule(s, cache);
	}

	/**
	 * Returns ERROR_VALID or the first error code hit, checking in this order: required, min
	 * length, max length, allowed characters, regex, numeric range. A field with no rule passes.
	 * For example, with minLength=3 the text "ab" returns ERROR_INVALID_LENGTH, and the callback
	 * receives the same code.
	 */
	public int validateField(String text, String fieldName, ValidationRuleCache cache, ValidatorCallback callback) {
		ValidationRule rule = getRule(fieldName, cache);

		if(rule != null) {
			if(!Validator.validateRequired(rule, text)) {
				if(callback != null)
					callback.onValidate(fieldName, ValidatorCallback.ERROR_REQUIRED);

				return ValidatorCallback.ERROR_REQUIRED;
			} if (rule.isRequired() || text.length() > 0){
                if (!Validator.validateMinLength(rule, text)) {
                    if (callback != null)
                        callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_LENGTH);

                    return ValidatorCallback.ERROR_INVALID_LENGTH;
                }

                if (!Validator.validateMaxLength(rule, text)) {
                    if (callback != null)
                        callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_LENGTH);

                    return ValidatorCallback.ERROR_INVALID_LENGTH;
                }

                // validateAllowedCharacters returns the index of the first bad character, so
                // anything other than NPOS is a failure.
                if (Validator.validateAllowedCharacters(text, rule.getAllowedChars(), rule.getAllowedCharsOther()) != NPOS) {
                    if (callback != null)
                        callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_CHARACTER);

                    return ValidatorCallback.ERROR_INVALID_CHARACTER;
                }

                if (!Validator.validateRegex(rule, text)) {
                    if (callback != null)
                        callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_CHARACTER);

                    return ValidatorCallback.ERROR_INVALID_CHARACTER;
                }

                if (rule.getMinValue() != null || rule.getMaxValue() != null) {
                    Number value;
                    try {
                        // Bounds are checked only after the text passes the character and regex
                        // checks. Text that cannot be parsed as a number is reported as an invalid
                        // character, not as a range error.
                        value = NumberFormat.getInstance().parse(text);
                    } catch (ParseException nfe) {
                        if (callback != null)
                            callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_CHARACTER);

                        return ValidatorCallback.ERROR_INVALID_CHARACTER;
                    }

                    if (!Validator.validateMinValue(rule, value)) {
                        if (callback != null)
                            callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_RANGE);

                        return ValidatorCallback.ERROR_INVALID_RANGE;
                    }

                    if (!Validator.validateMaxValue(rule, value)) {
                        if (callback != null)
                            callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_RANGE);

                        return ValidatorCallback.ERROR_INVALID_RANGE;
                    }
                }
            }
		}

		if(callback != null)
			callback.onValidate(fieldName, ValidatorCallback.ERROR_VALID);

		return ValidatorCallback.ERROR_VALID;
	}

	/**
	 * Fails only when the rule is required and the value is null or empty.
	 */
	public static boolean validateRequired(ValidationRule rule, String value) {
		if(rule != null && rule.isRequired())
			return(value != null && value.length() > 0);
		else
			return true;
	}

	/**
	 * A limit of zero or less means no limit. With minLength 3, "ab" fails and "abc" passes.
	 */
	public static boolean validateMinLength(ValidationRule rule, String value) {
		if(rule != null && rule.getMinLength() > 0)
			return (value != null && value.length() >= rule.getMinLength());
		else
			return true;
	}

	public static boolean validateMaxLength(ValidationRule rule, String value) {
		if(rule != null && rule.getMaxLength() > 0)
			return (value != null && value.length() <= rule.getMaxLength());
		else
			return true;
	}

	/**
	 * Compares as double, so integer and decimal bounds mix. With minValue 10, a value of 9.5
	 * fails.
	 */
	public static boolean validateMinValue(ValidationRule rule, Number value) {
		if(rule != null && rule.getMinValue() != null)
			return (value != null && value.doubleValue() >= rule.getMinValue().doubleValue());
		else
			return true;
	}

	public static boolean validateMaxValue(ValidationRule rule, Number value) {
		if(rule != null && rule.getMaxValue() != null)
			return (value != null && value.doubleValue() <= rule.getMaxValue().doubleValue());
		else
			return true;
	}

	/**
	 * Returns NPOS when every character is allowed, or else the index of the first one that is
	 * not. Empty text and ALLOWED_CHARACTERS_ALL pass at once. For example, "ab1" with ALPHA and
	 * an empty other set returns 2, while "ab1" with other "1" returns NPOS.
	 */
	public static int validateAllowedCharacters(String value, int allowedChars, String other) {
		if(value.length() == 0 || allowedChars == ValidationRule.ALLOWED_CHARACTERS_ALL)
			return NPOS;

		switch(allowedChars) {
			case ValidationRule.ALLOWED_CHARACTERS_ALPHA : return validateAlpha(value, other);
			case ValidationRule.ALLOWED_CHARACTERS_NUMERIC : return validateNumeric(value, other);
			case ValidationRule.ALLOWED_CHARACTERS_ALPHANUMERIC : return validateAlphaNumeric(value, other);
		}

		// Unknown character class: report the first character as invalid
		return 0;
	}

	public static boolean validateRegex(ValidationRule rule, String value) {
		if(rule == null || rule.getRegularExpression() == null)
			return true;

		// matches() requires the whole text to match, so the regex "[0-9]+" rejects "12a".
		return rule.getRegularExpression().matcher(value).matches();
	}

	private static int validateAlpha(String value, String other) {
		for(int i = 0; i < value.length(); i++)
			if(!Character.isLetter(value.charAt(i)) && other.indexOf(value.charAt(i)) == -1)
				return i;

		return NPOS;
	}

	private static int validateAlphaNumeric(String value, String other) {
		for(int i = 0; i < value.length(); i++)
			if(!Character.isLetterOrDigit(value.charAt(i)) && other.indexOf(value.charAt(i)) == -1)
				return i;


		return NPOS;
	}

	/**
	 * A '.' is allowed here too, so decimal text such as "3.5" passes the numeric class.
	 */
	private static int validateNumeric(String value, String other) {
		for(int i = 0; i < value.length(); i++)
			if(!Character.isDigit(value.charAt(i)) && value.charAt(i) != '.' && other.indexOf(value.charAt(i)) == -1)
				return i;

		return NPOS;
	}

	/**
	 * Checks only that java.net.URL can parse the text, which needs a scheme it knows, such as
	 * http. Empty text on a non-required field returns ERROR_VALID without calling the callback,
	 * unlike the other outcomes.
	 */
	public static int validateUrl(String url, String fieldName, ValidatorCallback callback, boolean required) {
		if (!required && url.isEmpty()) {
			return ValidatorCallback.ERROR_VALID;
		}

		try {
			new URL(url);
		} catch (MalformedURLException e) {
			// The URL could not be parsed
			if(callback != null)
				callback.onValidate(fieldName, ValidatorCallback.ERROR_INVALID_CHARACTER);

			return ValidatorCallback.ERROR_INVALID_CHARACTER;
		}

		if(callback != null)
			callback.onValidate(fieldName, ValidatorCallback.ERROR_VALID);

		return ValidatorCallback.ERROR_VALID;
	}
}
