#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path, and links the app's resources with theirs using
# Debian's aapt2 against Debian's framework-res.apk. Every id of the committed R.java is kept
# (--stable-ids); the app R that aapt2 writes is dropped, the libraries' R classes are compiled.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res/flat $T/res/java $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

# Stable ids: one line per entry of R.java; a style Theme_1BET is the resource Theme.1BET.
awk '/static final class/ { type = $5; sub(/_2$/, "", type) }
     /static final int/ { name = $5; value = $7; sub(/;/, "", value); if (type == "style") gsub(/_/, ".", name);
                          printf "com.belnofen.onebet:%s/%s = 0x%08x\n", type, name, value }' \
    src/main/java/com/belnofen/onebet/R.java > $T/res/stable-ids.txt

packages=()
overlays=()
for aar in $T/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d $T/aar/$name
    unzip -qo $T/aar/$name/classes.jar -d $T/classes
    for lib in $T/aar/$name/libs/*.jar; do unzip -qo "$lib" -d $T/classes; done
    if [ -d $T/aar/$name/res ] && [ -n "$(ls -A $T/aar/$name/res)" ]; then
        rm -rf $T/aar/$name/res/*-v31
        aapt2 compile --dir $T/aar/$name/res -o $T/res/flat/$name.zip
        overlays+=(-R $T/res/flat/$name.zip)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -n 1)")
    fi
done
for aar in $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar -d $T/aar/$name
    unzip -qo $T/aar/$name/classes.jar -d $T/test-classes
done

aapt2 compile --dir src/main/res -o $T/res/flat/app.zip
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --stable-ids $T/res/stable-ids.txt --java $T/res/java \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" -R $T/res/flat/app.zip
rm $T/res/java/com/belnofen/onebet/R.java
cp -r $T/res/java/. $T/generated-sources/r/

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belnofen.onebet
EOF
