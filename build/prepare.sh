#!/bin/bash
# Build step run by Maven in generate-sources: stages the sources that compile, unpacks the AARs onto the
# class path and compiles the resources with Debian's aapt into R classes and a resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java and stubs/sdk less the files on build/not-yet-compiling.txt.
rm -rf $T/staged-src && mkdir -p $T/staged-src
cp -r src/main/java/. $T/staged-src/
[ -d stubs/sdk ] && cp -r stubs/sdk/. $T/staged-src/
[ -d $T/apklib/pulltorefresh ] || unzip -qo $T/apklib/library-2.1.1.apklib -d $T/apklib/pulltorefresh
# The pulltorefresh apklib is built from its sources; its WebView class uses FloatMath, gone since API 23; it and its subclass are unused.
cp -r $T/apklib/pulltorefresh/src/. $T/staged-src/
rm -f $T/staged-src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java $T/staged-src/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
{ grep -v '^\s*\(#\|$\)' build/not-yet-compiling.txt || true; } | sed -e 's#^src/main/java/##' -e 's#^stubs/sdk/##' | (cd $T/staged-src && xargs -r rm -f)

# 2. AARs: classes onto target/classes (test-only ones onto target/test-classes), res kept for aapt.
mkdir -p $T/classes $T/test-classes $T/aar
RES_ARGS=(-S $T/apklib/pulltorefresh/res) ; PKGS=(com.handmark.pulltorefresh.library)
for aar in $T/aars/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$T/aars/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -f "$T/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. Resources: the app's res first (the first one wins), then each AAR's.
EXTRA=$(printf '%s\n' "${PKGS[@]}" $(cat build/r-packages.txt) | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/android
ASSETS=() ; [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" --custom-package com.zhuishushenqi --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/android/resources.ap_

# 4. Robolectric reads the manifest and the resource APK from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.zhuishushenqi
PROPS

# 5. The encryption SDK's native part (stand-in, stubs/native), loaded by System.loadLibrary("secretkey-lib").
JDK=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" stubs/native/secretkey-lib.c -o $T/native/libsecretkey-lib.so
