#!/usr/bin/env bash
# Writes a res/values/public.xml that pins every id of the given hand-written R.java files.
# Style fields are mapped back to their real names (Base_CardView -> Base.CardView) by looking
# for <style name="..."> in the res dirs given with -S.
# Usage: tools/r2public.sh [-S resdir]... R.java... > public.xml
set -euo pipefail
resdirs=()
while [ "${1:-}" = "-S" ]; do resdirs+=("$2"); shift 2; done
styles=$(mktemp)
trap 'rm -f "$styles"' EXIT
if [ ${#resdirs[@]} -gt 0 ]; then
  grep -rhoE '<style[^>]* name="[^"]+"' "${resdirs[@]}" 2>/dev/null | sed -E 's/.* name="([^"]+)"/\1/' | sort -u > "$styles" || true
fi
echo '<?xml version="1.0" encoding="utf-8"?>'
echo '<resources>'
awk -v STYLES="$styles" '
  BEGIN { while ((getline s < STYLES) > 0) { m = s; gsub(/\./, "_", m); real[m] = s } }
  /static final class [a-z]+/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
  type != "styleable" && /^[ \t]*(public static final int )?[^ \t=;]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
    line = $0; sub(/^[ \t]*(public static final int )?/, "", line)
    split(line, kv, / *= */); name = kv[1]; v = kv[2]; sub(/ *;.*/, "", v)
    if (v ~ /^0x/) id = tolower(v); else id = sprintf("0x%08x", v)
    if (type == "style" && (name in real)) name = real[name]
    key = type "/" name
    if (key in seen) { if (seen[key] != id) { print "CONFLICT " key " " seen[key] " " id > "/dev/stderr"; bad = 1 } next }
    seen[key] = id
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id
  }
  END { exit bad }
' "$@" | sort -t'"' -k6
echo '</resources>'
