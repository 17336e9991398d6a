#!/usr/bin/env python3
"""Turns the app's res folder into what aapt 1 (Debian's aapt) packages, and completes its R.
usage: aapt1-app-res.py res SRC_RES OUT_RES   copy SRC_RES to OUT_RES, rewriting:
         - each data-binding layout (root <layout>) into the plain layout that the data-binding
           compiler would have packaged: <data> and @{...} expressions dropped, the root view
           tagged "layout/<name>_0", and every other view that carries an expression or holds an
           <include> tagged "binding_<n>", numbered in document order (the generated
           *BindingImpl classes find their views by these tags);
         - navigation graphs, a type aapt 1 does not know, into res/xml (@navigation/ -> @xml/).
       aapt1-app-res.py r SRC_RES R_SOURCE_DIR    give every R.java an R.navigation class with the
           ids of those graphs (NavInflater reads them as any XML resource)."""
import os
import re
import shutil
import sys
from xml.dom import minidom


def expression(value):
    return value.startswith('@{') or value.startswith('@={')


def convert(path, name):
    doc = minidom.parse(path)
    layout = doc.documentElement
    if layout.tagName != 'layout':
        return None
    root = next(n for n in layout.childNodes if n.nodeType == n.ELEMENT_NODE and n.tagName != 'data')
    for attr, value in layout.attributes.items():
        if attr.startswith('xmlns') and not root.hasAttribute(attr):
            root.setAttribute(attr, value)
    count = 0

    def walk(element, is_root):
        nonlocal count
        children = [n for n in element.childNodes if n.nodeType == n.ELEMENT_NODE]
        if not is_root and element.tagName != 'include':
            if any(expression(a.value) for a in element.attributes.values()) \
                    or any(c.tagName == 'include' for c in children):
                count += 1
                element.setAttribute('android:tag', 'binding_%d' % count)
        for attr in [a for a in element.attributes.keys() if expression(element.getAttribute(a))]:
            element.removeAttribute(attr)
        for child in children:
            walk(child, False)

    walk(root, True)
    root.setAttribute('android:tag', 'layout/%s_0' % name)
    out = minidom.Document()
    out.appendChild(out.importNode(root, True))
    return out.toxml(encoding='utf-8')


def graphs(src):
    folder = os.path.join(src, 'navigation')
    return sorted(f[:-4] for f in os.listdir(folder) if f.endswith('.xml')) if os.path.isdir(folder) else []


def res(src, dst):
    if os.path.exists(dst):
        shutil.rmtree(dst)
    shutil.copytree(src, dst)
    for folder in os.listdir(dst):
        if folder.startswith('layout'):
            for file in os.listdir(os.path.join(dst, folder)):
                path = os.path.join(dst, folder, file)
                data = convert(path, file[:-4]) if file.endswith('.xml') else None
                if data is not None:
                    with open(path, 'wb') as f:
                        f.write(data)
    nav = os.path.join(dst, 'navigation')
    if os.path.isdir(nav):
        os.makedirs(os.path.join(dst, 'xml'), exist_ok=True)
        for file in os.listdir(nav):
            text = open(os.path.join(nav, file), encoding='utf-8').read().replace('@navigation/', '@xml/')
            open(os.path.join(dst, 'xml', file), 'w', encoding='utf-8').write(text)
        shutil.rmtree(nav)


def r(src, rdir):
    names = graphs(src)
    for dp, _, files in os.walk(rdir):
        for f in files:
            if f != 'R.java':
                continue
            path = os.path.join(dp, f)
            s = open(path).read()
            m = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S)
            if not m or 'class navigation' in s:
                continue
            ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-fA-F]+);', m.group(1)))
            body = ''.join('        public static final int %s=%s;\n' % (n, ids[n]) for n in names)
            s = s.rstrip()[:-1] + '    public static final class navigation {\n' + body + '    }\n}\n'
            open(path, 'w').write(s)


if __name__ == '__main__':
    {'res': res, 'r': r}[sys.argv[1]](*sys.argv[2:])
