#!/bin/sh
# Puts the AARs that copy-dependencies left in target/aars on the class path (their classes.jar
# unpacked into target/classes) and compiles their res/ with the app's through Debian's aapt into
# an R class for each package and the resource apk that Robolectric loads (target/app.apk).
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res="-S ../src/main/res"
[ -d ../src/test/res ] && res="$res -S ../src/test/res"
packages=""
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J generated-sources/r -F app.apk
