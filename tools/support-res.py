#!/usr/bin/env python3
"""Writes the resources that the old support library (android.support.*) reads and the androidx
resources lack, so that its generated R classes hold every field its classes read.
usage: support-res.py UNPACKED_AARS_DIR R_SOURCES_DIR OUT_RES_DIR
       support-res.py --remap UNPACKED_AARS_DIR R_SOURCES_DIR   (after aapt has read OUT_RES_DIR)
The support AARs' resources are not given to aapt (their attrs clash with androidx's formats),
and their R classes come from the androidx resources. For each support AAR, the (type, name)
pairs of its R.txt that the generated R lacks are copied from the AAR's own res/ into OUT_RES_DIR:
values elements (attrs, styleables with their attrs by reference, styles, strings, dimens, ...)
into values/support_res.xml, and file resources (layouts, drawables, ...) as files.
The support layouts that name support-library views would come from androidx under the same
names (with androidx views): they are written as support_<name>, and --remap points the layout
fields of the support R classes at them.
Prints how many were written; exits 0 when nothing is missing."""
import glob, os, re, shutil, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {'attr': 'attr', 'declare-styleable': 'styleable', 'style': 'style', 'string': 'string',
              'dimen': 'dimen', 'color': 'color', 'bool': 'bool', 'integer': 'integer',
              'item': None, 'plurals': 'plurals', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array'}


def r_fields(path):
    have = set()
    if os.path.exists(path):
        src = open(path, encoding='utf-8').read()
        for cm in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
            for f in re.findall(r'public static (?:final )?int(?:\[\])? (\w+)', cm.group(2)):
                have.add((cm.group(1), f))
    return have


def support_aars(aars):
    for aar in sorted(glob.glob(os.path.join(aars, '*'))):
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.exists(manifest) and os.path.isdir(os.path.join(aar, 'res')):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if pkg and pkg.group(1).startswith('android.support.'):
                yield aar, pkg.group(1)


def support_layouts(aars):
    """(folder, file) of the support layouts that name support-library classes."""
    found = []
    for aar, pkg in support_aars(aars):
        for f in glob.glob(os.path.join(aar, 'res', 'layout*', '*.xml')):
            if 'android.support.' in open(f, encoding='utf-8').read():
                found.append(f)
    return found


def remap(aars, rdir):
    names = {os.path.basename(f)[:-4] for f in support_layouts(aars)}
    for aar, pkg in support_aars(aars):
        path = os.path.join(rdir, pkg.replace('.', '/'), 'R.java')
        if not os.path.exists(path):
            continue
        src = open(path, encoding='utf-8').read()
        m = re.search(r'public static final class layout \{(.*?)\n    \}', src, re.S)
        if not m:
            continue
        ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', m.group(1)))
        body = m.group(1)
        for n in names:
            if n in ids and 'support_' + n in ids:
                body = body.replace('int %s=%s;' % (n, ids[n]), 'int %s=%s;' % (n, ids['support_' + n]))
        open(path, 'w', encoding='utf-8').write(src[:m.start(1)] + body + src[m.end(1):])


def folder_rank(folder):
    # the default folder first, then the qualified ones
    return (folder != 'values' and '-' in folder, folder)


def main(aars, rdir, out):
    values, files, missing_total = {}, {}, 0
    for aar in sorted(glob.glob(os.path.join(aars, '*'))):
        manifest, rtxt = os.path.join(aar, 'AndroidManifest.xml'), os.path.join(aar, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(rtxt) and os.path.isdir(os.path.join(aar, 'res'))):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if not pkg or not pkg.group(1).startswith('android.support.'):
            continue
        want = set()
        for line in open(rtxt, encoding='utf-8'):
            p = line.split()
            if len(p) >= 3:
                want.add((p[1], p[2]))
        have = r_fields(os.path.join(rdir, pkg.group(1).replace('.', '/'), 'R.java'))
        missing = want - have
        # a styleable's index fields come with the styleable itself
        styleables = {n for t, n in missing if t == 'styleable'}
        missing_total += len(missing)
        res = os.path.join(aar, 'res')
        for folder in sorted(os.listdir(res), key=folder_rank):
            base = folder.split('-')[0]
            path = os.path.join(res, folder)
            if base == 'values':
                for f in sorted(glob.glob(os.path.join(path, '*.xml'))):
                    try:
                        root = ET.parse(f).getroot()
                    except ET.ParseError:
                        continue
                    for el in root:
                        t = VALUE_TAGS.get(el.tag, '')
                        if t is None:
                            t = el.get('type')
                        name = (el.get('name') or '').replace('.', '_')
                        key = (t, name)
                        if key in missing and key not in values and (t != 'styleable' or name in styleables):
                            values[key] = el
            else:
                for f in sorted(os.listdir(path)):
                    key = (base, f.split('.')[0])
                    if key in missing and key not in files:
                        files[key] = os.path.join(path, f)
    if os.path.exists(out):
        shutil.rmtree(out)
    os.makedirs(os.path.join(out, 'values'))
    root = ET.Element('resources')
    for (t, name), el in sorted(values.items(), key=lambda kv: (kv[0][0] != 'attr', kv[0])):
        if t == 'styleable':
            # the attrs are defined at top level (by androidx, or above): reference them only
            for a in el.findall('attr'):
                for k in [k for k in a.attrib if k != 'name']:
                    a.attrib.pop(k)
                for ch in list(a):
                    a.remove(ch)
        el.tail = '\n'
        root.append(el)
    ET.ElementTree(root).write(os.path.join(out, 'values', 'support_res.xml'), encoding='utf-8', xml_declaration=True)
    layouts = support_layouts(aars)
    names = {os.path.basename(f)[:-4] for f in layouts}
    for (base, name), f in files.items():
        os.makedirs(os.path.join(out, base), exist_ok=True)
        shutil.copy(f, os.path.join(out, base, os.path.basename(f)))
    for f in layouts:
        folder = os.path.join(out, os.path.basename(os.path.dirname(f)))
        os.makedirs(folder, exist_ok=True)
        text = re.sub(r'@layout/(\w+)', lambda m: '@layout/support_' + m.group(1) if m.group(1) in names else m.group(0),
                      open(f, encoding='utf-8').read())
        open(os.path.join(folder, 'support_' + os.path.basename(f)), 'w', encoding='utf-8').write(text)
    styles = support_styles(aars, names)
    if styles:
        for el in styles:
            el.tail = '\n'
            root.append(el)
        ET.ElementTree(root).write(os.path.join(out, 'values', 'support_res.xml'), encoding='utf-8', xml_declaration=True)
    print('support-res: %d missing fields, %d values, %d files, %d support layouts and %d support styles written'
          % (missing_total, len(values), len(files), len(layouts), len(styles)))


# theme attributes through which a support view takes one of the styles below
STYLE_ATTRS = {'Base.Widget.AppCompat.SearchView': 'searchViewStyle', 'Base.AlertDialog.AppCompat': 'alertDialogStyle',
               'Base.Widget.AppCompat.ActionMode': 'actionModeStyle'}


def support_styles(aars, names):
    """Some androidx styles name layouts (SearchView's layout, AlertDialog's android:layout, ...):
    a support view styled by them would inflate the androidx layout (androidx views). For each
    such style S, Support.S (parent S) names the support_ layouts instead, and the theme overlay
    Support.ThemeOverlay.AppCompat sets the theme attributes to them: a theme that hosts
    support-library views takes its items (or has it as parent)."""
    out, overlay = [], []
    for aar in sorted(glob.glob(os.path.join(aars, 'androidx.*'))):
        for f in sorted(glob.glob(os.path.join(aar, 'res', 'values', '*.xml'))):
            try:
                root = ET.parse(f).getroot()
            except ET.ParseError:
                continue
            for st in root.findall('style'):
                items = [it for it in st.findall('item')
                         if re.fullmatch(r'@layout/(\w+)', (it.text or '').strip())
                         and (it.text or '').strip()[8:] in names]
                if not items:
                    continue
                el = ET.Element('style', {'name': 'Support.' + st.get('name'), 'parent': st.get('name')})
                for it in items:
                    ET.SubElement(el, 'item', {'name': it.get('name')}).text = '@layout/support_' + it.text.strip()[8:]
                out.append(el)
                if st.get('name') in STYLE_ATTRS:
                    overlay.append((STYLE_ATTRS[st.get('name')], 'Support.' + st.get('name')))
    if overlay:
        el = ET.Element('style', {'name': 'Support.ThemeOverlay.AppCompat', 'parent': ''})
        for attr, style in sorted(overlay):
            ET.SubElement(el, 'item', {'name': attr}).text = '@style/' + style
        out.append(el)
    return out


if __name__ == '__main__':
    if sys.argv[1] == '--remap':
        remap(*sys.argv[2:4])
    else:
        main(*sys.argv[1:4])
