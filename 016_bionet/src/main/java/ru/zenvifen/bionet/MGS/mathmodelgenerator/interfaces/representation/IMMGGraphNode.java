package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.representation;

/**
 * this is umbrella class of nodes for graphs, which represents substances and
 * reactions
 */
public interface IMMGGraphNode {

	public static final int TYPE_SUBSYSTEM = 1;
	public static final int TYPE_SUBSTANCE = 2;

	public void setXY(double x, double y);

	public void setXYZ(double x, double y, double z);

	public double getX();

	public double getY();

	public double getZ();

	public int getNodeType();

	public String getNodeName();

	public String getType();

	public IMMGGraphCompartment getCompartment();

	public Object getSourceObject();

	public String getID();

	public void setID(String ID);

}
