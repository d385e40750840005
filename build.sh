#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) onto the class path and runs aapt v1 to make R and the resource apk.
# Usage (from Maven's generate-sources phase): bash build.sh <build directory>
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
rdir="$target/generated-sources/r"
mkdir -p "$rdir" "$target/classes" "$target/test-classes" "$target/generated-test-resources/com/android/tools"

res_args=()
packages=()
unpack() { # unpack <aar folder> <classes folder>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    out="$target/aar/$(basename "$aar" .aar)"
    [ -d "$out" ] || { mkdir -p "$out"; unzip -qo "$aar" -d "$out"; }
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ "$2" = "$target/classes" ] && [ -d "$out/res" ]; then
      res_args+=(-S "$out/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
# Test-only AARs (the test libraries'), those not already unpacked for the app.
for aar in "$target/aars/test"/*.aar; do
  if [ ! -e "$aar" ] || [ -e "$target/aars/main/$(basename "$aar")" ]; then continue; fi
  mkdir -p "$target/aars/test-only"; cp "$aar" "$target/aars/test-only/"
done
unpack "$target/aars/test-only" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obrotra.speedometer.live.camera.speed.detector.freegps
PROPS
