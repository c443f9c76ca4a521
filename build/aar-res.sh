#!/usr/bin/env bash
# Usage: aar-res.sh <basedir> <targetdir>   (run by exec-maven-plugin in generate-sources)
# Needs <target>/aars.txt: ':'-separated AAR paths written by dependency:build-classpath (includeTypes=aar).
#  1. unzips every AAR to target/aar/<name>/, patches 3 aapt2-only res syntaxes, jetifies classes.jar
#     files that still use android.support.*, and unzips classes.jar + libs/*.jar into target/classes
#     (so kapt, kotlinc, javac and surefire see them);
#  2. aapt 10: app R (+ EXTRA_APP_PKGS) with final ids, R.txt, resources apk target/resources.ap_
#     (app res first = highest priority, AAR res as overlays; app + AAR assets/ go into the apk);
#  3. writes a small R.java per AAR package from the AAR's own R.txt (ids taken from the app R.txt);
#  4. javac's all R classes into target/classes.
set -euo pipefail
BASE=$1; T=$2
APP_PKG=com.sw.chatgpt
EXTRA_APP_PKGS=com.sw.app245          # ':'-separated; get a full copy of the app R
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAR=$T/aar; CLS=$T/classes; GEN=$T/generated-sources/r; SYM=$T/aar-symbols
rm -rf "$AAR" "$GEN" "$SYM"; mkdir -p "$AAR" "$CLS" "$GEN" "$SYM" "$T/tmp"

RES_ARGS=(); ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS+=(-A "$BASE/src/main/assets")
for f in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$AAR/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt 10 rejects: <id name=".."/>; format= on re-declared android: attrs;
    # forward "@id/x" references inside a layout
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && cat "$d/R.txt" >> "$SYM/$p"
done
for d in "$AAR"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLS"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLS"; done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --custom-package "$APP_PKG" --extra-packages "$EXTRA_APP_PKGS" \
  --output-text-symbols "$T" -F "$T/resources.ap_"

for s in "$SYM"/*; do
  p=$(basename "$s"); out=$GEN/${p//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    NR==FNR { want[$2" "$3]=1; next }
    ($2" "$3) in want { v=$4; for (i=5;i<=NF;i++) v=v" "$i
                        body[$2]=body[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in body) print "  public static final class " c " {\n" body[c] "  }"
          print "}" }' "$s" "$T/R.txt" > "$out"
done

javac -nowarn -encoding UTF-8 --release 8 -d "$CLS" $(find "$GEN" -name R.java)
echo "aar-res.sh: $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs, $(find "$GEN" -name R.java | wc -l) R classes"
