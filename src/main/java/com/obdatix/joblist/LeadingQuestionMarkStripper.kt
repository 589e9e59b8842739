/*
 * Removes one leading question mark from a line, if there is one; any later question marks stay.
 */
package com.obdatix.joblist

internal object LeadingQuestionMarkStripper: (String) -> String {
	override fun invoke(line: String): String = line.replaceFirst(Regex("^\\?"), "")
}
