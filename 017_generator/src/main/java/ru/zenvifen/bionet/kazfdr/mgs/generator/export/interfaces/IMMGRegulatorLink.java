package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface to represent regulatory Link object 
 * 
 *
 */
public interface IMMGRegulatorLink extends IMMGinformation {

	/**
	 * UNKNOWN Influence of regulating substance
	 */
	public static final String INFLUENCE_UNKNOWN = "unknown";
	/**
	 * ON Influence of regulating substance
	 */
	public static final String INFLUENCE_ON = "on";
	/**
	 * OFF Influence of regulating substance
	 */
	public static final String INFLUENCE_OFF = "off";
	/**
	 * increases direction of reaction Influence of regulating substance
	 */
	public static final String INFLUENCE_INCREASE = "increase";
	/**
	 * increases reverse direction of reaction Influence of regulating substance
	 */
	public static final String INFLUENCE_DECREASE = "decrease";
	
	/**
	 * return link to regulatory substance
	 * @return
	 */
	public IMMGLink getSubstance();
	/**
	 * return direct or undirect flat of influence
	 * @return
	 */
	public boolean isDirect();
	/**
	 * set directivity of regulator influence
	 * @param dir
	 */
	public void setDirect(boolean dir);
	/**
	 * get influence of regulator
	 * @return
	 */
	public String getInfluence();
	
	/**
	 * set influence of regulator
	 * @param influence
	 */
	public void setInfluence(String influence);

}
