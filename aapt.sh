#!/bin/sh
# Unpacks the AARs, puts their classes into target/classes, and links res/ with their resources:
# R.java for the app and each library, and the resource APK that the tests load.
set -e
T=target
RES=""; PKGS=""
for a in $T/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../aars/$(basename "$d")/classes.jar")
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "com.cydavo.http:com.cydavo.feedback:${PKGS#:}" -F $T/resources.ap_
