package com.ln2.guonei.city;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Gives a city name's pinyin initial, by which the city list is grouped. */
public class Change {
	/** The upper-case pinyin initial of the name's first character (重庆 reads Chongqing, 厦门 Xiamen). */
	public String String2Alpha(String name) {
		// These two are checked before the lookup, which takes only the first reading of a
		// character.
		if (name.startsWith("重庆")) {
			return "C";
		}
		if (name.startsWith("厦")) {
			return "X";
		}
		// The name must not be empty: charAt(0) throws on an empty string.
		char first = name.charAt(0);
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
		// A character with no pinyin reading, such as a Latin letter or digit, is its own initial.
		char initial = pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : first;
		return String.valueOf(Character.toUpperCase(initial));
	}
}
