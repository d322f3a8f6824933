#!/usr/bin/env python3
"""Rewrites the COMPONENTS block of the manifest: one entry per compiled activity, service,
receiver compiled by compile-check.py (classes in WORKDIR/out).
Usage: javac -d target/components scripts/components/Components.java && python3 scripts/update-manifest.py WORKDIR"""
import re, subprocess, sys
wd = sys.argv[1]
cp = open('target/cp.txt').read().strip() + ':target/aar-classes'
out = subprocess.run(['java', '-cp', 'target/components', 'Components', wd + '/out', cp], capture_output=True, text=True).stdout
lines = []
for l in sorted(out.split('\n')):
    if not l.strip(): continue
    kind, name = l.split()
    if name == 'com.torrono.mobile.health.login.SplashActivity': continue
    if kind == 'provider': continue
    lines.append(f'        <{kind} android:name="{name}" android:exported="false" />')
p = 'src/main/AndroidManifest.xml'; s = open(p).read()
s = re.sub(r'(<!-- COMPONENTS:BEGIN -->\n).*?<!-- COMPONENTS:END -->', lambda m: m.group(1) + ''.join(l + '\n' for l in lines) + '        <!-- COMPONENTS:END -->', s, flags=re.S)
open(p, 'w').write(s)
print(len(lines), 'components in the manifest')
