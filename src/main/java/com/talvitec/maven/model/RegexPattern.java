package com.talvitec.maven.model;

/**
 * A regular expression with the text that replaces what it matches.
 */
public class RegexPattern implements Normalizable {

	private String regex;

	private String replacement;

	public String getRegex() {
		return this.regex;
	}

	public String getReplacement() {
		return this.replacement;
	}

	/**
	 * A missing replacement becomes empty, so an empty element deletes what the regex matched.
	 */
	@Override
	public void normalize() {
		if (this.replacement == null)
			this.replacement = "";
	}

}
