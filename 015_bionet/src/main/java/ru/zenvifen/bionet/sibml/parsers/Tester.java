/*
 * Exercises the SibML object model by hand: it builds scripts, model blocks and genetic
 * constructions, parses and writes files, and runs compilation and calculations. Running the class
 * only constructs a Tester, and the constructor only runs testOutDatParser. Every other test is a
 * public method to call directly; of those, only testScript chains on, handing its script to
 * testCompiler. The tests read and write fixed absolute Windows paths, so those folders and files
 * must exist on the machine running them.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFabric;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticElement;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticSubConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.objects.SibMLDirectProblem;
import ru.zenvifen.bionet.sibml.objects.SibMLModelCompiler;
import ru.zenvifen.bionet.sibml.objects.SibMLUpravlenieProblem;

public class Tester {
	private String projFolder="Proj";
	private final String projDescriptionFile = "ProjDescrFile.xml";
	/**
	 * Factory used by testScript, testCompiler, testModelBlock and
	 * testGeneticConstructionsElements. testOutDatParser and testScriptParser get theirs from
	 * SibMLFactory or a new SibMLFabric instead.
	 */
	ISibMLFabric sibmlFabric = SibMLFactory.getSibmlElemsFabric();
	
	public Tester() throws SibMLAllReadyExistException{
		testOutDatParser();
	}

	/**
	 * Parses an out-data file into the container, calls allowModify, then writes it back with the
	 * flag true. A failed parse only prints the stack trace, so the write still runs on whatever
	 * the container holds.
	 */
	private void testOutDatParser() {
		ISibMLOutDat outDat = SibMLFactory.getSibmlElemsFabric().getOutDat("resName");
		outDat.setFileOfUnit(new File("C:\\temp\\wwww\\outDat.prm"));
		try {
			SibMLFactory.getSibmlFileParser().parseOutFileContent(outDat);
			outDat.allowModify();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			SibMLFileWriter.writeSibMLOutDat(outDat, true);
		} catch (SibMLAllReadyExistException e) {
			System.err.println(e.getMessage());
		}
	}
	
	public void testScriptParser() {
		SibMLFileParser fp = new SibMLFileParser(new SibMLFabric());
		// pasreScriptFile reads one .cmp file on its own, outside parseProject, and the resulting
		// script's description is printed.
		ISibMLScript pS=fp.pasreScriptFile(new File("C:\\Temp\\workspace\\project_2\\s000.cmp"));
		System.out.print(pS.getDescription());
	}
	
	public static void main(String[] args){
		
		try {
			new Tester();
		} catch (SibMLAllReadyExistException e) {
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Gives the script a file, sets WORKFOLDER to that file's parent, and sets CONTENTFOLDER to a
	 * subfolder named after the script. testCompiler reads WORKFOLDER back, so these properties
	 * have to be set before the chain reaches it.
	 */
	public void testScript(ISibMLScript inScript) {
		try {
			System.out.println("start testing \"testScript\"");
			inScript.setFileOfUnit(new File("c:\\temp\\sibml\\project_1\\s000.cmp"));
			inScript.setFileProperty("WORKFOLDER", inScript.getFileOfUnit().getParentFile());
			inScript.setFileProperty("CONTENTFOLDER", new File(inScript.getFileOfUnit().getParentFile()+File.separator+inScript.getName()));
			
			ISibMLMapData mapAdd;
			ISibMLModData modAdd;
			 // One script line is filled with two compartments, three map data, two mod data and a
			 // user attribute; only the third map data is also given a name.
			 ISibMLScriptLine addLine = sibmlFabric.getScriptLine();
			 addLine.addActivCompartment(sibmlFabric.getCompartment("cmp1"));
			 addLine.addActivCompartment(sibmlFabric.getCompartment("cmp2"));
			 mapAdd = sibmlFabric.getMapData();
			 modAdd = sibmlFabric.getModData();
			 
			// add new map file
			 mapAdd.setFileOfUnit(new File("map1.map"));
			 addLine.addMapData(mapAdd);
			 // add second map file
			 mapAdd=null;
			 mapAdd = sibmlFabric.getMapData();
			 mapAdd.setFileOfUnit(new File("map2.map"));
			 addLine.addMapData(mapAdd);
			 // add new map data file
			 mapAdd=null;
			 mapAdd = sibmlFabric.getMapData();
			 mapAdd.setName("map3");
			 mapAdd.setFileOfUnit(new File("map3.map"));
			 addLine.addMapData(mapAdd);
			 
			 // add new mod file
			 modAdd.setFileOfUnit(new File("mod1.mod"));
			 addLine.addModData(modAdd);
			 // add second mod file
			 modAdd=null;
			 modAdd = sibmlFabric.getModData();
			 modAdd.setFileOfUnit(new File("mod2.mod"));
			 addLine.addModData(modAdd);			 
			 
			 addLine.addAttribute("user", "sibGenius");
			 
			 // The line is added with index -1, then printed both from the local object and as
			 // read back through getScriptLineByIndex(0).
			 inScript.addScriptLine(addLine, -1);
			 System.out.println(addLine.getScriptLineAsString());

			 System.out.println(inScript.getScriptLineByIndex(0).getScriptLineAsString());
			 		
		
			 testCompiler(inScript);
			 
		
			
		} catch (SibMLAllReadyExistException e) {
			System.err.println(e.getMessage());
		} 
	}
	
	/**
	 * Takes the compiler's work folder from the script's WORKFOLDER property. Compilation, the
	 * direct problem with result name "res" and the second problem with "resUprav" run in that
	 * order against one params folder. Only the last stage is inside the try, so an unchecked
	 * exception from the first two ends the method.
	 */
	public void testCompiler(ISibMLScript inscr){
		
		System.out.println();
		System.out.println("next test");	
		System.out.println("Start test compiler:");
		
			File params = new File("C:\\temp\\sibml\\params");		
			SibMLModelCompiler mc= new SibMLModelCompiler(inscr.getFileOfProperty("WORKFOLDER"), params);
			mc.setScriptForCompilation(inscr);
			mc.compileModel();
		
			System.out.println();
			System.out.println("next test");	
			System.out.println("Start test Direct problem:");
			SibMLDirectProblem dp;
		
			dp = new SibMLDirectProblem(params);
			dp.setScriptForCalculation(inscr);
			dp.makeCalculation("res");
		
		try {
			System.out.println();
			System.out.println("next test");	
			System.out.println("Start test UpravlenieProblem :");
			SibMLUpravlenieProblem uprav;
		
			uprav = new SibMLUpravlenieProblem(params);		
			uprav.setScriptForCalculation(inscr);
			ISibMLVariablesDataContainer vdc = sibmlFabric.getVariablesDataContainer();		
			// Both containers hold only relative file names built from the script name, so script
			// s000 gives s000_const_evol.vrc and then s000_var_evol.vrp.
			vdc.setFileOfUnit(new File(inscr.getName()+"_const_evol.vrc"));
			uprav.setUpravlenieParameters(vdc);
			vdc=null;
		
			vdc = sibmlFabric.getVariablesDataContainer();		
			vdc.setFileOfUnit(new File(inscr.getName()+"_var_evol.vrp"));
			uprav.setUpravlenieParameters(vdc);
			uprav.makeCalculation("resUprav");
		
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * The header is changed through the reference returned by getBlockType and then printed
	 * through a fresh getBlockType call.
	 */
	public void testModelBlock(ISibMLModelBlock inBlock) throws SibMLAllReadyExistException{
		ISibMLParametricString header=inBlock.getBlockType();

		header.addAttribute("O", "+");
		header.addAttribute("B", "1->1");
		header.addAttribute("J", "4");
		System.out.println(inBlock.getBlockType().getString());
		
		header=null;
		
		inBlock.addVariable(new Variable("<I(a)>"), -1);
		inBlock.addVariable(new Variable("<I(b)>"), -1);
		inBlock.addVariable(new Variable("<I(c)>"), -1);
		inBlock.addVariable(new Variable("<I(d)>"), -1);
				
		// Each variable is fetched by index, then fetched again by the name just read, so each
		// printed pair sets a name against its own lookup by name.
		for (int i=0; i<4; i++){
			String Name = inBlock.getVariableByIndex(i).getName().getString();
			System.out.print(Name+" = ");
			Name = inBlock.getVariableByName(Name).getName().getString();
			System.out.print(Name+"\n");
		}

		ISibMLParametricString currExtension, blockExtension = sibmlFabric.getSibMLParametricString();
		Variable currCnst;
		blockExtension.addAttribute("*type#", "test_ext");
		Iterator<ISibMLParametricString> it;
		Iterator<Variable> constants;
		Variable constant;
		int index;
		List<ISibMLParametricString> list = new ArrayList<ISibMLParametricString>();

		// Four constants, <K(K0)> to <K(K3)>, with values 0 to 3 and units 1/s, are all filed
		// under the one extension whose *type# attribute is test_ext.
		for (int i=0; i<4; i++){
			constant = new Variable("<K(K"+Integer.toString(i)+")>");
			constant.setInitialConcentr(i);
			constant.setUnits("1/s");
			inBlock.addParameter(blockExtension, constant, -1);
			}
		
		it=inBlock.getParametersExtensions().iterator();
		while (it.hasNext()){
			currExtension = it.next();
			System.out.println("ext: "+currExtension.getString());
			constants=inBlock.getParametersForExtension(currExtension).iterator();
			index=0;
			while (constants.hasNext()){
				currCnst=constants.next();
				System.out.print("i: "+Integer.toString(index)+" ");
				System.out.print("name: "+currCnst.getName().getString()+" ");
				System.out.print("value: "+Double.toString(currCnst.getInitialConcentr())+" ");
				System.out.print("units: "+currCnst.getUnits());
				System.out.print("\n");
				index++;
			}
		}

		System.out.println();
		
		// Clears the parameters of whichever extension the iterator yields first, then prints all
		// extensions again. This second listing increments index before printing, so its numbers
		// start at 1 where the first listing started at 0.
		ISibMLParametricString ext=inBlock.getParametersExtensions().iterator().next();
		inBlock.clearParametersForExtension(ext);
		System.out.println("rem done");

		it=inBlock.getParametersExtensions().iterator();
		while (it.hasNext()){
			currExtension = it.next();
			System.out.println("ext: "+currExtension.getString());
			constants=inBlock.getParametersForExtension(currExtension).iterator();
			index=0;
			while (constants.hasNext()){
				index++;
				currCnst=constants.next();
				System.out.print("i: "+Integer.toString(index)+" ");
				System.out.print("name: "+currCnst.getName().getString()+" ");
				System.out.print("value: "+Double.toString(currCnst.getInitialConcentr())+" ");
				System.out.print("units: "+currCnst.getUnits());
				System.out.print("\n");
			}
		}

		System.out.println();
		
		// The block is written inside a mod data; then a second mod data with no block added is
		// written to the same path with the same flag.
		ISibMLModData mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("c:\\temp\\sibml\\modtest.mod"));
		mod.addModelBlock(inBlock);
		SibMLFileWriter.writeSibMLModData(mod, true);

		mod = null;
		
		mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("c:\\temp\\sibml\\modtest.mod"));
				
		SibMLFileWriter.writeSibMLModData(mod, true);
	}
	
	public void testGeneticConstructionsElements() throws SibMLAllReadyExistException{
		
		System.out.println();
		System.out.println("testing GeneticConstructions");
		
		// Builds construction "GC!" with subconstruction "GSC1" and the elements ge1 and ge21.
		// Each element gets one map and two mod data through consecutive setMod calls, and the
		// printed description shows what the element keeps.
		ISibMLGeneticConstruction construction = sibmlFabric.getGeneticConstruction("GC!");
		ISibMLGeneticSubConstruction gsc = sibmlFabric.getGeneticSubConstruction("GSC1");
		construction.addGeneticSubConstruction(gsc);
		ISibMLGeneticElement ge = sibmlFabric.getGeneticElement("ge1");
		gsc.addGeneticElement(ge);
		ISibMLMapData md = sibmlFabric.getMapData();
		md.setFileOfUnit(new File("map1.map"));
		ge.setMap(md);		
		
		ISibMLModData mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("mod1.mod"));
		ge.setMod(mod);
		mod=null;
		mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("mod2.mod"));
		ge.setMod(mod);
		ge=null;
		
		ge = sibmlFabric.getGeneticElement("ge21");
		gsc.addGeneticElement(ge);
		md=null;
		md = sibmlFabric.getMapData();
		md.setFileOfUnit(new File("map2.map"));
		ge.setMap(md);

		mod=null;
		mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("mod21.mod"));
		ge.setMod(mod);
		mod=null;
		mod = sibmlFabric.getModData();
		mod.setFileOfUnit(new File("mod22.mod"));
		ge.setMod(mod);
		
		System.out.println(construction.getDescription());
		
		return;
	}
	
	/**
	 * Copies a file between two absolute paths with the flag true, printing the stack trace on
	 * IOException.
	 */
	public void TestFileCopy(){
		try {
			FileUtil.CopyBytes(new File("c:\\temp\\_runmod_.exe"), new File("c:\\temp\\_runmod_2.exe"), true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
