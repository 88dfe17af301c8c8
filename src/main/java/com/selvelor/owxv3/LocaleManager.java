/*
 * Splits a locale string at its first underscore, so "de_AT" gives ("de", "AT") and "en_US_POSIX"
 * gives ("en", "US_POSIX").
 */
package com.selvelor.owxv3;

public class LocaleManager {

	public static PairOfObjects stripLocaleString(String pLocale) {
		PairOfObjects po = new PairOfObjects();
		int nPos = pLocale.indexOf('_');
		// Without an underscore the problem is logged and the pair stays empty, so its isValid
		// returns false.
		if (nPos == -1)
			LoggingManager.log("Locale format is wrong! " + pLocale);
		else
			po.setObjects(pLocale.substring(0, nPos), pLocale.substring(nPos+1));
		return po;
	}
}
