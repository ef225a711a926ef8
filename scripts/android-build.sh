#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; the pom runs this in the generate-sources phase.
#  1. Unpacks each AAR that maven-dependency-plugin copied to <target>/aar-files, and puts its classes.jar
#     and libs/*.jar into <target>/classes, the class folder that both compilers and the tests read.
#  2. Links the app's res/ and every AAR's res/ with Debian's aapt against Android 10's framework-res,
#     writing R.java for the app, for each R package the code imports and for each AAR's package.
#  3. Hands the linked resources, manifest and assets to Robolectric (com/android/tools/test_config.properties).
set -euo pipefail
target=$(realpath "$1")
root=$(realpath "$(dirname "$0")/..")
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$gen" "$target/test-classes/com/android/tools"

# R packages that the project's code imports, beside the manifest's own (com.velrovex.net keeps its own R).
packages=(com.daltenex.lionet.base com.daltenex.lionet.order com.daltenex.lionet.amap com.daltenex.lionet.uikit
  com.daltenex.lionet.react_native com.daltenex.lionet.common com.daltenex.lionet.pay com.velrovex.imagepicker
  com.velrovex.wxpay com.velrovex.rncore com.example.imagepreview com.allelor.lionet.print)
res_dirs=(-S "$root/src/main/res")
# React Native npm packages (package.json) that ECReactHost registers: their Android sources are staged in
# <target>/npm-java (a source root in pom.xml), their resources linked with the app's.
npm_java=$target/npm-java
rm -rf "$npm_java" && mkdir -p "$npm_java"
for npm_pkg in react-native-fs react-native-view-shot @react-native-community/cameraroll react-native-image-picker \
    react-native-image-crop-picker @react-native-community/viewpager react-native-ble-manager aliyun-oss-react-native \
    react-native-linear-gradient react-native-webview; do
  cp -r "$root/node_modules/$npm_pkg/android/src/main/java/." "$npm_java/"
  if [ -d "$root/node_modules/$npm_pkg/android/src/main/res" ]; then
    res_dirs+=(-S "$root/node_modules/$npm_pkg/android/src/main/res")
  fi
done
packages+=(com.imagepicker com.reactnative.ivpusic.imagepicker com.reactnativecommunity.webview)
# react-native-code-push keeps its sources under android/app (OrgnCodePush builds on them).
cp -r "$root/node_modules/react-native-code-push/android/app/src/main/java/." "$npm_java/"
# Two mends, as these packages were written against an older SDK's android.jar, not the full framework
# (android-all) compiled against here: MediaMetadataRetriever.release() throws IOException since API 29,
# and WebChromeClient's hidden openFileChooser(callback, type, capture) is public in android-all.
sed -i 's/^\( *\)retriever\.release();/\1try { retriever.release(); } catch (java.io.IOException ignored) { }/' \
  "$npm_java/com/reactnativecommunity/cameraroll/CameraRollModule.java"
sed -i 's/protected void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)/public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)/' \
  "$npm_java/com/reactnativecommunity/webview/RNCWebViewManager.java"

for file in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$file" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$file" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    # This aapt takes <item type="id" name="x"/> only, not the <id name="x"/> that some AARs write.
    if [ -d "$dir/res" ]; then
      { grep -rlZ '<id name=' "$dir/res" --include='*.xml' || true; } |
        xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

manifest=$root/src/main/AndroidManifest.xml
assets=$root/src/main/assets
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_dirs[@]}" "${asset_args[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.daltenex.lionet.merchant
PROPS
