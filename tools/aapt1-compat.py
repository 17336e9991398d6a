#!/usr/bin/env python3
"""Rewrites the res/ folders of unpacked AARs into forms that aapt 1 (Debian's aapt) accepts.
usage: aapt1-compat.py UNPACKED_AARS_DIR
- <id name="x"/>                       -> <item type="id" name="x"/>
- <attr name="android:x" format="..."/> -> <attr name="android:x"/> (no redefinition of framework attrs)
- <macro> entries (aapt2 only) are dropped
- attrs defined (with a format or values) inside <declare-styleable> are also written as
  top-level <attr> in values/aapt1_attrs.xml: aapt 1 does not add them from an overlay
- every @+id/x of the AAR's xml files gets an <item type="id"> in values/aapt1_ids.xml,
  since aapt 1 refuses forward references to ids."""
import glob, os, re, sys
import xml.etree.ElementTree as ET

# framework attrs newer than Debian's framework-res.apk (API 29): dropped where AARs use them
NEWER_FRAMEWORK_ATTRS = ['lStar']

def main(root):
    for res in glob.glob(os.path.join(root, '*', 'res')):
        top_attrs, styleable_defs, ids = set(), {}, set()
        for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            s2 = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
            s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', s2)
            s2 = re.sub(r'<attr name="(android:[^"]*)" format="[^"]*"', r'<attr name="\1"', s2)
            s2 = re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', s2, flags=re.S)
            if s2 != s:
                open(f, 'w', encoding='utf-8').write(s2)
            if os.path.basename(os.path.dirname(f)) != 'values':
                continue
            try:
                tree = ET.ElementTree(ET.fromstring(s2))
            except ET.ParseError:
                continue
            r = tree.getroot(); changed = False
            for a in r.findall('attr'):
                top_attrs.add(a.get('name'))
            for ds in r.findall('declare-styleable'):
                for a in ds.findall('attr'):
                    n = a.get('name')
                    if n and not n.startswith('android:') and (a.get('format') or len(a)):
                        if n not in styleable_defs:
                            c = ET.Element('attr', dict(a.attrib)); c.extend(list(a)); c.tail = None
                            styleable_defs[n] = c
                        for k in [k for k in a.attrib if k != 'name']: a.attrib.pop(k)
                        for ch in list(a): a.remove(ch)
                        changed = True
            if changed:
                tree.write(f, encoding='utf-8', xml_declaration=True)
        for f in glob.glob(os.path.join(res, '*', '*.xml')):
            t = open(f, encoding='utf-8').read()
            t2 = t
            for n in NEWER_FRAMEWORK_ATTRS:
                t2 = re.sub(r'<attr name="android:%s"\s*/>' % n, '', t2)
                t2 = re.sub(r'\s+android:%s="[^"]*"' % n, '', t2)
                t2 = re.sub(r'<item name="android:%s">[^<]*</item>' % n, '', t2)
            if t2 != t:
                open(f, 'w', encoding='utf-8').write(t2)
            for m in re.finditer(r'@\+id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()):
                ids.add(m.group(1))
        vdir = os.path.join(res, 'values'); os.makedirs(vdir, exist_ok=True)
        extra = [n for n in sorted(styleable_defs) if n not in top_attrs]
        # an attr defined both top-level and in a styleable keeps its top-level definition
        if extra:
            with open(os.path.join(vdir, 'aapt1_attrs.xml'), 'w', encoding='utf-8') as o:
                o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
                for n in extra:
                    o.write('    ' + ET.tostring(styleable_defs[n], encoding='unicode').strip() + '\n')
                o.write('</resources>\n')
        if ids:
            with open(os.path.join(vdir, 'aapt1_ids.xml'), 'w', encoding='utf-8') as o:
                o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
                for n in sorted(ids):
                    o.write(f'    <item type="id" name="{n}"/>\n')
                o.write('</resources>\n')

main(sys.argv[1])
