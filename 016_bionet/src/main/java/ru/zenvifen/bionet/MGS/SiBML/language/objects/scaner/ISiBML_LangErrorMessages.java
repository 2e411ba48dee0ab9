/*
 * Holds the error message texts for SiBML syntax checks, grouped by construct: comments,
 * attributes, numbers, identifiers, blocks and parameters. Each detailed message is its family's
 * base text with a reason joined on at compile time, so they all share the {0} slot and some add
 * {1}. The slots and the doubled apostrophes follow java.text.MessageFormat pattern style, where
 * '' prints as one apostrophe.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner;

public interface  ISiBML_LangErrorMessages {
	/**
	 * Unlike the family texts below, this one and the EOF text have no placeholder.
	 */
	static final String ERROR_SPACE_FIRST = "Each line should starts from the space symbol: ' '";
	
	static final String ERROR_EOF_FOUND = "EOF found. The language structure is not correct."; 
	
	/**
	 * Base text for the comment family; {0} is always its first slot, before the appended reason.
	 */
	static final String ERROR_COMMENT_FORMAT = "\"{0}\": Wrong format of commentaries.";
	static final String ERROR_COMMENT_BADSTART = ERROR_COMMENT_FORMAT + " Expected comment sequence at second position ( /*)";  
	static final String ERROR_COMMENT_BADSTARTSYMBOL = ERROR_COMMENT_FORMAT + " Expected space character at first position.";
	static final String ERROR_COMMENT_NOTSUPPORTED = ERROR_COMMENT_FORMAT + " This type of comment doesn''t supported yet.";
	static final String ERROR_COMMENT_SYMBOLAFTEREND = ERROR_COMMENT_FORMAT + " Multi line comment do not supported any data in same line after the end sequence \"*/\".";
	static final String ERROR_COMMENT_BADEND = ERROR_COMMENT_FORMAT + " Multi line comment is not formed well (There is no end tag).";
	
	static final String ERROR_ATTRIBUTE_FORMAT =  "\"{0}\": Wrong attribute format.";
	/**
	 * The Java literal '\'{1}\'' becomes ''{1}'' in the pattern, so the offending symbol prints
	 * wrapped in apostrophes, e.g. 'x'.
	 */
	static final String ERROR_ATTRIBUTE_BADBEGIN = ERROR_ATTRIBUTE_FORMAT + " Attribute starts from not allowed symbol: '\'{1}\''";
	static final String ERROR_ATTRIBUTE_BADEND = ERROR_ATTRIBUTE_FORMAT + " Attribute ends with not allowed symbol: '\'{1}\''";
	static final String ERROR_ATTRIBUTE_VALUE_ENDTOKEN = ERROR_ATTRIBUTE_FORMAT + " Expected attribute value close symbol ')'.";
	static final String ERROR_ATTRIBUTE_VALUE_BADSYMBOL = ERROR_ATTRIBUTE_FORMAT + " Not allowed symbol was found in attribute value part: '\'{1}\''";
	static final String ERROR_ATTRIBUTE_LIST = ERROR_ATTRIBUTE_FORMAT + " Attributes should be separated by '','' or space characters.";   
	
	/**
	 * The number shape in parentheses is repeated at the start of every number message built from
	 * this base.
	 */
	static final String ERROR_NUMBER_FORMAT = "\"{0}\": Wrong number format (####.##e(+/-)##).";
	static final String ERROR_NUMBER_MISSED = ERROR_NUMBER_FORMAT + " Expected the number. The number is missed.";
	static final String ERROR_NUMBER_FORMAT_DOT = ERROR_NUMBER_FORMAT + " Expected the numbers after the dot ''.''";
	static final String ERROR_NUMBER_FORMAT_EPART = ERROR_NUMBER_FORMAT + " Expected the numbers after sequence \"#.##e(+/-)\".";
	static final String ERROR_NUMBER_LIST = ERROR_NUMBER_FORMAT + " List of numbers should be separated by \"space\" character '' ''.";
	
	
	static final String ERROR_SIBML_NAME = "\"{0}\": Wrong SiBML identfier format.";
	/**
	 * Here ''<'' prints as '<' around the expected opening symbol.
	 */
	static final String ERROR_SIBML_NAME_BADBEGIN = ERROR_SIBML_NAME + " Expected open identifier symbol: ''<''.";
	
	static final String ERROR_SIBML_BLOCK = "\"{0}\" : Wrong SiBML block format.";
	static final String ERROR_SIBML_BLOCK_LIST_BADEND = ERROR_SIBML_BLOCK + " Expected list finalization simbols: \";.\"";
	static final String ERROR_SIBML_BLOCK_LIST_AFTERSUBEND = ERROR_SIBML_BLOCK + " There should be no symbols after the symbol '';'' .";
	static final String ERROR_SIBML_BLOCK_LIST_AFTEREND = ERROR_SIBML_BLOCK + " There should be no symbols after the symbol ''.'' .";
	/**
	 * Under MessageFormat quoting, '{bb'} prints as {bb}, so the braces of each named list
	 * identifier appear literally.
	 */
	static final String ERROR_SIBML_BLOCK_LIST_BADBEGIN = ERROR_SIBML_BLOCK + " Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).";
	/**
	 * {1} carries the expected list name, printed between apostrophes.
	 */
	static final String ERROR_SIBML_BLOCK_LIST_BADID = ERROR_SIBML_BLOCK + " Wrong named list. Expected: '\'{1}\''";
	
	
	static final String ERROR_SIBML_PARAMETERS= "\"{0}\": Wrong SiBML parameters format.";
	static final String ERROR_SIBML_PARAMETERS_IDENTIFIER= ERROR_SIBML_PARAMETERS  + " Expected identifier start symbol: ''";
	static final String ERROR_SIBML_PARAMETERS_IDENTIFIER_SEPARATOR= ERROR_SIBML_PARAMETERS  + " Identifier should be separated from value by space symbol.";
	static final String ERROR_SIBML_PARAMETERS_IDENTIFIER_ENDSEQUENCE= ERROR_SIBML_PARAMETERS  + " Expected end sequence \"++++\". It''s not complete or it''s a syntax error.";
	
		
}
