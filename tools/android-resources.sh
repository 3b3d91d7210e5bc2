#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the library aars that Maven copied to
# target/aars (their classes onto the compile and test classpaths, their res to aapt), then makes R
# for the app and every library package, and the compiled resources that Robolectric loads.
set -e
t=target
mkdir -p $t/aars/x $t/generated-sources/r $t/classes $t/test-classes
res=() packages=()
unpack() { # aar, folder its classes go to
    local d=$t/aars/x/$(basename "$1" .aar)
    rm -rf "$d" && unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ -d "$d/res" ] && [ "$2" = $t/classes ]; then
        # aapt v1 takes ids only in the <item type="id"> form
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    return 0
}
for aar in $t/aars/main/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $t/test-classes; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/app.ap_
