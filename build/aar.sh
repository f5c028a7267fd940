#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin has copied every AAR to
# target/aars/<scope>. Unpacks each AAR's classes (test scope into target/test-libs, which
# surefire adds to the class path, the rest into target/classes), then runs Debian's aapt over the app's resources and the libraries'
# resources: R.java for the app and each library package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-libs $T/generated-sources/r $T/aar
res=()
pkgs=()
for scopedir in $T/aars/*/; do
    scope=$(basename "$scopedir")
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-libs
    for aar in "$scopedir"*.aar; do
        dir=$T/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d $out -x 'META-INF/*'
        done
        [ "$scope" = test ] && continue
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        # androidx resources clash with the support library's: their packages get an R, not res.
        case "$(basename "$dir")" in
            androidx.*) ;;
            *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
        esac
    done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets -I $FRAMEWORK \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
