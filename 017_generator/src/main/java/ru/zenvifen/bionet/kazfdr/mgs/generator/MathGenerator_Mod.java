/*
 * Runs the template model generation and then writes the model out in one named export format. The
 * caller's message list is filled in by the generator and turned into a readable report. The
 * format string chooses the export plug, and that plug writes into a subfolder named after the
 * model. The returned text always starts with a line saying the model was saved in that format,
 * followed by any problems found.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.Generator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.external.SBMLexportPlug;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica.Mathematica_exportPlug;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.pajek.PajekExportPlug;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.SiBML_exportUtil;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.step.Step_plus_export;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Provides an easier interface for utilization of the math model generator.
 */
public class MathGenerator_Mod
{
	public static final String EXPORT_SBML = "SBML";
	public static final String EXPORT_SiBML = "SiBML";
	public static final String EXPORT_STEP = "STEP+";
	public static final String EXPORT_Pajek = "Pajek";
	public static final String EXPORT_Mathematica = "Mathematica";	
	
	/**
	 * This is the order in which getAvailableformats lists the formats; it differs from the order
	 * of the checks in GenerateModelInFolder.
	 */
	private static final String availableFormats[] = 
		{EXPORT_SBML, EXPORT_SiBML, EXPORT_STEP, EXPORT_Mathematica, EXPORT_Pajek};
	
	public MathGenerator_Mod()
	{
	}
	
	public static String[] getAvailableformats()
	{
		// Callers get this same array instance, not a copy, so changing an element changes the
		// list every caller sees.
		return availableFormats;
	}
	
	/**
	 * Generate Model in the specified folder in the specified format using pointed information.
	 * 
	 * @param model
	 * @param outFolder
	 * @param outFormat
	 * @param messages
	 * @return - String status of generation process (with list of problems found 
	 * 	during generation
	 */
	public static String GenerateModelInFolder(IMMGModel model, 
								String outFolder,
								String outFormat,
								List<IMMG_ProblemMessage> messages )
	{
		String ret = "";
		
		// A null list is replaced so the generator always has somewhere to put messages; a list
		// passed in by the caller keeps those messages afterwards.
		if (messages == null)
		{
			messages = new ArrayList<IMMG_ProblemMessage>();
		}
		Generator.generateTemplateModel(model, messages);

		for(IMMG_ProblemMessage mcurrMess : messages)
		{
			ret += MGSstringHelper.NEXT_LINE;
			ret += "Status: ";
			
			// Status 0, 1 and 2 become INFORMATION, WARNING and ERROR; any other value leaves
			// nothing after "Status: ".
			switch(mcurrMess.getStatus()) {
				case 0:
					ret += "INFORMATION";
					break;
				case 1:
					ret += "WARNING";
					break;
				case 2:
					ret += "ERROR";
					break;
			}			
			ret += MGSstringHelper.NEXT_LINE;
			ret += "SOURCE:" + MGSstringHelper.NEXT_LINE;
				ret += mcurrMess.getSource() + MGSstringHelper.NEXT_LINE;
			ret += "MESSAGE:" + MGSstringHelper.NEXT_LINE;
				ret += mcurrMess.getMessage() + MGSstringHelper.NEXT_LINE;
		}
		
		// outFormat must be non-null because equals is called on it. The constants are distinct,
		// so at most one branch runs. An unknown format exports nothing, yet the final message
		// still reports the model as saved.
		if( outFormat.equals(EXPORT_SiBML))
		{
			// For a model named "M" and outFolder "/out", this gives "/out" + separator +
			// "M_SiBML".
			String tmpFolder = outFolder + File.separator + model.getName() + "_SiBML";
			
			SiBML_exportUtil exportSiBML = new SiBML_exportUtil();
			exportSiBML.makeExport(model,tmpFolder);
		}
		
		if( outFormat.equals(EXPORT_SBML))
		{
			String tmpFolder = outFolder + File.separator + model.getName() + "_SBML";

			SBMLexportPlug sbmlExport = new SBMLexportPlug();
			sbmlExport.makeExport(model,tmpFolder);	
		}		
		
		if( outFormat.equals(EXPORT_STEP))
		{
			Step_plus_export	stepExport = new Step_plus_export();
			
			String tmpFolder = outFolder + File.separator + model.getName()+ "_STEP";
			
			stepExport.makeExport(model,tmpFolder);
		}

		if( outFormat.equals(EXPORT_Pajek ))
		{
			PajekExportPlug	pajekExp = new PajekExportPlug();
			
			String tmpFolder = outFolder + File.separator + model.getName()+ "_Pajek";
			
			pajekExp.makeExport(model,tmpFolder);
		}		
		
		if( outFormat.equals(EXPORT_Mathematica ))
		{
			Mathematica_exportPlug	mathExp = new Mathematica_exportPlug();
			
			String tmpFolder = outFolder + File.separator + model.getName()+ "_Mathematica";
			
			mathExp.makeExport(model,tmpFolder);
		}				

		
		String finalMessage = "The generated model was saved in " + outFormat + " format." +
				MGSstringHelper.NEXT_LINE;
		
		// The report is empty only when the generator added no messages.
		if (ret.equals( ""))
		{
			ret = finalMessage + ret;
		} else
		{
			ret = finalMessage +  "But during the generation process were founded next dificulties:"
					+ MGSstringHelper.NEXT_LINE
					+ ret;
		}
		
		return ret;
	}		
	
}
