package com.talvitec.maven.model;

/**
 * An object with a normalize feature.  Normalization is the process of adjusting the content of the instance into
 * its expected form.
 */
public interface Normalizable {
	
	/**
	 * This normalizes the contents of the entire instance of this class.
	 */
	public void normalize();

}
