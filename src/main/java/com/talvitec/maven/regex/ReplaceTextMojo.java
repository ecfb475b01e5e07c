/*
 * Maven goal "replace-text" that runs the inherited replacement on configured text and stores the
 * result in a project property. The text must be present before normalization and is used
 * untrimmed. The target name is trimmed and must remain non-blank.
 */
package com.talvitec.maven.regex;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;

/**
 * This Mojo replaces patterns in text and outputs the results in a property.
 * 
 */
@Component(role = Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name = "replace-text", threadSafe = true)
public class ReplaceTextMojo extends AbstractReplaceMojo {

	@Parameter(property = "text", required = true)
	protected String text;

	@Parameter(property = "newProperty", required = true)
	protected String newProperty;

	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing property regex replacement");
		
		// Passes the project's Properties object together with the raw text and the target
		// property name.
		this.executeOnText(this.project.getProperties(), this.text, this.newProperty);
	}

	@Override
	protected void validateParamsPreNormalization() throws MojoFailureException {
		super.validateParamsPreNormalization();
		// Only null is rejected, so empty or whitespace-only text still reaches the replacement
		// unchanged.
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
		// Whitespace-only names became null during normalization, so they are rejected here as
		// well.
		if (this.newProperty == null)
			throw new MojoFailureException("The 'newProperty' element is required");
	}

}
