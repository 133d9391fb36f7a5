#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AAR files to target/aar-files/{main,test}.
#  1. unzips every AAR to target/aar/{main,test}/<name>/
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. runs Debian's aapt (v1) on src/main/res + every AAR's res/ -> the app's R.java and
#     target/resources.ap_ (binary resources for Robolectric); then an R.java for every library
#     package, holding the symbols of that library's R.txt with the ids of the app's table
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#  5. links every source of src/main/java into target/src-kept, less the files that match a glob of
#     the third argument (the pom's out-of-build list)
# Args: <basedir> <build dir> [globs under src/main/java]
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: run scripts/setup-android-tools.sh" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "$FW not found: run scripts/setup-android-tools.sh" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# Makes an AAR's res/ digestible for aapt v1 (Debian's, whose framework-res is API 29):
#  - drops resource dirs qualified for API 30+ (they point at android:lStar, @android:color/system_* ...)
#  - <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
#  - inlines aapt2 <macro>s (material >= 1.8) and removes their definitions
#  - <attr name="android:lStar"/> (androidx.core >= 1.7) -> app attr "android_lStar": the R field keeps the
#    name ColorStateListItem_android_lStar that androidx.core's classes.jar reads, so no NoSuchFieldError
#  - <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction"> (aapt v1 refuses fractions in <dimen>)
#  - "@id/x" -> "@+id/x" outside values/ (forward references)
#  - <attr format=".." name="android:x"/> (re-declared format of a framework attr, constraintlayout) -> no format
compat_res() {
  local res=$1
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9]|[1-9][0-9]{2,})(-.*)?$' \
    -exec rm -rf {} +
  local macros=$res/.macros
  find "$res" -path '*/values*' -name '*.xml' -print0 |
    xargs -0 -r perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > "$macros"
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -i -pe '
    BEGIN { our %m; if (open my $f, "<", "'"$macros"'") { while (<$f>) { chomp; my ($k,$v)=split /\t/,$_,2; $m{$k}=$v } } }
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/^\s*<macro name="[^"]+">[^<]*<\/macro>\s*$//;
    for my $i (1..5) { s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    s/\s+android:lStar="[^"]*"//g;
    s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
    s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
    s/<dimen name="([^"]+)">(-?[0-9.]+%p?)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;'
  rm -f "$macros"
  # aapt2 accepts forward references "@id/x" to ids declared later in the file; aapt v1 wants "@+id/x"
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -i -pe 's/"\@id\//"\@+id\//g'
}

# 1 + 2
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  [ -d "$OUT/aar-files/$scope" ] || continue
  mapfile -t aars < <(find "$OUT/aar-files/$scope" -name '*.aar' | sort)
  for f in "${aars[@]}"; do
    rel=${f#"$OUT/aar-files/$scope/"}          # group/path/artifact/version/artifact-version.aar
    d=$OUT/aar/$scope/$(dirname "$rel")
    if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      if [ -d "$d/res" ] && [ "${AAPT1_COMPAT:-1}" = 1 ]; then compat_res "$d/res"; fi
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
      done
      touch "$d/.unpacked"
    fi
  done
done

# 3
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
declare -A lib_rtxt=()   # library package -> its R.txt files (two AARs may share a package)
while IFS= read -r m; do
  d=$(dirname "$m")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs an R class when it has resources of its own (non-empty R.txt)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -s "$d/R.txt" ]; then
    lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $d/R.txt"
  fi
done < <(find "$OUT/aar/main" -name AndroidManifest.xml -not -path "*/res/*" | sort)

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" -F "$APK" --output-text-symbols "$OUT"

# R class of each library: only the symbols of its own R.txt, with the ids aapt gave them in the app
# (aapt's --extra-packages would copy the whole table into every library package: ~100 MB of Java)
for pkg in "${!lib_rtxt[@]}"; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    {
      type = $2; name = $3; key = type " " name
      if (key in done) next; done[key] = 1
      if (!(key in val)) missing++
      v = (key in val) ? val[key] : ($1 == "int[]" ? "{ }" : "0")
      decl = ($1 == "int[]") ? "int[]" : "int"
      body[type] = body[type] "    public static " decl " " name " = " v ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
      if (missing) printf "android-prepare: %d symbol(s) of %s not in the app table (set to 0)\n", missing, pkg > "/dev/stderr"
    }' "$OUT/R.txt" ${lib_rtxt[$pkg]} > "$dir/R.java"
done

# 4
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS

# 5
KEPT=$OUT/src-kept
rm -rf "$KEPT"; mkdir -p "$KEPT"
set -f; skip=(${3:-}); set +f   # split on any blank, globs unexpanded
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') |
while IFS= read -r rel; do
  for g in "${skip[@]}"; do [[ $rel == $g ]] && continue 2; done
  mkdir -p "$KEPT/$(dirname "$rel")"
  ln -s "$BASE/src/main/java/$rel" "$KEPT/$rel"
done
