#!/bin/sh
# Stand-in for compile5.bat, step 5 of the SibML compile chain of the calculation engine, which
# cannot be had. From the tables of step 2 (named in f2_cgtar.prm), the script's initial values
# and constants (f31sort.prm lines 11 and 10) and its printed variables (f1_cgtar.prm line 10)
# it writes the files f31sort.prm names, in its order:
#   1 blocks.MD   the reaction blocks, as block_cgtar of step 2 (read by calculateIt.bat)
#   2 strctprm    the constants with their numbers
#   3 strctmod    the sizes: NBLOCK, NVAR, NCNST
#   4 all.vrp     every variable with its initial value: from the script's initial values,
#                 else 0.0; variables only given there (such as <Sp(1)>) come last
#   5 all.vrc     every rate constant: from the script's constants, else the mod file's value
#   6 printprod   KPRINT and NPRINT: the numbers in all.vrp of the printed variables
#   7 modpcout1   the variables with their numbers
#   8 modpcout2   the reaction blocks as numbers: n m k-number variable-numbers
#   9 transvec    per variable, the numbers of the reaction blocks it takes part in
item() { sed -n "$2p" "$1" | cut -d"'" -f2; }
for f in f2_cgtar.prm f31sort.prm f1_cgtar.prm; do [ -f $f ] || { echo "compile5: $f is missing"; exit 1; }; done
exec awk -v sp="$(item f2_cgtar.prm 1)" -v co="$(item f2_cgtar.prm 4)" -v bl="$(item f2_cgtar.prm 6)" \
-v cnst="$(item f31sort.prm 10)" -v din="$(item f31sort.prm 11)" -v outdat="$(item f1_cgtar.prm 10)" \
-v o1="$(item f31sort.prm 1)" -v o2="$(item f31sort.prm 2)" -v o3="$(item f31sort.prm 3)" \
-v o4="$(item f31sort.prm 4)" -v o5="$(item f31sort.prm 5)" -v o6="$(item f31sort.prm 6)" \
-v o7="$(item f31sort.prm 7)" -v o8="$(item f31sort.prm 8)" -v o9="$(item f31sort.prm 9)" '
function pad(s, w) { s = s ""; while (length(s) < w) s = " " s; return s }
function num(x) { return sprintf("%.10g", x) }
BEGIN {
q = "\047"
while ((getline l < sp) > 0) if (split(l, t, q) > 1) { xs[++nx] = t[2]; xi[t[2]] = nx; xv[nx] = 0 }
while ((getline l < co) > 0) if (split(l, t, q) > 1) { ks[++nk] = t[2]; ki[t[2]] = nk; kv[nk] = t[1] + 0 }
while ((getline l < din) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1) {
if (!(t[2] in xi)) { xs[++nx] = t[2]; xi[t[2]] = nx }
xv[xi[t[2]]] = t[1] + 0
}
while ((getline l < cnst) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1 && (t[2] in ki)) kv[ki[t[2]]] = t[1] + 0
printf "" > o1; printf "" > o8; printf "" > o9
while ((getline l < bl) > 0) {
print l > o1; nb++; n = split(l, t, q)
line = l; sub(/ .*/, "", line); w = l; sub(/^[0-9]+ /, "", w); sub(/ .*/, "", w)
line = line " " w " " ki[t[2]]
for (i = 4; i <= n; i += 2) { line = line " " xi[t[i]]; tv[xi[t[i]]] = tv[xi[t[i]]] " " nb }
print line > o8
}
for (i = 1; i <= nk; i++) { print " " i " " q ks[i] q > o2; print " " num(kv[i]) " " q ks[i] q > o5 }
print " NBLOCK=" pad(nb, 4) "\n NVAR=" pad(nx, 4) "\n NCNST=" pad(nk, 4) > o3
for (i = 1; i <= nx; i++) { print " " num(xv[i]) " " q xs[i] q > o4; print " " i " " q xs[i] q > o7; print " " i tv[i] > o9 }
print " 0.0 " q "<I(++++)>" q " " q "<I(++++)>" q > o4
print " 0.0 " q "<I(++++)>" q " " q "<I(++++)>" q > o5
while ((getline l < outdat) > 0 && l !~ /\+\+\+\+/) if (split(l, t, q) > 1 && (t[2] in xi)) pr[++np] = xi[t[2]]
printf " KPRINT=%s\n NPRINT=\n", pad(np, 4) > o6
for (i = 1; i <= np; i++) printf "%s%s", pad(pr[i], 9), (i % 6 == 0 || i == np ? "\n" : "") > o6
print "compile5: " nx " variables, " nk " constants, " np " printed"
}'
