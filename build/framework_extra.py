#!/usr/bin/env python3
"""Build a small "android" (package id 0x01) resource APK holding the public
framework resources that a newer android-all jar declares in android.R but the
older Debian framework-res.apk lacks, at their real ids.

The result is meant as a second include next to framework-res.apk:
    aapt package ... -I framework-res.apk -I <extra.apk>
so that library resources using e.g. android:lStar (API 31) compile with aapt v1.

Only names and ids are known (from `javap -constants` on android.R$<type>), so
every entry gets a placeholder value; attrs are declared without a format,
which aapt v1 records as "any" (accepts every kind of value).
"""
import os
import re
import subprocess
import sys
import tempfile
import zipfile

APK_NAME = 'framework-extra.apk'

# Placeholder definitions per resource type ({n} = resource name).
DEFS = {
    'attr': '<attr name="{n}"/>',
    'id': '<item type="id" name="{n}"/>',
    'style': '<style name="{n}"/>',
    'string': '<string name="{n}"></string>',
    'color': '<color name="{n}">#00000000</color>',
    'drawable': '<drawable name="{n}">#00000000</drawable>',
    'dimen': '<dimen name="{n}">0dp</dimen>',
    'bool': '<bool name="{n}">false</bool>',
    'integer': '<integer name="{n}">0</integer>',
    'fraction': '<fraction name="{n}">0%</fraction>',
    'array': '<array name="{n}"/>',
    'plurals': '<plurals name="{n}"><item quantity="other"></item></plurals>',
}
# Any other (file based) type: anim, layout, xml, raw, mipmap, ...
DEFAULT_DEF = '<item type="{t}" name="{n}">@null</item>'


def _run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        raise RuntimeError('%s failed (%d):\n%s' % (' '.join(cmd), r.returncode, r.stderr))
    return r.stdout


def android_r_ids(android_all_jar):
    """{(type, R field name): id} for every android.R$<type> int constant."""
    with zipfile.ZipFile(android_all_jar) as z:
        types = sorted(m.group(1) for m in
                       (re.fullmatch(r'android/R\$(\w+)\.class', n) for n in z.namelist())
                       if m and m.group(1) != 'styleable')
    out = _run(['javap', '-constants', '-cp', android_all_jar] +
               ['android.R$' + t for t in types])
    ids, cur = {}, None
    for line in out.splitlines():
        m = re.search(r'class android\.R\$(\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if m and cur:
            rid = int(m.group(2)) & 0xffffffff
            if rid >> 24 == 0x01:
                ids[(cur, m.group(1))] = rid
    return ids


def framework_names(framework_res_apk):
    """{(type, name with '.' -> '_')} of every resource in framework-res.apk."""
    names = set()
    for line in _run(['aapt', 'dump', 'resources', framework_res_apk]).splitlines():
        m = re.match(r'\s+spec resource 0x[0-9a-f]+ android:([^/]+)/(\S+):', line)
        if m:
            names.add((m.group(1), m.group(2).replace('.', '_')))
    return names


def build(out_dir, android_all_jar, framework_res_apk):
    """Build (or reuse) out_dir/framework-extra.apk and return its path."""
    apk = os.path.join(out_dir, APK_NAME)
    inputs = [os.path.abspath(__file__), android_all_jar, framework_res_apk]
    if os.path.exists(apk) and os.path.getmtime(apk) > max(map(os.path.getmtime, inputs)):
        return apk
    os.makedirs(out_dir, exist_ok=True)
    have = framework_names(framework_res_apk)
    extra = sorted((rid, t, n) for (t, n), rid in android_r_ids(android_all_jar).items()
                   if (t, n) not in have)
    public, defs = [], []
    for rid, t, n in extra:
        if t == 'style':   # R field names flatten '.' to '_'
            n = n.replace('_', '.')
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, rid))
        defs.append('  ' + DEFS.get(t, DEFAULT_DEF).format(t=t, n=n))
    with tempfile.TemporaryDirectory(dir=out_dir) as tmp:
        os.makedirs(os.path.join(tmp, 'res', 'values'))
        manifest = os.path.join(tmp, 'AndroidManifest.xml')
        with open(manifest, 'w') as f:
            f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android"'
                    ' package="android"/>\n')
        for name, lines in (('public.xml', public), ('defs.xml', defs)):
            with open(os.path.join(tmp, 'res', 'values', name), 'w') as f:
                f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
                        % '\n'.join(lines))
        tmp_apk = os.path.join(tmp, APK_NAME)
        _run(['aapt', 'package', '-f', '-x', '-M', manifest,
              '-S', os.path.join(tmp, 'res'), '-F', tmp_apk])
        os.replace(tmp_apk, apk)
    return apk


if __name__ == '__main__':
    if len(sys.argv) not in (2, 4):
        sys.exit('usage: framework_extra.py OUT_DIR [ANDROID_ALL_JAR FRAMEWORK_RES_APK]')
    jar = os.path.expanduser(
        '~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
        'android-all-15-robolectric-14663667-2.jar')
    fw = '/usr/share/android-framework-res/framework-res.apk'
    if len(sys.argv) == 4:
        jar, fw = sys.argv[2], sys.argv[3]
    print(build(sys.argv[1], jar, fw))
