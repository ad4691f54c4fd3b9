#!/bin/bash
# Unpacks the AARs that Maven copied to <build>/aars, puts their classes into <build>/classes,
# and runs aapt once over the app's resources and theirs: R.java for each package and the
# resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
build="$1"
root="$(pwd)"
classes="$build/classes"
mkdir -p "$classes" "$build/generated-sources/r" "$build/aar"
res_args=()
packages=()
for aar in "$build"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$build/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$extra" \
  -F "$build/homecab.ap_"
mkdir -p "$classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$build/homecab.ap_" "$root/src/main/AndroidManifest.xml" > "$classes/com/android/tools/test_config.properties"
