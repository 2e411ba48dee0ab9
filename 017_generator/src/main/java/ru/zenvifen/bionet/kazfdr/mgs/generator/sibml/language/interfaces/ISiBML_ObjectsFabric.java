/*
 * Declares the factory for the SiBML object model. It hands out blocks, names, name attributes,
 * name containers, variables, variation elements, evolution parameters and language errors, as
 * well as the mod, model, cmp and map objects. Some of these are built from an information string
 * and some are read from a file. Three fixed objects, SP_1, SP_minus_1 and SP_0, are offered both
 * by getters and by makers for variables, and by makers only for names; the attribute synonyms
 * service comes from getSiBML_AttributeService.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

import java.io.File;

import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.synonyms.IMGStools_synonyms;

public interface ISiBML_ObjectsFabric
{

    ISiBMLvariable getSP_1();

    ISiBMLvariable getSP_minus_1();

    ISiBMLvariable getSP_0();

    IMGStools_synonyms getSiBML_AttributeService();

    ISiBMLblock makeSiBMLblock();

    ISiBMLVariationElement makeSiBMLvariationElement(double start, double end, double step, ISiBMLname name);

    ISiBMLmod makeSiBMLmod(String Information);

    ISiBMLmodel makeSiBMLmodel(String name, String info_comment);

    ISiBMLmodel makeSiBMLmodelFromFile(File inFile);

    ISiBMLmodel makeSiBMLmodelFrom_old_File(File inFile);

    ISiBMLcmp makeSiBMLcmp(String Information);

    ISiBMLmap makeSiBMLmap(String Information);

    ISiBMLmap makeSiBMLmapFromFile(File inFile);

    ISiBMLname makeSiBMLname();

    ISiBMLname makeSiBMLname_SP_1();

    ISiBMLname makeSiBMLname_SP_minus_1();

    ISiBMLname makeSiBMLname_SP_0();

    ISiBMLvariable makeSiBMLvariable_SP_1();

    ISiBMLvariable makeSiBMLvariable_SP_minus_1();

    ISiBMLvariable makeSiBMLvariable_SP_0();

    ISiBMLnameAttribute makeSiBMLnameAttribute(String Name, String[] Flags, String Value, boolean forcedDirective);

    ISiBMLnamesContainer makeSiBMLnamesContainer();

    ISiBMLvariable makeSiBMLvariable(String name, double initialConcentration);

    ISiBML_LanguageError makeSiBMLlangugeError(String message, int Line, int LinePosition, int Length, int Offset);

    ISiBMLevolParameter makeSiBMLevolParameter(double value, ISiBMLname name, ISiBMLname compartment);
}
