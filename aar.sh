#!/bin/bash
# Run by maven-antrun-plugin from target/ after dependency:copy-dependencies put every AAR in target/aar/.
# 1) unpack each AAR; its classes.jar (and libs/*.jar) go into target/classes, on the compile and test class path
# 2) aapt: final-constant R.java for the app and every library package, and the resource apk for Robolectric
# 3) compile the R classes straight into target/classes
set -euo pipefail
mkdir -p classes gen
RES=() PKGS=()
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi
  done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J gen -F app.ap_
javac --release 8 -nowarn -d classes $(find gen -name R.java)
