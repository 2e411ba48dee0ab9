/*
 * Represents a leaf entity of a scheme. asString writes one self-closing tag named by getType(),
 * with the base element's text after the name, and indents the line by tab tab characters. For
 * example, tab 2 gives two tabs, "<", the type, the base text, then "/>" and a newline.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SchemeObject;

public class Substance extends EntityElement
{

    public Substance(SchemeObject DescriptionNode, IEntity parent)
    {
        super(DescriptionNode, parent);
    }

    @Override
    public String asString(int tab)
    {
        String spaces = "";
        for (int i = 0; i < tab; i++)
        {
            spaces = spaces + "\t";
        }
        String ret = "";
        ret += spaces;
        ret += "<";

        ret += this.getType();

        ret += super.asString(0);

        ret += "/>";
        ret += "\n";

        return ret;
    }

}
