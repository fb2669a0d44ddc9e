#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks each AAR under target/aars (classes.jar and libs/*.jar) into target/classes.
2. Copies the libraries' resources, rewritten where Debian's aapt v1 rejects aapt2 syntax.
3. Links the app's and the libraries' resources with aapt into target/resources.ap_,
   against framework-res.apk and a second 'android' package (framework_extra.py).
4. Writes R.java for the app's R packages and for each library package.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import framework_extra

APP_PACKAGE = 'gallery.photomanager.photogallery.hidepictures'
# packages whose R the project's sources import: they get every symbol, as the app's own R
PROJECT_R_PACKAGES = [APP_PACKAGE, 'com.fenvaro.template.editor', 'com.fenvaro.video.materials',
                      'com.fenvaro.slideshow.editor', 'editor', 'picker', 'resources']
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                 'android-all-15-robolectric-14663667-2.jar')

T = sys.argv[1] if len(sys.argv) > 1 else 'target'
AARS, LIBS = os.path.join(T, 'aars'), os.path.join(T, 'aar-libs')
NS = '{http://schemas.android.com/apk/res/android}'


def unpack_jar(jar_file, dest):
    with zipfile.ZipFile(jar_file) as z:
        for n in z.namelist():
            if not n.endswith('/') and not n.startswith('META-INF/MANIFEST'):
                z.extract(n, dest)


def pom_deps(pom):
    text = re.sub(r'xmlns="[^"]+"', '', open(pom, encoding='utf-8').read(), count=1)
    root = ET.fromstring(text)
    return [(d.findtext('groupId'), d.findtext('artifactId')) for d in root.findall('dependencies/dependency')]


def libraries():
    """(key, dir of the unpacked AAR, test-only) for every AAR, ordered each before its dependencies."""
    libs = {}
    for aar in glob.glob(os.path.join(AARS, '**', '*.aar'), recursive=True):
        rel = os.path.relpath(aar, AARS).split(os.sep)
        group, artifact = '.'.join(rel[:-3]), rel[-3]
        key = group + ':' + artifact
        out = os.path.join(LIBS, key.replace(':', '_'))
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unpack_jar(jar, os.path.join(T, 'classes'))
            if os.path.isdir(os.path.join(out, 'res')):
                rewrite_res(os.path.join(out, 'res'))
        libs[key] = (out, [g + ':' + a for g, a in pom_deps(aar[:-4] + '.pom')])
    order, seen = [], set()

    def visit(k):
        if k in seen or k not in libs:
            return
        seen.add(k)
        for d in libs[k][1]:
            visit(d)
        order.append(k)
    for k in sorted(libs):
        visit(k)
    order.reverse()  # dependents first
    return [(k, libs[k][0]) for k in order]


def rewrite_res(res):
    """Rewrites aapt2-only syntax in an unpacked library's resources, in place."""
    macros = {}
    values = glob.glob(os.path.join(res, 'values*', '*.xml'))
    for f in values:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = orig = open(f, encoding='utf-8').read()
        if macros:
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if f in values:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            open(f, 'w', encoding='utf-8').write(text)


def manifest_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    return ET.parse(m).getroot().get('package') if os.path.exists(m) else None


def read_symbols(path):
    """R.txt lines -> {type: [(java type, name, value)]} in file order."""
    syms = {}
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            syms.setdefault(parts[1], []).append((parts[0], parts[2], parts[3]))
    return syms


def write_r(package, syms, out_root):
    lines = ['package %s;' % package, '', 'public final class R {']
    for typ in sorted(syms):
        lines.append('  public static final class %s {' % typ)
        for jtype, name, value in syms[typ]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(out_root, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    libs = libraries()
    extra = framework_extra.build(os.path.join(T, 'framework-extra'), ANDROID_ALL, FRAMEWORK_RES)
    res_dirs = ['src/main/res'] + [os.path.join(d, 'res') for k, d in libs
                                   if os.path.isdir(os.path.join(d, 'res')) and not k.startswith('androidx.test')]
    r_dir = os.path.join(T, 'r-txt')
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
           '-I', FRAMEWORK_RES, '-I', extra, '-F', os.path.join(T, 'resources.ap_'),
           '--output-text-symbols', r_dir, '-J', r_dir]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = 'src/main/assets'
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stderr)
        sys.exit('aapt failed')
    syms = read_symbols(os.path.join(r_dir, 'R.txt'))
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    for pkg in PROJECT_R_PACKAGES:
        write_r(pkg, syms, gen)
    by_name = {typ: {n: (j, n, v) for j, n, v in entries} for typ, entries in syms.items()}
    own = {}
    for key, d in libs:
        pkg, lib_r = manifest_package(d), os.path.join(d, 'R.txt')
        if not pkg or pkg in PROJECT_R_PACKAGES or not os.path.exists(lib_r):
            continue
        names = own.setdefault(pkg, {})
        for typ, entries in read_symbols(lib_r).items():
            names.setdefault(typ, set()).update(n for j, n, v in entries)
    for pkg, names in own.items():
        write_r(pkg, {typ: [e for e in syms.get(typ, []) if e[1] in ns] for typ, ns in names.items()}, gen)
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(T, 'resources.ap_')))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
