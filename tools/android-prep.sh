#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copy-dependencies has copied the AARs to target/aar/<scope>/
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main scope) or target/test-classes (test-only AARs)
#  2. aapt (Debian) links app res + every AAR's res -> target/resources.apk and R.java for app + AAR packages
#  3. writes com/android/tools/test_config.properties for Robolectric
# usage: android-prep.sh <basedir> <builddir> <app package> [more R packages, colon-separated]
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; MORE=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
AARS=$OUT/aar        # copied there by maven-dependency-plugin copy-dependencies, one folder per scope
EXP=$OUT/aar/exploded
GEN=$OUT/generated-sources/r
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$GEN" "$EXP"
rm -f "$EXP/.main"

# 1. explode AARs; classes.jar and libs/*.jar -> target/classes (compile/runtime scope) or target/test-classes (test)
for scope in compile runtime test; do
  [ -d "$AARS/$scope" ] || continue
  for aar in "$AARS/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    d=$EXP/$name
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ "$scope" = test ]; then dest=$OUT/test-classes; else dest=$OUT/classes; echo "$d" >> "$EXP/.main"; fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d "$dest" >/dev/null 2>&1 || [ $? -eq 11 ]   # 11: nothing but META-INF (support-v4 is empty)
    done
  done
done

# 2. resources: app res first (highest priority), then libraries, consumers before their dependencies
RES=(-S "$BASE/src/main/res")
PKGS=()
order() { # print main-scope AAR dirs: design, appcompat, recyclerview first, then the rest
  for n in design appcompat-v7 recyclerview-v7; do grep -E "\.$n-[0-9][^/]*$" "$EXP/.main" || true; done
  sort "$EXP/.main"
}
declare -A SEEN
for d in $(order); do
  [ -n "${SEEN[$d]:-}" ] && continue; SEEN[$d]=1
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [[ " ${PKGS[*]:-} " != *" $p "* ]] && PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")${MORE:+:$MORE}
rm -rf "$GEN"/*

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.apk"


# 3. Robolectric build-system API (read by org.robolectric.internal.DefaultManifestFactory)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=$PKG
P
