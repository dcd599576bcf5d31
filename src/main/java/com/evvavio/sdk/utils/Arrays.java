/*
 * Linear search of a String array for an element equal to s.
 */
package com.evvavio.sdk.utils;

public class Arrays {

	public static boolean contain(String[] arr, String s) {
		for (String item : arr) {
			if (item.equals(s)) {
				return true;
			}
		}
		return false;
	}
}
