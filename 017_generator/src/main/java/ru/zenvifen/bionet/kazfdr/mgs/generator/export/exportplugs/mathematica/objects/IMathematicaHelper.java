/*
 * Holds fixed text fragments of a Mathematica script: an iniccond Do block, an NDSolve call, its
 * variable list, and the integration range t from 0 to timl with step limits. Their brackets only
 * balance when the four are joined in numeric order with content placed between them.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica.objects;

import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public interface IMathematicaHelper {
	 static final String PART_1_PRE_PARAM = "  iniccond := Do[{ " + MGSstringHelper.NEXT_LINE;
	 
	 static final String PART_2_POST_PARAM_PRE_DIF = "  }];" + MGSstringHelper.NEXT_LINE + 
			 					"  iniccond;" + MGSstringHelper.NEXT_LINE + 
			 					"  timl = 100;" + MGSstringHelper.NEXT_LINE + 
			 					"  qrtt = NDSolve[{" + MGSstringHelper.NEXT_LINE;
	 
	 static final String PART_3_POST_INITIAL_PRE_ALLVAR = "  }, {" + MGSstringHelper.NEXT_LINE;

	 static final String PART_4_POST_ALLVAR_PRE_PLOT = "  }," + MGSstringHelper.NEXT_LINE + 
			 					"  {t, 0, timl}, MaxSteps -> 50000, MaxStepSize -> 0.1];" + MGSstringHelper.NEXT_LINE;
}
