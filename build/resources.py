#!/usr/bin/env python3
"""Links the app's resources with those of every unpacked Android library (target/aars) by Debian's aapt 1.

Writes the R classes of the app's packages and of each library package to target/generated-sources/r and one
resource apk, target/resources.apk, that Robolectric reads. aapt 1 and the API 29 framework it links against
cannot read some newer forms that the libraries use, so each library's res/ is copied to target/aar-res with
these text mends: material's <macro> values put in place of each @macro/ reference; <id name=".."/> written as
<item type="id" ../>; format dropped from android: attrs inside declare-styleables; "@id/ written "@+id/ in
layouts; percentage dimens written as fractions; android:lStar (API 31) kept as the libraries' own lStar attr;
folders for API 30 and later left out.
usage: resources.py PROJECT_ROOT
"""
import glob, os, re, shutil, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_PACKAGES = ['com.quadaro.meisterkit', 'res', 'resources', 'designsystem']


def mend(text, path, macros):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if '/layout' in path:
        text = text.replace('"@id/', '"@+id/')
    if 'android:lStar=' in text:
        text = text.replace('android:lStar=', 'app:lStar=')
        if 'xmlns:app=' not in text:
            text = re.sub(r'(xmlns:android="[^"]+")', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"',
                          text, count=1)
    return text


def main():
    root = os.path.abspath(sys.argv[1])
    target = os.path.join(root, 'target')
    aars = sorted(d for d in glob.glob(os.path.join(target, 'aars', '*')) if os.path.isdir(d))
    macros = {}
    for d in aars:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros.setdefault(name, value.strip())
    res_out = os.path.join(target, 'aar-res')
    shutil.rmtree(res_out, ignore_errors=True)
    res_dirs, packages = [], []
    for d in aars:
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        src = os.path.join(d, 'res')
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        dst = os.path.join(res_out, os.path.basename(d))
        for folder, _, files in os.walk(src):
            if re.search(r'-v(3[0-9]|[4-9][0-9])\b', os.path.basename(folder)):
                continue
            out = os.path.join(dst, os.path.relpath(folder, src))
            os.makedirs(out, exist_ok=True)
            for name in files:
                s, t = os.path.join(folder, name), os.path.join(out, name)
                if name.endswith('.xml'):
                    with open(s, encoding='utf-8') as f:
                        text = f.read()
                    with open(t, 'w', encoding='utf-8') as f:
                        f.write(mend(text, s, macros))
                else:
                    shutil.copy(s, t)
        res_dirs.append(dst)
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen + '.tmp', ignore_errors=True)
    os.makedirs(gen + '.tmp')
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen + '.tmp', '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(OWN_PACKAGES + packages), '-I', FRAMEWORK,
            '-F', os.path.join(target, 'resources.apk')]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        sys.exit(r.returncode)
    shutil.rmtree(gen, ignore_errors=True)
    os.rename(gen + '.tmp', gen)


if __name__ == '__main__':
    main()
