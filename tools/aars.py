#!/usr/bin/env python3
"""Build steps Maven has no plug-in for here (see shared/BUILD.md).

expand AAR_DIR X_DIR CLASSES   unzip each AAR into X_DIR/<name>/ and its classes.jar and libs/*.jar into CLASSES
sources SRC DEST README         copy SRC to DEST, leaving out the files README lists under "## Left out of the build"
res X_DIR APP_DIR OUT          aapt2: compile every AAR's res/ and the app's, link them into OUT/resources.ap_,
                               write the app's R.java and one R.java per library package into OUT/r
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

AAPT2 = 'aapt2'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def expand(aar_dir, x_dir, classes):
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        dest = os.path.join(x_dir, os.path.basename(aar)[:-4])
        if os.path.isdir(dest) and os.path.getmtime(dest) >= os.path.getmtime(aar):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                        for entry in jar.namelist():
                            if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                                continue
                            target = os.path.join(classes, entry)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            with open(target, 'wb') as out:
                                out.write(jar.read(entry))


def sources(src, dest, readme):
    text = open(readme, encoding='utf-8').read()
    section = text.split('## Left out of the build', 1)[1].split('\n## ', 1)[0] if '## Left out of the build' in text else ''
    left_out = set(re.findall(r'^- `([^`]+)`', section, re.M))
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    for root, _, names in os.walk(src):
        for name in names:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if rel not in left_out:
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(path, os.path.join(dest, rel))


def run(*args):
    subprocess.run(args, check=True)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    out = []
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return out


def write_r(package, symbols, out_dir):
    by_type = {}
    for kind, rtype, name, value in symbols:
        by_type.setdefault(rtype, []).append((kind, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for kind, name, value in by_type[rtype]:
            lines.append('    public static final %s %s = %s;' % (kind, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def res(x_dir, app_dir, out):
    flat = os.path.join(out, 'flat')
    os.makedirs(flat, exist_ok=True)
    libs = sorted(d for d in glob.glob(os.path.join(x_dir, '*')) if os.path.isdir(d))
    inputs = []
    for lib in libs:
        if not os.path.isdir(os.path.join(lib, 'res')) or not os.listdir(os.path.join(lib, 'res')):
            continue
        zip_path = os.path.join(flat, os.path.basename(lib) + '.zip')
        if not os.path.exists(zip_path):
            run(AAPT2, 'compile', '--dir', os.path.join(lib, 'res'), '-o', zip_path)
        inputs.append(zip_path)
    app_zip = os.path.join(flat, 'app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run(AAPT2, 'compile', '--dir', os.path.join(app_dir, 'res'), '-o', app_zip)
    inputs.append(app_zip)
    r_dir = os.path.join(out, 'r')
    args = [AAPT2, 'link', '-o', os.path.join(out, 'resources.ap_'), '-I', FRAMEWORK,
            '--manifest', os.path.join(app_dir, 'AndroidManifest.xml'), '--java', r_dir,
            '--output-text-symbols', os.path.join(out, 'R.txt'), '--auto-add-overlay',
            '--min-sdk-version', '21', '--target-sdk-version', '29']
    for z in inputs:
        args += ['-R', z]
    run(*args)
    app_symbols = {(t, n): (k, v) for k, t, n, v in read_symbols(os.path.join(out, 'R.txt'))}
    app_package = package_of(os.path.join(app_dir, 'AndroidManifest.xml'))
    packages = {}
    for lib in libs:
        r_txt, manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(r_txt) or not os.path.exists(manifest) or not os.path.getsize(r_txt):
            continue
        package = package_of(manifest)
        if package == app_package:
            continue
        packages.setdefault(package, set()).update(
            (app_symbols[(t, n)][0], t, n, app_symbols[(t, n)][1])
            for _, t, n, _ in read_symbols(r_txt) if (t, n) in app_symbols)
    for package, symbols in packages.items():
        write_r(package, sorted(symbols), r_dir)


if __name__ == '__main__':
    {'expand': expand, 'sources': sources, 'res': res}[sys.argv[1]](*sys.argv[2:])
