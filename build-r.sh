#!/bin/sh
# Unpacks the AARs Maven copied to target/aars, puts their classes on the class path (target/classes)
# and compiles the app's resources with theirs into R (final ids) and target/app.ap_.
set -e
S=''
for a in target/aars/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "target/aar/$n"
  unzip -qo "$a" -d "target/aar/$n"
  if [ -f "target/aar/$n/classes.jar" ]; then unzip -qo "target/aar/$n/classes.jar" -d target/classes; fi
  # androidx AARs (brought by play-services and Robolectric) give classes only: their res clash with the support library's
  case "$n" in androidx.*) ;; *) if [ -d "target/aar/$n/res" ]; then S="$S -S target/aar/$n/res"; fi ;; esac
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coreui:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.v7.cardview:android.support.fragment:android.support.coreutils:com.romainpiel.shimmer
