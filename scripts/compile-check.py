#!/usr/bin/env python3
"""Whole-tree compile check: finds the sources that compile together.
Usage (from the project root): python3 scripts/compile-check.py WORKDIR
 1. runs aapt on src/main/res + the AARs' res into WORKDIR/r (fresh R.java from the current res);
 2. compiles ALL of src/main/java (pom excludes ignored; R$* and HealthApi2.N pieces left out)
    plus stubs/ plus WORKDIR/r; the full error log of that first pass is WORKDIR/errors-full.txt;
 3. drops failing files and recompiles until what is left compiles (WORKDIR/excluded.txt = the
    files that do not compile, relative to src/main/java; WORKDIR/included.txt = those that do).
Needs `mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first."""
import os, re, subprocess, sys, glob
if len(sys.argv) < 2:
    sys.exit(__doc__)
wd = os.path.abspath(sys.argv[1]); os.makedirs(wd, exist_ok=True)
cp = open('target/cp.txt').read().strip() + ':target/aar-classes'
# 1. resources
res = ['-S', 'src/main/res']
pk = []
for aar in sorted(glob.glob('target/aars/*/')):
    if os.path.isdir(aar + 'res') and os.listdir(aar + 'res'):
        res += ['-S', aar + 'res']
    m = os.path.join(aar, 'AndroidManifest.xml')
    if os.path.exists(m):
        g = re.search(r'package="([^"]+)"', open(m, errors='replace').read())
        if g: pk.append(g.group(1))
pk += [l.strip() for l in open('scripts/r-packages.txt') if l.strip()]
pk = sorted(set(p for p in pk if p != 'com.torrono.mobile.health'))
subprocess.run(['rm', '-rf', wd + '/r']); os.makedirs(wd + '/r')
r = subprocess.run(['aapt', 'package', '-f', '--auto-add-overlay', '-m', '-J', wd + '/r', '-M', 'src/main/AndroidManifest.xml']
                   + res + ['-I', '/usr/share/android-framework-res/framework-res.apk', '--extra-packages', ':'.join(pk),
                   '-F', wd + '/res.ap_'], capture_output=True, text=True)
if r.returncode != 0:
    print('AAPT FAILED:\n' + r.stderr[-5000:]); sys.exit(2)
def srcs(d):
    out = []
    for dp, dn, fn in os.walk(d):
        for f in fn:
            if f.endswith('.java'): out.append(os.path.join(dp, f))
    return out
main = [f for f in srcs('src/main/java') if not re.search(r'/R\$\w+\.java$', f) and not re.search(r'\.\d+\.java$', f)]
extra = srcs('stubs') + srcs(wd + '/r')
cur = set(main); it = 0
while True:
    it += 1
    files = sorted(cur) + extra
    open(wd + '/args.txt', 'w').write('\n'.join(files))
    subprocess.run(['rm', '-rf', wd + '/out'])
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', wd + '/out',
                        '-cp', cp, '-implicit:none', '@' + wd + '/args.txt'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    if it == 1: open(wd + '/errors-full.txt', 'w').write(log)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error', log, re.M))
    nerr = len(re.findall(r'^\S+\.java:\d+: error', log, re.M))
    print(f'pass {it}: {len(cur)} files, {nerr} errors, {len(bad & cur)} failing in src/main/java', flush=True)
    badstub = set(b for b in bad if b in extra)
    if badstub:
        print('STUBS FAILING (every file in stubs/ must compile; dropped for this check):', sorted(badstub))
        extra = [e for e in extra if e not in badstub]
    if bad - cur - badstub:
        print('errors elsewhere:', sorted(bad - cur - badstub)[:10]); sys.exit(1)
    if r.returncode == 0 and not bad: break
    if not (bad & cur) and not badstub: print(log[-3000:]); sys.exit(1)
    cur -= bad
rel = lambda f: os.path.relpath(f, 'src/main/java')
allstubs = srcs('stubs')
open(wd + '/stubs-excluded.txt', 'w').write(''.join(os.path.relpath(f, 'stubs') + '\n' for f in sorted(set(allstubs) - set(extra))))
open(wd + '/excluded.txt', 'w').write('\n'.join(sorted(rel(f) for f in set(main) - cur)) + '\n')
open(wd + '/included.txt', 'w').write('\n'.join(sorted(rel(f) for f in cur)) + '\n')
last = 'target/included-latest.txt'
if os.path.exists(last):
    lost = sorted(set(l.strip() for l in open(last) if l.strip()) - set(rel(f) for f in cur))
    if lost: print('REGRESSION: these files compiled at the last landing and do not now (fix them):', lost)
print(f'compiling: {len(cur)} of {len(main)}; not compiling: {len(main) - len(cur)} (see {wd}/excluded.txt, errors in {wd}/errors-full.txt)')
