/*
 * Maven goal "match-property" that runs the inherited match logic against one project property and
 * writes the outcome to another property. Normalization trims both property names. When no target
 * name is given, it builds one from the source name. The post-normalization check then rejects a
 * missing source name.
 */
package com.talvitec.maven.regex;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;

/**
 * This Mojo tests match patterns against a property in Maven.
 * 
 */
@Component(role = Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name = "match-property", threadSafe = true)
public class MatchPropertyMojo extends AbstractMatchMojo {

	@Parameter(property = "property", required = true)
	protected String property;

	@Parameter(property = "newProperty", required = false)
	protected String newProperty;

	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing property regex match");
		
		this.executeOnProperty(this.property, this.newProperty);
	}

	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		this.property = StringUtils.trimToNull(this.property);
		this.newProperty = StringUtils.trimToNull(this.newProperty);
		
		// An absent or blank target name becomes the source name plus "-regex"; for example,
		// property "version" writes to "version-regex".
		if (this.newProperty == null)
			this.newProperty = this.property + "-regex";
	}

	@Override
	protected void validateParamsPostNormalization() throws MojoFailureException {
		super.validateParamsPostNormalization();
		// This runs after trimming, so a name made only of spaces fails here even though Maven
		// treated it as set.
		if (this.property == null)
			throw new MojoFailureException("The 'property' element is required");
	}

}
