#!/usr/bin/env bash
# Generates R.java for the app's packages and the AAR packages, and the compiled
# resources (resources.ap_) that Robolectric loads, with Debian's aapt.
# usage: aapt-r.sh SRC_MAIN_DIR UNPACKED_AARS_DIR TARGET_DIR
set -euo pipefail
main=$1; aars=$2; target=$3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
manifest=$main/AndroidManifest.xml
app_res=$target/res
# R packages served by the one set of resources, besides the manifest's package
app_extra_packages=(com.att.android.uverse com.att.android.uverse.app com.att.astb.lib com.mirovio.mkplayer)

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# data-binding layouts become tagged plain layouts, navigation graphs xml resources
python3 "$(dirname "$0")/aapt1-app-res.py" res "$main/res" "$app_res"

rdir=$target/generated-sources/r
cfgdir=$target/generated-test-resources/aapt/com/android/tools
mkdir -p "$cfgdir"

res_args=(-S "$app_res")
packages=("${app_extra_packages[@]}")
shopt -s nullglob
for d in "$aars"/*/; do
  d=${d%/}
  # only AARs that declare resources need an R class
  if [ -d "$d/res" ] || { [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; }; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the old support library declares the same attrs as androidx with other formats, which
    # aapt 1 refuses: its R classes are generated from the androidx resources instead
    case "$pkg" in android.support.*|android.arch.*) ;; *) [ -d "$d/res" ] && res_args+=(-S "$d/res") ;; esac
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
asset_args=(); [ -d "$main/assets" ] && asset_args=(-A "$main/assets")

run_aapt() {
  rm -rf "$rdir"; mkdir -p "$rdir"
  "$aapt" package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} -I "$framework" \
    --extra-packages "$extra" \
    -J "$rdir" -F "$target/resources.ap_"
}
run_aapt
# the support library reads R fields that the androidx resources lack: add its own resources for
# them (tools/support-res.py) and make R again
support_res=$target/support-res
python3 "$(dirname "$0")/support-res.py" "$aars" "$rdir" "$support_res"
res_args+=(-S "$support_res")
run_aapt
python3 "$(dirname "$0")/support-res.py" --remap "$aars" "$rdir"
python3 "$(dirname "$0")/support-res.py" "$aars" "$rdir" "$target/support-res-check" | sed 's/^support-res:/support-res after: /'
rm -rf "$target/support-res-check"

# android:lStar is unknown to the API 29 framework-res: add it back to ColorStateListItem
python3 "$(dirname "$0")/r-lstar.py" "$rdir"
python3 "$(dirname "$0")/aapt1-app-res.py" r "$main/res" "$rdir"

cat > "$cfgdir/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_resources=$app_res
android_merged_assets=$main/assets
android_resource_apk=$target/resources.ap_
PROPS
echo "aapt: $(find "$rdir" -name R.java | wc -l) R classes, ${#res_args[@]} resource args"
