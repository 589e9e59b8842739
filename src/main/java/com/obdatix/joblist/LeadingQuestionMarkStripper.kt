package com.obdatix.joblist

internal object LeadingQuestionMarkStripper: Function1<String, String> {
	/**
	 * Only a single leading '?' is removed: "??a" becomes "?a".
	 */
	override fun invoke(line: String): String = line.replaceFirst(Regex("^\\?"), "")
}
