#!/usr/bin/env bash
# Usage: android-prep.sh AAR_DIR CLASSES_DIR GEN_DIR RES_APK FRAMEWORK_RES
# - extracts classes.jar (and libs/*.jar) of every unpacked AAR into CLASSES_DIR
# - runs aapt over src/main/res plus every AAR's res/ (as overlays), writing R.java for the
#   app package and each library package into GEN_DIR and the compiled resources into RES_APK
set -euo pipefail
AAR_DIR=$1; CLASSES=$2; GEN=$3; APK=$4; FRAMEWORK=$5
BASE=$(cd "$(dirname "$0")/.." && pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
mkdir -p "$CLASSES" "$GEN" "$(dirname "$APK")"

res_args=()
pkgs=()
for aar in "$AAR_DIR"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
  stamp="$d/.classes-extracted"
  if [ ! -f "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$CLASSES" -x "META-INF/MANIFEST.MF"
    done
    touch "$stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library package gets an R class when the library's classes use it (they read R$* at run time)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -caF "${p//.//}/R\$")" != 0 ]; then
    pkgs+=("$p")
  fi
done
rm -rf "$CLASSES/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${pkgs[*]}")
rm -f "$APK"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$APP_RES" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$APK"
echo "android-prep: $(ls "$AAR_DIR"/*.aar | wc -l) AARs, R for: com.sysarel.yizhisport ${pkgs[*]}"
