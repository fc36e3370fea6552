#!/usr/bin/env bash
# Prepares the Android libraries before the Maven build (see build-recipe facts in the README):
# copies the AARs listed in aar/pom.xml, merges their classes into target/android/aar-classes.jar
# (the monitor AAR, needed by Robolectric, into target/android/test-aar-classes.jar), adapts their
# resources for Debian's aapt, and makes R for the app and every library package together with the
# resource package that Robolectric loads (target/android/resources.ap_).
set -eu
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target/android
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out"
mkdir -p "$out/aars" "$out/x" "$out/classes" "$out/test-classes" "$out/gen" "$out/test-config/com/android/tools"
mvn -B -q -f aar/pom.xml dependency:copy-dependencies -DoutputDirectory="$out/aars"

res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/x/$name
    mkdir -p "$dir"
    (cd "$dir" && unzip -q "$aar")
    target=$out/classes
    case "$name" in monitor-*) target=$out/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target" && unzip -q -o "$jar" && rm -rf META-INF)
    done
    if [ -d "$dir/res" ] && [ "$(ls -A "$dir/res")" ] && [ "${name%%-[0-9]*}" != monitor ]; then
        # aapt 1 reads neither <id name/>, nor formats on android: attributes, nor ids used before
        # they are declared, nor android:lStar (API 31).
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
            's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr)\s+format="[^"]*"(\s+name="android:)/$1$2/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "$out/resources.ap_"

# Put android:lStar (0x01010647) back into every ColorStateListItem styleable, in sorted place.
find "$out/gen" -name R.java -exec perl -0pi -e '
    if (/ColorStateListItem = \{\s*([^}]*)\}/) {
        my @ids = map { hex } grep { /0x/ } split /[,\s]+/, $1;
        my @sorted = sort { $a <=> $b } (@ids, 0x01010647);
        my %pos; @pos{map { sprintf "0x%08x", $_ } @sorted} = (0 .. $#sorted);
        my $list = join ", ", map { sprintf "0x%08x", $_ } @sorted;
        s/ColorStateListItem = \{\s*[^}]*\}/ColorStateListItem = { $list }/;
        my %old; my $i = 0; $old{$i++} = sprintf "0x%08x", $_ for @ids;
        s/(ColorStateListItem_(\w+)\s*=\s*)(\d+)/$1 . $pos{$old{$3}}/ge;
        s/(public static (?:final )?int ColorStateListItem_android_alpha\s*=\s*\d+;)/$1\n        public static final int ColorStateListItem_android_lStar = $pos{"0x01010647"};/;
    }' {} +

(cd "$out/classes" && jar cf "$out/aar-classes.jar" .)
(cd "$out/test-classes" && jar cf "$out/test-aar-classes.jar" .)
cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.torletor.topfollow
EOF
