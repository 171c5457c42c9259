package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class LanguageCollection
{
	private List<Language> languages = new ArrayList<Language>();

	public LanguageCollection()
	{
		// Always starts with exactly one entry, so size() is at least 1 unless a caller removes
		// it.
		languages.add(new Language(1, "English", "en", "US"));
	}

	public int size()
	{
		return languages.size();
	}

	public Language getLanguage(int i)
	{
		return languages.get(i);
	}

	public Language[] getLanguageArray()
	{
		Language[] languageArray = new Language[languages.size()];
		return languages.toArray(languageArray);
	}

	/**
	 * @return the languages
	 */
	public List<Language> getLanguages()
	{
		// Returns the backing list itself, so callers that add or remove entries change this
		// collection.
		return languages;
	}

	/**
	 * Returns language name based on the given language id.
	 *
	 * @param languageId the unique id.
	 * @return the language name.
	 */
	public String getLanguageName(int languageId)
	{
		for (Language language : getLanguages())
		{
			if (language.getId() == languageId)
			{
				return language.getName();
			}
		}
		// No match yields null.
		return null;
	}
}
