/*
 * Holds the list of trap receivers and a language code.
 */
package s.d.manager.model.ups;

import java.util.ArrayList;
import java.util.List;

public class SnmpTrapSettings {
	/**
	 * Starts empty rather than null; the setter replaces the list outright.
	 */
	private List<String> trapRecievers = new ArrayList<String>();
	private String       language;

	public String getLanguage() {
		return language;
	}

	/**
	 * "RU" maps to 1 and "EN" to 0; any other code leaves result null, so unboxing it for the int
	 * return throws NullPointerException, as does a null language.
	 */
	public int getLanguageAsInt() {
		Integer result = null;
		if (language.equals("RU"))
			result = 1;
		if (language.equals("EN"))
			result = 0;

		return result;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public List<String> getTrapRecievers() {
		return trapRecievers;
	}

	public void setTrapRecievers(List<String> trapRecievers) {
		this.trapRecievers = trapRecievers;
	}
}
