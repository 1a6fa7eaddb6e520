#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin:build-classpath has
# listed every AAR (transitively) in target/aars-main.txt (compile+runtime scope) and target/aars-test.txt (test).
#  1. unpacks each AAR under target/aar/ and its classes.jar (and libs/*.jar) into target/classes (test: target/test-classes),
#  2. compiles the AARs' res/ and src/main/res with aapt2 and links them against framework-res.apk (API 29)
#     into target/resources.apk, and R.java for every library package in target/generated-sources/r,
#     keeping the numeric ids of the committed R.java (--stable-ids derived from it),
#  3. writes com/android/tools/test_config.properties so Robolectric finds manifest, apk, assets and package.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP_PKG=com.example.ShamSwap
APP_R=src/main/java/${APP_PKG//.//}/R.java
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: $tool missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf $T/aar $T/res-flat $T/assets $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/aar/main $T/aar/test $T/res-flat $T/assets $T/generated-sources/r \
  $T/test-classes/com/android/tools

# 1. AARs: unpack, classes onto the class path
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $(tr ':' ' ' < $T/aars-$scope.txt); do
    d=$T/aar/$scope/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
  done
done
rm -f $T/classes/module-info.class $T/test-classes/module-info.class  # javac must not see a module

# 2. resources: compile each AAR's res/ and the app's, then link (libraries first, app last: later overlays win)
overlays=()
for d in $T/aar/main/*; do
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then
    aapt2 compile --dir "$d"/res -o $T/res-flat/"$(basename "$d")".zip
    overlays+=(-R $T/res-flat/"$(basename "$d")".zip)
  fi
  if [ -d "$d"/assets ]; then cp -r "$d"/assets/. $T/assets/; fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip

# stable ids from the committed R.java ("public static final int NAME = 2131492900;" inside "class TYPE"):
# R field names are resource names with '.' made '_'; style names are taken to have had dots (Theme.ShamSwap)
awk -v pkg=$APP_PKG '/static final class /{type=$5}
  /static final int /{n=$5; v=$7; sub(/;/,"",v); if (type=="style") gsub(/_/,".",n)
    printf "%s:%s/%s = 0x%08x\n", pkg, type, n, v}' $APP_R > $T/stable-ids.txt

# no manifest merger: only Firebase's component registrars (meta-data the merger would gather under
# ComponentDiscoveryService) are copied from the AARs' manifests into target/AndroidManifest.xml
sed -n 's/.*android:name="\(com\.google\.firebase\.components:[^"]*\)".*/\1/p' $T/aar/main/*/AndroidManifest.xml | sort -u |
  awk 'BEGIN{print "        <service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">"}
    {print "            <meta-data android:name=\"" $0 "\" android:value=\"com.google.firebase.components.ComponentRegistrar\" />"}
    END{print "        </service>"}' > $T/firebase-components.xml
awk -v f=$T/firebase-components.xml '/<\/application>/{while ((getline l < f) > 0) print l} {print}' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
grep -q ' package="' $T/AndroidManifest.xml || sed -i "0,/<manifest/s#<manifest#<manifest package=\"$APP_PKG\"#" $T/AndroidManifest.xml  # aapt2 needs it

aapt2 link -o $T/resources.apk -I "$FRAMEWORK" --manifest $T/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $T/res-flat/app.zip -A $T/assets \
  --stable-ids $T/stable-ids.txt --output-text-symbols $T/R.txt

# R classes of the libraries: each AAR's R.txt names the symbols its classes use, the linked table has their values
for d in $T/aar/main/*; do
  if [ -s "$d"/R.txt ]; then echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1) $d/R.txt"; fi
done | awk '{f[$1] = f[$1] " " $2} END {for (p in f) print p f[p]}' | while read -r pkg files; do
  mkdir -p $T/generated-sources/r/${pkg//.//}
  awk -v pkg=$pkg -v table=$T/R.txt 'FILENAME != table {want[$2 " " $3]; next}
    FNR == 1 {print "package " pkg ";\npublic final class R {"}
    ($2 " " $3) in want {
      if ($2 != type) {if (type) print "  }"; type = $2; print "  public static final class " type " {"}
      v = $4; for (i = 5; i <= NF; i++) v = v " " $i
      print "    public static " $1 " " $3 " = " v ";"}
    END {if (type) print "  }"; print "}"}' $files $T/R.txt > $T/generated-sources/r/${pkg//.//}/R.java
done

# the committed R.java is the app's R class: fail if an id it names got another value in the apk
awk 'NR==FNR { if ($1 == "int") apk[$2 "/" $3] = $4; next }
  /static final class /{t=$5}
  /static final int /{v=$7; sub(/;/,"",v); k=t "/" $5; hex=sprintf("0x%08x", v)
    if (!(k in apk)) missing++
    else if (apk[k] != hex) { print "android-res.sh: R." t "." $5 " = " hex " in R.java but " apk[k] " in the apk" > "/dev/stderr"; bad++ } }
  END { if (missing) print "android-res.sh: " missing " ids of R.java have no resource in src/main/res"; exit bad > 0 }' $T/R.txt $APP_R

# 3. Robolectric reads this from the test class path
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_merged_assets=$PWD/$T/assets
android_custom_package=$APP_PKG
EOF
