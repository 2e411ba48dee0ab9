/*
 * Declares a block built from a header and a variable part, both name containers, plus a set of
 * extension names; each extension can carry its own list of parameter variables, fetched and set
 * by that extension.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLblock
{

    /**
     * Fixed text constant; it contains the same "++++" sequence as
     * ISiBMLname.SiBML_NAME_TERMINATOR.
     */
    public static final String MODEL_FINALIZER = " {qq}   <e(++++)>. ";

    ISiBMLnamesContainer getHeaderOfBlock();

    ISiBMLnamesContainer getVariablePartOfBlock();

    ISiBMLname[] getAvailableExtensionsOfBlock();

    ISiBMLvariable[] getParametersPartOfBlock(ISiBMLname extension);

    void setHeaderOfBlock(ISiBMLname[] header);

    void setVariablePartOfBlock(ISiBMLnamesContainer variablePart);

    void addExtension(ISiBMLname extension);

    void addExtensionsOfBlock(ISiBMLname[] extensions);

    boolean removeExtensionOfBlock(ISiBMLname extension);

    boolean clearExtensionsOfBlock();

    boolean setParametersForExtensionOfBlock(ISiBMLname extension, ISiBMLvariable[] parameters);

}
