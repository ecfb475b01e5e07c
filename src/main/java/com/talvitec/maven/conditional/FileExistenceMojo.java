/*
 * Sets newProperty depending on whether a given file exists. An existing file counts as true only
 * when it is non-empty or emptyFileIsTrue is set. go() resolves the path and tests the file, and
 * the parameter hooks require and trim file after the base class's checks.
 */
package com.talvitec.maven.conditional;

import com.talvitec.maven.ProjectPropertyResolver;

import java.io.File;

import javax.annotation.OverridingMethodsMustInvokeSuper;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.annotations.Requirement;

@Component(role=Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name="file-existence", threadSafe=true)
public class FileExistenceMojo extends AbstractPropertyMojo {
	
	@Parameter(property="file", required=true)
	protected String file;
	
	@Parameter(property="emptyFileIsTrue")
	protected boolean emptyFileIsTrue = false;
	
	@Requirement
	private ProjectPropertyResolver propResolver;
	
	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing boolean property condition");
		
		// A file that does not exist leaves this false, so the falseValue branch applies.
		boolean value = false;
		
		// A relative path resolves against the project base directory.
		File fileobj = new File(this.file);
		// A relative path such as "target/flag.txt" is looked up under the project base directory,
		// while an absolute path is used as given.
		if (!fileobj.isAbsolute())
			fileobj = new File(this.project.getBasedir(), this.file);
		if (fileobj.exists())
			value = this.emptyFileIsTrue || fileobj.length() > 0L;
		
		super.executeOnCondition(value);
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void validateParamsPreNormalization() throws MojoFailureException {
		// Calling super first keeps the newProperty check ahead of this one.
		super.validateParamsPreNormalization();
		
		if (this.file == null)
			throw new MojoFailureException("The 'file' element is required");
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		
		// A blank file value such as "  " becomes null here and is then rejected by the
		// post-normalization check.
		this.file = StringUtils.trimToNull(this.file);
	}

	@OverridingMethodsMustInvokeSuper
	@Override
	protected void validateParamsPostNormalization() throws MojoFailureException {
		super.validateParamsPostNormalization();
		
		if (this.file == null)
			throw new MojoFailureException("The 'file' element is required");
	}
	
}
