#!/usr/bin/env bash
# Run by Maven at generate-sources. Puts the classes of each AAR ($1: their paths, joined by ':')
# into target/classes, and compiles the app's resources with theirs by Debian's aapt into
# target/resources.ap_, with R for the app and for each library package that reads its own R.
set -euo pipefail
rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
res=()
packages=com.common.theone
n=0
IFS=: read -ra aars <<<"$1"
for aar in "${aars[@]}"; do
    n=$((n + 1))
    dir=target/aar/$n
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$packages"
