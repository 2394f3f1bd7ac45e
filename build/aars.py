#!/usr/bin/env python3
"""Unpacks each Android library (AAR) that Maven copied to AAR_FILES into AARS/<file name less .aar>/, so that
its classes.jar can go on the class path and its res/ and manifest can be linked. AARs unpacked before are kept.
usage: aars.py AAR_FILES AARS
"""
import os, shutil, sys, zipfile

src, dst = sys.argv[1], sys.argv[2]
os.makedirs(dst, exist_ok=True)
for name in sorted(os.listdir(src)):
    out = os.path.join(dst, name[:-4])
    if name.endswith('.aar') and not os.path.isdir(out):
        shutil.rmtree(out + '.tmp', ignore_errors=True)
        with zipfile.ZipFile(os.path.join(src, name)) as z:
            z.extractall(out + '.tmp')
        os.rename(out + '.tmp', out)
