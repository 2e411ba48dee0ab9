/*
 * Hands out one parser per file type. Each is created on first request and kept in a static field,
 * so every later call returns that same instance.
 */
package ru.zenvifen.bionet.parsers;

public class ParsersFactory {
	private static Parser modSingle = null;
	private static Parser cmpSingle = null;
	private static Parser snmSingle = null;
	private static Parser vrpSingle = null;
	private static Parser mapSingle = null;
	private static Parser etalonSingle = null;

	
	
	/**
	 * ModFileParser keeps its model in a field, so the shared instance's result is replaced by the
	 * next parse from any caller.
	 */
	public static Parser getModFileParser(){
		if (modSingle == null)
			modSingle = new ModFileParser();
		return modSingle;
	}
	
	public static Parser getCmpFileParser(){
		if (cmpSingle == null)
			cmpSingle = new CmpFileParser();
		return cmpSingle;
	}
	
	public static Parser getSnmFileParser(){
		if (snmSingle == null)
			snmSingle = new SnmFileParser();
		return snmSingle;
	}
	
	public static Parser getMapFileParser(){
		if (mapSingle == null)
			mapSingle = new MapFileParser();
		return mapSingle;
	}
	
	public static Parser getVrpFileParser(){
		if (vrpSingle == null)
			vrpSingle = new VrpFileParser();
		return vrpSingle;
	}
	

	public static Parser getEtalonFileParser(){
		if (etalonSingle == null)
			etalonSingle = new EtalonFileParser();
		return etalonSingle;
	}
	
	
	
	
}
