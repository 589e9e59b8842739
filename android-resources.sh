#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path and links the
# app's res/ with theirs through Debian's aapt (shared facts: the R classes of the libraries are generated,
# the app's own R.java is the one in src/main/java, pinned by res/values/public.xml).
set -euo pipefail
aars="$(cd "$1" && pwd)"; mkdir -p "$2"; target="$(cd "$2" && pwd)"; base="$(cd "$(dirname "$0")" && pwd)"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
  fi
  classes="$target/classes"; [[ "$name" == monitor-* ]] && classes="$target/test-classes"
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"
rm -f "$gen/com/obdatix/joblist/R.java"
