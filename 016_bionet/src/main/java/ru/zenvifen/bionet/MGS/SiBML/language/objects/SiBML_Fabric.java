/*
 * Builds the SiBML language objects (scanners, names, attributes, variables, blocks, models, maps,
 * errors, variation elements) behind ISiBML_ObjectsFabric, through one shared instance that
 * getFabric creates on first use. The private constructor loads the attribute synonyms, and
 * getSiBML_AttributeService hands them out. The special values 1, -1 and 0 come two ways: as
 * cached shared variables from getSP_* and as fresh names or variables from makeSiBML*_SP_*. Each
 * carries an attribute with the flag "##" and the number as text. The file loaders read text
 * through MGSfilesHelper, parse it with SiBML_filesReader, and for models copy the parsed blocks
 * into a new empty model.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.io.File;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLVariationElement;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_LanguageError;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_options;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLcmp;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmap;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_filesReader;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBMLcharacterScaner;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.synonyms.IMGStools_synonyms;
import ru.zenvifen.bionet.MGS.utilites.synonyms.MGStools_synonymsBase;

/**
 * The simplest objects fabric.
 */
public class SiBML_Fabric implements ISiBML_ObjectsFabric {

    @Override
    public ISiBMLCharacterScaner makeScaner(String document) {
        // Each call wraps the whole document text in a new scanner, so scanning state is never
        // shared between callers.
        return new SiBMLcharacterScaner(document);
    }

    @Override
    public IMGStools_synonyms getSiBML_AttributeService() {
        // Set by the constructor, so it is non-null on any instance obtained through getFabric.
        return SiBML_serviceAttributesSynonyms;
    }
    /**
     * SP_1,SP_0 and SP_minus_1 are the singlons
     */
    private static ISiBMLvariable SP_1 = null;
    /**
     * Static, so these cached objects are shared by every user of the class, not only by one
     * instance.
     */
    private static ISiBMLvariable SP_minus_1 = null;
    private static ISiBMLvariable SP_0 = null;

    @Override
    public ISiBMLvariable getSP_1() {
        // Built on the first request and cached. Because the same object is then returned every
        // time, an attribute any caller adds to it is seen by all later callers.
        if (SP_1 == null) {
            // The variable gets empty units and the value 1.0, and then an attribute named "Sp"
            // with the flag "##" and the text "1" that does not allow modification.
            SP_1 = makeSiBMLvariable("", 1.0);
            SP_1.addAttribute(this.makeSiBMLnameAttribute("Sp", new String[]{"##"}, "1", false));
        }
        return SP_1;
    }

    @Override
    public ISiBMLvariable getSP_minus_1() {
        if (SP_minus_1 == null) {
            SP_minus_1 = makeSiBMLvariable("", -1.0);
            SP_minus_1.addAttribute(this.makeSiBMLnameAttribute("Sp", new String[]{"##"}, "-1", false));
        }
        return SP_minus_1;
    }

    @Override
    public ISiBMLvariable getSP_0() {
        if (SP_0 == null) {
            SP_0 = makeSiBMLvariable("", 0.0);
            SP_0.addAttribute(this.makeSiBMLnameAttribute("Sp", new String[]{"##"}, "0", false));
        }
        return SP_0;
    }
    /**
     * Singleton
     */
    private static ISiBML_ObjectsFabric singleton = null;
    /**
     * Attributes synonyms
     */
    private IMGStools_synonyms SiBML_serviceAttributesSynonyms = null;

    /**
     * Constructor
     */
    private SiBML_Fabric() {
        // The synonyms must exist before getSiBML_AttributeService is called. The constructor is
        // private, so only getFabric runs this.
        this.initiateSiBMLAtrributeSynonyms();
    }

    /**
     * Returns singleton instance
     */
    public static ISiBML_ObjectsFabric getFabric() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (singleton == null) {
            singleton = new SiBML_Fabric();
        }
        return singleton;
    }

    private void initiateSiBMLAtrributeSynonyms() {
        String content = ISiBML_options.SiBML_ATTRIBUTE_SYNONYMS;
        // The base is named "SiBML" with the aliases "SIBML" and "sibml" and a description. The
        // synonym entries themselves come from the options text.
        MGStools_synonymsBase sb = new MGStools_synonymsBase("SiBML", new String[]{"SIBML", "sibml"}, "Synonyms of SiBML language service attributes");
        // With no options text, the base keeps only its name and aliases and holds no synonym
        // entries.
        if (content != null) {
            sb.addSynonymsFromText(content);
        }
        this.SiBML_serviceAttributesSynonyms = sb;
    }

    @Override
    public ISiBMLVariationElement makeSiBMLvariationElement(double start, double end, double step, ISiBMLname name) {
        return new SiBMLVariationElement(start, end, step, name);
    }

    @Override
    public ISiBMLblock makeSiBMLblock() {
        return new SiBMLblock();
    }

    @Override
    public ISiBMLcmp makeSiBMLcmp(String info) {
        return null;
    }

    @Override
    public ISiBMLmap makeSiBMLmap(String info) {
        // The info argument is not used; each call returns a new empty map.
        return new SiBMLmap();
    }

    @Override
    public ISiBMLmod makeSiBMLmod(String info) {
        return new SiBMLmod(info);

    }

    @Override
    public ISiBMLmodel makeSiBMLmodel(String ID, String info) {
        return new SiBMLmodel(ID, info);
    }

    @Override
    public ISiBMLname makeSiBMLname() {
        return new SiBMLname();
    }

    @Override
    public ISiBMLnameAttribute makeSiBMLnameAttribute(String atrName, String[] flags, String atrValue, boolean allowModify) {
        return new SiBMLnameAttribute(atrName, flags, atrValue, allowModify);
    }

    @Override
    public ISiBMLnamesContainer makeSiBMLnamesContainer() {
        return new SiBMLnamesContainer();
    }

    @Override
    public ISiBMLvariable makeSiBMLvariable(String units, double val) {
        return new SiBMLvariable(units, val);
    }

    @Override
    public ISiBML_LanguageError makeSiBMLlangugeError(String message, int line, int column, int offset, int status) {
        return new SiBML_langugeError(message, line, column, offset, status);
    }

    @Override
    public ISiBMLevolParameter makeSiBMLevolParameter(double val, ISiBMLname name, ISiBMLname compartment) {
        return new SiBMLevolParameter(val, name, compartment);
    }

    @Override
    public ISiBMLname makeSiBMLname_SP_0() {
        // A new name is made on each call, unlike the cached getSP_* objects, so callers may
        // change it freely.
        ISiBMLname ret = this.makeSiBMLname();
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "0", false));
        return ret;
    }

    @Override
    public ISiBMLname makeSiBMLname_SP_1() {
        ISiBMLname ret = this.makeSiBMLname();
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
        return ret;
    }

    @Override
    public ISiBMLname makeSiBMLname_SP_minus_1() {
        ISiBMLname ret = this.makeSiBMLname();
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
        return ret;
    }

    @Override
    public ISiBMLvariable makeSiBMLvariable_SP_0() {
        // Like getSP_0 in value, but this is a new object each time and the attribute is named
        // "sp".
        ISiBMLvariable ret = this.makeSiBMLvariable("", 0.0);
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "0", false));
        return ret;
    }

    @Override
    public ISiBMLvariable makeSiBMLvariable_SP_1() {
        ISiBMLvariable ret = this.makeSiBMLvariable("", 1.0);
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
        return ret;
    }

    @Override
    public ISiBMLvariable makeSiBMLvariable_SP_minus_1() {
        ISiBMLvariable ret = this.makeSiBMLvariable("", -1.0);
        ret.addAttribute(this.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
        return ret;
    }

    @Override
    public ISiBMLmodel makeSiBMLmodelFromFile(File modelFile) {
        // The model gets an empty ID and info, and only the parsed blocks are copied into it.
        ISiBMLmodel model = makeSiBMLmodel("", "");
        String content = MGSfilesHelper.getFileContent(modelFile);
        // No syntax or semantic check runs here; the raw text goes straight to
        // SiBML_filesReader.readMod.
        ISiBMLmod retMod = SiBML_filesReader.readMod(content);
        model.addBlocks(retMod.getBlocks());
        return model;
    }

    @Override
    public ISiBMLmap makeSiBMLmapFromFile(File mapFile) {
        String content = MGSfilesHelper.getFileContent(mapFile);
        // The map is returned exactly as the reader built it, with no checks added.
        return SiBML_filesReader.readMap(content);
    }

    @Override
    public ISiBMLmodel makeSiBMLmodelFrom_old_File(File modelFile) {
        ISiBMLmodel model = makeSiBMLmodel("", "");
        String content = MGSfilesHelper.getFileContent(modelFile);
        // Differs from makeSiBMLmodelFromFile only in calling readMod_old for the text.
        ISiBMLmod retMod = SiBML_filesReader.readMod_old(content);
        model.addBlocks(retMod.getBlocks());
        return model;
    }
}
