/*
 * Validates one SiBML block at a time by reading the "B" attribute of the first name in the block
 * header and passing the block to the checker registered under that value. A single shared
 * instance is built on first request; its constructor fills a map from each checker's reported
 * block ID to the checker, so lookups depend only on what each checker returns from
 * getSupportedBlockID. checkBlock reports a missing attribute or an unregistered ID by throwing a
 * text exception, and otherwise returns the chosen checker's own verdict.
 * getAvailableBlocksCheckers exposes the registered IDs.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics;

import java.util.HashMap;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_0to1;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1DE0;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1DE1;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1to0;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1to1;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1toN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_1toto1;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_2DE1;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_ABS;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_AVTM;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_BULA;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_BULU;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_COS;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_CtoP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_DBVL;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_DEL2;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_DELC;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_DELP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_DERV;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_EVKL;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_EXP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_GIR;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_GIR_POINT;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_IFPC;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_IFPP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_INT;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_KpowerX;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_LISP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_LN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MAXIM;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MINIM;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MINUS;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MUL2;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MULC;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_MULP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_RQPL;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_SBP2;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_SIN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_SUM;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_SUM2;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_SUMC;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_TFUN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_TPRN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_TRAD;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_TRAM;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_UNIV;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_WRtoN;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_W_N;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_XRtoP;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_XYtoW;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_XpowerK;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_XpowerX;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_ZERO;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker.SiBML_BlockChecker_revers;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.synonyms.IMGStools_synonyms;
import ru.zenvifen.bionet.MGS.utilites.synonyms.MGStools_synonymsBase;

/**
 * Callers reach this class only through getChecker, because the constructor is private; the map is
 * filled once there and is not changed by any method in this class afterwards.
 */
public class SiBML_blocksSemanticsChecker
{
	/**
	 * Holds the shared instance; it stays null until the first getChecker call creates it.
	 */
	private static SiBML_blocksSemanticsChecker checker = null;
	/**
	 * Line separator used when building error text, so the offending header and the message appear
	 * on separate lines.
	 */
	private static String NEXT_LINE = MGSstringHelper.NEXT_LINE;
	
	/**
	 * Maps a block ID string to the checker for that block type; keys come from
	 * getSupportedBlockID, so two checkers reporting the same ID would leave only the one
	 * registered later.
	 */
	private HashMap<String, ISiBML_blockChecker> blockCheckers = null;
	/**
	 * Synonym table built with the "SiBML" key, its alias names and a description; it is created
	 * with the instance and kept for its lifetime.
	 */
	private IMGStools_synonyms		attributeSynonyms		= null;
	
	/**
	 * Builds the map before filling it, because fillCheckersList writes into the map it is given
	 * and would fail on a null reference.
	 */
	private SiBML_blocksSemanticsChecker()
	{
		blockCheckers = new HashMap<String, ISiBML_blockChecker>();
		this.attributeSynonyms =  new MGStools_synonymsBase( "SiBML", new String[]{ "SiBML", "SiBML language"} , "attributes synonyms of SiBML language" );
		// Registration runs after the map and synonym table exist, so every checker is in place
		// before getChecker hands out the instance.
		fillCheckersList( blockCheckers );
	}
	
	/**
	 * Lazily creates the single instance: the first call constructs it and stores it in the static
	 * field, and every later call returns that same object with its already filled map.
	 */
	public static SiBML_blocksSemanticsChecker getChecker()
	{
		if ( checker != null )
		{
			return checker;
		}
		else
		{
			// Constructing here runs fillCheckersList, so the first call pays the cost of creating
			// every checker.
			checker = new SiBML_blocksSemanticsChecker();
		}
		return checker;
	}
	
	/**
	 * Returns the block IDs that have a checker; the array length equals the number of map
	 * entries, and its order follows HashMap iteration, not registration order.
	 */
	public String[] getAvailableBlocksCheckers()
	{
		// Passing a zero-length array lets toArray allocate a String array of the right size.
		return blockCheckers.keySet().toArray( new String[0]);
	}
	
	/**
	 * Returns false without any lookup when the block is null. Otherwise the ID comes from
	 * attribute "B" of header name 0. An empty or absent ID, or an ID with no registered checker,
	 * makes the method throw instead of returning. A known ID returns whatever that checker's
	 * check method yields.
	 */
	public boolean checkBlock( ISiBMLblock blockToCheck ) throws SiBML_LanguageException
	{
		// Stays false unless a registered checker runs and reports success, so both the null-block
		// path and the error paths leave it false.
		boolean ret = false;		
		// Collects the error text; only one of the two error branches can add to it in a single
		// call, and any non-empty value leads to the exception below.
		String OutErrors = "";
		
		// A null block skips lookup and error reporting entirely, giving a plain false result.
		if ( blockToCheck != null )
		{
			String BLOCK_ID = "";
			//выемаем имя блока, распределим разборщик по списку, проверим на содержание запрашиваемых полей
			BLOCK_ID = blockToCheck.getHeaderOfBlock().getNameByIndex( 0 ).getAttributeValue( "B" );
		
			// Treats both a missing attribute (null) and an empty value as an unnamed block; for
			// B="" the first message is built and the checker map is never consulted.
			if ( BLOCK_ID == null || BLOCK_ID.equals( "" ) )
			{
				// The message embeds the string form of the header's first name so the faulty
				// block can be identified in the thrown text.
				OutErrors += "Block: "+NEXT_LINE+""+blockToCheck.getHeaderOfBlock().getNameByIndex( 0 )+NEXT_LINE+"Message: "+NEXT_LINE+"Empty or not set the Block name attribute";
			}
			else
			{
				// Exact, case-sensitive key match: a B value differing from a registered ID only
				// in letter case is reported as unsupported.
				if ( !blockCheckers.keySet().contains( BLOCK_ID ) )
				{
					// Unlike the empty-name message, this text has no "Message:" label before the
					// explanation.
					OutErrors += "Block: "+NEXT_LINE+""+blockToCheck.getHeaderOfBlock().getNameByIndex( 0 )+NEXT_LINE+"Checker not supported this type of block";
				}
				else
				{
					// The verdict comes entirely from the selected checker; this class adds no
					// checks of its own on a known block.
					ret = blockCheckers.get( BLOCK_ID ).check( blockToCheck );
				}
			}
			// Raising the error only after both branches have run keeps one throw point for either
			// failure.
			if ( !OutErrors.equals( "" ) )
			{
				// The three numeric arguments are passed as zero, so the exception carries no
				// position from the source text.
				throw new SiBML_LanguageTextException( 0, 0, 0, OutErrors );
			}
		}
		// Reached only when no exception was thrown: false for a null block, or the checker's
		// result.
		return ret;
	}
	
	/**
	 * Registers each checker under the ID it reports itself. Because HashMap.put replaces an
	 * existing entry, the order below decides which checker wins if two report the same ID; the
	 * count of entries equals the number of distinct IDs, not the number of checkers created.
	 */
	private void fillCheckersList( HashMap<String,ISiBML_blockChecker> checkersList )
	{		
		// Each step creates a new checker, asks it for its ID and stores it under that key; adding
		// a block type means adding another such step and its import.
		ISiBML_blockChecker blCh = new SiBML_BlockChecker_0to1();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		// The variable is cleared before each reassignment; the map keeps its own reference, so
		// clearing it does not remove the stored checker.
		blCh = null;
		blCh = new SiBML_BlockChecker_UNIV();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_SBP2();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}		
		blCh = null;
		blCh = new SiBML_BlockChecker_RQPL();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}				
		blCh = null;
		blCh = new SiBML_BlockChecker_1DE0();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_1DE1();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_1to0();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_1to1();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_1toN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}		
		blCh = null;
		blCh = new SiBML_BlockChecker_1toto1();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_2DE1();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_ABS();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}		
		blCh = null;
		blCh = new SiBML_BlockChecker_AVTM();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_BULA();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_BULU();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_COS();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_CtoP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_DBVL();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_DEL2();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_DELC();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_DELP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_DERV();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_EVKL();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_EXP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		// GIR_POINT is registered before GIR; if both reported the same ID, GIR would replace it.
		blCh = new SiBML_BlockChecker_GIR_POINT();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_GIR();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_IFPC();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_IFPP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_INT();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_KpowerX();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );
		}		
	    blCh = null;
	    // The indentation changes here, but the step works the same way as the others.
	    blCh = new SiBML_BlockChecker_LISP();
	    if ( blCh != null )
	    {
	        checkersList.put( blCh.getSupportedBlockID(), blCh );
	    }
		blCh = null;
		blCh = new SiBML_BlockChecker_LN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_MAXIM();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_MINIM();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
	    blCh = null;
	    blCh = new SiBML_BlockChecker_MINUS();
	    if ( blCh != null )
	    {
	        checkersList.put( blCh.getSupportedBlockID(), blCh );
	    }
		blCh = null;
		blCh = new SiBML_BlockChecker_MUL2();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_MULC();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}	
		blCh = null;
		blCh = new SiBML_BlockChecker_MULP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
	    blCh = null;
	    // Registered between MULP and SIN in this sequence, which matters only if its reported ID
	    // matches an earlier entry.
	    blCh = new SiBML_BlockChecker_revers();
	    if ( blCh != null )
	    {
	        checkersList.put( blCh.getSupportedBlockID(), blCh );
	    }
		blCh = null;
		blCh = new SiBML_BlockChecker_SIN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_SUM();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_SUM2();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}		
		blCh = null;
		blCh = new SiBML_BlockChecker_SUMC();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_TFUN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_TPRN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_TRAD();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_TRAM();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_W_N();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_WRtoN();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_XpowerK();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_XpowerX();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_XRtoP();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		blCh = new SiBML_BlockChecker_XYtoW();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		blCh = null;
		// Last registration; once it returns, the map holds every checker that reported a distinct
		// ID.
		blCh = new SiBML_BlockChecker_ZERO();
		if ( blCh != null )
		{
			checkersList.put( blCh.getSupportedBlockID(), blCh );			
		}
		// Clears the local reference on exit; the checkers stay reachable through the map owned by
		// the shared instance.
		blCh = null;
   }
	
}
