/*
 * Holds parsed rules in insertion order and finds one by a linear scan on rule name, returning the
 * first match or null.
 */
package in.zalsavio.videocon.restclient.viewmodel.validator;

import java.util.ArrayList;

public class ValidationRuleCache {
	private ArrayList<ValidationRule> mRules = new ArrayList<>();
	
	public void addRule(ValidationRule rule) {
		mRules.add(rule);
	}
	
	public ValidationRule getRule(String ruleName) {
		for(ValidationRule rule : mRules) {
			if(rule.getRuleName().equals(ruleName))
				return rule;
		}
		
		return null;
	}
}
