#!/usr/bin/env bash
# Called by Maven (pom.xml) after it copied the AARs to target/aar/{main,test}: Maven puts no AAR on
# a class path, so this unpacks each one's classes into target/classes (test AARs: target/test-classes)
# and links their resources with aapt2 into target/resources.ap_, with the R classes in
# target/generated-test-sources/r, for Robolectric (src/test/resources/com/android/tools).
set -euo pipefail
target=$1
cd "$(dirname "$0")"
work=$target/aar/unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-test-sources/r"
resources=()
packages=()
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    for aar in "$target/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
            resources+=(-R "$dir/res.zip")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${resources[@]}" --java "$target/generated-test-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$target/resources.ap_"
