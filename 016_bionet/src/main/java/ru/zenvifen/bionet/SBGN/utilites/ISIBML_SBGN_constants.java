package ru.zenvifen.bionet.SBGN.utilites;

/**
 * this is an interface that contains the constants for a SIBML description in SBGN app.
 *
 */
public interface ISIBML_SBGN_constants {

    /**
     * Attribute keys of a SIBML description. The string values, not the constant names, are what
     * appear in the description, so keep each value distinct.
     */
    public static final String SIBML_ATTR_SBGN_ID = "sbgn_id";
    public static final String SIBML_ATTR_SBGN_LABEL = "sbgn_lbl";
    public static final String SIBML_ATTR_SBGN_TYPE = "sbgn_type";
    public static final String SIBML_ATTR_SBGN_CT = "sbgn_ct";
    public static final String SIBML_ATTR_SBGN_UOI = "unitofinf";
    public static final String SIBML_ATTR_SBGN_STATEV = "statevar";
    public static final String SIBML_ATTR_SBGN_ARC_TYPE = "sbgn_arc_type";
    public static final String SIBML_ATTR_SBGN_ARC_SRC = "sbgn_src";
    public static final String SIBML_ATTR_SBGN_ARC_TRG = "sbgn_trg";
}
