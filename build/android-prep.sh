#!/bin/bash
# Runs before javac (phase generate-sources, from maven-antrun-plugin).
#  1. unpacks each AAR copied by maven-dependency-plugin into target/aar/<name>/ (target/aar-test/<name>/)
#  2. merges the AARs' and the app's assets into target/merged-assets
#  3. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java (app + library packages)
#     in target/generated-sources/r and the binary resource apk target/resources.ap_
# classes.jar of each AAR is then unzipped onto the class path by the antrun <unzip> steps.
# usage: android-prep.sh <basedir> <builddir> [extra-R-packages a:b] [skip-R-packages c:d]
set -euo pipefail
BASEDIR=$1
BUILD=$2
R_EXTRA=${3:-}
R_SKIP=${4:-}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
ASSETS=$BUILD/merged-assets
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

bash "$BASEDIR/build/ensure-tools.sh"

extract() {  # extract <archive> <dest-dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}
unpack_all() {  # unpack_all <dir-with-aar-files> <dest-root>
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    extract "$f" "$2/$(basename "$f" .aar)"
  done
}
unpack_all "$BUILD/aar-files" "$BUILD/aar"
unpack_all "$BUILD/aar-test-files" "$BUILD/aar-test"

rm -rf "$GEN" "$ASSETS"; mkdir -p "$GEN" "$ASSETS"
# merged assets: every AAR's assets/, then the app's (the app's files win)
for d in "$BUILD"/aar/*/assets "$APP_ASSETS"; do
  if [ -d "$d" ]; then cp -r "$d"/. "$ASSETS"/; fi
done
args=(-S "$APP_RES")
pkgs=()
for d in $(ls -d "$BUILD"/aar/*/ 2>/dev/null | sort); do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the first -S (the app's) wins; AAR res folders are overlays (--auto-add-overlay)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then args+=(-S "$d/res"); fi
  # a library whose R.txt lists resources reads its own R class at run time: generate it
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
pkgs+=(${R_EXTRA//:/ })
extra=$(printf '%s\n' "${pkgs[@]:-}" | sed '/^$/d' | sort -u | grep -vxF -f <(printf '%s\n' ${R_SKIP//:/ } "") | paste -sd: - || true)

echo "aapt: extra packages: $extra"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" \
  ${extra:+--extra-packages "$extra"}
# aapt also writes Manifest.java into extra packages; a committed one (com/norvodor/Manifest.java) stands
(cd "$GEN" && find . -name Manifest.java) | while read -r f; do
  if [ -f "$BASEDIR/src/main/java/$f" ]; then rm "$GEN/$f"; fi
done
echo "aapt: wrote $APK and $(find "$GEN" -name R.java | wc -l) R.java files"
