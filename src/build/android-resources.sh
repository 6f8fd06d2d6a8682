#!/usr/bin/env bash
# The Android build's resource step, for Maven: puts the classes of the AARs that Maven copied
# into target/aar/{main,test} on the class paths, links the app's resources with theirs through
# Debian's aapt2 (writing R.java for every package) and tells Robolectric where they are.
set -eu
target=$1 root=$(dirname "$0")/../..
overlays=() packages=()
for kind in main test; do
  classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$kind/*.aar; do
    dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir.zip"
      overlays+=(-R "$dir.zip")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
aapt2 compile --dir "$root/src/main/res" -o "$target/aar/app.zip"
mkdir -p "$2"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --manifest "$root/src/main/AndroidManifest.xml" --java "$2" -o "$target/resources.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" -R "$target/aar/app.zip"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$(realpath "$root/src/main/AndroidManifest.xml")
android_custom_package=cn.bratevel.space
PROPS
