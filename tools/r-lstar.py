#!/usr/bin/env python3
"""Adds android:lStar (API 31, unknown to the API 29 framework-res aapt uses) back to the
ColorStateListItem styleable of every generated R.java, so androidx.core's color-state-list
inflater finds R.styleable.ColorStateListItem_android_lStar. Robolectric's framework knows the attr.
usage: r-lstar.py R_SOURCE_DIR"""
import os
import re
import sys

LSTAR = 0x01010647
ARR = re.compile(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)')
IDX = re.compile(r'public static final int ColorStateListItem_(\w+) = (\d+);')

for dp, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f != 'R.java':
            continue
        p = os.path.join(dp, f)
        s = open(p).read()
        m = ARR.search(s)
        if not m or 'ColorStateListItem_android_lStar' in s:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        new_ids = sorted(ids + [LSTAR])
        pos = new_ids.index(LSTAR)
        s = s[:m.start()] + m.group(1) + '\n            ' + ', '.join('0x%08x' % i for i in new_ids) + '\n        ' + m.group(3) + s[m.end():]
        s = IDX.sub(lambda k: 'public static final int ColorStateListItem_%s = %d;' % (
            k.group(1), int(k.group(2)) + (1 if int(k.group(2)) >= pos else 0)), s)
        s = s.replace('public static final int ColorStateListItem_android_alpha',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % pos, 1)
        open(p, 'w').write(s)
