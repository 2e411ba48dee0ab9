#!/bin/sh
# Stand-in for compile3.bat, step 3 of the SibML compile chain of the calculation engine, which
# cannot be had. It reads the list file f11sort.prm and checks that the dictionaries it names
# (PR_, synonyms, prdk_atrib, blocks, scriptName) are in the project folder; it writes nothing.
# Exits 1 naming the first missing file.
[ -f f11sort.prm ] || { echo "compile3: f11sort.prm is missing"; exit 1; }
for f in $(cut -d"'" -f2 f11sort.prm); do
[ -f "$f" ] || { echo "compile3: $f is missing"; exit 1; }
done
echo "compile3: dictionaries checked"
