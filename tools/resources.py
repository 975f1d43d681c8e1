#!/usr/bin/env python3
"""The build's resource step (run by Maven in generate-sources, from the project root).

Unpacks each AAR that Maven copied to target/aars: the classes of the main ones into target/classes, those of
test-only ones into target/test-aar-classes. Runs aapt over the app's res and each AAR's res (rewritten where
Android 10's aapt can't read it), writing R for the app's own R packages and the AAR packages, and the resource
apk. Writes Robolectric's test_config.properties pointing at the manifest and that apk.
Usage: python3 tools/resources.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_PACKAGES = ['app', 'jp.co.ixnerex.cencplayerlib.offline', 'resources']


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                jar = os.path.join(TARGET, 'aar-jar.tmp')
                with open(jar, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith('.class') and not entry.startswith('META-INF/'):
                            j.extract(entry, dest)
                os.remove(jar)


def fix_res(src, dest):
    """Copies an AAR's res, rewriting what aapt (Android 10) rejects."""
    shutil.copytree(src, dest)
    for folder, _, names in os.walk(dest):
        for name in names:
            path = os.path.join(folder, name)
            if not name.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            fixed = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
            fixed = fixed.replace('android:lStar', 'android_lStar') if 'values' not in folder else fixed
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            if fixed != text:
                open(path, 'w', encoding='utf-8').write(fixed)


def main():
    framework = sys.argv[1]
    unpacked = os.path.join(TARGET, 'aar')
    res_dirs, packages = [], []
    main_aars = sorted(os.listdir(os.path.join(TARGET, 'aars', 'main'))) \
        if os.path.isdir(os.path.join(TARGET, 'aars', 'main')) else []
    test_dir = os.path.join(TARGET, 'aars', 'test')
    test_aars = [a for a in sorted(os.listdir(test_dir)) if a not in main_aars] if os.path.isdir(test_dir) else []
    for kind, aars in (('main', main_aars), ('test', test_aars)):
        for aar_name in aars:
            aar = os.path.join(TARGET, 'aars', kind, aar_name)
            base = os.path.join(unpacked, aar_name[:-4])
            stamp = os.path.join(base, '.done')
            classes = os.path.join(TARGET, 'classes' if kind == 'main' else 'test-aar-classes')
            if not os.path.exists(stamp) or not os.path.exists(classes):
                shutil.rmtree(base, ignore_errors=True)
                os.makedirs(base)
                with zipfile.ZipFile(aar) as z:
                    for name in z.namelist():
                        if name == 'AndroidManifest.xml' or name.startswith('res/'):
                            z.extract(name, base)
                if os.path.isdir(os.path.join(base, 'res')):
                    fix_res(os.path.join(base, 'res'), os.path.join(base, 'res-fixed'))
                unpack_jars(aar, classes)
                open(stamp, 'w').close()
            if kind != 'main':
                continue
            manifest = open(os.path.join(base, 'AndroidManifest.xml'), encoding='utf-8').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            fixed = os.path.join(base, 'res-fixed')
            if os.path.isdir(fixed) and os.listdir(fixed):
                res_dirs.append(fixed)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '--extra-packages', ':'.join(APP_PACKAGES + sorted(set(packages))),
            '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(TARGET, 'generated-test-resources', 'robolectric', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, package))


if __name__ == '__main__':
    main()
