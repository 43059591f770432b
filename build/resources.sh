#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies left in target/aars onto the class path (target/classes)
# and runs Debian's aapt: R.java for the app and each library package, and the resources apk.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r
res=() pk=()
for a in $(find $t/aars -name '*.aar' | sort); do
  d=$t/aar/$(echo "$a" | md5sum | cut -c1-8)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -J $t/generated-sources/r -F $t/app.ap_
