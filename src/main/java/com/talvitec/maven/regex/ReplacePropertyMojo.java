/*
 * Maven goal "replace-property" that runs the inherited replacement on the value of one project
 * property and puts the result in another property. Normalization trims both names. It derives a
 * target name when none is given. A blank source name is rejected afterwards.
 */
package com.talvitec.maven.regex;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;

/**
 * This Mojo replaces patterns in property text and outputs the results in another property.
 * 
 */
@Component(role = Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name = "replace-property", threadSafe = true)
public class ReplacePropertyMojo extends AbstractReplaceMojo {

	@Parameter(property = "property", required = true)
	protected String property;

	@Parameter(property = "newProperty", required = false)
	protected String newProperty;

	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing property regex replacement");
		
		this.executeOnProperty(this.property, this.newProperty);
	}

	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		this.property = StringUtils.trimToNull(this.property);
		this.newProperty = StringUtils.trimToNull(this.newProperty);
		
		// An absent or blank target name becomes the source name plus "-regex"; for example,
		// "app.name" writes to "app.name-regex".
		if (this.newProperty == null)
			this.newProperty = this.property + "-regex";
	}

	@Override
	protected void validateParamsPostNormalization() throws MojoFailureException {
		super.validateParamsPostNormalization();
		// Checked after trimming, so a source name made only of spaces is rejected here.
		if (this.property == null)
			throw new MojoFailureException("The 'property' element is required");
	}

}
