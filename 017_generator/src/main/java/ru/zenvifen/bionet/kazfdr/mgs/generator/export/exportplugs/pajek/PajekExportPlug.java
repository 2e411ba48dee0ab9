/*
 * Exports a model as a Pajek network file named after the model, with a .net extension. makeExport
 * takes the folder, or asks for one in an SWT directory dialog, and then builds the file text.
 * Substances and reactions become numbered vertices, and reaction inputs, outputs and regulators
 * become coloured arcs.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.pajek;

import java.io.File;
import java.util.HashMap;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

public class PajekExportPlug implements IMMG_MathModelGenerator_exportPlug {
	public final static String ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.pajek";
	@Override
	public String getFormatName() {
		return "PAJEK";
	}

	@Override
	public String getInformation() {
		return "Pajek saver";
	}

	@Override
	public boolean makeExport(IMMG_generatorAssistant genAssist,
			String folderPath) {
		// An empty or null folder opens the directory dialog; if that is cancelled the path stays
		// null and the export returns false.
		if (folderPath == null || folderPath.equals(""))
			folderPath = this.getOutFolderPath();
		if (folderPath==null || folderPath.equals(""))
			return false;
		folderPath = folderPath + File.separatorChar + genAssist.getName() + ".net";
		return true;
	}


	/**
	 * The whole file is assembled in one string and written once at the end. With 3 links and 2
	 * reactions, the links become vertices 1 to 3, the reactions 4 and 5, and the header reads
	 * "*Vertices      5".
	 */
	private void makePajectForSRCMosdel(IMMGModel model, String OutFile){

		HashMap<IMMGLink, Integer> LinksIndexMap = new HashMap<IMMGLink, Integer>();
		HashMap<IMMGReaction, Integer> ReactionIndexMap = new HashMap<IMMGReaction, Integer>();
		
		String outFileSRC = "";
		// One counter numbers both loops, so reaction vertices continue after the link vertices.
		// It is incremented before use, so numbering starts at 1.
		int ELEMENTS_COUNTER=0;
		for (IMMGLink newLink:model.getLinks()){
			ELEMENTS_COUNTER++;
			LinksIndexMap.put(newLink, new Integer(ELEMENTS_COUNTER));
			outFileSRC = outFileSRC +" "+ELEMENTS_COUNTER+" \""+newLink.getSubstance().getName()+"\" ";
			// Each of the four known substance types gets a shape and a colour; any other type
			// gets a vertex line with just the index and name.
			if (newLink.getSubstance().getType().equals("gene")){
				outFileSRC = outFileSRC + " "+ "box";
				outFileSRC = outFileSRC + " "+ "ic ";
				outFileSRC = outFileSRC + "Brown";
			}
			if (newLink.getSubstance().getType().equals("rna")){
				outFileSRC = outFileSRC + " "+ "diamond";
				outFileSRC = outFileSRC + " "+ "ic ";
				outFileSRC = outFileSRC + "Cerulean";
			}
			if (newLink.getSubstance().getType().equals("substance")){
				outFileSRC = outFileSRC + " "+ "ellipse";
				outFileSRC = outFileSRC + " "+ "ic ";
				outFileSRC = outFileSRC + "Fuchsia";
			}
			if (newLink.getSubstance().getType().equals("protein")){
				outFileSRC = outFileSRC + " "+ "ellipse";
				outFileSRC = outFileSRC + " "+ "ic ";
				outFileSRC = outFileSRC + "Red";
			}
			outFileSRC = outFileSRC +  "\n";
		}

		for (IMMGReaction newRct:model.getReactions()){
			ELEMENTS_COUNTER++;
			ReactionIndexMap.put(newRct, new Integer(ELEMENTS_COUNTER));
			outFileSRC = outFileSRC + " "+ELEMENTS_COUNTER+" \""+"R"+"\"";
			outFileSRC = outFileSRC + " "+ "ic ";
			outFileSRC = outFileSRC + "Green";
			outFileSRC = outFileSRC + " "+ "box";
			outFileSRC = outFileSRC +  "\n";
		}

		// The header is prepended only now because the vertex count is known after both loops.
		outFileSRC = "*Vertices      "+ELEMENTS_COUNTER+"\n"+outFileSRC;

		outFileSRC = outFileSRC+"*Arcs";
		outFileSRC = outFileSRC + "\n";

		for (IMMGReaction currReact:model.getReactions()){
			// Every input, output and regulator must be one of model.getLinks(); otherwise the map
			// lookup gives null and intValue throws.
			int reactIndex = ReactionIndexMap.get(currReact).intValue();
			for (IMMGLink input: currReact.getInputs()){
				int from = LinksIndexMap.get(input).intValue();
				// Arc lines read " from to 1 c Colour". Inputs and regulators point into the
				// reaction vertex, and outputs point out of it.
				outFileSRC = outFileSRC +" "+from+" "+reactIndex+" "+1+" ";
				outFileSRC = outFileSRC + "c Green";
				outFileSRC = outFileSRC + "\n";
			}
			for (IMMGLink output: currReact.getOutputs()){
				int to = LinksIndexMap.get(output).intValue();
				outFileSRC = outFileSRC +" "+reactIndex+" "+to+" "+1+" ";
				outFileSRC = outFileSRC + "c Green";
				outFileSRC = outFileSRC + "\n";
			}
			for (IMMGLink regul: currReact.getRegulators()){
				int from = LinksIndexMap.get(regul).intValue();
				outFileSRC = outFileSRC +" "+from+" "+reactIndex+" "+1+" ";
				outFileSRC = outFileSRC +"c ";
				
				String infl = currReact.getRegulator(regul).getInfluence();
				boolean isSet = false;
				// The influence strings in these groups are distinct, so at most one colour is
				// written; an unmatched influence falls back to Green like ordinary arcs.
				if (infl.equals("increase") || infl.equals("on") || infl.equals("activator")){
					outFileSRC = outFileSRC + "Lavender";
					isSet=true;
				}
				if (infl.equals("decrease") || infl.equals("off") || infl.equals("inhibitor")){
					outFileSRC = outFileSRC + "Blue";
					isSet=true;
				}
				if (infl.equals("enzyme")){
					outFileSRC = outFileSRC + "Red";
					isSet=true;
				}
				if (!isSet) {
					outFileSRC = outFileSRC + "Green";
					isSet=true;
				} 
					
				outFileSRC = outFileSRC + "\n";
			}
		}
		MGSfilesHelper.writeStringInFile(outFileSRC, OutFile);
	}
	
	
	/**
	 * Call Dialog for directory selecting
	 */
	private String getOutFolderPath() {
		String path = "";
		// A temporary Shell parents the dialog and is disposed afterwards. DirectoryDialog.open
		// returns null when the user cancels.
		Shell shell = new Shell();
		DirectoryDialog dial = new DirectoryDialog(shell);
		dial.setMessage("chose the output folder");
		path = dial.open();
		shell.dispose();
		return path;
	}

	@Override
	public boolean makeExport(IMMGModel model, String folderPath) {
		boolean ret = false;
		if (folderPath == null || folderPath.equals(""))
			folderPath = this.getOutFolderPath();
		if (folderPath==null || folderPath.equals(""))
			return ret;
		// The output file is the model's name plus ".net" inside the chosen folder.
		folderPath = folderPath + File.separatorChar + model.getName() + ".net";

		makePajectForSRCMosdel(model, folderPath);
		ret = true;

		return ret;
	}

}
