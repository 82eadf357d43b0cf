#!/bin/bash
# Puts the support library's AAR classes on the class path and builds the app's resources with aapt2,
# keeping the resource ids of the given R.java (see shared/BUILD.md).
set -e
cd "$(dirname "$0")/.."
T="$1"
mkdir -p "$T/classes" "$T/generated-sources/r"
for a in "$T"/aar/*.aar; do
    unzip -p "$a" classes.jar > "$T/aar.jar" || continue
    unzip -oq "$T/aar.jar" -d "$T/classes" || [ $? = 11 ]
done
R=src/main/java/com/fenvenix/shortcake_sf_patient/R.java
awk '/public static final class/{t=$5} t!="styleable" && /public static final int [A-Za-z_0-9]+ = [0-9]+;/{gsub(";","",$7); printf "com.fenvenix.shortcake_sf_patient:%s/%s = 0x%08x\n", t, $5, $7}' $R > "$T/ids.txt"
rm -f "$T/res.zip"
aapt2 compile --dir src/main/res -o "$T/res.zip"
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml $([ -d src/main/assets ] && echo -A src/main/assets) \
    --java "$T/generated-sources/r" --stable-ids "$T/ids.txt" "$T/res.zip"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
    > "$T/test-classes/com/android/tools/test_config.properties"
