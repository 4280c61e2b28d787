#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) in the app module.
# Does for resources what the Android Gradle plugin does for a unit-test build, with Debian's
# aapt (aapt1) and framework-res.apk (API 29):
#   1. unpacks every AAR the app depends on (list written by dependency:build-classpath, in
#      Maven's resolution order) and makes its res/ digestible for aapt1;
#   2. runs aapt once over src/main/res plus every AAR's res/ (as overlays), generating R.java
#      for the app package and, with the same ids, for every AAR's package (--extra-packages),
#      and the binary resources APK (-F) that Robolectric loads;
#   3. writes com/android/tools/test_config.properties (Robolectric's build-system API)
#      into target/test-classes.
# Usage: android-resources.sh <project.basedir> <project.build.directory> [extra R packages a:b] [aapt id option] [other parts' res dirs a:b]
set -euo pipefail

BASEDIR=$1
OUT=$2
EXTRA_PKGS=${3:-}
IDS_OPT=${4:-}
PART_RES=${5:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AARS=$OUT/aar
LIST=$AARS/aars.classpath
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || {
    echo "android-resources.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2
    exit 1
  }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# package="..." of an AndroidManifest.xml (the attribute may sit on its own line)
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# AARs are built with aapt2, which accepts things aapt1 rejects:
#  - <id name="x"/> in values (lifecycle, savedstate; aapt1: "Found tag id where item is expected")
#  - format="..." on a framework attr inside <declare-styleable>, e.g. constraintlayout's
#    <attr format="dimension" name="android:translationX"/> (aapt1: "already been defined")
#  - a reference @id/x to an id that the same layout declares later with @+id/x
#    (material's time picker layouts; aapt1: "No resource found"): use @+id/ everywhere
# and one that framework-res.apk (API 29) lacks:
#  - android:lStar (API 31; androidx.core >= 1.7, "unable to find attribute android:lStar"):
#    dropped from color state lists; in core's <declare-styleable ColorStateListItem> it becomes
#    a placeholder attr that nothing sets, whose R field is renamed back to
#    ColorStateListItem_android_lStar after aapt (core's classes read that field)
aapt1_fixups() {
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e '/<attr[^>]*name="android:/ s# format="[^"]*"##'
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar_placeholder" format="float"/>#' \
    -e 's# android:lStar="[^"]*"##g'
}

APP_PKG=$(manifest_package "$MANIFEST")
res_args=(-S "$APP_RES")   # the first -S wins; the others are overlays (hence --auto-add-overlay)
for d in $(echo "$PART_RES" | tr ':' ' '); do [ -d "$d" ] && res_args+=(-S "$d"); done
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
lib_pkgs=()

rm -rf "$AARS"/lib-* "$GEN" && mkdir -p "$AARS" "$GEN"
aars=()
[ -s "$LIST" ] && IFS=: read -r -a aars < "$LIST" || true   # no trailing newline in the list
i=0
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir=$AARS/lib-$(printf %03d $i)-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then lib_pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ]; then aapt1_fixups "$dir/res"; res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
done
extra=$(printf '%s\n' "${lib_pkgs[@]}" $(echo "$EXTRA_PKGS" | tr ':' ' ') | grep . | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay $IDS_OPT \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --extra-packages "$extra" -F "$APK"
{ set +x; } 2>/dev/null
grep -rl '_android_lStar_placeholder' "$GEN" | xargs -r sed -i 's/_android_lStar_placeholder\b/_android_lStar/'

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "android-resources.sh: R.java for $APP_PKG and $(echo "$extra" | tr ':' '\n' | grep -c .) AAR packages; $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
