def text = { new File(basedir, it).text }
assert text('target/result.txt') == '''version.text-regex=true
is.release=false
text.match=true
text.nomatch=false
release.version=1.2.0
text.replaced=cc
'''
assert text('inplace/a.txt') == 'version=1.2-SNAPSHOT\n'
assert text('target/out/sub/b.txt') == 'hello maven\n'
assert text('target/out/c.txt') == 'unchanged\n'
assert text('in/sub/b.txt') == 'hello world\n'
