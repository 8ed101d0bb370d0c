#!/bin/bash
# Run by the build (pom.xml): unpacks the aar libraries that Maven copied to target/aar, puts
# their classes into target/classes (Robolectric's own aars keep theirs in
# target/test-aar, for the test classpath) and compiles the app's and the libraries' resources with aapt,
# which writes the R classes and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for aar in target/test-aar/*.aar; do unzip -qo "$aar" classes.jar -d "${aar%.aar}"; done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
