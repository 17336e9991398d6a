#!/usr/bin/env bash
# Unpacks every AAR of AAR_FILES_DIR into UNPACK_DIR/<name>/ and merges the classes
# of their classes.jar (and libs/*.jar) into CLASSES_DIR.
# usage: unpack-aars.sh AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
set -euo pipefail
files=$1; out=$2; classes=$3
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
rm -rf "$out"; mkdir -p "$out" "$classes"
shopt -s nullglob
n=0
for aar in "$files"/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/$name"
  (cd "$out/$name" && "$jar" xf "$aar")
  for j in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && "$jar" xf "$j")
  done
  n=$((n+1))
done
rm -rf "$classes/META-INF/MANIFEST.MF"
# Debian's aapt is aapt 1: rewrite the aapt2-only forms of the AARs' res/
python3 "$(dirname "$0")/aapt1-compat.py" "$out"
echo "unpacked $n AARs"
