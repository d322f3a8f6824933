#!/bin/bash
# Unpacks every AAR that Maven copied to target/aar-files, puts its classes on the class path
# (target/aar-classes, copied into target/classes)
# and packages the app's resources with theirs through Debian's aapt, writing R.java for the
# app's package, for each AAR's package and for the other R packages that the code imports.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    # aapt 1 reads ids declared as <item type="id">, not the newer <id> tag.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
done
packages=()
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res_args+=(-S "$aar"res)
  if [ -f "$aar"AndroidManifest.xml ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
cp -r "$target/aar-classes/." "$target/classes/"
# R packages that the project's code imports besides its own (one a line).
while read -r p; do [ -n "$p" ] && packages+=("$p"); done < "$base/scripts/r-packages.txt"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.torrono.mobile.health$' | sort -u | paste -sd:)

aapt package -f --auto-add-overlay -m \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$framework" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  --extra-packages "$extra" \
  -F "$target/app-resources.ap_"
