#!/bin/sh
# Run by Maven (maven-antrun-plugin) with the paths of every AAR dependency. Unpacks each AAR into
# target/aar, puts its classes on the class path (androidx.test's on the test class path only), and
# runs aapt once over the app's resources and the libraries': the R classes go to
# target/generated-sources/r, the resource apk that Robolectric loads to target/mathology.ap_.
set -e
gen=target/generated-sources/r
config=target/test-classes/com/android/tools
mkdir -p $gen target/classes $config
res="-S src/main/res"
packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */androidx/test/*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml $res --extra-packages "${packages#:}" -J $gen -F target/mathology.ap_
echo "android_resource_apk=$PWD/target/mathology.ap_" > $config/test_config.properties
