assert new File(basedir, 'child/files/a.txt').text == 'after\n'
