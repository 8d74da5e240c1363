#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, puts their
# classes on the class path, links the app's and their resources with Debian's aapt2 into
# target/app.ap_, writes R for the app and for each library package, and tells Robolectric where
# the manifest and the resources are.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    out="$T/classes"
    [[ $aar == "$T"/test-aars/* ]] && out="$T/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"
        overlays+=(-R "$T/flat/$name.zip")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is committed: its ids are pinned below instead.
        if [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
    fi
done

# Pin cardview's attrs, colours, dimens and styles at the ids of src/main/java/androidx/cardview/R.java.
awk '/static final class/ { type = ($5 ~ /^(attr|color|dimen|style)$/) ? $5 : "" }
     type && /static final int [A-Za-z_]+ = [0-9]+;/ {
         name = $5; if (type == "style") gsub("_", ".", name)
         printf "com.solnelio.cinemahd:%s/%s = 0x%08x\n", type, name, $7 + 0 }' \
    src/main/java/androidx/cardview/R.java > "$T/cardview-ids.txt"

aapt2 compile --dir src/main/res -o "$T/app-res.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    "${overlays[@]}" -R "$T/app-res.zip" --auto-add-overlay \
    --stable-ids "$T/cardview-ids.txt" -A src/main/assets \
    --java "$T/generated-sources/r" --custom-package com.solnelio.cinemahd \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$T/app.ap_"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solnelio.cinemahd\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
