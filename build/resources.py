#!/usr/bin/env python3
"""Packs the app's resources with Debian's aapt (v1) and gives the build what Gradle's Android
plugin would: every AAR's classes in target/classes, one resource package (target/resources.ap_)
holding the app's, the stand-ins' and the AARs' resources, and an R class for each library package.

The checked-in R.java stays the app's R: a public.xml made from it pins each of its entries that
the linked package holds to the id that R.java gives it."""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_R = os.path.join(BASE, "src/main/java/audio/recorder/hindsight/R.java")
STUB_RES, STUB_PACKAGE = os.path.join(BASE, "stubs/res"), "com.simplemobiletools.commons"
CLASSES = os.path.join(TARGET, "classes")
# Library R classes only javac needs; the stand-ins' R is read by Kotlin code too.
LIBRARY_R, STUB_R = (os.path.join(TARGET, "generated-sources", d) for d in ("r-lib", "r"))


def unpack_aars():
    """Unzips each AAR once; returns (package, res folder or None, R.txt path) for each."""
    libraries = []
    aars = os.path.join(TARGET, "aars")
    for name in sorted(os.listdir(aars)):
        out = os.path.join(TARGET, "aar", name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, name)) as aar:
                aar.extractall(out)
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in filter(os.path.exists, jars):
                with zipfile.ZipFile(jar) as classes:
                    classes.extractall(CLASSES, [n for n in classes.namelist() if n != "META-INF/MANIFEST.MF"])
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(out, "res")
        libraries.append((package, rewrite_res(res, out + "-res") if os.path.isdir(res) else None,
                          os.path.join(out, "R.txt")))
    return libraries


def rewrite_res(res, out):
    """A copy of an AAR's res in the syntax that aapt v1 reads."""
    if os.path.isdir(out):
        return out
    shutil.copytree(res, out)
    macros = {}
    for folder, _, files in os.walk(out):
        for f in files:
            if f.endswith(".xml"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for folder, _, files in os.walk(out):
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = original = open(path, encoding="utf-8").read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'(<attr) format="[^"]*" (name="android:\w+")', r"\1 \2", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            if os.path.basename(folder).startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if text != original:
                open(path, "w", encoding="utf-8").write(text)
    return out


def framework_apk():
    """aapt cannot open android-all jars: it gets their resource table in a plain zip."""
    apk = os.path.join(TARGET, "framework", "android.apk")
    if not os.path.exists(apk):
        jar = os.path.join(TARGET, "framework", "android-all-13-robolectric-9030017.jar")
        with zipfile.ZipFile(jar) as src, zipfile.ZipFile(apk, "w", zipfile.ZIP_STORED) as dst:
            for name in ("resources.arsc", "AndroidManifest.xml"):
                dst.writestr(name, src.read(name))
    return apk


def app_r_entries():
    """(type, name, id) of each entry of the checked-in R.java."""
    entries, kind = [], None
    for line in open(APP_R, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static int (\w+) = (\d+);", line)
        if m:
            entries.append((kind, m.group(1), int(m.group(2))))
    return entries


def aapt(res_dirs, symbols):
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(BASE, "src/main/AndroidManifest.xml")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", framework_apk(), "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-F", os.path.join(TARGET, "resources.ap_"), "-J", symbols, "--output-text-symbols", symbols]
    subprocess.run(command, check=True)
    linked = {}
    for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        linked[(rtype, name)] = (kind, value)
    return linked


def pinned_app_res(linked):
    """The app's res with values/public.xml pinning R.java's ids, and the ids declared."""
    res = os.path.join(TARGET, "res-app")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(BASE, "src/main/res"), res)
    public, ids = [], []
    for kind, name, value in app_r_entries():
        if (kind, name) not in linked:
            continue
        if kind == "id":
            ids.append('  <item type="id" name="%s"/>' % name)
        real = name.replace("_", ".") if kind == "style" else name
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, value))
    with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(ids), "\n".join(public)))
    return res


def stub_names():
    names = []
    for f in os.listdir(os.path.join(STUB_RES, "values")):
        text = open(os.path.join(STUB_RES, "values", f), encoding="utf-8").read()
        names += re.findall(r'<(\w+) name="(\w+)"', text)
    return names


def write_r(root, package, names, linked):
    """An R class for package with each (type, name) of names that the linked package holds."""
    kinds = {}
    for rtype, name in names:
        if (rtype, name) in linked:
            kinds.setdefault(rtype, {})[name] = linked[(rtype, name)]
    folder = os.path.join(root, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(kinds):
            out.write("  public static final class %s {\n" % rtype)
            for name, (kind, value) in sorted(kinds[rtype].items()):
                if kind == "int[]":
                    value = "{" + value.strip("{} ") + "}"
                out.write("    public static final %s %s = %s;\n" % (kind, name, value))
            out.write("  }\n")
        out.write("}\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libraries = unpack_aars()
    res_dirs = [STUB_RES] + [res for _, res, _ in libraries if res]
    first = aapt([os.path.join(BASE, "src/main/res")] + res_dirs, os.path.join(TARGET, "aapt-first"))
    linked = aapt([pinned_app_res(first)] + res_dirs, os.path.join(TARGET, "aapt"))
    shutil.rmtree(LIBRARY_R, ignore_errors=True)
    packages = {}
    for package, _, r_txt in libraries:
        if os.path.exists(r_txt):
            for line in open(r_txt, encoding="utf-8"):
                parts = line.split(" ", 3)
                if len(parts) == 4:
                    packages.setdefault(package, set()).add((parts[1], parts[2]))
    for package, names in packages.items():
        write_r(LIBRARY_R, package, names, linked)
    write_r(STUB_R, STUB_PACKAGE, stub_names(), linked)


if __name__ == "__main__":
    sys.exit(main())
