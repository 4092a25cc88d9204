package com.fennerel.ads;

/**
 * State of a rewarded video; the engine reads the ordinal, so the order of the constants matters.
 */
public enum AdState {
	/**
	 * Ordinals run 0 to 4: SKIPPED is 2, COMPLETED 3, ERROR 4.
	 */
	STARTED, WATCHING, SKIPPED, COMPLETED, ERROR
}
