package com.talvitec.maven;

import java.util.Properties;

/**
 * A simple facade to resolve a property value into another property value.
 * 
 */
public interface ProjectPropertyResolver {

	/**
	 * Resolve the property name needing resolution to its value.
	 * 
	 * @param name a property name needing resolution
	 * @return a collection with a property
	 */
	public Properties resolveScope(String name);
	
	/**
	 * Resolve the property name needing resolution to its value.
	 * 
	 * @param name a property name needing resolution
	 * @return a property value
	 */
	public String resolve(String name);
	
	/**
	 * Resolve the property name needing resolution to its value.
	 * 
	 * @param name a property name needing resolution
	 * @param defaultValue a default value
	 * @return a property value
	 */
	public String resolve(String name, String defaultValue);
	
}
