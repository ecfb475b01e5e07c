/*
 * Sets a project property from a true/false condition that a subclass decides. execute() first
 * honours skip, then runs a fixed sequence on the parameters: validate, normalize, validate again.
 * It then calls the subclass's go(), which computes the condition and passes it to
 * executeOnCondition. Subclasses extend each of the three parameter hooks and call super first, so
 * the newProperty checks run before their own checks.
 */
package com.talvitec.maven.conditional;

import com.talvitec.maven.ProjectPropertyResolver;

import javax.annotation.OverridingMethodsMustInvokeSuper;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.annotations.Requirement;

public abstract class AbstractPropertyMojo extends AbstractMojo {
	
	@Parameter(defaultValue="${project}", readonly=true)
	protected MavenProject project;
	
	@Parameter(defaultValue="${session}", readonly=true)
	protected MavenSession session;
	
	@Requirement
	private ProjectPropertyResolver propResolver;
	
	@Parameter(property="newProperty", required=true)
	protected String newProperty;
	
	@Parameter(property="trueValue")
	protected String trueValue;
	
	@Parameter(property="falseValue")
	protected String falseValue;
	
	@Parameter(property="charset", required=true, defaultValue="utf-8")
	protected String charsetName = "utf-8";
	
	@Parameter(property="skip", required=true, defaultValue="false")
	protected boolean skip = false;
	
	@Override
	public final void execute() throws MojoExecutionException, MojoFailureException {
		// When skip is true the method returns before any validation, so a missing newProperty is
		// not reported on a skipped run.
		if (this.skip) {
			this.getLog().debug("Skipped execution");
			return;
		}
		
		// The order matters because each step catches a different case. The first check rejects an
		// absent value, normalization turns a blank value into null, and the second check rejects
		// that null. For example, newProperty "   " passes the first check, becomes null, and then
		// fails the second.
		this.validateParamsPreNormalization();
		this.normalizeParameters();
		this.validateParamsPostNormalization();
		
		this.go();
	}
	
	protected abstract void go() throws MojoExecutionException, MojoFailureException;
	
	/**
	 * Validate the parameters prior to being normalized.
	 * 
	 * @throws MojoFailureException
	 */
	@OverridingMethodsMustInvokeSuper
	protected void validateParamsPreNormalization() throws MojoFailureException {
		this.getLog().debug("Validating parameters before their normalization");
		
		if (this.newProperty == null)
			throw new MojoFailureException("The 'newProperty' element is required");
	}

	/**
	 * Normalize parameters.
	 */
	@OverridingMethodsMustInvokeSuper
	protected void normalizeParameters() throws MojoFailureException {
		this.getLog().debug("Normalizing parameters");
		
		// trimToNull turns " foo " into "foo" and "  " or "" into null.
		this.newProperty = StringUtils.trimToNull(this.newProperty);
	}

	/**
	 * Validate the parameters after being normalized.
	 * 
	 * @throws MojoFailureException
	 */
	@OverridingMethodsMustInvokeSuper
	protected void validateParamsPostNormalization() throws MojoFailureException {
		this.getLog().debug("Validating parameters after their normalization");
		
		if (this.newProperty == null)
			throw new MojoFailureException("The 'newProperty' element is required");
	}
	
	/**
	 * Only the value for the branch that matches is written. If that value is null, the property
	 * is neither set nor removed, so any value it already has is kept. For example, a false
	 * condition with no falseValue leaves newProperty untouched.
	 */
	protected final void executeOnCondition(boolean condition) {
		if (this.getLog().isDebugEnabled())
			this.getLog().debug("Condition: " + condition);
		
		if (condition && this.trueValue != null) {
			if (this.getLog().isDebugEnabled())
				this.getLog().debug("Settings property: " + this.newProperty + " to '" + this.trueValue + "'");
			// Writes into the live project Properties and overwrites any earlier value under the
			// same name.
			this.project.getProperties().setProperty(this.newProperty, this.trueValue);
		} else if (!condition && this.falseValue != null) {
			if (this.getLog().isDebugEnabled())
				this.getLog().debug("Settings property: " + this.newProperty + " to '" + this.falseValue + "'");
			this.project.getProperties().setProperty(this.newProperty, this.falseValue);
		}
	}

}
