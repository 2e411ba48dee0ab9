/*
 * Shifts each element of a scheme, and recursively their nested elements, so coordinates become
 * relative to the scheme's stored old position plus a fixed margin of 50. The scheme is changed in
 * place and returned.
 */
package ru.jalvivo.genenet.core.parsers;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

public class SchemeNormalizer {
    public static IScheme NormalizeCoordinates(IScheme scheme) {
        IScheme result;
        result = scheme;
        // Parsed as double, then truncated toward zero, so "120.7" gives 120.
        int posX = (int) Double.parseDouble(scheme.getAttribute("attribute*old position x"));
        int posY = (int) Double.parseDouble(scheme.getAttribute("attribute*old position y"));
        Integer dxy = 50;

        for (ISchemeElement child : result.getSchemeElements().values()) {
            NormalizeElementCoordinates(child, posX, posY, dxy);
        }
        return result;
    }

    private static void NormalizeElementCoordinates(ISchemeElement element, Integer posX, Integer posY, Integer dxy) {
        // Element coordinates must be integer strings; "10.5" would throw NumberFormatException.
        Integer oldX = Integer.parseInt(element.getAttribute("attribute*x").getValue().toString());
        Integer oldY = Integer.parseInt(element.getAttribute("attribute*y").getValue().toString());
        IAttribute attr;
        // Example: oldX 300, posX 120 gives 50 + (300 - 120) = 230.
        attr = Araneus.getInstance().getSchemeService().createAttribute("attribute*x", dxy + (oldX - posX));
        element.addAttribute("attribute*x", attr);

        attr  = Araneus.getInstance().getSchemeService().createAttribute("attribute*y", dxy + (oldY - posY));
        element.addAttribute("attribute*y", attr);

        // Nested elements use the same scheme origin, not their parent's position.
        for (ISchemeElement child : element.getSchemeElements().values())
            NormalizeElementCoordinates(child, posX, posY, dxy);
    }

}
