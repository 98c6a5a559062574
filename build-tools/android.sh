#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): prepares what Android Studio's Gradle plugin would.
#  1. Source tree: links every file of src/main/java into $BUILD/sources, less the files the POM's
#     staging list keeps out of the build, so that kotlinc and javac see one tree.
#  2. AARs (copied to $BUILD/aars by maven-dependency-plugin): unpacks each, puts its classes.jar
#     into $BUILD/classes, and edits its res for Debian's aapt 1 (<id name=, android: formats,
#     forward @id references).
#     The tests' own AARs (Robolectric's androidx.test) go to $BUILD/test-classes.
#  3. Links the app's res with the AARs' res: aapt writes R (the app's and each library's) and
#     $BUILD/resources.ap_, and Robolectric is told where they are.
# Usage: android.sh BUILD_DIR "space separated paths under src/main/java to keep out"
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
BUILD=$1
OUT=${2:-}
cd "$BASE"

# 1. source tree
rm -rf "$BUILD/sources"
mkdir -p "$BUILD/sources"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
  skip=
  for o in $OUT; do
    case "$f" in "$o"|"$o"/*) skip=1 ;; esac
  done
  [ -n "$skip" ] && continue
  mkdir -p "$BUILD/sources/$(dirname "$f")"
  ln -s "$BASE/src/main/java/$f" "$BUILD/sources/$f"
done

# 2. AARs
mkdir -p "$BUILD/aar" "$BUILD/classes"
packages=()
resdirs=()
for aar in "$BUILD"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$BUILD/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$BUILD/classes"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' \
        -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    packages+=("$pkg")
    resdirs+=(-S "$dir/res")
  fi
done

# AARs that only the tests use (Robolectric's androidx.test): their classes go to the tests
mkdir -p "$BUILD/test-classes"
for aar in "$BUILD"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > "$BUILD/test-aars/$(basename "$aar" .aar).jar"
  unzip -q -o "$BUILD/test-aars/$(basename "$aar" .aar).jar" -d "$BUILD/test-classes"
done

# 3. resources
mkdir -p "$BUILD/generated-sources/r" "$BUILD/test-classes/com/android/tools"
# the player modules of this project keep their own R, as their Gradle modules had
extra=$(IFS=:; echo "${packages[*]}"):com.tencent.liteav.demo.play:com.zenlatia.uilibrary
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$BUILD/generated-sources/r" --extra-packages "$extra" \
  -F "$BUILD/resources.ap_"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$BUILD/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.selsanor.onlineedu
EOF
