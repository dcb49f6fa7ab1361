#!/usr/bin/env bash
# Puts the AAR libraries on the class path and links the resources, for the Maven build (pom.xml calls it).
# $1: the build directory. Unpacks each AAR from $1/aars, adds its classes to $1/classes, links
# src/main/res with the AARs' res through Debian's aapt into $1/resources.ap_ (read by Robolectric)
# and writes R.java for the app and for each library package into $1/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
B=$1
case $B in /*) ;; *) B=$PWD/$B ;; esac
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/classes/com/android/tools"
if [ ! -f "$B/aar.stamp" ] || [ pom.xml -nt "$B/aar.stamp" ] || [ aapt-link.sh -nt "$B/aar.stamp" ]; then
  rm -rf "$B/aar"/*
  for a in "$B"/aars/*.aar; do
    d="$B/aar/$(basename "$a" .aar)"
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -x 'META-INF/*' -d "$B/classes" 2>/dev/null || [ $? -eq 11 ]
      # Kotlin finds a library's top-level functions through its .kotlin_module; two AARs may use one name
      rm -rf "$B/km" && { unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$B/km" 2>/dev/null || true; }
      for m in "$B"/km/META-INF/*.kotlin_module; do
        [ -f "$m" ] && mkdir -p "$B/classes/META-INF" && cp "$m" "$B/classes/META-INF/$(basename "$d")-$(basename "$m")"
      done
    done
  done
  python3 aapt-fixup.py "$B"/aar/*/res
  touch "$B/aar.stamp"
fi
res=(-S src/main/res)
pkgs=()
for d in "$B"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$B/resources.ap_"
cat > "$B/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$B/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ro.galnevo.discover.albaiulia
EOF
