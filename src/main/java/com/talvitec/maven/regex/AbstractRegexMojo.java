package com.talvitec.maven.regex;

import com.talvitec.maven.ProjectPropertyResolver;
import com.talvitec.maven.model.RegexPattern;

import java.util.List;
import java.util.Properties;

import javax.annotation.OverridingMethodsMustInvokeSuper;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.annotations.Requirement;

/**
 * Base for mojos that apply the configured regular expression patterns to text, which each
 * subclass takes from a property, its configuration or files.
 */
public abstract class AbstractRegexMojo extends AbstractMojo {

	@Parameter(defaultValue = "${project}", readonly = true)
	protected MavenProject project;

	@Parameter(property = "skip", required = true, defaultValue = "false")
	protected boolean skip = false;

	@Parameter(property = "verbose", defaultValue = "false")
	protected boolean verbose = false;

	@Parameter(property = "patterns", required = true)
	protected List<RegexPattern> patterns;

	@Requirement
	private ProjectPropertyResolver propResolver;

	@Override
	public final void execute() throws MojoExecutionException, MojoFailureException {
		// Skip returns before any validation, as in the conditional mojos.
		if (this.skip) {
			this.getLog().debug("Skipped execution");
			return;
		}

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

		if (this.patterns == null || this.patterns.isEmpty())
			throw new MojoFailureException("At least one 'pattern' is required");
	}

	/**
	 * Normalize parameters.
	 */
	@OverridingMethodsMustInvokeSuper
	protected void normalizeParameters() throws MojoFailureException {
		this.getLog().debug("Normalizing parameters");

		for (RegexPattern pattern : this.patterns)
			pattern.normalize();
	}

	/**
	 * Validate the parameters after being normalized.
	 * 
	 * @throws MojoFailureException
	 */
	@OverridingMethodsMustInvokeSuper
	protected void validateParamsPostNormalization() throws MojoFailureException {
		this.getLog().debug("Validating parameters after their normalization");

		for (RegexPattern pattern : this.patterns)
			if (pattern.getRegex() == null)
				throw new MojoFailureException("The 'regex' element is required");
	}

	/**
	 * Applies the patterns to the value of a property and stores the result beside it, in the
	 * same Properties that holds the source property. An unresolved property sets nothing.
	 */
	protected void executeOnProperty(String property, String newProperty) throws MojoExecutionException {
		this.getLog().debug("Resolving property: " + property);

		Properties scope = this.propResolver.resolveScope(property);
		if (scope == null) {
			this.getLog().warn("The property '" + property + "' is not set; '" + newProperty + "' is left as it was");
			return;
		}

		this.executeOnText(scope, scope.getProperty(property), newProperty);
	}

	/**
	 * Applies the patterns to the text and stores the result under newProperty in props.
	 */
	protected abstract void executeOnText(Properties props, String text, String newProperty) throws MojoExecutionException;

}
