/*
 * Maven goal "match-text" that applies the inherited match logic to configured text and stores the
 * result in a project property. The text is checked for presence before normalization and is never
 * trimmed. The target property name is trimmed and must be non-blank afterwards.
 */
package com.talvitec.maven.regex;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;

/**
 * This Mojo tests match patterns against text and stores the result in a property.
 * 
 */
@Component(role = Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name = "match-text", threadSafe = true)
public class MatchTextMojo extends AbstractMatchMojo {

	@Parameter(property = "text", required = true)
	protected String text;

	@Parameter(property = "newProperty", required = false)
	protected String newProperty;

	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing property regex match");
		
		// Hands over the project's own Properties object, along with the raw text and the target
		// property name.
		this.executeOnText(this.project.getProperties(), this.text, this.newProperty);
	}

	/**
	 * @throws MojoFailureException if no text was provided
	 */
	@Override
	protected void validateParamsPreNormalization() throws MojoFailureException {
		super.validateParamsPreNormalization();
		// Only null is rejected; empty or whitespace-only text passes and is matched as given.
		if (this.text == null)
			throw new MojoFailureException("The 'text' element is required");
	}

	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		this.newProperty = StringUtils.trimToNull(this.newProperty);
	}

	@Override
	protected void validateParamsPostNormalization() throws MojoFailureException {
		super.validateParamsPostNormalization();
		// A name made only of spaces was trimmed to null in normalizeParameters, so it fails here
		// too.
		if (this.newProperty == null)
			throw new MojoFailureException("The 'newProperty' element is required");
	}

}
