/*
 * Small string helpers for padding, membership tests, tag stripping, SQL key lists and name parts.
 */
package dalritra.gui.util;

import java.util.List;

public class StringUtil {

	/**
	 * lpad("7", 3, '0') gives "007"; text already at or over the length is returned unchanged.
	 */
	public static String lpad(String text, int length, char pad) {
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < length; i++) {
			sb.append(pad);
		}
		return sb.append(text).toString();
	}

	public static boolean in(String value, String[] values) {
		for (String v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean in(int value, int... values) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public static String removeTags(String text) {
		// Removes every run from "<" to the next ">", e.g. "<b>x</b>" gives "x".
		return text == null ? null : text.replaceAll("<[^>]*>", "");
	}

	/**
	 * Each key quoted and comma-joined: 'a','b'.
	 */
	public static String commafyStringsSql(List<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			sb.append(sb.length() == 0 ? "" : ",").append('\'').append(v).append('\'');
		}
		return sb.toString();
	}

	public static String getFirstOrLastName(String name, boolean first) {
		if (name == null || name.trim().isEmpty()) {
			return "";
		}
		// Splits on runs of whitespace: "x y  z" gives "x" as first and "z" as last. Null or blank
		// input gives "".
		String[] parts = name.trim().split("\\s+");
		return first ? parts[0] : parts[parts.length - 1];
	}
}
