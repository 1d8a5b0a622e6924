# Unpacks the AARs on the class path into target/classes and makes R (and target/res.apk) with aapt.
set -e
mkdir -p target/aar target/r
cd target
for f in ${1//:/ }; do case $f in *.aar) d=aar/$((100+n++))
unzip -qo $f -d $d; unzip -qo $d/classes.jar -d classes; esac; done
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar/*/res) \
 -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk \
 --extra-packages $(grep -ho 'package="[^"]*' aar/*/AndroidManifest.xml | cut -c10- | paste -sd:)
javac --release 17 -d classes $(find r -name R.java)
