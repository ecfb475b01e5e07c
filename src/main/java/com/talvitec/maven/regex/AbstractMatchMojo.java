package com.talvitec.maven.regex;

import com.talvitec.maven.model.RegexPattern;

import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Base for mojos that set a property to "true" when the whole text matches at least one of the
 * patterns, and to "false" otherwise.
 */
public abstract class AbstractMatchMojo extends AbstractRegexMojo {

	@Override
	protected void executeOnText(Properties props, String text, String newProperty) {
		boolean matches = false;
		for (RegexPattern pattern : this.patterns)
			matches = matches || Pattern.compile(pattern.getRegex()).matcher(text).matches();

		if (this.getLog().isDebugEnabled())
			this.getLog().debug("Setting property: " + newProperty + " to '" + matches + "'");
		props.setProperty(newProperty, String.valueOf(matches));
	}

}
