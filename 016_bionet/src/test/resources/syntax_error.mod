 /* transcription of geneA, made by hand */
 {bb}   <B(W=>N), J(4)>.
 {pp}   <C(cell), I(Vlct, geneA -> mrnaA)>;
 {pp}   <C(cell), I(geneA), T(gene);
 {pp}   <C(cell), I(mrnaA), T(rna)>.
 {ee}   <C(cell), T#(geneA -> mrnaA)>.
 {cc}   <Sp##(1)>;
   1.0
 {cc}   <Sp##(0)>;
   0.0
 {cc}   <Sp##(0)>;
   0.0
 {cc}   <Sp##(1)>.
   1.0
 {qq}   <E(++++)>.

 {qq}   <e(++++)>.
