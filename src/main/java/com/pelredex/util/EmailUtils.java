/*
 * Checks e-mail addresses against one regular expression, alone or as a list split on ';', where
 * null or empty counts as valid.
 */
package com.pelredex.util;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailUtils {

	private EmailUtils() {
	}
	
	public static boolean isValid(String email) {
		Pattern p = Pattern.compile("^[A-Za-z0-9._-]+@[A-Za-z0-9._-]+\\.[A-Za-z]{2,4}+(\\.[A-Za-z]{2})*$");
		Matcher m = p.matcher(email);
		return m.find();
	}
	
	public static boolean isValidAndNotRequired(String email) {
		if (email == null || email.isEmpty()) {
			return true;
		}
		return !Arrays.stream(email.split(";")).anyMatch(e -> !isValid(e));
	}

}
