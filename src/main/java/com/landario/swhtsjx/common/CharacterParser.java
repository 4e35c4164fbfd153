/*
 * Turns a string into pinyin one char at a time through one lazily created shared instance, whose
 * output format is set once in the constructor and reused by every call.
 */
package com.landario.swhtsjx.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in lowercase pinyin (through pinyin4j, first reading of each
 * character); every other character is kept as it is.
 */
public final class CharacterParser {
	private static CharacterParser instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String toPinyin(String chinese) {
		StringBuilder buffer = new StringBuilder();
		// A null argument throws NullPointerException here.
		for (char ch : chinese.toCharArray()) {
			String[] spellings = null;
			try {
				spellings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Characters with no reading, such as "A" or "1", get null or an empty array and are
			// copied unchanged, as is every character if the format is refused.
			if (spellings == null || spellings.length == 0) {
				buffer.append(ch);
			} else {
				buffer.append(spellings[0]);
			}
		}
		return buffer.toString();
	}
}
