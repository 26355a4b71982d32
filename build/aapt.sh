#!/bin/bash
# Makes R for the app and every unpacked androidx library, and the resource APK that
# Robolectric reads (named in test_config.properties); puts each aar's classes on the class path.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/aars" "$target/classes" "$target/test-classes/com/android/tools"
args=()
packages=()
for file in "$target"/aar-files/*.aar; do
  aar=$target/aars/$(basename "$file" .aar)
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.extracted" ]; then
    (cd "$target/classes" && unzip -qo "$aar/classes.jar") && touch "$aar/.extracted"
  fi
  [ -d "$aar/res" ] || continue
  # aapt v1 refuses <id name="x"/> in values; the same declaration as an item
  { grep -rlE "<id name=" "$aar/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"[^/]*/>|<item type="id" name="\1"/>|g'
  args+=(-S "$aar/res")
  packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" "${assets[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=net.zalneza.chess_openings
PROPS
