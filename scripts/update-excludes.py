#!/usr/bin/env python3
"""Rewrites the EXCLUDES block of pom.xml so that exactly the sources listed in INCLUDED (a
compile-check.py WORKDIR/included.txt) are built, collapsing a folder to dir/** when every java
file below it is excluded. Usage: python3 scripts/update-excludes.py WORKDIR/included.txt"""
import os, re
import sys
inc = set(l.strip() for l in open(sys.argv[1]) if l.strip())
allf = []
for dp, dn, fn in os.walk('src/main/java'):
    for f in fn:
        if f.endswith('.java'):
            allf.append(os.path.relpath(os.path.join(dp, f), 'src/main/java'))
ex = set(f for f in allf if f not in inc)
fixed = set(f for f in allf if re.search(r'(^|/)R\$\w+\.java$', f) or re.search(r'\.\d+\.java$', f))
ex |= fixed
def files_under(d):
    return [f for f in allf if f.startswith(d + '/')]
dirs = sorted(set(os.path.dirname(f) for f in allf if os.path.dirname(f)))
# all ancestor dirs
anc = set()
for d in dirs:
    parts = d.split('/')
    for i in range(1, len(parts) + 1):
        anc.add('/'.join(parts[:i]))
stubfiles = []
for dp, dn, fn in os.walk('stubs'):
    for f in fn:
        if f.endswith('.java'):
            stubfiles.append(os.path.relpath(os.path.join(dp, f), 'stubs'))
# a folder pattern also matches the same folder under stubs/: collapse only where stubs/ has none
full = set(d for d in anc if files_under(d) and all(f in ex for f in files_under(d))
           and not any(sf.startswith(d + '/') for sf in stubfiles))
top = set(d for d in full if not any(d.startswith(o + '/') for o in full))
lines = []
for d in sorted(top):
    lines.append(f'<exclude>{d}/**</exclude>')
for f in sorted(ex):
    if not any(f.startswith(d + '/') for d in top):
        lines.append(f'<exclude>{f}</exclude>')
stubex = os.path.join(os.path.dirname(sys.argv[1]), 'stubs-excluded.txt')
if os.path.exists(stubex):
    for l in open(stubex):
        if l.strip(): lines.append(f'<exclude>{l.strip()}</exclude>')
p = 'pom.xml'; s = open(p).read()
block = '\n'.join('            ' + l for l in lines)
s = re.sub(r'(<!-- EXCLUDES:BEGIN -->\n).*?(\s*<!-- EXCLUDES:END -->)', lambda m: m.group(1) + block + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
print(f'{len(lines)} exclude lines, {len(ex)} files excluded of {len(allf)}')
