#!/usr/bin/env bash
# Unpacks the AARs that Maven lists in target/aars-*.txt (classes into target/classes, or
# target/test-classes for test-only ones) and links their resources and the app's with aapt2:
# target/resources.ap_ for Robolectric, the R classes in target/generated-sources/r.
set -eu
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
main=$(tr ':' '\n' < $t/aars-main.txt)
libs=() pkgs=()
for aar in $( (tr ':' '\n' < $t/aars-test.txt; echo) | tac); do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    if ! grep -qxF "$aar" <<< "$main"; then
        unzip -qo "$dir/classes.jar" -d $t/test-classes
        continue
    fi
    unzip -qo "$dir/classes.jar" -d $t/classes
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        libs+=(-R "$dir/res.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt2 compile --dir src/main/res -o $t/aar/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R $t/aar/app.zip \
    --java $t/generated-sources/r --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.elneren.mind.mz.videoplaer
PROPS
