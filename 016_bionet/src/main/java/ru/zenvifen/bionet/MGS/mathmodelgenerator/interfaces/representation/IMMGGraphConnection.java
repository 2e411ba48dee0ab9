/*
 * Declares a directed edge between two graph nodes, read through from and to accessors, with a
 * type string; the constants give type values in pairs: activation/inhibition, on/off, enzyme/gene
 * and substrate/product.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation;

public interface IMMGGraphConnection {

	public static final String TYPE_ACTIVATION = "activation";
	public static final String TYPE_INHIBITION = "inhibition";

	public static final String TYPE_ON = "on";
	public static final String TYPE_OFF = "off";

	public static final String TYPE_ENZYME = "enzyme";
	public static final String TYPE_GENE = "gene";

	public static final String TYPE_SUBSTRATE = "substrate";
	public static final String TYPE_PRODUCT = "product";

	public IMMGGraphNode getFromConnection();

	public IMMGGraphNode getToConnection();

	public String getType();

}
