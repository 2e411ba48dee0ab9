/*
 * Shortcut for parsers to the scheme service held by the Araneus singleton.
 */
package ru.jalvivo.genenet.core.parsers;

import ru.jalvivo.araneus.core.services.Araneus;
import ru.jalvivo.araneus.core.services.SchemeService;

public class Utils {

    public static SchemeService getDataModel() {
        return Araneus.getInstance().getSchemeService();
    }
}
