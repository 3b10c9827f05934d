#!/bin/bash
# unpack each AAR: classes into target/classes, res kept for aapt
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
res=()
pk=()
ast=(); [ -d src/main/assets ] && ast=(-A src/main/assets)
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n
  rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S $d/res); fi
  [ -d $d/assets ] && ast+=(-A $d/assets)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pk+=($p)
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay "${ast[@]}" --non-constant-id -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "com.prilanix.sdk:$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.gardevia.mall.android
P
