#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library's AARs onto the class paths,
# makes R with aapt, writes Robolectric's test_config.properties and the web service stand-in's
# TLS certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
rm -rf "$t/aar-x"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=()
packages=()
for scope in main test; do
    dest=$t/classes
    [ "$scope" = test ] && dest=$t/test-classes
    [ -d "$t/aar/$scope" ] || continue
    while read -r aar; do
        dir=$t/aar-x/$scope/$(echo "${aar#$t/aar/$scope/}" | tr '/' '_')
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done < <(find "$t/aar/$scope" -name '*.aar' | sort)
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalrivo.free_designofsteelstructure
EOF

# A self-signed certificate for the stand-in's https names, and a trust store holding it.
tls=$t/stub-tls
if [ ! -f "$tls/trust.p12" ]; then
    mkdir -p "$tls"
    names=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/webservice/hosts)
    keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=web-service-stand-in -ext "SAN=$names" -storetype PKCS12 \
        -keystore "$tls/server.p12" -storepass changeit
    keytool -exportcert -alias stub -keystore "$tls/server.p12" -storepass changeit -file "$tls/stub.cer"
    keytool -importcert -noprompt -alias stub -file "$tls/stub.cer" -storetype PKCS12 \
        -keystore "$tls/trust.p12" -storepass changeit
fi
