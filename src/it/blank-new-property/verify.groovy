assert new File(basedir, 'build.log').text.contains("The 'newProperty' element is required")
