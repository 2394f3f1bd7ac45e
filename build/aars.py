#!/usr/bin/env python3
"""Unpacks each Android library (AAR) that Maven copied to AAR_FILES into AARS/<file name less .aar>/, so that
its classes.jar can go on the class path and its res/ and manifest can be linked. The folder AARS appears only
once every AAR is unpacked (pom.xml's profile aar-classes waits for it).
usage: aars.py AAR_FILES AARS
"""
import os, shutil, sys, zipfile

src, dst = sys.argv[1], sys.argv[2]
if not os.path.isdir(dst):
    tmp = dst + '.tmp'
    shutil.rmtree(tmp, ignore_errors=True)
    for name in sorted(os.listdir(src)):
        if name.endswith('.aar'):
            with zipfile.ZipFile(os.path.join(src, name)) as z:
                z.extractall(os.path.join(tmp, name[:-4]))
    os.rename(tmp, dst)
