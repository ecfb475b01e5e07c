def result = new File(basedir, 'target/result.txt').text
assert result == '''bool.upper=on
bool.yes=off
bool.cli=on
file.full=on
file.missing=off
file.empty=off
file.empty.true=on
'''
