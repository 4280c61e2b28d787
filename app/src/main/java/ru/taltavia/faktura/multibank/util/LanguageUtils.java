/*
 * Saves a chosen language code in the app preferences and applies it by setting the default Locale
 * and building a Context whose resource configuration uses that locale; the one-argument overload
 * wraps a base context, and the three-argument one stores a new choice and recreates the activity.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public class LanguageUtils {

	private static final String LANGUAGE_KEY = "lang_property";

	public static String getLanguageKey() {
		return FakturaApp.getPrefs().getString(LANGUAGE_KEY, null);
	}

	public static Context updateBaseContextLocale(Context context) {
		// With no saved choice the context is returned untouched, so the system locale stays in
		// effect.
		if (!FakturaApp.getPrefs().contains(LANGUAGE_KEY)) return context;
		String language = FakturaApp.getLanguage();
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		return updateResourcesLocale(context, locale);
	}

	public static void updateBaseContextLocale(Context context, String language, FragmentActivity activity) {
		FakturaApp.getPrefs().edit().putString(LANGUAGE_KEY, language).apply();
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		updateResourcesLocale(context, locale);
		if (null != activity) {
			activity.recreate();
		}
	}

	private static Context updateResourcesLocale(Context context, Locale locale) {
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration);
	}
}
