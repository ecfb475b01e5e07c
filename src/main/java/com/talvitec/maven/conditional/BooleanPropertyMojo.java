/*
 * Sets newProperty by testing whether another property, named by booleanProperty, holds a true
 * value. go() asks the resolver for the property collection that holds that name and parses the
 * value it finds. The parameter hooks add a required check and trimming for booleanProperty after
 * the base class's checks on newProperty.
 */
package com.talvitec.maven.conditional;

import com.talvitec.maven.ProjectPropertyResolver;

import java.util.Properties;

import javax.annotation.OverridingMethodsMustInvokeSuper;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.annotations.Requirement;

@Component(role=Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name="boolean-property", threadSafe=true)
public class BooleanPropertyMojo extends AbstractPropertyMojo {
	
	@Parameter(property="booleanProperty", required=true)
	protected String booleanProperty;
	
	/**
	 * The parent's resolver field is private and cannot be seen here, so this class declares and
	 * injects its own.
	 */
	@Requirement
	private ProjectPropertyResolver propResolver;
	
	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing boolean property condition");
		
		boolean value = false;
		// A null result means no collection holds the name, so value stays false and the
		// falseValue branch applies.
		Properties props = this.propResolver.resolveScope(this.booleanProperty);
		if (props != null) {
			String strValue = props.getProperty(this.booleanProperty);
			// parseBoolean gives true only for "true" in any letter case. A null, "yes" or "1" all
			// give false.
			value = Boolean.parseBoolean(strValue);
		}
		
		super.executeOnCondition(value);
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void validateParamsPreNormalization() throws MojoFailureException {
		// Calling super first keeps the newProperty check ahead of this one.
		super.validateParamsPreNormalization();
		
		if (this.booleanProperty == null)
			throw new MojoFailureException("The 'booleanProperty' element is required");
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		
		// A blank booleanProperty becomes null here and is then rejected by the post-normalization
		// check.
		this.booleanProperty = StringUtils.trimToNull(this.booleanProperty);
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void validateParamsPostNormalization() throws MojoFailureException {
		super.validateParamsPostNormalization();
		
		if (this.booleanProperty == null)
			throw new MojoFailureException("The 'booleanProperty' element is required");
	}
	
}
