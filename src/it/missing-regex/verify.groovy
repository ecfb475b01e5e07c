assert new File(basedir, 'build.log').text.contains("The 'regex' element is required")
