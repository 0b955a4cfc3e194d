/*
 * Saves and reads the selected language name in the app's default SharedPreferences under a single
 * key. When nothing has been saved, getLanguage returns the text of the string resource hindi.
 */
package zalroria.hanumanchalisa.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	
	static final String PREF_SELECTED_LANGUAGE = "language";
	
	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	// For language
	public static void setLanguage(Context context, final String value) {
		final SharedPreferences.Editor editor = getSharedPreferences(context)
				.edit();
		editor.putString(PREF_SELECTED_LANGUAGE, value);
		// commit writes synchronously, so a read that follows sees the new value.
		editor.commit();
	}

	public static String getLanguage(Context context) {
		return getSharedPreferences(context).getString(PREF_SELECTED_LANGUAGE,
				context.getString(R.string.hindi));
	}
}
