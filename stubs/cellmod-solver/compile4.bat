#!/bin/sh
# Stand-in for compile4.bat, step 4 of the SibML compile chain of the calculation engine, which
# cannot be had. It reads the list file f1c_gtar.prm and writes the model's mod file (line 8,
# flagged '<da>'): the joined model text of step 1 (line 7) closed by the end-of-file record.
# Exits 1 when the model text is missing.
[ -f f1c_gtar.prm ] || { echo "compile4: f1c_gtar.prm is missing"; exit 1; }
item() { sed -n "$1p" f1c_gtar.prm | cut -d"'" -f2; }
TMP=$(item 7); MOD=$(item 8)
[ -f "$TMP" ] || { echo "compile4: $TMP is missing"; exit 1; }
{ cat "$TMP"; echo " {ee}  <E(++++)>."; } > "$MOD" || exit 1
echo "compile4: model mod file $MOD"
