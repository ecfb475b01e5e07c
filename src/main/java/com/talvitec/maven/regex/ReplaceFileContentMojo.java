/*
 * Maven goal "replace-file" that applies the inherited replacement to every file picked by one or
 * more filesets. Each result is written under the fileset's output directory at the same relative
 * path. Normalization fills a missing input directory with the project base directory and a
 * missing output directory with the input one, so by default files are rewritten in place.
 * Directories are resolved against the base directory: the input must exist, while the output is
 * created on demand. I/O errors become a MojoExecutionException.
 */
package com.talvitec.maven.regex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.shared.model.fileset.FileSet;
import org.apache.maven.shared.model.fileset.util.FileSetManager;
import org.codehaus.plexus.component.annotations.Component;

/**
 * This Mojo replaces patterns in text files and outputs the results.
 * 
 */
@Component(role = Mojo.class)
@org.apache.maven.plugins.annotations.Mojo(name = "replace-file", threadSafe = true)
public class ReplaceFileContentMojo extends AbstractReplaceMojo {

	/**
	 * Passed unchanged to replaceAll for every file; defaults to 1024.
	 */
	@Parameter(property = "chunkSize", required = true, defaultValue = "1024")
	protected int chunkSize = 1024;

	@Parameter(property = "filesets", required = true)
	protected List<FileSet> filesets;

	@Override
	public void go() throws MojoExecutionException {
		this.getLog().debug("Executing file regex replace");
		
		this.replaceContentInFileSet();
	}

	/**
	 * Returns true when at least one file had a replacement.
	 */
	private boolean replaceContentInFileSet() throws MojoExecutionException {
		boolean didReplace = false;
		
		FileSetManager fsman = new FileSetManager();
		Path basepath = this.project.getBasedir().toPath();
		
		try {
			for (FileSet fileSet : this.filesets) {
				Path baseInputPath = resolveDirectory(basepath, fileSet.getDirectory(), false, "fileset input");
				// A missing output directory is created, whereas a missing input directory stops
				// the run with an error.
				Path baseOutputPath = resolveDirectory(basepath, fileSet.getOutputDirectory(), true, "fileset output");
				
				// The scan must use the resolved directory, not one relative to the working directory.
				fileSet.setDirectory(baseInputPath.toString());
				// The returned names are relative to the fileset directory, so one name resolves
				// under both roots; for example, "a/b.txt" maps from in/a/b.txt to out/a/b.txt.
				String[] filePathsAndNames = fsman.getIncludedFiles(fileSet);
				for (String filePathAndName : filePathsAndNames) {
					Path file = baseInputPath.resolve(filePathAndName);
					Path tofile = baseOutputPath.resolve(filePathAndName);
					// Parent directories are created before the directory test, so even a
					// directory entry gets its output parent made.
					if (!Files.exists(tofile.getParent()))
						Files.createDirectories(tofile.getParent());
					if (Files.isDirectory(file))
						continue;
					
					// replaceAll reports whether anything changed, and only changed files are
					// logged, and only when verbose is on.
					if (this.replaceAll(file, tofile, this.chunkSize)) {
						if (this.verbose)
							this.getLog().info("A pattern replaced in file: " + file + " => " + tofile);
						didReplace = true;
					}
				}
			}
			
			return didReplace;
		} catch (IOException ie) {
			throw new MojoExecutionException("Execution failed due to an I/O related issue", ie);
		}
	}
	
	/**
	 * Relative names resolve against basepath. A null name yields the project base directory
	 * instead.
	 */
	private Path resolveDirectory(Path basepath, String directory, boolean createIfMissing, String errorName) throws IOException, MojoExecutionException {
		if (directory == null) return this.project.getBasedir().toPath();
		Path path = new File(directory).toPath();
		
		if (!path.isAbsolute())
			path = basepath.resolve(path);
		if (!Files.exists(path)) {
			if (createIfMissing) {
				Files.createDirectories(path);
			} else {
				throw new MojoExecutionException("A " + errorName + " directory does not exist: " + directory);
			}
		}
		
		// Catches a path that exists but is a regular file.
		if (!Files.isDirectory(path))
			throw new MojoExecutionException("A " + errorName + " does not reference a directory: " + directory);
		
		return path;
	}
	
	@Override
	protected void validateParamsPreNormalization() throws MojoFailureException {
		super.validateParamsPreNormalization();
		
		if (this.filesets == null || this.filesets.isEmpty())
			throw new MojoFailureException("At least one 'fileset' is required");
	}

	@Override
	protected void normalizeParameters() throws MojoFailureException {
		super.normalizeParameters();
		
		// Dereferences filesets directly; validateParamsPreNormalization rejects a null or empty
		// list.
		for (FileSet fileset : this.filesets) {
			if (fileset.getDirectory() == null)
				fileset.setDirectory(this.project.getBasedir().getAbsolutePath());
			// Defaulting output to input means files are overwritten where they are unless an
			// output directory is set.
			if (fileset.getOutputDirectory() == null)
				fileset.setOutputDirectory(fileset.getDirectory());
		}
	}

}
