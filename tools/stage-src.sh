#!/usr/bin/env bash
# Copies the source paths listed in STAGING_DIR/*.list (one path under SRC a line, relative,
# '#' comments; a line '!path' leaves that file out) into OUT, which the compilers read.
# usage: stage-src.sh SRC STAGING_DIR OUT
set -euo pipefail
src=$1; lists=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
shopt -s nullglob
excludes=()
for l in "$lists"/*.list; do
  while IFS= read -r p || [ -n "$p" ]; do
    p=${p%%#*}; p=$(echo "$p" | xargs)
    [ -z "$p" ] && continue
    if [[ $p == !* ]]; then excludes+=("${p#!}"); continue; fi
    (cd "$src" && cp -r --parents $p "$out"/)
  done < "$l"
done
for p in ${excludes[@]+"${excludes[@]}"}; do (cd "$out" && rm -rf $p); done
echo "staged $(find "$out" -type f | wc -l) source files"
