#!/usr/bin/env bash
# Runs before javac: unpacks the AARs that Maven copied, gives their classes to the build, makes R
# for the app and for each AAR's package with aapt, tells Robolectric where the resources are, and
# makes the key of the stub server (stubs/server) that the tests trust.
set -euo pipefail
cd "$(dirname "$0")"
keystore=$1
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools

res=() packages=()
for file in target/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && mkdir "$aar" && (cd "$aar" && jar xf "../$(basename "$file")")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar")
    done
    [ -n "$(ls -A "${aar}res" 2>/dev/null)" ] && res+=(-S "${aar}res")
    packages+=("$(grep -o 'package="[^"]*"' "${aar}AndroidManifest.xml" | cut -d'"' -f2)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eltetix.myapplication
PROPS

[ -f "$keystore" ] || keytool -genkeypair -keystore "$keystore" -storepass stubpass -keypass stubpass \
    -alias stub -keyalg RSA -validity 3650 -dname CN=localhost \
    -ext SAN=dns:config-server.example,dns:sv.mapshub.example,dns:localhost -noprompt
