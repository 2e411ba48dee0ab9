#!/bin/sh
# Stand-in for compile1.bat, step 1 of the SibML compile chain of the calculation engine, which
# cannot be had. SibMLModelCompiler runs compile1.bat .. compile7.bat in the project folder.
# Step 1 reads the list file f1_cgtar.prm: the script (line 6), and every map and mod file its
# lines name (MAP_ADRES / MOD_ADRES or their synonyms, before the (++++) line). It checks each
# block type of the mod files against blocks.prm (line 4) and writes the model map (line 7:
# the map lines of all named maps) and the joined model text tmp.MD (line 8: the blocks of
# all named mod files, each file's end marker left out); a file named twice is read once.
# Mod files are read as SibMLFileWriter writes them: {bb} header, {pp} variables, {ee}
# extensions, {cc} constant name lines each followed by a value line, {ee} <E(++++)>.
# Exits 1 with a message when a named file is missing or a block type is unknown.
L=f1_cgtar.prm
[ -f "$L" ] || { echo "compile1: $L is missing"; exit 1; }
item() { sed -n "$1p" "$L" | cut -d"'" -f2; }
exec awk -v script="$(item 6)" -v blocks="$(item 4)" -v map="$(item 7)" -v tmp="$(item 8)" '
function fail(m) { print "compile1: " m; exit 1 }
function names(s, re,   out, v) {
out = ""
while (match(s, "(^|[ ,<])(" re ")[-+#@|$%!*]*\\(")) {
s = substr(s, RSTART + RLENGTH); v = substr(s, 1, index(s, ")") - 1); gsub(/,/, " ", v); out = out " " v
}
return out
}
function kind(t) { return t ~ /^[0-9]+->[0-9]+$/ ? "n->m" : t }
BEGIN {
q = "\047"
while ((getline l < blocks) > 0) if (l !~ /^#/ && split(l, t, q) > 1) known[t[2]] = 1
if (!("n->m" in known)) fail(blocks " lists no block types")
while ((getline l < script) > 0) {
if (l ~ /\(\+\+\+\+\)/) break
maps = maps names(l, "MAP_ADRES|map_adres|Mpa|MPA|mpa")
mods = mods names(l, "MOD_ADRES|mod_adres|Mda|MDA|mda")
}
if (mods == "") fail("the script " script " names no mod file")
printf "" > map
n = split(maps, f, " ")
for (i = 1; i <= n; i++) {
if (f[i] in done) continue; done[f[i]] = 1
if ((getline l < f[i]) <= 0) fail("map file " f[i] " is missing")
do { if (l ~ /\(\+\+\+\+\)/) break; if (l !~ /^[ \t]*$/) print l > map } while ((getline l < f[i]) > 0)
}
print " " q "<e(++++)>" q > map
printf "" > tmp
n = split(mods, f, " ")
for (i = 1; i <= n; i++) {
if (f[i] in done) continue; done[f[i]] = 1
if ((getline l < f[i]) <= 0) fail("mod file " f[i] " is missing")
inblock = 0
do {
if (l ~ /\{bb\}/) {
hd = l; sub(/^[^<]*</, "", hd); sub(/>[^>]*$/, "", hd)
if (!match(hd, /(^|,)B\([^)]*\)/)) fail("block without B(...) in " f[i] ": " l)
b = substr(hd, RSTART, RLENGTH); sub(/^,?B\(/, "", b); sub(/\)$/, "", b)
if (!(kind(b) in known)) fail("unknown block type B(" b ") in " f[i])
inblock = 1
} else if (l ~ /\(\+\+\+\+\)/) {
if (!inblock) break
inblock = 0
}
print l > tmp
} while ((getline l < f[i]) > 0)
}
print "compile1: model map " map ", model text " tmp " from" mods
}'
