#!/usr/bin/env bash
# Run by Maven at generate-sources (argument: java.home). Unpacks the AARs that
# dependency:copy-dependencies left in target/aar, puts their classes on the class path,
# and compiles the app's and the libraries' res with Debian's aapt into R and a resource
# package that Robolectric reads (test_config.properties).
set -e
JAR="$1/bin/jar"
T="$(pwd)/target"
mkdir -p "$T/classes" "$T/gen" "$T/assets" "$T/test-classes/com/android/tools"
RES=() PKGS=()
for aar in "$T"/aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && "$JAR" xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$T/classes" && "$JAR" xf "$dir/classes.jar" && rm -rf META-INF)
  fi
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/gen" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
PROPS
