#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt, as Maven's generate-sources step.

Usage: resources.py BUILD_DIR. BUILD_DIR/aars holds the AARs (copied by maven-dependency-plugin).
- Unpacks each AAR, and the classes of its classes.jar into BUILD_DIR/classes.
- Pins the resource table to the numbers of the two committed R classes (app and androidx.cardview)
  through <public> entries, derived from those files here rather than typed in.
- Runs aapt over src/main/res, the AARs' res and src/main/assets into BUILD_DIR/app.ap_, and keeps
  the R classes that aapt writes for the libraries (the committed two are the ones compiled).
- Writes Robolectric's test_config.properties into BUILD_DIR/test-classes.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP = "com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor"
APP_R = os.path.join(ROOT, "src/main/java", APP.replace(".", "/"), "R.java")
CARDVIEW_R = os.path.join(ROOT, "src/main/java/androidx/cardview/R.java")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Type ids the committed R classes leave free, for types that only the libraries have (0x01 stays
# empty: aapt wants attr there or nothing).
FREE_TYPE_IDS = [0x02, 0x05, 0x0a, 0x0b, 0x0d, 0x0f, 0x12, 0x14, 0x15, 0x16]
VALUE_TAGS = {"color": "color", "dimen": "dimen", "string": "string", "style": "style",
              "string-array": "array", "integer-array": "array", "array": "array",
              "bool": "bool", "integer": "integer", "drawable": "drawable", "plurals": "plurals",
              "attr": "attr", "declare-styleable": None, "item": None, "fraction": "fraction"}


def r_entries(path):
    """(type, name, id) of every int constant in a committed R class, styleables left out."""
    entries, kind = [], None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+) = (\d+);", line)
        if m and kind not in (None, "R", "styleable"):
            entries.append((kind, m.group(1), int(m.group(2))))
    return entries


def defined(res_dir):
    """The set of (type, name) that a res folder defines; names as R spells them (. becomes _)."""
    found = set()
    for folder in glob.glob(os.path.join(res_dir, "*")):
        kind = os.path.basename(folder).split("-")[0]
        for path in glob.glob(os.path.join(folder, "*")):
            name = os.path.basename(path).split(".")[0]
            if kind != "values":
                found.add((kind, name))
                continue
            text = open(path, encoding="utf-8").read()
            for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")+)\s*/?>", text):
                named = re.search(r"\bname=\"([^\"]+)\"", attrs)
                if not named or tag not in VALUE_TAGS:
                    continue
                kind_of = VALUE_TAGS[tag] or (re.search(r"\btype=\"(\w+)\"", attrs) or [None, None])[1]
                if kind_of:
                    found.add((kind_of, named.group(1).replace(".", "_")))
            for name in re.findall(r"@\+id/(\w+)", text):
                found.add(("id", name))
        if kind == "layout" or kind == "menu":
            for path in glob.glob(os.path.join(folder, "*.xml")):
                for name in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()):
                    found.add(("id", name))
    return found


def unpack_aars(build):
    """Unpacks each AAR; returns [(package, res folder)] of those whose R.txt is not empty."""
    libraries = []
    classes = os.path.join(build, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(build, "aars", "*.aar"))):
        out = os.path.join(build, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
            jar = os.path.join(out, "classes.jar")
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n.endswith(".class")])
        package = re.search(r"package=\"([\w.]+)\"",
                            open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        r_txt = os.path.join(out, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            libraries.append((package, os.path.join(out, "res")))
    return libraries


def public_values(libraries):
    """values/public.xml text: every id of the committed R classes that a res folder defines."""
    ours = defined(RES)
    theirs = set()
    for _, res in libraries:
        theirs |= defined(res)
    pinned = [e for e in r_entries(APP_R) if e[0] == "id" or (e[0], e[1]) in ours]
    pinned += [e for e in r_entries(CARDVIEW_R) if (e[0], e[1]) in theirs]
    lines = ['<item type="id" name="%s"/>' % name for kind, name, _ in pinned if kind == "id"]
    # aapt wants a public entry in every type of the table: the committed type id where R has one.
    committed = {kind: number >> 16 & 0xff for kind, _, number in r_entries(APP_R) + r_entries(CARDVIEW_R)}
    types = {kind for kind, _, _ in pinned}
    free = iter(FREE_TYPE_IDS)
    for kind, name in sorted(theirs | ours):
        if kind not in types:
            types.add(kind)
            pinned.append((kind, name, 0x7f000000 | (committed.get(kind) or next(free)) << 16))
    for kind, name, number in pinned:
        lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name.replace("_", ".") if kind == "style" else name, number))
    return "<resources>\n    " + "\n    ".join(lines) + "\n</resources>\n"


def main(build):
    libraries = unpack_aars(build)
    values = os.path.join(build, "public-res", "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
        f.write(public_values(libraries))
    gen = os.path.join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", RES,
               "-S", os.path.dirname(values)]
    for _, res in libraries:
        command += ["-S", res] if os.path.isdir(res) else []
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    command += ["-I", FRAMEWORK, "-F", os.path.join(build, "app.ap_"), "-J", gen, "--extra-packages",
                ":".join(p for p, _ in libraries if p != "androidx.cardview")]
    subprocess.run(command, check=True)
    os.remove(os.path.join(gen, APP.replace(".", "/"), "R.java"))
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (os.path.join(build, "app.ap_"), MANIFEST, ASSETS, APP))


if __name__ == "__main__":
    main(sys.argv[1])
