#!/usr/bin/env bash
# Links the app's resources with the AARs' (aapt1, as Gradle merges: the app first, then the
# libraries dependents-first, in the pom's order) into target/res.apk and the R classes, and puts
# the AARs' classes on the class path (target/classes).
set -euo pipefail
base=$1 target=$2 aar=$2/aar
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
# javac's incremental rebuild may clear target/classes: unzip the AARs' classes again then
[ -e "$target/classes/androidx/viewbinding/ViewBinding.class" ] || rm -f "$aar"/*/.unzipped
dirs=() packages=(com.google.android.exoplayer2.ext.cast ru.stories)
for name in $(grep -oP '<artifactId>\K[^<]+</artifactId><version>[^<]+(?=</version><type>aar)' "$base/pom.xml" | sed 's#</artifactId><version>#-#'); do
  d=$aar/$name
  [ -d "$d" ] || unzip -qo "$d.aar" -d "$d"
  if [ ! -e "$d/.unzipped" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$target/classes" || [ $? = 11 ]; fi
    done
    touch "$d/.unzipped"
  fi
  packages+=("$(grep -oP 'package="\K[^"]+' "$d/AndroidManifest.xml")")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -d "$target/aar-res/$name" ]; then
      cp -r "$d/res" "$target/aar-res/$name"
      find "$target/aar-res/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    dirs+=(-S "$target/aar-res/$name")
  fi
done
# the R classes only change with the resources, the manifest or the pom
if [ -e "$target/res.apk" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/pom.xml" -newer "$target/res.apk" | head -1)" ]; then exit 0; fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx ru.syvovio.today | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${dirs[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/res.apk"
