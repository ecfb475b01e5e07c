package com.talvitec.maven.regex;

import com.talvitec.maven.model.RegexPattern;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Parameter;

/**
 * Base for mojos that replace what the patterns match, in a text or in files.
 */
public abstract class AbstractReplaceMojo extends AbstractRegexMojo {

	@Parameter(property = "charset", required = true, defaultValue = "utf-8")
	protected String charsetName = "utf-8";

	@Override
	protected void executeOnText(Properties props, String text, String newProperty) {
		String result = this.replace(text);
		if (result == null)
			result = text;

		if (this.getLog().isDebugEnabled())
			this.getLog().debug("Setting property: " + newProperty + " to '" + result + "'");
		props.setProperty(newProperty, result);
	}

	/**
	 * Reads the file in the charset, chunkSize characters at a time, replaces what the patterns
	 * match in the whole text and writes the result to tofile, changed or not.
	 * 
	 * @return true if any regex matched
	 */
	protected boolean replaceAll(Path file, Path tofile, int chunkSize) throws IOException, MojoExecutionException {
		if (chunkSize < 1)
			throw new MojoExecutionException("The 'chunkSize' must be at least 1: " + chunkSize);
		this.getLog().debug("Reading file: " + file);

		Charset charset = Charset.forName(this.charsetName);
		StringBuilder content = new StringBuilder();
		try (Reader reader = Files.newBufferedReader(file, charset)) {
			char[] chunk = new char[chunkSize];
			for (int read = reader.read(chunk); read >= 0; read = reader.read(chunk))
				content.append(chunk, 0, read);
		}

		String text = content.toString();
		String result = this.replace(text);
		this.getLog().debug("Writing file: " + tofile);
		Files.write(tofile, (result == null ? text : result).getBytes(charset));
		return result != null;
	}

	/**
	 * Applies every pattern in order, each to the text that the one before left.
	 * 
	 * @return the replaced text, or null when no regex matched
	 */
	private String replace(String text) {
		boolean matched = false;
		for (RegexPattern pattern : this.patterns) {
			Matcher matcher = Pattern.compile(pattern.getRegex()).matcher(text);
			matched = matcher.find() || matched;
			text = matcher.replaceAll(pattern.getReplacement());
		}
		return matched ? text : null;
	}

}
