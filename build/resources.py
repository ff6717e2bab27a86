#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aars, puts their classes on the class path (target/classes, or target/test-classes for
androidx.test), makes their aapt2-era res/ readable by Debian's aapt (v1), and runs aapt over the
app's and the libraries' resources. Outputs: R.java for the app and every library package
(target/generated-sources/r), the resources file target/resources.ap_ and Robolectric's
test_config.properties."""
import glob, os, re, shutil, subprocess, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
T = 'target'
AARS, UNPACKED, LIBRES = T + '/aars', T + '/aar', T + '/aar-res'
GEN = T + '/generated-sources/r'


def unpack():
    """Each AAR once: its classes.jar and libs/*.jar go into the class-path folder."""
    libs = []
    for aar in sorted(glob.glob(AARS + '/*.aar')):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(UNPACKED, name)
        classes = T + ('/test-classes' if name.startswith('androidx.test') else '/classes')
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
            for jar in [out + '/classes.jar'] + glob.glob(out + '/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        manifest = open(out + '/AndroidManifest.xml', encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((name, package, out + '/res'))
    return libs


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for f in glob.glob(res + '/values*/*.xml'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
    for _ in range(5):
        for k, v in macros.items():
            if v.startswith('@macro/'):
                macros[k] = macros.get(v[7:], v)
    return macros


def dedupe_styleable_attrs(text):
    def one(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr [^>]*name="([^"]+)"', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', one, text, flags=re.S)


def convert(src, dst, macros):
    """Copies one library res/ folder with the changes aapt v1 needs."""
    for folder in sorted(os.listdir(src)):
        if api_level(folder) > 29:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for fname in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, fname), os.path.join(dst, folder, fname)
            if not fname.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            if '<aapt:attr' in text:
                text = '<?xml version="1.0" encoding="utf-8"?>\n' \
                       '<selector xmlns:android="http://schemas.android.com/apk/res/android"/>\n'
                if not folder.startswith('drawable'):
                    continue
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if folder.startswith('values'):
                text = dedupe_styleable_attrs(text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(text)


def main():
    libs = unpack()
    res_dirs = [r for _, _, r in libs if os.path.isdir(r) and os.listdir(r)]
    stamp = T + '/resources.ap_'
    inputs = glob.glob('src/main/res/**', recursive=True) + ['src/main/AndroidManifest.xml', __file__]
    if os.path.exists(stamp) and all(os.path.getmtime(f) < os.path.getmtime(stamp) for f in inputs):
        return
    macros = collect_macros(res_dirs)
    shutil.rmtree(LIBRES, ignore_errors=True)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res']
    for name, _, res in libs:
        if res in res_dirs:
            convert(res, os.path.join(LIBRES, name), macros)
            args += ['-S', os.path.join(LIBRES, name)]
    packages = sorted({p for _, p, _ in libs} - {'com.mellevio.qhse'})
    tmp = GEN + '.tmp'
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp)
    args += ['--extra-packages', ':'.join(packages), '-J', tmp, '-F', stamp + '.tmp']
    subprocess.run(args, check=True)
    # androidx.core reads ColorStateListItem_android_lStar, which API 29's aapt cannot declare.
    for r in glob.glob(tmp + '/**/R.java', recursive=True):
        text = open(r, encoding='utf-8').read()
        m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) +
                                '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(1))
            open(r, 'w', encoding='utf-8').write(text)
    shutil.rmtree(GEN, ignore_errors=True)
    os.replace(tmp, GEN)
    os.replace(stamp + '.tmp', stamp)
    config = T + '/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    with open(config + '/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.abspath(stamp))
        f.write('android_custom_package=com.mellevio.qhse\n')


if __name__ == '__main__':
    main()
