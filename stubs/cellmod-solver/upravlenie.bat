#!/bin/sh
# Stand-in for upravlenie.bat, the control problem solver of the calculation engine, which
# cannot be had. SibMLUpravlenieProblem runs it in the project folder after writing f5__.prm.
# The control problem is the UPRV block that the control problem wizard writes into
# <s>_upravlenie.mod, built into the model's mod file <s>_mMod.mod:
#   variables marked u(uprv)  controlled variables: their initial value is sought in LB..RB
#   constants marked u(uprv)  controlled constants: their value is sought in LB..RB
#   the variable marked E|(func)  the functional: the sum of its values at the times of
#                                 its Funcfilename (func.tab), to be made least
#   variables marked E|(ogr)  restrictions at the times of their Ogrfilename (OgrVar_<i>.tab):
#                             OGRTYPE =0, <0, >0 or +- (time min max); each breach adds
#                             1e6 times its size to the functional
# Each control is sought in turn on a grid of step EPS from LB to RB (at most 200 points), the
# others held at their best so far; each point is one run of the direct solver calculateIt.bat
# with the controls in the evolution files of f5__.prm (lines 2, 3). The best controls are
# left in those files (<s>_evol.vrc, <s>_evol.vrp) and a last run writes the results.
# Exits 1 when the model has no control block or the last run fails.
[ -f f5__.prm ] || { echo "upravlenie: f5__.prm is missing"; exit 1; }
exec awk -v calc="##@@##calculateIt.bat" '
function fail(m) { print "upravlenie: " m; exit 1 }
function rec(l) { sub(/^[^<]*</, "<", l); sub(/>[^>]*$/, ">", l); return l }
function base(r, mark) { return substr(r, 1, index(r, mark) - 1) ">" }
function attr(r, a,   v) { if (!(v = index(r, a "|("))) return ""; v = substr(r, v + length(a) + 2); return substr(v, 1, index(v, ")") - 1) }
function save(kind, f,   i) {
printf "" > f
for (i = 1; i <= ni; i++) if (ik[i] == kind) print " " sprintf("%.10g", iv[i]) " " q iname[i] q > f
print " 0.0 " q "<I(++++)>" q " " q "<I(++++)>" q > f; close(f)
}
function value(col, tm,   l, t, best, d, v, f) {
best = -1; f = f5[6]
while ((getline l < f) > 0) if (split(l, t, " ") > col && l ~ /^[0-9]/) {
d = t[1] - tm; if (d < 0) d = -d
if (best < 0 || d < best) { best = d; v = t[col + 1] + 0 }
}
close(f); return v
}
function run(   st, j, i, r, v, l, t, pen) {
save("vrc", f5[2]); save("vrp", f5[3])
if ((st = system("\"" calc "\" > /dev/null")) != 0) return 1e300
j = 0
for (i = 1; i <= nft; i++) j += value(fcol, ft[i])
for (r = 1; r <= nr; r++) while ((getline l < rf[r]) > 0) if (split(l, t, " ") > 0) {
v = value(rcol[r], t[1]); pen = 0
if (rt[r] == "=0") pen = v < 0 ? -v : v
else if (rt[r] == "<0") pen = v < 0 ? 0 : v
else if (rt[r] == ">0") pen = v > 0 ? 0 : -v
else if (rt[r] == "+-") pen = v < t[2] ? t[2] - v : v > t[3] ? v - t[3] : 0
j += 1e6 * pen
}
for (r = 1; r <= nr; r++) close(rf[r])
return j
}
BEGIN {
q = "\047"
while ((getline l < "f5__.prm") > 0) { n++; split(l, t, q); f5[n] = t[2] }
s = f5[1]; sub(/_gear\.prm$/, "", s)
while ((getline l < (s "_all.vrp")) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1) xi[t[2]] = ++nv
while ((getline l < (s "_mMod.mod")) > 0) {
if (l ~ /\{bb\}/) { uprv = l ~ /B\(UPRV\)/; continue }
if (!uprv || l !~ /\{(pp|cc)\}/) continue
r = rec(l)
if (r ~ /u\(uprv\)/) {
ni++; iname[ni] = base(r, ",u(uprv)"); ik[ni] = l ~ /\{cc\}/ ? "vrc" : "vrp"
il[ni] = attr(r, "LB") + 0; ih[ni] = attr(r, "RB") + 0; ie[ni] = attr(r, "EPS") + 0; iv[ni] = il[ni]
} else if (r ~ /E\|\(func\)/) { fv = base(r, ",E|(func)"); ff = attr(r, "Funcfilename") }
else if (r ~ /E\|\(ogr\)/) { nr++; rv[nr] = base(r, ",E|(ogr)"); rf[nr] = attr(r, "Ogrfilename"); rt[nr] = attr(r, "OGRTYPE") }
}
if (ni == 0 || fv == "") fail("the model has no control block; define the control problem and build the script again")
if (!(fv in xi)) fail("the functional variable " fv " is not in " s "_all.vrp")
fcol = xi[fv]
while ((getline l < ff) > 0) if (split(l, t, " ") > 0) ft[++nft] = t[1] + 0
for (r = 1; r <= nr; r++) { if (!(rv[r] in xi)) fail("the restricted variable " rv[r] " is not in the model"); rcol[r] = xi[rv[r]] }
best = run()
for (i = 1; i <= ni; i++) {
np = ie[i] > 0 ? int((ih[i] - il[i]) / ie[i] + 0.5) : 1; if (np > 199) np = 199; if (np < 1) np = 1
bv = iv[i]
for (k = 0; k <= np; k++) {
iv[i] = il[i] + (ih[i] - il[i]) * k / np; j = run()
if (j < best) { best = j; bv = iv[i] }
}
iv[i] = bv
}
if (run() >= 1e300) fail("the direct solver failed")
print "upravlenie: functional " best
for (i = 1; i <= ni; i++) print "upravlenie: " iname[i] " = " iv[i]
}'
