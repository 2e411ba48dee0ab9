#!/bin/sh
# Stand-in for calculateIt.bat, the direct problem solver of the calculation engine, which
# cannot be had. SibMLDirectProblem runs it in the project folder after writing f5__.prm; the
# control and inverse stand-ins (upravlenie.bat, runmod.bat) run it too.
# Reads f5__.prm: line 1 the gear file <s>_gear.prm (giving the script name s), lines 2 and 3
# the evolution constants and initial values (used when flagged '<da>'), lines 6, 7, 8 the
# result files of all variables, of their derivatives and of the printed variables, line 12
# the file of the last values (written when flagged '<da>').
# The model is the one the build wrote: the reaction blocks <s>_blocks.MD (rate = k * product
# of the substrates), <s>_all.vrp and <s>_all.vrc; initial values and constants are taken from
# them, then from <s>_din.vrp and <s>_cnst.vrc, then from the evolution files. The equations
# are integrated with a fourth-order Runge-Kutta method from 0 to TEND, one row per each of
# NOUT intervals (_MODelei.mod), 100 steps per interval. The printed variables are those
# numbered in <s>_printprod.prm. Numbers are written with DIGITS digits (PR_.PRM, else 10).
# f5__.prm is kept as file_n5_.mod. Exits 1 when an input is missing or the solution diverges.
[ -f f5__.prm ] || { echo "calculateIt: f5__.prm is missing"; exit 1; }
cp f5__.prm file_n5_.mod || exit 1
exec awk '
function fail(m) { print "calculateIt: " m; exit 1 }
function need(f) { if ((getline l < f) <= 0) fail(f " is missing"); close(f) }
function read(f, name, val, idx, add,   l, t, n) {
n = 0
while ((getline l < f) > 0 && l !~ /\(\+\+\+\+\)/) if (split(l, t, q) > 1) {
if (add) { name[++n] = t[2]; idx[t[2]] = n }
if (t[2] in idx) val[idx[t[2]]] = t[1] + 0
}
close(f); return n
}
function deriv(y, d,   b, i, r) {
for (i = 1; i <= nv; i++) d[i] = 0
for (b = 1; b <= nb; b++) {
r = cv[bk[b]]
for (i = 1; i <= bn[b]; i++) r *= y[bx[b, i]]
for (i = 1; i <= bn[b] + bm[b]; i++) d[bx[b, i]] += (i <= bn[b] ? -r : r)
}
}
function step(h,   i, k1, k2, k3, k4, y) {
deriv(x, k1); for (i = 1; i <= nv; i++) y[i] = x[i] + h / 2 * k1[i]
deriv(y, k2); for (i = 1; i <= nv; i++) y[i] = x[i] + h / 2 * k2[i]
deriv(y, k3); for (i = 1; i <= nv; i++) y[i] = x[i] + h * k3[i]
deriv(y, k4); for (i = 1; i <= nv; i++) x[i] += h / 6 * (k1[i] + 2 * k2[i] + 2 * k3[i] + k4[i])
}
function out(t,   i, d, lv, lp, lt) {
deriv(x, d); lv = lp = lt = sprintf(fmt, t)
for (i = 1; i <= nv; i++) {
if (x[i] != x[i] || x[i] > 1e300 || x[i] < -1e300) fail("the solution diverges at time " t)
lv = lv " " sprintf(fmt, x[i]); if (i <= np) lp = lp " " sprintf(fmt, d[i])
}
for (i = 1; i <= npr; i++) lt = lt " " sprintf(fmt, x[pr[i]])
print lv > rv; print lp > rp; print lt > rt
}
BEGIN {
q = "\047"
while ((getline l < "f5__.prm") > 0) { n++; split(l, t, q); f5[n] = t[2]; da[n] = index(l, "<da>") > 0 }
s = f5[1]; sub(/_gear\.prm$/, "", s); rv = f5[6]; rp = f5[7]; rt = f5[8]
need(s "_blocks.MD"); need("_MODelei.mod")
nv = read(s "_all.vrp", xn, x, xi, 1); nc = read(s "_all.vrc", cn, cv, ci, 1)
if (nv == 0) fail(s "_all.vrp holds no variables")
read(s "_din.vrp", xn, x, xi, 0); read(s "_cnst.vrc", cn, cv, ci, 0)
if (da[3]) read(f5[3], xn, x, xi, 0)
if (da[2]) read(f5[2], cn, cv, ci, 0)
while ((getline l < (s "_blocks.MD")) > 0) {
n = split(l, t, q); nb++; split(t[1], w, " "); bn[nb] = w[1]; bm[nb] = w[2]
if (!(t[2] in ci)) fail("constant " t[2] " is not in " s "_all.vrc")
bk[nb] = ci[t[2]]
for (i = 4; i <= n; i += 2) { if (!(t[i] in xi)) fail("variable " t[i] " is not in " s "_all.vrp"); bx[nb, (i - 2) / 2] = xi[t[i]] }
}
while ((getline l < "_MODelei.mod") > 0) if (split(l, t, q) > 1) set[t[2]] = t[1] + 0
if (!(set["TEND"] > 0) || !(set["NOUT"] >= 1)) fail("_MODelei.mod needs TEND > 0 and NOUT >= 1")
digits = 10
while ((getline l < "PR_.PRM") > 0) if (l !~ /^#/ && l ~ /DIGITS/) digits = l + 0
fmt = "%." digits "E"
np = nv; for (i = 1; i <= nv; i++) if (index(xn[i], "_END_NPPP_")) { np = i - 1; break }
while ((getline l < (s "_printprod.prm")) > 0) if (l !~ /PRINT/) { n = split(l, w, " "); for (i = 1; i <= n; i++) pr[++npr] = w[i] + 0 }
head = "TIME"; for (i = 1; i <= nv; i++) head = head " " xn[i]
print head > rv; print head > rp
head = "TIME"; for (i = 1; i <= npr; i++) head = head " " xn[pr[i]]
print head > rt
h = set["TEND"] / set["NOUT"]
out(0)
for (j = 1; j <= set["NOUT"]; j++) { for (k = 0; k < 100; k++) step(h / 100); out(j * h) }
if (da[12]) {
for (i = 1; i <= nv; i++) print " " sprintf("%.10g", x[i]) " " q xn[i] q > f5[12]
print " 0.0 " q "<I(++++)>" q " " q "<I(++++)>" q > f5[12]
}
print "calculateIt: " nv " variables, " nb " reactions, time 0 .. " set["TEND"]
}'
