/*
 * Orders School entries by getAllLetters, casting both arguments, so any other element type throws
 * ClassCastException.
 */
package com.landario.swhtsjx.common;

import com.landario.swhtsjx.entitys.School;

import java.util.Comparator;

/**
 * 按索引A~Z排序，索引为@的数据排到最前，索引为#的数据排到末尾
 */
public final class SchoolComparator implements Comparator {

	@Override
	public final int compare(Object leftObj, Object rightObj) {
		School left = (School) leftObj;
		School right = (School) rightObj;

		final int ret;
		// Equality is tested first, so two "@" keys give 0; then "@" vs "B" gives -1, "B" vs "#"
		// gives -1, else plain string order.
		if (left.getAllLetters().equals(right.getAllLetters())) {
			ret = 0;
		} else if (left.getAllLetters().equals("@") || right.getAllLetters().equals("#")) {
			ret = -1;
		} else if (left.getAllLetters().equals("#") || right.getAllLetters().equals("@")) {
			ret = 1;
		} else {
			ret = left.getAllLetters().compareTo(right.getAllLetters());
		}
		return ret;
	}
}
