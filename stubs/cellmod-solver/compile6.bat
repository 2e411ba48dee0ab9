#!/bin/sh
# Stand-in for compile6.bat, step 6 of the SibML compile chain of the calculation engine, which
# cannot be had. It keeps the tables of step 2 (named in f2_cgtar.prm), which the build deletes,
# as the model files file_n1_.mod .. file_n4_.mod: n1 the variables (SP_), n2 the
# stoichiometry (SM_), n3 the rate equations (DI_), n4 the control problem blocks (PT_).
# Exits 1 when a table is missing.
[ -f f2_cgtar.prm ] || { echo "compile6: f2_cgtar.prm is missing"; exit 1; }
i=1
for k in 1 2 3 5; do
f=$(sed -n "${k}p" f2_cgtar.prm | cut -d"'" -f2)
[ -f "$f" ] || { echo "compile6: $f is missing"; exit 1; }
cp "$f" "file_n${i}_.mod" || exit 1
i=$((i + 1))
done
echo "compile6: file_n1_.mod .. file_n4_.mod"
