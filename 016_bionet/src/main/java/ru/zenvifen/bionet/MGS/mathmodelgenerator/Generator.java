/*
 * Builds a text rate law for each reaction in a model that has none yet, and reports the reactions
 * it cannot handle. generateTemplateModel first calls validateReaction_2_ver, whose check* helpers
 * write a category string onto the reaction through setType. It then dispatches on that string to
 * a generator, which gets a reaction model from the DriverForMathModelGenerator factory. The
 * generator registers IMMGConstant parameters (value 1.0) on that model and stores the formula
 * with setMathModel. A reaction model whose formula is non-empty is added to the model; any other
 * reaction becomes a problem message. Only regulators with influence "on" count as enzymes. In the
 * examples below, constants appear under the names passed to makeConstant and reagents as letters
 * such as S, P or E.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGRegulatorLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Holds no instance state: every field and method except the empty constructor is static, so
 * callers need no Generator object.
 */
public class Generator
{
	public Generator()
	{
	}
	/**
	 * The platform line separator; it joins warning text to a reaction's existing meta info and
	 * ends the first line of each problem message.
	 */
	private static final String NEXT_LINE=System.getProperty("line.separator");
	/**
	 * Put in front of the short rate-constant suffixes such as "d", "in", "s", "p", "0", "p0",
	 * "s0", "for" and "rev". Michaelis, activator, inhibitor and Hill constants spell out their
	 * full names instead.
	 */
	private static final String CONST_PREFIX="k";
	/**
	 * This string and the CONST_ strings below are only joined into constant meta-info text and
	 * never into a formula, so changing them does not change any rate law.
	 */
	private static final String CONST = "constant";
	private static final String CONST_MECHAEL = "Mechaeles";
	private static final String CONST_ACTIVATOR = "activator";
	private static final String CONST_INHIBITOR = "inhibitor";
	private static final String CONST_BASALACTIV = "basal activity";
	private static final String CONST_REACTIONVELOCITY = "reaction velocity";
	
	/**
	 * Classifies a reaction from the sizes and substance types of its input and output links. The
	 * first check* helper that matches sets the type. If none matches, the type becomes "error",
	 * which generateTemplateModel reports as unsupported.
	 */
	private static void validateReaction_2_ver(IMMGReaction inReact) {
		IMMGLink[] inputs = inReact.getInputs();
		int inSize = inputs.length;
		int outSize = inReact.getOutputs().length;
		String ReactionType="error";
		String inObjType="";
		boolean matchFoundFlag=false;
		
		// A reaction with an empty side can only be inflow or degradation. For example, zero
		// inputs and two outputs matches neither rule, so the reaction ends up typed "error".
		if ((inSize==0)||(outSize==0)) {
			matchFoundFlag=checkInflowAndDegragation(inReact);
		} else {
			
			// Transport is tried before any type-based rule, so a one-to-one reaction that moves
			// the same substance between two different links is typed "transport", even when that
			// substance is a gene or an rna.
			matchFoundFlag=checkTransport(inReact);
			
			if (!matchFoundFlag) {
				// Only the first input's type chooses the branch; each helper then checks the
				// remaining links itself. A first input of any other type matches nothing and
				// falls through to "error".
				inObjType=inputs[0].getSubstance().getType();
			
				// For a gene input, the order is transcription, then replication, then
				// transcription-translation. All three accept only one input and one output, so a
				// gene reaction with several links is always an error.
				if (inObjType.equals("gene")) {
					matchFoundFlag=checkTranscription(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkReplication(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkTranscriptionAndTranslation(inReact);
					if (!matchFoundFlag) ReactionType="error";
				}
			
				// For rna, the one-to-one rules are tried before FAM. An rna-to-substance reaction
				// therefore misses translation, reverse transcription and splicing, and is typed
				// "fam" if it has at most two outputs.
				if (inObjType.equals("rna")) {
					matchFoundFlag=checkTranslation(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkReversTranscription(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkSplicing(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkFAM(inReact);
					if (!matchFoundFlag) ReactionType="error";
				}
			
				if (inObjType.equals("protein")) {
					matchFoundFlag=checkMultimerisation(inReact);
					if (!matchFoundFlag) matchFoundFlag=checkFAM(inReact);
					if (!matchFoundFlag) ReactionType="error";						
				}
			
				// FAM is tried first here, and it accepts any all-substance reaction with up to
				// two outputs. Enzymatic synthesis is therefore reached only when there are more
				// than two outputs, all of type "substance".
				if (inObjType.equals("substance")) {
					matchFoundFlag=checkFAM(inReact);
					
					if (!matchFoundFlag) matchFoundFlag=checkEnzymaticSynthesis(inReact);
					
					if (!matchFoundFlag) ReactionType="error";
				}
			}
		}
		
		
			
		// Each successful check has already set its own type, so only an unmatched reaction is
		// overwritten here.
		if (!matchFoundFlag) inReact.setType(ReactionType);
	}
	
	/**
	 * Matches when both sides are non-empty and every input and output has type "substance". The
	 * break leaves the first loop as soon as one link fails, but the output loop still runs.
	 */
	private static boolean checkEnzymaticSynthesis(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		String inType="";
		if (inSize>0 && outSize>0) {
			boolean okFlag=true;
			for (IMMGLink substr:inputs) {
				inType=substr.getSubstance().getType();
				if (!inType.equals("substance")) {okFlag=false;break;}
			}
			
			for (IMMGLink prod:outputs) {
				inType=prod.getSubstance().getType();
				if (!inType.equals("substance")) {okFlag=false;break;}
			}
			
			if (okFlag) {
				ret=true;
				inReact.setType("enzymatic_synthesis");
			}
			
		}
		return ret;
	}
	
	/**
	 * Matches at least one input and no more than two outputs, where every link is a protein,
	 * substance or rna. A single gene on either side rejects the reaction.
	 */
	private static boolean checkFAM(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		String inType="";
		if (inSize>0 && outSize<=2) {
			boolean okFlag=true;
			for (IMMGLink substr:inputs) {
				inType=substr.getSubstance().getType();
				if (!(inType.equals("protein") || inType.equals("substance") || inType.equals("rna"))) {okFlag=false;break;}
			}
			
			for (IMMGLink substr:outputs) {
				inType=substr.getSubstance().getType();
				if (!(inType.equals("protein") || inType.equals("substance") || inType.equals("rna"))) {okFlag=false;break;}
			}
			
			if (okFlag) {
				ret=true;
				inReact.setType("fam");
			}
			
		}
		return ret;
	}
	
	private static boolean checkProteinModification(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		boolean isReversible=inReact.isReversible();
		int inSize=inputs.length;
		int outSize=outputs.length;
		if ((inSize>0)&&(outSize==0)&&(!isReversible)) {
			ret=true;
			inReact.setType("degradation");
		} else if ((inSize==0)&&(outSize==1)&&(!isReversible)) {
				ret=true;
				inReact.setType("inflow");
		}
		
		return ret;
	}
	
	/**
	 * Accepts only irreversible reactions. Inputs with no outputs give "degradation"; no inputs
	 * with exactly one output gives "inflow". Example: an irreversible reaction with no inputs and
	 * two outputs returns false.
	 */
	private static boolean checkInflowAndDegragation(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		boolean isReversible=inReact.isReversible();
		int inSize=inputs.length;
		int outSize=outputs.length;
		if ((inSize>0)&&(outSize==0)&&(!isReversible)) {
			ret=true;
			inReact.setType("degradation");
		} else if ((inSize==0)&&(outSize==1)&&(!isReversible)) {
				ret=true;
				inReact.setType("inflow");
		}
	
		return ret;
	}
	
	/**
	 * Needs at least two inputs and exactly one output, all proteins. This lets
	 * generateMultimerisationModelFor use products[0] without a size check.
	 */
	private static boolean checkMultimerisation(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((inSize>1)&&(1==outSize)&&(outputs[0].getSubstance().getType().equals("protein"))) {
			boolean protFlag=true;
			for (IMMGLink substr:inputs) {
				if (!substr.getSubstance().getType().equals("protein")) {
					protFlag=false;
					break;
				}
			}
			if (protFlag) {
				ret=true;
				inReact.setType("multimerisation");
			}
		}
		return ret;
	}
	
	/**
	 * Splicing is one rna input to one rna output. It is reached only after checkTransport has
	 * rejected the pair.
	 */
	private static boolean checkSplicing(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("rna")) {
				if (outputs[0].getSubstance().getType().equals("rna")) {
					ret=true;
					inReact.setType("splicing");
				}
			}
		}
		return ret;
	}
	
	/**
	 * Reverse transcription is one rna input turning into one gene output.
	 */
	private static boolean checkReversTranscription(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("rna")) {
				if (outputs[0].getSubstance().getType().equals("gene")) {
					ret=true;
					inReact.setType("revers_transcription");
				}
			}
		}
		return ret;
	}
	
	/**
	 * Translation is one rna input turning into one protein output.
	 */
	private static boolean checkTranslation(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("rna")) {
				if (outputs[0].getSubstance().getType().equals("protein")) {
					ret=true;
					inReact.setType("translation");
				}
			}
		}
		return ret;
	}
	
	/**
	 * One gene input to one protein output. generateTemplateModel always reports this type as
	 * unsupported.
	 */
	private static boolean checkTranscriptionAndTranslation(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("gene")) {
				if (outputs[0].getSubstance().getType().equals("protein")) {
					ret=true;
					inReact.setType("transcription_translation");
				}
			}
		}
		return ret;
	}
	
	/**
	 * Replication is one gene input to one gene output. It is reached only after checkTransport
	 * has rejected the pair.
	 */
	private static boolean checkReplication(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("gene")) {
				if (outputs[0].getSubstance().getType().equals("gene")) {
					ret=true;
					inReact.setType("replication");
				}
			}
		}
		return ret;
	}
	
	/**
	 * Transcription is one gene input turning into one rna output.
	 */
	private static boolean checkTranscription(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (inputs[0].getSubstance().getType().equals("gene")) {
				if (outputs[0].getSubstance().getType().equals("rna")) {
					ret=true;
					inReact.setType("transcription");
				}
			}
		}
		return ret;
	}
	
	/**
	 * The two links must differ under equals while pointing to an equal substance; identical links
	 * are not treated as transport.
	 */
	private static boolean checkTransport(IMMGReaction inReact) {
		boolean ret=false;
		IMMGLink[] inputs=inReact.getInputs();
		IMMGLink[] outputs=inReact.getOutputs();
		int inSize=inputs.length;
		int outSize=outputs.length;
		
		if ((1==inSize)&&(inSize==outSize)) {
			if (!inputs[0].equals(outputs[0])) {
				if (inputs[0].getSubstance().equals(outputs[0].getSubstance())) {
					ret=true;
					inReact.setType("transport");
				}
			}
		}
		return ret;
	}
	
	private static void validateReaction(IMMGReaction inReact) {
		IMMGLink[] inputs = inReact.getInputs();
		IMMGLink[] outputs = inReact.getOutputs();
		int inSize = inputs.length;
		int outSize = outputs.length;
		String ReactionType="";
		
		switch (inSize) {
		case 1:
				String inObjType=inputs[0].getSubstance().getType();
				switch (outSize) {
				case 1:
					String outObjType=outputs[0].getSubstance().getType();
					if (inObjType.equals(outObjType)) {
						if (inputs[0].equals(outputs[0])) {
							if ((inObjType.equals("gene"))|(inObjType.equals("rna")))
								ReactionType="replication";
							else ReactionType="warning";
						} else {
							if (inputs[0].getSubstance().equals(outputs[0].getSubstance())) {
								ReactionType="transport";
							} else {
								if (inputs[0].getCompartment().equals(outputs[0].getCompartment())) {
									if (inObjType.equals("rna")) {
										ReactionType="splicing";
									} 
									else {
										if (inObjType.equals("gene")) {
											ReactionType="replication";
										} else {
											if (inObjType.equals("substance"))
												ReactionType="enzymatic_synthesis";
										}
									}
									if (ReactionType.equals("")) ReactionType="fam";
								} else {
									if (inObjType.equals("rna")) {
										ReactionType="post transcription comformation";
									} else {
										if ((inObjType.equals("substance"))||(inObjType.equals("protein"))) {
											ReactionType="enzymatic_synthesis";
										} else ReactionType="error";
									}
								}
							}
						}
					} else {
						if (inObjType.equals("gene")) {
							if (outObjType.equals("rna")) {
								ReactionType="transcription";
							} else {
								if (outObjType.equals("protein")) {
									ReactionType="transcription_translation";
								} else { //для такой биохимической реакции генератор формул не определен
									ReactionType="error";
								}
							}
						} else {
							if (inObjType.equals("rna")) {
								if (outObjType.equals("protein")) {
									ReactionType="translation";
								} else {
									if (outObjType.equals("gene")) {
										ReactionType="revers_transcription";
									} else {
										ReactionType="error";
									}
								}
							} else {
								//Если мы дойдем сюда, то нет способов ОБРАТНОЙ и ПРЯМОЙ транскрипции, не определен
								//генератор формул реакций для биохимической формулы
								ReactionType="error";							
							}
						}
					}
					break;
				default: ReactionType="notsupprted";
				}
			break;
		default:
			//У Ферментативного синтеза может быть достаточно много входов, здесь такие реакции не распознаются
			ReactionType="error";
		}
		
		inReact.setType(ReactionType);
	}
	
	
	/**
	 * Processes each reaction of theModel once per call. Reactions that already have a math
	 * reaction are skipped. Every other reaction is classified and either receives a new reaction
	 * model through addReaction or adds one problem message to errorsList. errorsList must be a
	 * mutable list.
	 */
	public static void generateTemplateModel(IMMGModel theModel, List<IMMG_ProblemMessage> errorsList) {
		String tmpStr="";
		IMMGReactionModel readyModel=null;
		
		for (IMMGReaction currReact : theModel.getReactions()) {
			if (!theModel.hasMathReactionFor(currReact)) {
				String ERRORLOG="";
				// Classification overwrites any type the reaction carried before, so every
				// dispatch below works from a fresh category.
				validateReaction_2_ver(currReact);
				boolean errFlag=false;
				//Далее - рассматривая полученный тип (classification),
				//определим, какую обрботку нужно сделать:
				if (currReact.getType().equals("error")||currReact.getType().equals("warning")||currReact.getType().equals("notsupprted")) {
						errFlag=true;
				} else {
					readyModel=null;
			
				
					// In each branch, the reaction model is created before its generator runs. The
					// generators report failure only by not setting a formula, because the null
					// they assign to their parameter never reaches readyModel, and their return
					// values are ignored here.
					if (currReact.getType().equals("translation")) {
						readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
						generateTranslationModelFor(readyModel);
					} else {
						if (currReact.getType().equals("degradation")) {
							readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
							generateDegradationModelFor(readyModel);
						} else {
							if (currReact.getType().equals("inflow")) {
								readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
								generateInflowModelFor(readyModel);
							} else {
									if (currReact.getType().equals("transcription")) {
										readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
										generateTranscriptionModelFor(readyModel);
									} else {
											if (currReact.getType().equals("transport")) {
												readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
												generateTransportModelFor(readyModel);
											} else {
													if (currReact.getType().equals("enzymatic_synthesis")) {
														readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
														generateEnzymeSyntesisModelFor(readyModel);
													} else {
														if (currReact.getType().equals("replication")) {
															readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
															generateReplicationModelFor(readyModel);
														} else {
															if (currReact.getType().equals("splicing")) {
																readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
																generateSplicingModelFor(readyModel);
															} else {
																if (currReact.getType().equals("fam")) {
																	readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
																	generateFAMModelFor(readyModel);
																} else {
																	if (currReact.getType().equals("revers_transcription")) {
																		readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
																		generateReversTranscriptionModelFor(readyModel);
																	} else {
																		if (currReact.getType().equals("multimerisation")) {
																			readyModel=DriverForMathModelGenerator.getMMGobjectsFabric().makeReactionModel(currReact);
																			generateMultimerisationModelFor(readyModel);
																		} else {
																			
																			// This type is recognised but has no generator;
																			// readyModel stays null, so it is reported.
																			if (currReact.getType().equals("transcription_translation")) {
																				//Обнаружен транскрипционно-трансляционный модуль
																				errFlag=true;
																			}
																		}
																	}
																}
															}
														}
													}
											}
									}
							}
						}
					}
				
					// Success means a non-null model whose formula is not the empty string. A
					// generator that returned early without setMathModel leaves the formula at the
					// model's initial value, so it is reported only if that value equals "".
					if (readyModel==null) errFlag=true;
					else {
						if (readyModel.getMathModel().equals("")) errFlag=true;
						else
							theModel.addReaction(readyModel);
					}
				}
			
				if (errFlag) {
					tmpStr="";
					tmpStr+="The reaction is not supported."+NEXT_LINE;
					// The enzyme-synthesis and FAM generators put their warning text in front of
					// the reaction's meta info. That warning therefore appears in this message
					// below the fixed first line.
					String tmpMtInf=currReact.getMetaInfo();
					if (tmpMtInf==null) tmpMtInf="";
					tmpStr+=tmpMtInf;
					ERRORLOG+=tmpStr;
					ERRORLOG=MGSstringHelper.changeAllSpacesOn_(ERRORLOG, NEXT_LINE);
					IMMG_ProblemMessage pm=DriverForMathModelGenerator.getMMGobjectsFabric().makeProblemMessage(ERRORLOG, 1, currReact.getName(), 0, 0);
					errorsList.add(pm);
				}
			
			}//Конец реагирования на реакцию только если для нее формула еще не генерирована
		}
		
	}
	
	public static void generateTemplateModel(IMMG_generatorAssistant assist, List<IMMG_ProblemMessage> errorsList) {
		assist.getMathModelObjectsFabric().getSourceWorker();
		
	}
	
	/**
	 * Degradation rate with no regulators: the constant kd multiplied by every substrate, for
	 * example kd*A*B for substrates A and B. If the reaction has any regulator, it returns without
	 * a formula.
	 */
	private static void generateDegradationModelFor(IMMGReactionModel retMod) {		
		retMod.getReaction().isReversible();
		IMMGLink[] substrates=retMod.getReaction().getInputs();
		retMod.getReaction().getOutputs();
		IMMGLink[] regulation=retMod.getReaction().getRegulators();
		if (regulation.length==0) {
			String mathFormula="";
			//Добавим в допустимое множество мат. моделей категории деградации, нужен конст. деградации.
			IMMGConstant newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"d");
			newConst.setUnits("1/s");
			newConst.setValue(1.0);
			newConst.setMetaInfo("degradation constant");
			retMod.addParameter(newConst);
			mathFormula+=newConst.getIndexName();
			newConst=null;
			// Each substrate adds a "*" and then its index name, so the order of the factors
			// follows the order of getInputs.
			for (IMMGLink substr:substrates) {
				mathFormula+="*";
				mathFormula+=retMod.getIndexnameForReagent(substr);
			}
			retMod.setMathModel(mathFormula);
			return;
		} else  {
			retMod=null; return;
		}
		
	}
	
	/**
	 * Inflow rate is just the constant kin, because an inflow has no substrate to multiply by. Any
	 * regulator makes it return without a formula.
	 */
	private static void generateInflowModelFor(IMMGReactionModel retMod) {
		retMod.getReaction().isReversible();
		retMod.getReaction().getInputs();
		retMod.getReaction().getOutputs();
		IMMGLink[] regulation=retMod.getReaction().getRegulators();
		if (regulation.length!=0){
			retMod=null;
			return;
		} else {
			String mathFormula="";
			//Добавим в допустимое множество мат. моделей категории поступления, нужен конст. поступления.
			IMMGConstant newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"in");
			newConst.setUnits("1/s");
			newConst.setValue(1.0);
			newConst.setMetaInfo("inflow constant");
			retMod.addParameter(newConst);
			mathFormula+=newConst.getIndexName();
			newConst=null;
			retMod.setMathModel(mathFormula);
			return;
		}
	}
	
	/**
	 * Mass-action rate for a multimer: ks times every substrate, for example ks*A*B. If the
	 * reaction is reversible, the term -kp times the single product is subtracted, giving
	 * ks*A*B-kp*C. A reaction with any regulator gets no formula.
	 */
	private static void generateMultimerisationModelFor(IMMGReactionModel retMod) {
		boolean isReversible=retMod.getReaction().isReversible();
		IMMGLink[] substrates=retMod.getReaction().getInputs();
		IMMGLink[] products=retMod.getReaction().getOutputs();
		IMMGLink[] regulation=retMod.getReaction().getRegulators();
		if (regulation.length==0) {
			String mathFormula="";
			//Добавим в допустимое множество мат. моделей категории мультимеризации, нужен конст скорости реакции.
			IMMGConstant newConst;
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"s");
			newConst.setUnits("1/s");
			newConst.setValue(1.0);
			newConst.setMetaInfo("reaction velocity constant");
			retMod.addParameter(newConst);
			mathFormula+=newConst.getIndexName();
			newConst=null;
			for (IMMGLink substr:substrates) {
				mathFormula+="*";
				mathFormula+=retMod.getIndexnameForReagent(substr);
			}
			if (isReversible) {
				mathFormula+="-";
				newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p");
				newConst.setUnits("1/s");
				newConst.setValue(1.0);
				newConst.setMetaInfo("reaction velocity constant");
				retMod.addParameter(newConst);
				mathFormula+=newConst.getIndexName();
				newConst=null;
				mathFormula+="*";
				// checkMultimerisation guarantees exactly one output, so products[0] is the whole
				// product side.
				mathFormula+=retMod.getIndexnameForReagent(products[0]);
			}
			retMod.setMathModel(mathFormula);
		} else  {
			retMod=null; return;
		}	
	}
	
	/**
	 * Reverse transcription shares the transcription formula, which is the generic one-substrate
	 * law in generateR3TSModelFor.
	 */
	private static void generateReversTranscriptionModelFor(IMMGReactionModel currReact) {
		generateTranscriptionModelFor(currReact);	
	}
	
	private static void generateTranscriptionModelFor(IMMGReactionModel currReact) {
		generateR3TSModelFor(currReact);	
	}
	
	private static void generateTransportModelFor(IMMGReactionModel currReact) {
		generateR3TSModelFor(currReact);
	}
	
	/**
	 * Builds a Michaelis-Menten style rate from the reaction's first "on" regulator, used as the
	 * enzyme, and chooses the formula by the counts of substrates and products. The first branch
	 * whose condition holds returns. Reactions with no regulators, no "on" regulator, or an
	 * unhandled shape get a warning or "notsupprted" type and no formula. Through
	 * validateReaction_2_ver this is reached only with more than two outputs.
	 */
	private static IMMGReactionModel generateEnzymeSyntesisModelFor(IMMGReactionModel retMod) {//ВНИМАНИЕ: ФЕРМЕНТАМИ СЧИТАЮТСЯ ТОЛЬКО РЕГУЛЯТОРЫ С ВЛИЯНИЕМ "on"
		boolean isReversible=retMod.getReaction().isReversible();
		IMMGLink[] substrates=retMod.getReaction().getInputs();
		IMMGLink[] products=retMod.getReaction().getOutputs();
		IMMGLink[] regulation=retMod.getReaction().getRegulators();
		ArrayList<IMMGLink> enzymes = new ArrayList<IMMGLink>();
		if (regulation.length!=0) {
			for (IMMGLink elmt : regulation) {
				IMMGRegulatorLink currReg = retMod.getReaction().getRegulator(elmt);
				// Only the exact influence "on" marks an enzyme here. "increase" does not count,
				// although the regulation helpers treat it as activation.
				if (currReg.getInfluence().equals("on")) enzymes.add(elmt);
			}
			// Regulators exist, but none has influence "on". The type and meta info are changed,
			// but generateTemplateModel checked the type before calling, so it sees the failure
			// only through the missing formula.
			if (enzymes.size()==0) {
				//среди регуляторов нет ни одного фермента
				retMod.getReaction().setType("warning");
				String notifMessage="warning: no one enzyme in this reaction of Enzyme Syntesis";
				notifMessage+=NEXT_LINE+retMod.getReaction().getMetaInfo();
				retMod.getReaction().setMetaInfo(notifMessage);				
				return retMod=null;
			} else {	
				String mathFormula="";
				String denominator="";
				String regulatoryPart="";
				IMMGConstant newConst;
				// One substrate and one product. Irreversible, this gives
				// (k0*E*(S/kms))/(1+S/kms); reversible, it gives
				// (k0*E*(S/kms)-kp0*E*(P/kmp))/(1+S/kms+P/kmp). denominator starts as "1+", and
				// each fraction is written to both the numerator and the denominator.
				if ((1==substrates.length)&&(1==products.length)) {
					//случай одноаргументной функции
					denominator="1+";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
						newConst=null;
						mathFormula+="*";
						// Only the first enzyme enters the rate. Any other "on" regulators are
						// treated as activators by generateregulationSubformula.
						mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
						mathFormula+="*";
				
					mathFormula+="(";
					String reagIndex=retMod.getIndexnameForReagent(substrates[0]);
				
					mathFormula+=reagIndex;
					denominator+=reagIndex;
					mathFormula+="/";
					denominator+="/";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms");
					newConst.setUnits("nM");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
					denominator+=newConst.getIndexName();
					newConst=null;
					mathFormula+=")";
					
					if (isReversible) {
						mathFormula+="-";
						denominator+="+";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
						retMod.addParameter(newConst);
						mathFormula+=newConst.getIndexName();
						newConst=null;
						mathFormula+="*";
						mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
						mathFormula+="*";
				
						mathFormula+="(";
						reagIndex=retMod.getIndexnameForReagent(products[0]);
				
						mathFormula+=reagIndex;
						denominator+=reagIndex;
						mathFormula+="/";
						denominator+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp");
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
						retMod.addParameter(newConst);
						mathFormula+=newConst.getIndexName();
						denominator+=newConst.getIndexName();
						newConst=null;
						mathFormula+=")";
					}
					
					// The whole kinetic expression is wrapped so that a regulatory factor can
					// multiply it without precedence problems.
					mathFormula="("+mathFormula+")"+"/"+"("+denominator+")";	
					// The regulatory factor is added only when there are at least two regulators.
					// With exactly one regulator, that regulator is the enzyme, and excluding it
					// would leave only kba/(1).
					if (regulation.length>1) {				
						// The first enzyme is passed as the exclusion list so that it is not
						// counted a second time as an activator.
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}
				
				
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				// Several substrates and one product. Two substrates, irreversible:
				// (k0*E*(S1/kms1)*(S2/kms2))/((1+S1/kms1)*(1+S2/kms2)). Here the denominator has
				// no leading "1+", unlike the single-substrate case.
				if ((1==products.length)&&(substrates.length>1)) {
					//случай нескольких субстратов
					String nominator="";
					String dwnNominator="";
				
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
					newConst=null;
					mathFormula+="*";
					mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
					mathFormula+="*";
				
					// substIndex is incremented before the constant is named, so the substrate
					// constants are kms1, kms2 and so on.
					int substIndex=0;
					for (IMMGLink subst:substrates) {
						if (substIndex!=0) {
							nominator+="*";
							dwnNominator+="*";
						}
						substIndex++;
					
						dwnNominator+="(1+";
						nominator+="(";
						nominator+=retMod.getIndexnameForReagent(subst);
						dwnNominator+=retMod.getIndexnameForReagent(subst);
						nominator+="/";
						dwnNominator+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms"+substIndex);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
						retMod.addParameter(newConst);
						nominator+=newConst.getIndexName();
						dwnNominator+=newConst.getIndexName();
					
						dwnNominator+=")";
						nominator+=")";
						newConst=null;
					}				
				
					mathFormula+=nominator;				
					denominator+=dwnNominator;
				
					// The reverse term uses only the product's own fraction. It is added to the
					// product of the substrate factors, for example ...*(1+S2/kms2)+P/kmp.
					if (isReversible) {
						mathFormula+="-";
						denominator+="+";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"product");
						retMod.addParameter(newConst);
						mathFormula+=newConst.getIndexName();
						newConst=null;
						mathFormula+="*";
						mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
						mathFormula+="*";
				
						mathFormula+="(";
						String reagIndex=retMod.getIndexnameForReagent(products[0]);
				
						mathFormula+=reagIndex;
						denominator+=reagIndex;
						mathFormula+="/";
						denominator+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp");
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
						retMod.addParameter(newConst);
						mathFormula+=newConst.getIndexName();
						denominator+=newConst.getIndexName();
						newConst=null;
						mathFormula+=")";					
					}
				
				
					mathFormula="("+mathFormula+")"+"/"+"("+denominator+")";	
					if (regulation.length>1) {				
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}
				
				
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				// One substrate and several products. The substrate fraction is written without
				// parentheses: k0*E*S/kms0 over 1+S/kms0.
				if ((substrates.length==1)&&(products.length>1)) {
					//случай нескольких продуктов
					String nominator="";
					String dwnNominator="";
				
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
					newConst=null;
					mathFormula+="*";
					mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
					mathFormula+="*";
				
					IMMGLink subst=substrates[0];
					nominator+=retMod.getIndexnameForReagent(subst);
					dwnNominator+="1+"+retMod.getIndexnameForReagent(subst);
					nominator+="/";
					dwnNominator+="/";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms0");
					newConst.setUnits("nM");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
					retMod.addParameter(newConst);
					nominator+=newConst.getIndexName();
					dwnNominator+=newConst.getIndexName();
					newConst=null;
				
					mathFormula+=nominator;				
					denominator+=dwnNominator;
				
					if (isReversible) {
						//продуктов может быть больше одного
						mathFormula+="-";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"product");
						retMod.addParameter(newConst);
						mathFormula+=newConst.getIndexName();
						newConst=null;
						mathFormula+="*";
						mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
					
						// Each product adds *(Pi/kmpi) to the reverse term, with numbering from
						// kmp0. In the denominator the first product factor is joined with "+" and
						// the rest with "*". Two products give 1+S/kms0+(1+P1/kmp0)*(1+P2/kmp1).
						int prodIndex=0;
						for (IMMGLink prod:products) {
							denominator+=((prodIndex!=0)?"*":"+");
							denominator+="(1+";
						
							mathFormula+="*";
							mathFormula+="(";
							String reagIndex=retMod.getIndexnameForReagent(prod);
							mathFormula+=reagIndex;
							denominator+=reagIndex;
							mathFormula+="/";
							denominator+="/";
							newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp"+prodIndex);
							newConst.setUnits("nM");
							newConst.setValue(1.0);
							newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
							retMod.addParameter(newConst);
							mathFormula+=newConst.getIndexName();
							denominator+=newConst.getIndexName();
						
							denominator+=")";
							newConst=null;
							mathFormula+=")";					
						
							prodIndex++;
						}
					}
				
				
					mathFormula="("+mathFormula+")"+"/"+"("+denominator+")";	
					if (regulation.length>1) {				
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}
				
				
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				// Irreversible, with several substrates and several products in different numbers.
				// Products do not appear, and no regulatory factor is applied here, even when more
				// regulators exist. The constants are kms1, kms2 and so on.
				if ((substrates.length>1)&&(products.length>1)&&(false==isReversible)&&(substrates.length!=products.length)) {
					//случай нескольких субстратов и продуктов (в разном числе) и необратимости реакции
					String nominator="";
					String dwnNominator="";
				
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
					newConst=null;
					mathFormula+="*";
					mathFormula+=retMod.getIndexnameForReagent(enzymes.get(0));
					mathFormula+="*";
					int Kindex=0;
					for (IMMGLink subst:substrates) {
						Kindex++;
						if (Kindex>1) {
							nominator+="*";
							dwnNominator+="*";
						}
					
					
						nominator+="("+retMod.getIndexnameForReagent(subst);
						dwnNominator+="(1+"+retMod.getIndexnameForReagent(subst);
					
						nominator+="/";
						dwnNominator+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms"+Kindex);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
						retMod.addParameter(newConst);
						nominator+=newConst.getIndexName();
						dwnNominator+=newConst.getIndexName();
					
						dwnNominator+=")";
						nominator+=")";
						newConst=null;
				
					}
					mathFormula+=nominator;				
					denominator+=dwnNominator;
					//Необратимость приводит к отсутствию фазы Reversible.
					mathFormula="("+mathFormula+")"+"/"+"("+denominator+")";	
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				// Equal numbers of substrates and products, more than one of each. It catches the
				// irreversible equal-count case too. A reversible reaction with unequal counts
				// above one matches no branch and falls through to "notsupprted".
				if ((products.length>1)&&(substrates.length==products.length)) {	
					//cлучай нескольких пар субстрат-продукт в реакции ферментативного синтеза
					//Общий вид формулы: V=(ks0*e0*(Сs1/kms1)*(Сs2/kms2)*...-kp0*e0*(Сp1/kmp1)*(Сp2/kmp2)*...)/((1+Cs1/kms1+Cp1/kmp1)*(1+Cs2/kms2+Cp2/kmp2)*...)
					String nominator="";
					String productsNominator="";
					denominator="";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"s0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"subtrate");
					retMod.addParameter(newConst);
					nominator+=newConst.getIndexName();
					newConst=null;
					nominator+="*";
					// The enzyme's index name is set to "e0" on the reaction model before it is
					// read, so this branch always writes e0 where the other branches write
					// whatever name the model already had.
					retMod.setIndexnameForReagent("e0", enzymes.get(0));
					nominator+=retMod.getIndexnameForReagent(enzymes.get(0));
					if (isReversible) {
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"product");
						retMod.addParameter(newConst);
						productsNominator+=newConst.getIndexName();
						newConst=null;
						productsNominator+="*";
						productsNominator+=retMod.getIndexnameForReagent(enzymes.get(0));
						productsNominator+="*";
					}				
				
					// substrates[i] is paired with products[i] by position. Each pair shares a
					// denominator factor (1+Si/kmsi+Pi/kmpi), and the constants are numbered from
					// 1.
					for (int reagentIndex=0;reagentIndex<substrates.length;reagentIndex++) {
						String constS="";
						String constP="";
						nominator+="*";
						if (reagentIndex!=0) {
							productsNominator+="*";
							denominator+="*";
						}
						constS+=retMod.getIndexnameForReagent(substrates[reagentIndex]);				
						constS+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms"+(reagentIndex+1));
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
						retMod.addParameter(newConst);
						constS+=newConst.getIndexName();
						newConst=null;
						if (isReversible) {
							constP+=retMod.getIndexnameForReagent(products[reagentIndex]);				
							constP+="/";
							newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp"+(reagentIndex+1));
							newConst.setUnits("nM");
							newConst.setValue(1.0);
							newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
							retMod.addParameter(newConst);
							constP+=newConst.getIndexName();
							newConst=null;
							productsNominator+="(";
							productsNominator+=constP;
							productsNominator+=")";
						}					
						nominator+="(";
						nominator+=constS;
						nominator+=")";
						denominator+="(";
						denominator+="1+"+constS;
						if (isReversible) denominator+="+"+constP;
						denominator+=")";
					}
					// Two reversible pairs give
					// (ks0*e0*(S1/kms1)*(S2/kms2)-kp0*e0*(P1/kmp1)*(P2/kmp2))/((1+S1/kms1+P1/kmp1)*(1+S2/kms2+P2/kmp2)).
					mathFormula+=nominator+(isReversible?"-"+productsNominator:"");
					mathFormula="("+mathFormula+")"+"/"+"("+denominator+")";	
					if (regulation.length>1) {				
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}				
					retMod.setMathModel(mathFormula);
					return retMod;
				}	
			
			
				//Дошли до этой точки кода, мы не созадали ни одну формулу. Такой тип реакции фермент. синтеза не поддерживается.
				retMod.getReaction().setType("notsupprted");
				// No constant was added before this point, because every branch that adds
				// constants also returns a formula.
				String notifMessage="warning: this type of reaction not supported";
				notifMessage+=NEXT_LINE+retMod.getReaction().getMetaInfo();
				retMod.getReaction().setMetaInfo(notifMessage);				
				return retMod=null;
			}
		} else {
			// No regulators at all, so no enzyme can exist. The same warning path is used, with a
			// message that notes zero regulators.
			retMod.getReaction().setType("warning");
			String notifMessage="warning: no one enzyme in this reaction of Enzyme Syntesis (0 regulators)";
			notifMessage+=NEXT_LINE+retMod.getReaction().getMetaInfo();
			retMod.getReaction().setMetaInfo(notifMessage);				
			return retMod=null;
		}
	}
	
	/**
	 * Returns the regulatory factor (kba+ACT)/(1+ACTD+INH) for the reaction's regulators, skipping
	 * any link equal to one in notInclude. The kau, kad, kh, khd, ki, kg and kba constants it
	 * creates are added to reactM. With no activators, it gives kba/(1+INH). When every regulator
	 * is excluded, the result is kba/(1).
	 */
	private static String generateregulationSubformula(IMMGReactionModel reactM, IMMGLink[] notInclude) {
		List<IMMGLink> notUseElems = new ArrayList<IMMGLink>();	
		Collections.addAll(notUseElems, notInclude);
		String regulatoryPart="";
		//ЭТОТ ФРАГМЕНТ БЕРЕТ ИЗ РЕГУЛИРУЮЩИХ АКТИВАТОРОВ И ИНГИБИТОРОВ РЕАКЦИИ
		//На этом этапе нам необходимо учесть регулирующие элементы
		IMMGLink[] regulation=reactM.getReaction().getRegulators();
		ArrayList<IMMGLink> inhibitors=new ArrayList<IMMGLink>();
		ArrayList<IMMGLink> activators=new ArrayList<IMMGLink>();
		for (IMMGLink currReg:regulation) {
			IMMGRegulatorLink trueRegulator=reactM.getReaction().getRegulator(currReg);
			// "on" and "increase" count as activation; any other influence value counts as
			// inhibition.
			if (trueRegulator.getInfluence().equals("on")||trueRegulator.getInfluence().equals("increase")) {
				//трактуем активность, действие
				if (Collections.frequency(notUseElems, currReg)==0) activators.add(currReg);
			} else {
				//трактуем ингибирование, покидание 
				if (Collections.frequency(notUseElems, currReg)==0) inhibitors.add(currReg);
			}
		}
	
		String upActiv="";//для активаторов
		String dwnActiv="";
		String dwnInhib="";//для ингибиторов
		int constCounter=0,hillCounter=0;
		IMMGConstant newConst=null;
	
		// Each activator adds (A/kaui)^khi to the numerator part and (A/kadi)^khdi to the
		// denominator part, with separate constants and Hill exponents. The counters start at 1
		// and are joined with "*".
		for (IMMGLink act:activators) {	
			constCounter++;
			hillCounter++;
			if (constCounter!=1) {
				upActiv+="*";
				dwnActiv+="*";
			}
			upActiv+="(";
			dwnActiv+="(";
			upActiv+=reactM.getIndexnameForReagent(act);
			dwnActiv+=reactM.getIndexnameForReagent(act);
			upActiv+="/";
			dwnActiv+="/";
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kau"+constCounter);
			newConst.setUnits("nM");
			newConst.setValue(1.0);
			newConst.setMetaInfo(CONST_ACTIVATOR+" "+CONST+" "+"(in nominator)");
			reactM.addParameter(newConst);
			upActiv+=newConst.getIndexName();
			newConst=null;
			upActiv+=")";
			upActiv+="^";
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kad"+constCounter);
			newConst.setUnits("nM");
			newConst.setValue(1.0);
			newConst.setMetaInfo(CONST_ACTIVATOR+" "+CONST+" "+"(in denominator)");
			reactM.addParameter(newConst);
			dwnActiv+=newConst.getIndexName();
			newConst=null;
			dwnActiv+=")";
			dwnActiv+="^";
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kh"+hillCounter);
			newConst.setUnits("");
			newConst.setValue(1.0);
			newConst.setMetaInfo(CONST_ACTIVATOR+" "+"Hill coefficient"+" "+"(in nominator)");
			reactM.addParameter(newConst);
			upActiv+=newConst.getIndexName();				
			newConst=null;
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("khd"+hillCounter);
			newConst.setUnits("");
			newConst.setValue(1.0);
			newConst.setMetaInfo(CONST_ACTIVATOR+" "+"Hill coefficient"+" "+"(in denominator)");
			reactM.addParameter(newConst);
			dwnActiv+=newConst.getIndexName();				
			newConst=null;				
		}
	
	
		constCounter=0;
		hillCounter=0;
		// Inhibitors appear only in the denominator, as (I/kii)^kgi joined with "*". Both counters
		// restart at zero, so their numbering is independent of the activators.
		for (IMMGLink inh:inhibitors) {	
			constCounter++;
			hillCounter++;
			if (constCounter!=1) dwnInhib+="*";
			dwnInhib+="(";
			dwnInhib+=reactM.getIndexnameForReagent(inh);
			dwnInhib+="/";
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("ki"+constCounter);
			newConst.setUnits("nM");
			newConst.setValue(1.0);
			newConst.setMetaInfo("inhibition"+" "+CONST);
			reactM.addParameter(newConst);
			dwnInhib+=newConst.getIndexName();
			newConst=null;
			dwnInhib+=")";
			dwnInhib+="^";
			newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kg"+hillCounter);
			newConst.setUnits("");
			newConst.setValue(1.0);
			newConst.setMetaInfo("Hill coefficient");
			reactM.addParameter(newConst);
			dwnInhib+=newConst.getIndexName();				
			newConst=null;				
		}
	
		//Соберем формулу регулирующего участка
		if (!upActiv.equals("")) regulatoryPart+="(";
		// The basal constant kba is always created, even when there are no activators, so that the
		// numerator is never empty.
		newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kba");
		newConst.setUnits("");
		newConst.setValue(1.0);
		newConst.setMetaInfo(CONST_BASALACTIV);
		reactM.addParameter(newConst);
		regulatoryPart+=newConst.getIndexName();
		newConst=null;
		if (!upActiv.equals("")) {
			regulatoryPart+="+";
			regulatoryPart+=upActiv;
			regulatoryPart+=")";
		}
		regulatoryPart+="/";
		regulatoryPart+="(";
		regulatoryPart+="1";
		if (!upActiv.equals("")) {
			regulatoryPart+="+";
			regulatoryPart+=dwnActiv;
		}		
		if (!dwnInhib.equals("")) {
			regulatoryPart+="+";
			regulatoryPart+=dwnInhib;
		}
		regulatoryPart+=")";
		
		return regulatoryPart;
	}
	
	/**
	 * Replication uses the generic one-substrate rate from generateR3TSModelFor.
	 */
	private static void generateReplicationModelFor(IMMGReactionModel currReact) {
		generateR3TSModelFor(currReact);
	}
	
	/**
	 * Translation uses the generic one-substrate rate from generateR3TSModelFor.
	 */
	private static void generateTranslationModelFor(IMMGReactionModel currReact) {
		generateR3TSModelFor(currReact);			
	}
	
	/**
	 * Splicing uses the generic one-substrate rate from generateR3TSModelFor.
	 */
	private static void generateSplicingModelFor(IMMGReactionModel currReact) {
		generateR3TSModelFor(currReact);
	}
	
	/**
	 * Builds the FAM rate. Without regulators it uses mass action. With an "on" regulator as
	 * enzyme it uses a saturable form, but only for one or two substrates with one product, or for
	 * two substrates with two products. Other shapes, or regulators without any "on" link, get a
	 * warning or "notsupprted" type and no formula.
	 */
	private static IMMGReactionModel generateFAMModelFor(IMMGReactionModel retMod) {
		boolean isReversible=retMod.getReaction().isReversible();
		IMMGLink[] substrates=retMod.getReaction().getInputs();
		IMMGLink[] products=retMod.getReaction().getOutputs();
		IMMGLink[] regulation=retMod.getReaction().getRegulators();
		ArrayList<IMMGLink> enzymes = new ArrayList<IMMGLink>();
		// Example: reversible, with substrates A and B and product C, gives kfor*A*B-krev*C.
		if (regulation.length==0) {
			//Без ферментов: закон действующих масс kfor*S1*S2*...-krev*P1*P2*...
			String mathFormula="";
			IMMGConstant newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"for");
			// The units of the forward constant depend on the number of substrates: one gives 1/s,
			// two give 1/(s*mM), and three give 1/(s*mM^2). krev uses the same rule with the
			// product count.
			newConst.setUnits("1/"+((substrates.length>1)?("(s*mM"+((substrates.length>2)?("^"+(substrates.length-1)):"")+")"):"s"));
			newConst.setValue(1.0);
			newConst.setMetaInfo("forward "+CONST);
			retMod.addParameter(newConst);
			mathFormula+=newConst.getIndexName();
			newConst=null;
			
			for (int reagentIndex=0;reagentIndex<substrates.length;reagentIndex++) {
				mathFormula+="*";
				mathFormula+=retMod.getIndexnameForReagent(substrates[reagentIndex]);
			}
			
			if (isReversible) {
				mathFormula+="-";
				newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"rev");
				newConst.setUnits("1/"+((products.length>1)?("(s*mM"+((products.length>2)?("^"+(products.length-1)):"")+")"):"s"));
				newConst.setValue(1.0);
				newConst.setMetaInfo("reverse "+CONST);
				retMod.addParameter(newConst);
				mathFormula+=newConst.getIndexName();
				newConst=null;
				for (int reagentIndex=0;reagentIndex<products.length;reagentIndex++) {
					mathFormula+="*";
					mathFormula+=retMod.getIndexnameForReagent(products[reagentIndex]);
				}
			}
			
			retMod.setMathModel(mathFormula);
			return retMod;
		} else {
			
			// As in enzyme synthesis, only the exact influence "on" marks an enzyme.
			for (IMMGLink elmt : regulation) {
				IMMGRegulatorLink currReg = retMod.getReaction().getRegulator(elmt);
				if (currReg.getInfluence().equals("on")) enzymes.add(elmt);
			}
			if (enzymes.size()==0) {
				//среди регуляторов нет ни одного фермента
				retMod.getReaction().setType("warning");
				String notifMessage="warning: no one enzyme in this reaction of FAM";
				notifMessage+=NEXT_LINE+retMod.getReaction().getMetaInfo();
				retMod.getReaction().setMetaInfo(notifMessage);				
				return retMod=null;
			} else {	
				String mathFormula="";
				String denominator="";
				String productsNominator="";
				String regulatoryPart="";
				IMMGConstant newConst;
				
				// One or two substrates with one product. The substrate constants are numbered
				// from kms0 here. One reversible substrate gives
				// (ks0*e0*(S/kms0)-kp0*e0*(P/kmp))/((1+S/kms0)+P/kmp), so the product term is
				// added outside the substrate factors.
				if ((substrates.length>0)&&(substrates.length<3)&&(1==products.length)) {
					//случай одного или двух субстратов и одного продукта
					denominator="";
					String nominator="";
					productsNominator="";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"s0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"subtrate");
					retMod.addParameter(newConst);
					nominator+=newConst.getIndexName();
					newConst=null;
					nominator+="*";
					// The enzyme's index name is set to "e0" on the reaction model before it is
					// read.
					retMod.setIndexnameForReagent("e0", enzymes.get(0));
					nominator+=retMod.getIndexnameForReagent(enzymes.get(0));
					nominator+="*";
				
					for (int reagentIndex=0;reagentIndex<substrates.length;reagentIndex++) {
						String constS="";
						if (reagentIndex!=0) {
							nominator+="*";
							denominator+="*";
						}
						constS+=retMod.getIndexnameForReagent(substrates[reagentIndex]);				
						constS+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms"+reagentIndex);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
						retMod.addParameter(newConst);
						constS+=newConst.getIndexName();
						newConst=null;					
						nominator+="(";
						nominator+=constS;
						nominator+=")";
						denominator+="(";
						denominator+="1+"+constS;
						denominator+=")";
					}
				
					if (isReversible) {
						String constP="";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"product");
						retMod.addParameter(newConst);
						productsNominator+=newConst.getIndexName();
						newConst=null;
						productsNominator+="*";
						productsNominator+=retMod.getIndexnameForReagent(enzymes.get(0));
						constP+=retMod.getIndexnameForReagent(products[0]);				
						constP+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp");
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
						retMod.addParameter(newConst);
						constP+=newConst.getIndexName();
						newConst=null;
						productsNominator+="*";
						productsNominator+="(";
						productsNominator+=constP;
						productsNominator+=")";
						// Two substrates give (1+S0/kms0)*(1+S1/kms1)+P/kmp: the product fraction
						// is added to the whole product of substrate factors, not placed inside
						// one of them.
						denominator+="+";
						denominator+=constP;
					
						nominator+="-"+productsNominator;
					}
								
					mathFormula="("+nominator+")"+"/"+"("+denominator+")";	
					if (regulation.length>1) {				
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}
				
				
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				// Two substrates and two products. Slots 0 and 1 hold the substrate fractions, and
				// slots 2 and 3 hold the product fractions, which are filled only when the
				// reaction is reversible.
				if ((substrates.length==2)&&(2==products.length)) {
					//случай двух субстратов и двух продуктов
					String nominator="";
					productsNominator="";
				
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"s0");
					newConst.setUnits("1/s");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"subtrate");
					retMod.addParameter(newConst);
					nominator+=newConst.getIndexName();
					newConst=null;
					nominator+="*";				
					// Each slot starts as "(" so that appending a fraction and ")" yields a
					// parenthesised term. In an irreversible reaction, slots 2 and 3 stay "(" and
					// are never used.
					String theElements[]={"(","(","(","("};
					retMod.setIndexnameForReagent("e0", enzymes.get(0));
					nominator+=retMod.getIndexnameForReagent(enzymes.get(0));
					nominator+="*";
				
					for (int reagentIndex=0;reagentIndex<substrates.length;reagentIndex++) {
						theElements[reagentIndex]+=retMod.getIndexnameForReagent(substrates[reagentIndex]);				
						theElements[reagentIndex]+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kms"+(reagentIndex+1));
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"substrate");
						retMod.addParameter(newConst);
						theElements[reagentIndex]+=newConst.getIndexName();			
						newConst=null;
						theElements[reagentIndex]+=")";
					
						if (isReversible) {
							//Для субстратов в продукт попадает катион, но с его константой
							theElements[reagentIndex+2]+=retMod.getIndexnameForReagent(products[reagentIndex]);				
							theElements[reagentIndex+2]+="/";
							newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kmp"+(reagentIndex+1));
							newConst.setUnits("nM");
							newConst.setValue(1.0);
							newConst.setMetaInfo(CONST_MECHAEL+" "+"constant for"+" "+"product");
							retMod.addParameter(newConst);
							theElements[reagentIndex+2]+=newConst.getIndexName();			
							newConst=null;
							theElements[reagentIndex+2]+=")";						
						}
					}
				
					if (isReversible) {
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"p0");
						newConst.setUnits("1/s");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST+" "+"for"+" "+"product");
						retMod.addParameter(newConst);
						productsNominator+=newConst.getIndexName();
						newConst=null;
						productsNominator+="*";
						productsNominator+=retMod.getIndexnameForReagent(enzymes.get(0));
						productsNominator+="*";
					}
				
				
				
					if (!isReversible) {					
						// Irreversible result:
						// (ks0*e0*(S1/kms1)*(S2/kms2))/((1+(S1/kms1))*(1+(S2/kms2))).
						mathFormula="("+nominator+theElements[0]+"*"+theElements[1]+")"+"/"+"("+"(1+"+theElements[0]+")"+"*"+"(1+"+theElements[1]+"))";
					} else {
						// If the first substrate and the first product have the same substance
						// type, the two product terms are swapped. Each substrate's denominator
						// factor then holds the other position's product, and the reverse
						// numerator lists the second product first.
						if ((substrates[0].getSubstance().getType().equals(products[0].getSubstance().getType()))) {
							String theTmp=theElements[2];
							theElements[2]=theElements[3];
							theElements[3]=theTmp;
						}
						// Each denominator factor adds one substrate term and one product term.
						// productsNominator already ends in "*", so the first product term follows
						// it directly.
						mathFormula="("+nominator+theElements[0]+"*"+theElements[1]+"-"+productsNominator+theElements[2]+"*"+theElements[3]+")"+"/"+
								"("+"(1+"+theElements[0]+"+"+theElements[2]+")"+"*"+"(1+"+theElements[1]+"+"+theElements[3]+"))";	
					}
				
					if (regulation.length>1) {				
						regulatoryPart=generateregulationSubformula(retMod, enzymes.subList(0,1).toArray(new IMMGLink[0]));
						mathFormula="("+mathFormula+")"+"*"+"("+regulatoryPart+")";
					}
				
				
					retMod.setMathModel(mathFormula);
					return retMod;
				}
			
				//Дошли до этой точки кода, мы не созадали ни одну формулу. Такой тип реакции ФАМ не поддерживается.
				retMod.getReaction().setType("notsupprted");
				// Reached with regulators present but a shape other than the two handled above. It
				// mirrors the enzyme-synthesis fallback and leaves the formula unset.
				String notifMessage="warning: this type of reaction not supported";
				notifMessage+=NEXT_LINE+retMod.getReaction().getMetaInfo();
				retMod.getReaction().setMetaInfo(notifMessage);				
				return retMod=null;
			}
		}
	}
	
	/**
	 * Shared rate law for translation, transcription, reverse transcription, replication, splicing
	 * and transport: k0 times the single substrate, multiplied by the regulatory factor when there
	 * are regulators. The inline regulation code matches generateregulationSubformula, except that
	 * nothing is excluded and "on" links become activators.
	 */
	private static void generateR3TSModelFor(IMMGReactionModel retMod) {

			//Для трансляции, транскрипции, репликации, сплайсинга и транспорта
			//математическая модель имеет вид:
		
			//V=(k0*{State of substance})*Multiplexor of Regulators
		
			//регулирующая часть добавляется, только если у реакции есть регуляторы
		

			IMMGLink[] substrates=retMod.getReaction().getInputs();
			// Every classifier rule that leads here requires exactly one input and one output, so
			// the guard below passes on the validateReaction_2_ver path. Any other shape leaves
			// the formula unset.
			IMMGLink[] products=retMod.getReaction().getOutputs();
		
			//пока только одна формула
		
			if (!((substrates.length==1)&&(products.length==1))) {
				//поддерживается только случай одного субстрата и одного продукта
				retMod=null;
			} else {
				String mathFormula="";
				IMMGConstant newConst;
			
				// k0 is named with the prefix, so this single rate constant becomes "k0".
				newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(CONST_PREFIX+"0");
				newConst.setUnits("1/s");
				newConst.setValue(1.0);
				newConst.setMetaInfo(CONST_REACTIONVELOCITY+" "+CONST);
				retMod.addParameter(newConst);
				mathFormula+=newConst.getIndexName();
				newConst=null;
				mathFormula+="*";
				mathFormula+=retMod.getIndexnameForReagent(substrates[0]);
			
				IMMGLink[] regulators=retMod.getReaction().getRegulators();
			
				// With no regulators the formula is just k0*S. Otherwise the factor goes inside an
				// extra pair of parentheses that is closed at the end.
				if (regulators.length>0) {
					mathFormula+="*";
					mathFormula+="(";
					ArrayList<IMMGLink> inhibitors=new ArrayList<IMMGLink>();
					ArrayList<IMMGLink> activators=new ArrayList<IMMGLink>();
					for (IMMGLink currReg:regulators) {				
						IMMGRegulatorLink trueRegulator=retMod.getReaction().getRegulator(currReg);
						// Any influence other than "on" or "increase" makes the regulator an
						// inhibitor.
						if (trueRegulator.getInfluence().equals("on")||trueRegulator.getInfluence().equals("increase")) {
							//трактуем активность, действие
							activators.add(currReg);
						} else {
							//трактуем ингибирование, покидание 
							inhibitors.add(currReg);
						}
					}
								
					String upActiv="";//для активаторов
					String dwnActiv="";
					String dwnInhib="";//для ингибиторов				
					int constCounter=0,hillCounter=0;				
												
					// The activator and inhibitor loops use the same numbering and constant names
					// as generateregulationSubformula, so both paths produce the same constant
					// names.
					for (IMMGLink act:activators) {	
						constCounter++;
						hillCounter++;
						if (constCounter!=1) {
							upActiv+="*";
							dwnActiv+="*";
						}
						upActiv+="(";
						dwnActiv+="(";
						upActiv+=retMod.getIndexnameForReagent(act);
						dwnActiv+=retMod.getIndexnameForReagent(act);
						upActiv+="/";
						dwnActiv+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kau"+constCounter);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_ACTIVATOR+" "+CONST+" "+"(in nominator)");
						retMod.addParameter(newConst);
						upActiv+=newConst.getIndexName();
						newConst=null;
						upActiv+=")";
						upActiv+="^";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kad"+constCounter);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_ACTIVATOR+" "+CONST+" "+"(in denominator)");
						retMod.addParameter(newConst);
						dwnActiv+=newConst.getIndexName();
						newConst=null;
						dwnActiv+=")";
						dwnActiv+="^";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kh"+hillCounter);
						newConst.setUnits("");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_ACTIVATOR+" "+"Hill coefficient"+" "+"(in nominator)");
						retMod.addParameter(newConst);
						upActiv+=newConst.getIndexName();				
						newConst=null;
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("khd"+hillCounter);
						newConst.setUnits("");
						newConst.setValue(1.0);
						newConst.setMetaInfo(CONST_ACTIVATOR+" "+"Hill coefficient"+" "+"(in denominator)");
						retMod.addParameter(newConst);
						dwnActiv+=newConst.getIndexName();				
						newConst=null;				
					}
				
				
					constCounter=0;
					hillCounter=0;
				
					// Inhibitors add only a denominator term (I/kii)^kgi. With no activators, the
					// factor becomes kba/(1+...).
					for (IMMGLink inh:inhibitors) {	
						constCounter++;
						hillCounter++;
						if (constCounter!=1) dwnInhib+="*";
						dwnInhib+="(";
						dwnInhib+=retMod.getIndexnameForReagent(inh);
						dwnInhib+="/";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("ki"+constCounter);
						newConst.setUnits("nM");
						newConst.setValue(1.0);
						newConst.setMetaInfo("inhibition"+" "+CONST);
						retMod.addParameter(newConst);
						dwnInhib+=newConst.getIndexName();
						newConst=null;
						dwnInhib+=")";
						dwnInhib+="^";
						newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kg"+hillCounter);
						newConst.setUnits("");
						newConst.setValue(1.0);
						newConst.setMetaInfo("inhibition"+" "+"Hill coefficient"+" "+"(in denominator)");
						retMod.addParameter(newConst);
						dwnInhib+=newConst.getIndexName();				
						newConst=null;				
					}
				
					//Соберем формулу регулирующего участка
					if (!upActiv.equals("")) mathFormula+="(";
					newConst=DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("kba");
					newConst.setUnits("");
					newConst.setValue(1.0);
					newConst.setMetaInfo(CONST_BASALACTIV);
					retMod.addParameter(newConst);
					mathFormula+=newConst.getIndexName();
					newConst=null;
					if (!upActiv.equals("")) {
						mathFormula+="+";
						mathFormula+=upActiv;
						mathFormula+=")";
					}
					mathFormula+="/";
					mathFormula+="(";
					mathFormula+="1";
					if (!upActiv.equals("")) {
						mathFormula+="+";
						mathFormula+=dwnActiv;
					}
				
					if (!dwnInhib.equals("")) {
						mathFormula+="+";
						mathFormula+=dwnInhib;
					}
				
					mathFormula+=")";
				
				
					//А теперь закроем "флажочную" скобку регулирующих элементов
					mathFormula+=")";
				}
			
				// Stores the finished formula. generateTemplateModel reads it through getMathModel
				// to decide whether to add the reaction model.
				retMod.setMathModel(mathFormula);
			}
		
		}
}
