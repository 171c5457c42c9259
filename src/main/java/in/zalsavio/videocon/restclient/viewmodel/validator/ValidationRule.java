/*
 * Parses a semicolon-separated rule definition such as
 * "minLength=2;maxLength=10;allowedChars=alpha;required" into a set of constraints that Validator
 * checks field text against. The constructor is private, so makeRule is the only way to build an
 * instance. makeRule splits the definition into key=value tokens and matches keys without regard
 * to case. It returns null when no attribute was recognised or when any numeric or character-class
 * value fails to parse. Getters expose the parsed limits, and the regular expression is compiled
 * on first request.
 */
package in.zalsavio.videocon.restclient.viewmodel.validator;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ValidationRule {
	// key name values
	private static final String		RULE_ATTRIBUTE_MIN_LENGTH			= "minLength";
	private static final String		RULE_ATTRIBUTE_MAX_LENGTH			= "maxLength";
	private static final String		RULE_ATTRIBUTE_MIN_VALUE			= "minValue";
	private static final String		RULE_ATTRIBUTE_MAX_VALUE			= "maxValue";
	private static final String		RULE_ATTRIBUTE_ALLOWED_CHARACTERS	= "allowedChars";
	private static final String		RULE_ATTRIBUTE_REGEX				= "regex";
	private static final String		RULE_ATTRIBUTE_REQUIRED				= "required";
    private static final String		RULE_ATTRIBUTE_ALLOWED_CHARACTERS_OTHER	= "allowedCharsOther";

	private static final String		RULE_ATTRIBUTE_VALUE_SEPARATOR		= "=";
	private static final String		RULE_DELIMITER						= ";";

	// Allowed character values
	public static final int		ALLOWED_CHARACTERS_ALL					= 0;
	public static final int		ALLOWED_CHARACTERS_ALPHA				= 1;
	public static final int		ALLOWED_CHARACTERS_NUMERIC				= 2;
	public static final int		ALLOWED_CHARACTERS_ALPHANUMERIC			= 3;

	/**
	 * Zero means no length limit, since Validator only checks lengths above zero.
	 */
	private int mMinLength;
	private int mMaxLength;
	private int mAllowedChars;
	/**
	 * Compiled form of mRegularExpression, built lazily by getRegularExpression and left null
	 * while the expression is empty.
	 */
	private Pattern mPattern;
	private String						mRegularExpression					= "";
	private boolean						mRequired							= false;
	private String mRuleName;
    private String mAllowedCharsOther;
	/**
	 * Null when the attribute is absent, which turns off that end of the range check.
	 */
	private Number						mMinValue;
	private Number						mMaxValue;

	// Private constructor.
	private ValidationRule(String ruleName, int minLength, int maxLength,
			int allowedChars, String regularExpression, String allowedCharsOther,
			boolean required, Number mininumValue, Number maximumValue) {
		mRuleName = ruleName;
		mMinLength = minLength;
		mMaxLength = maxLength;
		mAllowedChars = allowedChars;
		mRegularExpression = regularExpression;
        mAllowedCharsOther = allowedCharsOther;
		mRequired = required;
		mMinValue = mininumValue;
		mMaxValue = maximumValue;
	}

	/**
	 * Walks the tokens in order, so a repeated key keeps its last value. setMembers counts
	 * recognised key=value attributes; a parse failure resets it to zero and stops the loop,
	 * making the result null. For example, "minLength=3;allowedChars=alpha" yields minLength 3 and
	 * ALPHA, while "minLength=x;maxLength=5" yields null.
	 */
	public static ValidationRule makeRule(String ruleName, String ruleDefinition) {
		int integerValue = 0;
		Number minValue = null;
		Number maxValue = null;
		String stringValue = "";
        String allowedCharsOther = "";
		String stringKey;
		String stringName;
		int pos;
		int minLength = 0;
		int maxLength = 0;
		int allowedChars = 0;
		String regularExpression = "";
		int setMembers = 0;
		boolean required = false;

		StringTokenizer st = new StringTokenizer(ruleDefinition, RULE_DELIMITER);

		// An invalid attribute value discards the whole rule.
		while (st.hasMoreTokens()) {
			stringKey = st.nextToken().trim();
			pos = stringKey.indexOf(RULE_ATTRIBUTE_VALUE_SEPARATOR);

			// Tokens with no '=' or with '=' first are not key=value pairs. The only one of these
			// honoured is a bare "required", which sets the flag but adds nothing to setMembers.
			if (pos <= 0 || stringKey.length() < pos + 1) {
                if(stringKey.equalsIgnoreCase(RULE_ATTRIBUTE_REQUIRED)) {
                    required = true;
                }

				continue;
			}

			stringName = stringKey.substring(0, pos).trim();
			// Everything after the first '=' is the value, so a regex may itself contain '=',
			// though a ';' would still end the token.
			stringValue = stringKey.substring(pos + 1).trim();

			if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_MIN_LENGTH)) {
				try {
					minLength = Integer.parseInt(stringValue);
					setMembers++;
				} catch (NumberFormatException nfe) {
					setMembers = 0;
					break;
				}
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_MAX_LENGTH)) {
				try {
					maxLength = Integer.parseInt(stringValue);
					setMembers++;
				} catch (NumberFormatException nfe) {
					setMembers = 0;
					break;
				}
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_ALLOWED_CHARACTERS)) {
				// Only the three named classes are accepted, and any other value discards the
				// rule. The setMembers++ after this chain runs only when a branch matched.
				if (stringValue.equalsIgnoreCase("alphanumeric"))
					allowedChars = ALLOWED_CHARACTERS_ALPHANUMERIC;
				else if (stringValue.equalsIgnoreCase("numeric"))
					allowedChars = ALLOWED_CHARACTERS_NUMERIC;
				else if (stringValue.equalsIgnoreCase("alpha"))
					allowedChars = ALLOWED_CHARACTERS_ALPHA;
				else {
					setMembers = 0;
					break;
				}
				setMembers++;
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_REGEX)) {
				regularExpression = stringValue;
				setMembers++;
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_ALLOWED_CHARACTERS_OTHER)) {
				allowedCharsOther = stringValue;
				setMembers++;
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_MIN_VALUE)) {
				try {
					// Parsed with the default locale's NumberFormat, the same parser Validator
					// uses on field text, so bounds and input are read alike.
					minValue = NumberFormat.getInstance().parse(stringValue);
					setMembers++;
				} catch (ParseException nfe) {
					setMembers = 0;
					break;
				}
			} else if (stringName.equalsIgnoreCase(RULE_ATTRIBUTE_MAX_VALUE)) {
				try {
					maxValue = NumberFormat.getInstance().parse(stringValue);
					setMembers++;
				} catch (ParseException nfe) {
					setMembers = 0;
					break;
				}
			}
		}

		// Unknown keys leave setMembers untouched, so a definition holding only unrecognised
		// attributes also gives null.
		return (setMembers > 0 ? new ValidationRule(ruleName, minLength, maxLength, allowedChars, regularExpression, allowedCharsOther, required, minValue, maxValue) : null);
	}

	public int getMinLength() {
		return mMinLength;
	}

	public int getMaxLength() {
		return mMaxLength;
	}

	public int getAllowedChars() {
		return mAllowedChars;
	}

	/**
	 * Compiles once and reuses the Pattern. Returns null when no regex was given, which
	 * validateRegex treats as a pass.
	 */
	public Pattern getRegularExpression() {
		if (mPattern == null && mRegularExpression.length() > 0)
			mPattern = Pattern.compile(mRegularExpression);

		return mPattern;
	}

	public String getRuleName() {
		return mRuleName;
	}

	public boolean isRequired() {
		return mRequired;
	}

    public String getAllowedCharsOther() { return mAllowedCharsOther; }

	public Number getMinValue() {
		return mMinValue;
	}

	public Number getMaxValue() {
		return mMaxValue;
	}
}
