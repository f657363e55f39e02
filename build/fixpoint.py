#!/usr/bin/env python3
"""Recomputes build/not-yet-compiling.txt: the largest set of src/main/java + stubs/sdk files that compile together
(kotlinc, then javac, dropping the files with errors until none are left). Run `mvn -q generate-sources` first (it
unpacks the AARs and makes R). Usage: python3 build/fixpoint.py [--write]   (outputs and logs in target/fx:
javac-N.log is javac's output in round N; the files that round 1 names have errors of their own, later rounds name
the files that fail only because a file they use was dropped)."""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
OUT = os.path.join(ROOT, 'target/fx')
os.makedirs(OUT, exist_ok=True)
M2 = os.path.expanduser('~/.m2/repository/')
KOTLINC = ['org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.25/kotlin-compiler-embeddable-1.9.25.jar',
           'org/jetbrains/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar',
           'org/jetbrains/kotlin/kotlin-script-runtime/1.9.25/kotlin-script-runtime-1.9.25.jar',
           'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
           'org/jetbrains/kotlin/kotlin-daemon-embeddable/1.9.25/kotlin-daemon-embeddable-1.9.25.jar',
           'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
           'org/jetbrains/annotations/13.0/annotations-13.0.jar']


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.stdout + p.stderr


if not os.path.exists(OUT + '/cp.txt'):
    run(['mvn', '-q', 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + OUT + '/cp.txt'])
cp = open(OUT + '/cp.txt').read().strip() + ':' + ROOT + '/target/classes'
kccp = ':'.join(M2 + j for j in KOTLINC)
files = [os.path.join(d, f) for r in ('src/main/java', 'stubs/sdk') if os.path.isdir(r)
         for d, _, fs in os.walk(r) for f in fs if f.endswith(('.java', '.kt'))]
fixed = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
fixed += [os.path.join(d, f) for d, _, fs in os.walk('target/apklib/pulltorefresh/src') for f in fs
          if f.endswith('.java') and f not in ('PullToRefreshWebView.java', 'PullToRefreshWebView2.java')]
# Copies of a class that the build holds once (build/twins.txt; README, "Files still left out") are kept out from the start.
twins = set(l.strip() for l in open('build/twins.txt') if l.strip() and not l.startswith('#')) if os.path.exists('build/twins.txt') else set()
inc = set(files) - twins
rounds = 0
while True:
    rounds += 1
    changed = False
    while True:  # Kotlin first: it reads the Java sources for their signatures
        kts = sorted(f for f in inc if f.endswith('.kt'))
        javas = sorted(f for f in inc if f.endswith('.java'))
        shutil.rmtree(OUT + '/kout', ignore_errors=True)
        if not kts:
            break
        open(OUT + '/kargs', 'w').write('\n'.join(kts + javas + fixed))
        out = run(['java', '-Xmx6g', '-cp', kccp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                   '-nowarn', '-jvm-target', '17', '-Xnullability-annotations=@android.annotation:warn', '-cp', cp,
                   '-d', OUT + '/kout', '@' + OUT + '/kargs'])
        open(OUT + '/kotlinc-%d-%d.log' % (rounds, len(kts)), 'w').write(out)
        bad = set(os.path.relpath(m.group(1), ROOT) for m in
                  re.finditer(r'^(?:e: (?:file://)?)?(\S+?\.kt):\d+:\d+:? (?:error)?', out, re.M))
        names = set(c.split('.')[-1] for c in re.findall(r'^    class (\S+), unresolved supertypes', out, re.M))
        bad |= set(k for k in kts if any(re.search(r'\b' + n + r'\b', open(k).read()) for n in names))
        bad &= set(kts)
        if not bad:
            break
        inc -= bad
        changed = True
    javas = sorted(f for f in inc if f.endswith('.java'))
    shutil.rmtree(OUT + '/jout', ignore_errors=True)
    os.makedirs(OUT + '/jout')
    open(OUT + '/jargs', 'w').write('\n'.join(javas + fixed))
    out = run(['javac', '-J-Xmx8g', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-proc:none', '-implicit:none',
               '-cp', cp + ':' + OUT + '/kout', '-d', OUT + '/jout', '@' + OUT + '/jargs'])
    open(OUT + '/javac-%d.log' % rounds, 'w').write(out)  # round 1: the files with errors of their own
    bad = set(os.path.relpath(m.group(1), ROOT) for m in re.finditer(r'^(\S+\.java):\d+: error', out, re.M))
    if bad - inc:
        sys.exit('errors outside the project files: %s' % sorted(bad - inc)[:5])
    print('javac: %d files with errors, %d included' % (len(bad), len(inc)), flush=True)
    if bad:
        inc -= bad
        changed = True
    if not changed:
        break
excluded = sorted(set(files) - inc)
print('excluded', len(excluded), 'included', len(inc))
if '--write' in sys.argv:
    with open('build/not-yet-compiling.txt', 'w') as f:
        f.write('# Files of src/main/java and stubs/sdk that do not compile yet (kept out of target/staged-src by build/prepare.sh).\n')
        f.write(''.join(e + '\n' for e in excluded))
