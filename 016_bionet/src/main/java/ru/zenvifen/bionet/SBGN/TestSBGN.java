/*
 * Command-line driver that reads the SBGN file named by the first argument, builds a math model
 * from it and exports that model. Reading errors are printed and end the run. After reading, the
 * pre-model is converted to an IMMGModel and the template generator adds the math reactions,
 * collecting problem messages that are printed but do not stop the run. The report of unsupported
 * processes reads the math reactions, so it runs only after generation. The model is then written
 * as SBML into the "sbml" folder and, when the ODE system has sub-formulas, as MATLAB scripts into
 * the "Matlab" folder.
 */
package ru.zenvifen.bionet.SBGN;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.Generator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.internal.SBMLexportMachine;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESubPart;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.math.MGS_ODESystem;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.SBGN.utilites.MGSgeneratorDataBuilder;
import ru.zenvifen.bionet.SBGN.utilites.SBGN2MGS_modelBuilder;
import ru.zenvifen.bionet.SBGN.utilites.StructuresBuilder;

public class TestSBGN{
  
  /**
   * Prints how many reactions received a math reaction, then lists each reaction without one. A
   * link named X with type T and state p prints as "X:T[p]"; an empty state prints as just "X:T".
   * The state must be non-null because equals is called on it.
   */
  public static void printTheResults(IMMGModel theModel){
    System.out.println("-- results --");
    System.out.println(" the "+theModel.getMathReactions().length+" of the "+theModel.getReactions().length+" processes were read ");
    System.out.println("-- The unsupported processes --");
    
    int cnt=0;
    for(IMMGReaction rct : theModel.getReactions()){
      if (!theModel.hasMathReactionFor(rct)){
        cnt=cnt+1;
        System.out.println("-- "+cnt);
        System.out.println("The process:");
        // The flag puts " + " before every link except the first; it is reset before the outputs
        // so both sides are joined the same way.
        boolean isFirst=true;
        for(IMMGLink rlnk : rct.getInputs()){
          if (isFirst){
            isFirst=false;
          }else{
            System.out.print(" + ");
          } 
          System.out.print(rlnk.getName() +":" + rlnk.getSubstance().getType()  + (rlnk.getSubstance().getState().equals("")?"":"["+rlnk.getSubstance().getState()+"]"));
        }
        isFirst=true;
        System.out.print(rct.isReversible()?" <-> ":" -> ");              
        for(IMMGLink rlnk : rct.getOutputs()){
          if (isFirst){
            isFirst=false;
          }else{
            System.out.print(" + ");
          } 
          System.out.print(rlnk.getName() +":" + rlnk.getSubstance().getType()  + (rlnk.getSubstance().getState().equals("")?"":"["+rlnk.getSubstance().getState()+"]"));
        }
        System.out.println();
        if (rct.getRegulators().length>0){
          System.out.println("Modulation:");
          for(IMMGLink rlnk : rct.getRegulators()){
            // Regulators appear on separate lines, each with the influence taken from the
            // reaction's own regulator entry.
            System.out.println(rlnk.getName() +":" + rlnk.getSubstance().getType()  + (rlnk.getSubstance().getState().equals("")?"":"["+rlnk.getSubstance().getState()+"]") +" influence "+rct.getRegulator(rlnk).getInfluence());
          }
        }
      }
    }    
  }
  
  public static void main(String[] args){
    boolean foundError=false;
    ArrayList<String> theErrors = new ArrayList<String>();
    // With no argument, args[0] is never read; the error is reported through the common error
    // printout below.
    if (args.length<1){
      foundError=true;
      theErrors.add("THe program need's the SBGN file name as the input parameter.");
    }
    StructuresBuilder preModel=null;
    if (!foundError){
      // start to read the input file
      String fileName=args[0];
      fileName = fileName.trim();
      MGSgeneratorDataBuilder bld = new MGSgeneratorDataBuilder("ddd");
      // The pre-model is used only when the builder reported no errors.
      preModel=bld.startConvertation2way(fileName);
      if (bld.getErrors().size()>0){
        foundError=true;
        for(String err : bld.getErrors()){
          theErrors.add(err);
        }
      }
    }
    if (foundError){
      System.out.println("-- The ERRORS --");
      for(String err : theErrors){
        System.out.println(err);
      }
      return;
    }
    
    IMMGModel theModel=SBGN2MGS_modelBuilder.makeModel(preModel);       
    
    // build the reactions, collecting the problems found
    ArrayList<IMMG_ProblemMessage> mmgErrors = new ArrayList<IMMG_ProblemMessage>();
    // Generation problems are reported but do not stop the report or the exports that follow.
    Generator.generateTemplateModel(theModel, mmgErrors);
    if (mmgErrors.size()>0){
      System.out.println("-- The model generation problems --");
      for(IMMG_ProblemMessage msg : mmgErrors){
        System.out.println(msg);
      }
    }
    
    printTheResults(theModel);
           
    
    // export the model
    String exportModelName=ru.zenvifen.bionet.MGS.utilites.MGSstringHelper.changeAllSpacesOn_(theModel.getName());
    
    // The SBML exporter is given only the folder name; the printed file name is built here from
    // the model name.
    System.out.println("-- THE SBML MODEL in the file: sbml"+File.separator+exportModelName+".xml");
    SBMLexportMachine expMach = new SBMLexportMachine();
    expMach.makeExportAsSBML_XML(theModel, "sbml");
    expMach=null;
    
    MGS_ODESystem ODE=new MGS_ODESystem(theModel);
    // MATLAB files are written only when the ODE system has at least one sub-formula.
    if (ODE!=null && ODE.getSubFormulas().size()>0){
      String theMatlabFile=exportModelName+".m";
      System.out.println("-- THE MATLAB MODEL in the file: Matlab"+File.separator+theMatlabFile);
      saveInMatlab(ODE, theMatlabFile,exportModelName, "Matlab"); 
    }    
  }
  
  /**
   * Writes three MATLAB files into the folder: the ODE function (parameter vector k, sorted
   * velocity assignments, result vector), doInit.m with one zero start value per variable, and a
   * Run_ script that integrates and plots.
   */
  private static void saveInMatlab(MGS_ODESystem theODEsystem, String fileName, String functionName, String folder){
    String theMatlabODE="";
    theMatlabODE+="function result = "+functionName+"(t, x)";
    
    Map<String, List<IMMG_ODESubPart>> theOdeSys=theODEsystem.getDifEquationsAsStruct();
    theMatlabODE+=MGSstringHelper.NEXT_LINE+MGSstringHelper.NEXT_LINE+"% parameters"+MGSstringHelper.NEXT_LINE+"k = ["+MGSstringHelper.NEXT_LINE;
    // Each parameter entry needs at least three elements: index 1 is the name and index 2 the
    // value, while units, description and extra info at indexes 3 to 5 are optional and default to
    // empty.
    for(String[] theParameter : theODEsystem.getParametersNames()){
      String name=theParameter[1];
      String value=theParameter[2];
      String units=theParameter.length>3?theParameter[3]:"";
      String description=theParameter.length>4?theParameter[4]:"";
      String info = theParameter.length>5?theParameter[5]:"";
      theMatlabODE+=value+" ; % Units: " +units + " 	name:" + name + " " + info  + " <"+description+">"+ MGSstringHelper.NEXT_LINE;
    }
    theMatlabODE+="  ];"+MGSstringHelper.NEXT_LINE;
    
    // add the partial velocities
    theMatlabODE+=MGSstringHelper.NEXT_LINE+"% the Velocity equations"+MGSstringHelper.NEXT_LINE;
    List<String[]> theSubformulas=theODEsystem.getSubFormulas();
    // Sorts the returned list by the number after the first character of each id, so "v2" comes
    // before "v10", which plain string order would reverse. Any id whose remainder is not an
    // integer makes Integer.valueOf throw NumberFormatException.
    Collections.sort(theSubformulas, new Comparator<String[]>() {
      public int compare(String[] o1, String[] o2) {
        Integer val0=Integer.valueOf(o1[0].substring(1));
        Integer val1=Integer.valueOf(o2[0].substring(1));
        return val0.compareTo(val1);
      }
      });
    
    // Each sub-formula entry holds the assigned name at index 0, the expression at index 1 and
    // comment text at index 2.
    for(String[] myEntry:theSubformulas) {
      theMatlabODE+="% " + myEntry[2] + MGSstringHelper.NEXT_LINE; 
      theMatlabODE+=myEntry[0] + " = " + myEntry[1]+";"+MGSstringHelper.NEXT_LINE; 
    }
    
    // add the ODE system
    theMatlabODE+=MGSstringHelper.NEXT_LINE+"% the ODE system"+MGSstringHelper.NEXT_LINE+"result = ["+MGSstringHelper.NEXT_LINE;    
    String thePlotLegend="";
    String theVariablesIni="function Y = doInit()"+MGSstringHelper.NEXT_LINE+"Y = ["+MGSstringHelper.NEXT_LINE;
    // Each variable adds one legend label, one zero row to doInit and one row to the result
    // vector, so all three stay in the same order.
    for(String[] myEntry:theODEsystem.getVariablesNames()) {
      thePlotLegend+=",'"+myEntry[0]+":"+myEntry[2]+"'";
      theVariablesIni+="0.0 ; %" + myEntry[0]+": "+myEntry[1] + MGSstringHelper.NEXT_LINE;
      theMatlabODE+="% "+myEntry[0]+" "+ myEntry[1]+MGSstringHelper.NEXT_LINE;
      
      String theODE=" ";
      List<IMMG_ODESubPart> theVi=theOdeSys.get(myEntry[0]);
      // Parts are joined by their string forms with no separator added here; a variable with no
      // parts gets "0" so the result vector keeps one row per variable.
      if (theVi.size()!=0){
        for(IMMG_ODESubPart thePart:theVi){
          theODE+= thePart;
        }
      }else{
        theODE+= "0";
      }
      theMatlabODE+=theODE+";"+MGSstringHelper.NEXT_LINE;
    }
    theMatlabODE+=" ];"+MGSstringHelper.NEXT_LINE+"end";
    // Drops the leading comma; this needs at least one variable, since substring(1) throws on an
    // empty string.
    thePlotLegend=thePlotLegend.substring(1);
    theVariablesIni+="] ;"+MGSstringHelper.NEXT_LINE+"end"+MGSstringHelper.NEXT_LINE;
    // doInit.m has a fixed name, so each export replaces the previous one in the folder.
    MGSfilesHelper.writeStringInFile(theVariablesIni, folder+File.separator+"doInit.m");
    MGSfilesHelper.writeStringInFile(theMatlabODE, folder+File.separator+fileName );
           
    // add the run script
    String theMatlabODErunScript="%X=ones("+theODEsystem.getVariablesSize()+",1);"+MGSstringHelper.NEXT_LINE;
    theMatlabODErunScript+="X=doInit();"+MGSstringHelper.NEXT_LINE;
    // Integrates from 0 to 50 in steps of 0.1, giving 501 time points for ode15s.
    theMatlabODErunScript+="TimeCalc=0:0.1:50;"+MGSstringHelper.NEXT_LINE;
    theMatlabODErunScript+="[T result]=ode15s(@"+functionName+",TimeCalc,X);"+MGSstringHelper.NEXT_LINE;
    theMatlabODErunScript+="plot(result); legend("+thePlotLegend+")";
    
    MGSfilesHelper.writeStringInFile(theMatlabODErunScript, folder+File.separator+"Run_"+fileName );

  }
}
