#!/bin/sh
# Run by Maven: fetches the AARs of aars.txt, unpacks their classes, packages res with aapt 1.
set -e
mkdir -p target && cd target
[ -d lib ] || {
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    while read g v as; do for a in $as; do t=aar; case $a in *.jar) a=${a%.jar} t=jar;; esac
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; done < ../aars.txt
    echo '</dependencies></project>'; } > aars.xml
  mvn -q -f aars.xml -Dmaven.repo.local=$1 dependency:copy-dependencies -DoutputDirectory=lib
}
rm -rf aar gen && mkdir -p aar gen classes
for f in lib/*; do case $f in
  *.jar) unzip -qo $f -d classes;;
  *.aar) d=aar/$(basename $f .aar); unzip -qo $f classes.jar "libs/*" "res/*" AndroidManifest.xml -d $d 2>/dev/null || :
    for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done;;
esac; done
rm -f classes/module-info.class
# aapt 1 (Android 10) knows neither android:lStar (API 31) nor the short <id name=".."/> form
sed -i -e '/lStar/d' -e 's/<id name=/<item type="id" name=/' aar/*/res/values*/*.xml
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | tr '\n' :)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(for d in aar/*/res; do echo -S $d; done) \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J gen --extra-packages ${P%:}
rm gen/com/privovex/app/R.java # the app keeps its own R.java
javac -nowarn -d classes $(find gen -name R.java)
