#!/bin/sh
# Stand-in for compile2.bat, step 2 of the SibML compile chain of the calculation engine, which
# cannot be had. It reads the joined model text tmp.MD of step 1 (line 8 of f1_cgtar.prm) and
# writes the six tables that f2_cgtar.prm names, in its order:
#   SP_  the variables of the reaction blocks, in order of first use
#   SM_  the stoichiometry: per variable, its coefficient in each reaction block
#   DI_  the rate equations, d<x>/dt = sum of +-k*product of substrates
#   CO_  the rate constants with their values from the mod files
#   PT_  the other blocks (control problem blocks): type, number of variables and constants
#   block_cgtar  one line per reaction block: n m 'k' 'substrate'.. 'product'..
# A reaction block B(n->m) takes its first n variables as substrates, the next m as products
# and its first constant k as rate constant: rate = k * substrate1 * .. * substrate n.
# Names are written as SibML prints them: attributes sorted by name, e.g. <C(c),I(a)>.
# Exits 1 when a reaction block lacks variables or a rate constant.
item() { sed -n "$2p" "$1" | cut -d"'" -f2; }
[ -f f2_cgtar.prm ] || { echo "compile2: f2_cgtar.prm is missing"; exit 1; }
exec awk -v tmp="$(item f1_cgtar.prm 8)" -v sp="$(item f2_cgtar.prm 1)" -v sm="$(item f2_cgtar.prm 2)" \
-v di="$(item f2_cgtar.prm 3)" -v co="$(item f2_cgtar.prm 4)" -v pt="$(item f2_cgtar.prm 5)" -v bl="$(item f2_cgtar.prm 6)" '
function fail(m) { print "compile2: " m; exit 1 }
function key(a) { return substr(a, 1, index(a, "(") - 1) }
function canon(r,   n, i, j, p, t, out) {
sub(/^[^<]*</, "", r); sub(/>[^>]*$/, "", r); n = 0
while (match(r, /[^(,]*\([^)]*\)/)) {
p[++n] = substr(r, RSTART, RLENGTH); r = substr(r, RSTART + RLENGTH)
gsub(/^[ ,]+|[ ]+$/, "", p[n]); sub(/[ ]*\(/, "(", p[n])
}
for (i = 2; i <= n; i++) for (j = i; j > 1 && key(p[j]) < key(p[j - 1]); j--) { t = p[j]; p[j] = p[j - 1]; p[j - 1] = t }
out = p[1]; for (i = 2; i <= n; i++) out = out "," p[i]
return "<" out ">"
}
BEGIN {
q = "\047"
while ((getline l < tmp) > 0) {
if (l ~ /\{bb\}/) {
nb++; nv[nb] = 0; nc[nb] = 0; t = l
match(t, /B\([^)]*\)/); ty[nb] = substr(t, RSTART + 2, RLENGTH - 3)
} else if (l ~ /\{pp\}/) v[nb, ++nv[nb]] = canon(l)
else if (l ~ /\{cc\}/) {
c[nb, ++nc[nb]] = canon(l)
while ((getline l < tmp) > 0 && l ~ /^[ \t]*$/) ;
split(l, w, " "); cv[nb, nc[nb]] = w[1] + 0
}
}
printf "" > sp; printf "" > sm; printf "" > di; printf "" > co; printf "" > pt; printf "" > bl
for (b = 1; b <= nb; b++) {
if (ty[b] !~ /^[0-9]+->[0-9]+$/) { print " " q ty[b] q " " nv[b] " " nc[b] > pt; continue }
split(ty[b], nm, "->"); n = nm[1] + 0; m = nm[2] + 0
if (nv[b] < n + m || nc[b] < 1) fail("block B(" ty[b] ") needs " n + m " variables and a rate constant")
nr++; line = n " " m " " q c[b, 1] q
if (!(c[b, 1] in ci)) { ci[c[b, 1]] = 1; print " " cv[b, 1] " " q c[b, 1] q > co }
rate = c[b, 1]
for (i = 1; i <= n + m; i++) {
x = v[b, i]; line = line " " q x q
if (!(x in vi)) { vi[x] = ++nx; xs[nx] = x; print " " q x q > sp }
st[x, nr] += (i <= n ? -1 : 1)
if (i <= n) rate = rate "*" x
}
print line > bl
for (i = 1; i <= n + m; i++) eq[v[b, i]] = eq[v[b, i]] (i <= n ? " - " : " + ") rate
}
if (nr == 0) fail("the model has no reaction block B(n->m)")
for (i = 1; i <= nx; i++) {
x = xs[i]; line = q x q
for (r = 1; r <= nr; r++) line = line " " (st[x, r] + 0)
print line > sm; print "d" x "/dt =" eq[x] > di
}
print "compile2: " nx " variables, " nr " reactions"
}'
