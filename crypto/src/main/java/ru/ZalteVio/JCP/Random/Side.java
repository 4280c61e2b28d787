/*
 * Three-valued side marker.
 */
package ru.ZalteVio.JCP.Random;

enum Side {
	mmUnknown,
	mmLeft,
	mmRight;
	
	/**
	 * Needs the exact constant name, so "left" instead of "mmLeft" throws
	 * IllegalArgumentException.
	 */
	public static Side parse(String str) {
		return Enum.valueOf(Side.class, str);
	}
}
