package com.talvitec.maven;

import java.util.Properties;

import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.annotations.Component;
import org.codehaus.plexus.component.annotations.Requirement;

/**
 * Resolves a property in Maven's order of precedence: the session's user properties (-D), then
 * the current project's properties, then the session's system properties.
 */
@Component(role = ProjectPropertyResolver.class)
public class DefaultProjectPropertyResolver implements ProjectPropertyResolver {

	@Requirement
	private MavenSession session;

	/**
	 * @return the first Properties, in order of precedence, that holds the name, or null when none does
	 */
	@Override
	public Properties resolveScope(String name) {
		Properties[] scopes = new Properties[] {
				this.session.getUserProperties(),
				this.session.getCurrentProject().getProperties(),
				this.session.getSystemProperties() };
		for (Properties scope : scopes)
			if (scope.getProperty(name) != null)
				return scope;
		return null;
	}

	@Override
	public String resolve(String name) {
		return this.resolve(name, null);
	}

	@Override
	public String resolve(String name, String defaultValue) {
		Properties scope = this.resolveScope(name);
		return scope == null ? defaultValue : scope.getProperty(name);
	}

}
