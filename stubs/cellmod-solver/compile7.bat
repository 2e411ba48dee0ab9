#!/bin/sh
# Stand-in for compile7.bat, the last step of the SibML compile chain of the calculation engine,
# which cannot be had. It writes the model's settings file _MODelei.mod: the settings of the
# system file _modelei.prm (end time TEND and number of output intervals NOUT of a calculation)
# and the model's sizes (NVAR, NCNST, counted in all.vrp and all.vrc, f31sort.prm lines 4, 5).
# Exits 1 when the model has no variables or a setting is missing.
item() { sed -n "$1p" f31sort.prm | cut -d"'" -f2; }
[ -f f31sort.prm ] && [ -f _modelei.prm ] || { echo "compile7: f31sort.prm or _modelei.prm is missing"; exit 1; }
exec awk -v vrp="$(item 4)" -v vrc="$(item 5)" '
BEGIN {
q = "\047"
while ((getline l < "_modelei.prm") > 0) if (l !~ /^#/ && split(l, t, q) > 1) set[t[2]] = t[1] + 0
if (!(set["TEND"] > 0) || !(set["NOUT"] >= 1)) { print "compile7: _modelei.prm needs TEND > 0 and NOUT >= 1"; exit 1 }
while ((getline l < vrp) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1) nv++
while ((getline l < vrc) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1) nc++
if (nv == 0) { print "compile7: the model has no variables"; exit 1 }
printf " %s %sTEND%s\n %d %sNOUT%s\n %d %sNVAR%s\n %d %sNCNST%s\n", set["TEND"], q, q, set["NOUT"], q, q, nv, q, q, nc + 0, q, q > "_MODelei.mod"
print "compile7: _MODelei.mod, TEND " set["TEND"] ", NOUT " set["NOUT"]
}'
