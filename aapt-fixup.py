#!/usr/bin/env python3
"""Makes the AARs' res/ (written for aapt2) linkable by aapt v1, for aapt-link.sh. usage: aapt-fixup.py RESDIR...
1) <id name="x"/> (values shorthand) -> <item type="id" name="x"/>
2) drop a repeated <attr name="..."/> inside one <declare-styleable>.
3) <attr format=".." name="android:x"/> -> <attr name="android:x"/> (no redefining framework attrs)
5) android attrs newer than the -I framework (API 29), e.g. android:lStar (core 1.6+): declared as a local
   attr "android_lStar" so R.styleable keeps the field name ColorStateListItem_android_lStar.
4) layouts: forward references "@id/x" -> "@+id/x"."""
import os, re, sys
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
STY = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
def dedup(m):
    seen = set()
    def one(a):
        if a.group(1) in seen: return ''
        seen.add(a.group(1)); return a.group(0)
    return m.group(1) + ATTR.sub(one, m.group(2)) + m.group(3)
AND = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"')
AND2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"')
NEW = ['lStar']
LAY = re.compile(r'"@id/')
for root in sys.argv[1:]:
    for d in os.listdir(root):
        if d.startswith('layout'):
            for f in os.listdir(os.path.join(root, d)):
                p = os.path.join(root, d, f)
                t = open(p, encoding='utf-8').read()
                n = LAY.sub('"@+id/', t)
                if n != t:
                    open(p, 'w', encoding='utf-8').write(n)
        if not d.startswith('values'): continue
        for f in os.listdir(os.path.join(root, d)):
            p = os.path.join(root, d, f)
            t = open(p, encoding='utf-8').read()
            n = STY.sub(dedup, ID.sub(r'<item type="id" name="\1"/>', t))
            for a in NEW:
                if ('android:' + a) in n:
                    n = n.replace('name="android:%s"' % a, 'name="android_%s"' % a)
                    if '<attr name="android_%s" format=' % a not in n:
                        n = n.replace('<resources>', '<resources><attr name="android_%s" format="float"/>' % a, 1)
            n = AND2.sub(r'<attr name="\1"', AND.sub(r'<attr name="\1"', n))
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)
