package com.prinera.kit;

/**
 * String helpers: blank means null, empty or only whitespace.
 */
public class StrKit {
	
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
	
	public static boolean notBlank(String str) {
		return !isBlank(str);
	}
}
