#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that dependency:copy-dependencies put in aar/main and
# aar/test (classes into classes/ or test-classes/), then Debian's aapt makes R and resources.ap_.
set -e
mkdir -p classes test-classes generated-sources/r
res=
for f in aar/*/*.aar; do
    d=${f%.aar}
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    out=test-classes
    if [[ $f == aar/main/* ]]; then
        out=classes
        if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J generated-sources/r -F resources.ap_
