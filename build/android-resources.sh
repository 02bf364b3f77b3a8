#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar and runs Debian's aapt over
# the app's res/ and theirs: it writes R classes for the app and every library package, and the
# resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-aar-classes" "$target/aar-unpacked"

res_args=()
packages=com.fennelia.android.viewpagerindicator
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    # androidx.test comes with Robolectric: its classes belong on the test class path only
    case $name in
        androidx.test.*) classes=$target/test-aar-classes ;;
        *) classes=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? = 11 ]; }
    done
    if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done

aapt package -f -m --auto-add-overlay --min-sdk-version 16 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$packages" -I "$framework" -J "$gen" -F "$target/resources.ap_"
