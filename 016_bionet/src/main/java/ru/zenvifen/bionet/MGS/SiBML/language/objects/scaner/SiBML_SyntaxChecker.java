package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner;

import java.text.MessageFormat;
import java.util.List;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_LanguageError;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_SyntaxChecker;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Walks the text with one scanner. Each check method starts at the current position, moves past
 * what it accepted, appends errors to the list, and returns false on failure. Error branches
 * usually put the offending character back first, so line, column, offset and excerpt point at it.
 * The code relies on read() returning the next character or -1 at end. It relies on unread()
 * stepping back one and returning the character stepped over, negative at the start.
 */
public class SiBML_SyntaxChecker implements ISiBML_SyntaxChecker{
	private static final String stringOfSpaces = " \t";
	private static final String stringOfLineSpaces = "\n\r"+MGSstringHelper.NEXT_LINE;
	/**
	 * Characters allowed between an attribute name and its '('.
	 */
	private static final String stringOfSiBMLFlags = "*-+#@|$%!^~";
	private static final String stringOfSiBMLSharpFlag = "#";
	private static final int SiBML_VERSION = 0;
	
	/**
	 * Used only to build error objects.
	 */
	private ISiBML_ObjectsFabric objectsFabric =null;

	public SiBML_SyntaxChecker(){
		objectsFabric = SiBML_Fabric.getFabric();
	}
	
	@Override
	public boolean checkMODFile(String data, List<ISiBML_LanguageError> outErrors){
		boolean Otv = false;
		ISiBMLCharacterScaner scaner = SiBML_Fabric.getFabric().makeScaner(data);
		Otv = checkListOfSiBMLBlocks(scaner,outErrors);
		return Otv;
	}

	@Override
	public boolean checkMAPFile(String data, List<ISiBML_LanguageError> outErrors){
		boolean Otv = false;
		ISiBMLCharacterScaner scaner = SiBML_Fabric.getFabric().makeScaner(data);
		boolean resOfCheck = false;
		do{
			ignoreSelected(scaner,stringOfSpaces+stringOfLineSpaces);
			// Peek for end of data. The read/unread pair leaves the position unchanged.
			if(scaner.read() < 0){scaner.unread();break;}
			scaner.unread();
			resOfCheck = checkSiBMLline(scaner, outErrors);
		}while(resOfCheck);
		Otv=resOfCheck;
		return Otv;
	}
	
	@Override
	public boolean checkCMPFile(String data, List<ISiBML_LanguageError> outErrors){
		// CMP files use the same grammar as MAP files.
		return checkMAPFile(data,outErrors);
	}
	
	@Override
	public boolean checkVariablesFile(String data, List<ISiBML_LanguageError> outErrors){
		boolean Otv = false;
		ISiBMLCharacterScaner scaner = SiBML_Fabric.getFabric().makeScaner(data);
		Otv = checkSiBMLparametersFile(scaner, outErrors);
		return Otv;
	}

	/**
	 * Moves left over the given characters and stops just after the first other character, for
	 * example just after a line break. At the start of data it stays there.
	 */
	private static void ignoreSelectedBackward(ISiBMLCharacterScaner scaner, String ignoreSymbols){
        int symbol;
        do{
                symbol = scaner.unread();
        }while(symbol >= 0 && ignoreSymbols.indexOf(symbol) >= 0);
        if(symbol > 0){
                scaner.read();
        }
}

	/**
	 * Moves right to the first character not in the set and leaves it unread. An empty set does
	 * nothing.
	 */
	private static void ignoreSelected(ISiBMLCharacterScaner scaner, String selectedSpaces){
		if(!selectedSpaces.equals("")){
			int ss = ' ';
			do{
				ss = scaner.read();
			}while(ss != -1 && selectedSpaces.indexOf(ss) >= 0);
			if(ss != -1){
				scaner.unread();
			}
		}
	}

    /**
     * Moves right to the first stop character and leaves it unread.
     */
    private static void ignoreAllButSelected(ISiBMLCharacterScaner scaner, String stopSymbols){
            int ss;
            do{
                    ss = scaner.read();
            }while(ss != -1 && stopSymbols.indexOf(ss) < 0);
            scaner.unread();
    }
	
	private boolean checkCommentLine(List<ISiBML_LanguageError> outErrors, ISiBMLCharacterScaner scaner){
		boolean hasEndTag = false;
		int position1 = scaner.getOffset();
		ignoreSelected(scaner,stringOfSpaces);
		position1=scaner.getOffset()-position1;
		if(position1!=1){
			// Неправильный формат старта комментария
			outErrors.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong format of commentaries. Expected comment sequence at second position ( /*)", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0));
		}else{
			// Re-read that single blank. A tab is reported even though the count was right.
			scaner.unread();
			char currentSymbol = (char)scaner.read();
			if(currentSymbol!=' '){
				// пробел не в первой позиции
				outErrors.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong format of commentaries. Expected space character at first position.", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0));
			}
		}
		
		// Проверка формата комментария. 
		boolean foundCommentEnd = false;
		char currentSymbol=(char)scaner.read();
		if(currentSymbol == '/'){  // проверка на второй символ.
			currentSymbol=(char)scaner.read();
			switch (currentSymbol){
				case '*':
					// найден многострочный комментарий
					do {
						// If the scan stops on anything but '*', the loop gives up with
						// foundCommentEnd false. A '*' not followed by '/' only resumes the scan
						// after that character.
						ignoreAllButSelected(scaner,"*"+MGSstringHelper.NEXT_LINE);
						currentSymbol = (char)scaner.read();
						if(currentSymbol != '*'){
							break;
						}
						currentSymbol = (char)scaner.read();
						if(currentSymbol == '/'){
							foundCommentEnd = true;
							break;
						}
					} while (true);
					if(!foundCommentEnd){scaner.read();break;}
					// проверить, что после закрывающей последовательности "*/" ничего не осталось
					ignoreSelected(scaner,stringOfSpaces);
					currentSymbol = (char)scaner.read();
					if (stringOfLineSpaces.indexOf(currentSymbol)<0) {
						// после закрывающего комментарий тега в той же строчке записаны какие-то данные, что запрещено
						outErrors.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong format of commentaries. Multi line comment do not supported any data in same line after the end sequence \"*/\".", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0));
					}
					hasEndTag = true;
					break;
				case '/':
					// однострочный комментарий не поддерживается
					outErrors.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong format of commentaries. This type of comment doesn''t supported yet.", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0));
					break;
				default : {
					outErrors.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong format of commentaries. Multi line comment is not formed well (There is no end tag).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset()  , 0));
					break;
				}
			}
		}
		return hasEndTag;
	}

	/**
	 * Skips any number of comment lines, with blank lines between them. It always returns true.
	 * Problems are reported only through outErrors.
	 */
	private boolean checkCommentaries(List<ISiBML_LanguageError> outErrors, ISiBMLCharacterScaner scaner){
		boolean isCorrect = true;
		boolean foundEndCommentPart = true;
		boolean theCommentIsFound = false;
		char currentSymbol=' ';// проверка комментариев между блоками
		do {
			ignoreSelected(scaner,stringOfSpaces+stringOfLineSpaces);
			currentSymbol=(char)scaner.read();
			if(currentSymbol != '/'){
				scaner.unread();
				// Moving back over spaces and tabs leaves the cursor just after the line break.
				// The next check can then see the line's leading space.
				ignoreSelectedBackward(scaner, stringOfSpaces);
				return isCorrect;
			}
			scaner.unread();
			ignoreSelectedBackward(scaner, stringOfSpaces);
			theCommentIsFound = true;
			foundEndCommentPart=checkCommentLine(outErrors, scaner);
		}while(true);
	}
	
	/*
	 * Проверяет атрибут. Ожидает имя атрибута. 
	 * Читает все символы, пока не встретит символ '(' и не вычитает этот символ и не возвращает.
	 */
	private boolean checkAttributeName(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList ) {
		boolean readSmth = false;
		char currChar = ' ';
		// первым символом в названии атрибута должна быть буква или '_'
		currChar = (char)scaner.read();
		// The first character of a name must be a letter or '_'. Digits may follow later.
		if(	(!(Character.isLetter(currChar)&& (!Character.isDigit(currChar))))
				&& !('_' == currChar) ){
			// первый символ не подходит. это точка или цифра или запрещённый символ. нужно вывести ошибку.
			String mess = "";
			if(currChar == (char)-1){
				mess = "EOF found. The language structure is not correct.";
			}else{
				mess = MessageFormat.format("\"{0}\": Wrong attribute format. Attribute starts from not allowed symbol: ''{1}''", getErrorPointerAsString(scaner), currChar);
			}
			scaner.unread();
			errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0 ));
			return false;
		}
		readSmth = true;
		currChar = (char)scaner.read();
		while(				(Character.isDigit(currChar))			// цифра
				|| (Character.isLetter(currChar))		// или буква
				|| ('_' == currChar) // или '_'
			){
			currChar = (char)scaner.read();// считываем следующий символ
		}
		// пропускаем флаги и убеждаемся, что здесь идёт скобка '('.
		scaner.unread();
		// Any run of characters from stringOfSiBMLFlags may stand between the name and '('. "k*+("
		// passes as name "k" with flags "*+".
		do{
			currChar = (char)scaner.read();
		}while(stringOfSiBMLFlags.indexOf(currChar) >=0);
		// Unread then read again, giving the first non-flag character for the '(' test.
		scaner.unread();
		currChar = (char)scaner.read();
		if(currChar != '('){
			// не найден символ скобки. нужно вывести ошибку
			scaner.unread();
			String mess = "";
			if(currChar == (char)-1){
				mess = "EOF found. The language structure is not correct.";
			}else{
				mess = MessageFormat.format("\"{0}\": Wrong attribute format. Attribute ends with not allowed symbol: ''{1}''", getErrorPointerAsString(scaner), currChar);
			}
			errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(),0));
			return false;
		}
		return readSmth;
	}							
	
	/** функция реализует возможность чтения числа в формате:
	 * "########.##e+/-##"
	 * */
	private boolean checkNumber(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList) {
		String ErrorString = "";// строка сообщения об ошибке
		boolean flag = true;// флаг продолжения цикла проверки.
		boolean readSmth = false;

		// попробовать прочесть знак
		if(45/*-*/!=scaner.read()){// вернуть символ, если знак отсутствует.
			scaner.unread();
		}
		// теперь попробовать прочесть число
		while(			Character.isDigit((char)scaner.read())
			){
			//читаем цифру. флаг показывающий наличие чисел устанавливаем.
			readSmth = true;
		}
		scaner.unread();
		if(!readSmth){
			ErrorString = MessageFormat.format("\"{0}\": Wrong number format (####.##e(+/-)##). Expected the number. The number is missed.", getErrorPointerAsString(scaner));
			errorsList.add(objectsFabric.makeSiBMLlangugeError(ErrorString, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0));
			return false;
		}
		if('.' != (char)scaner.read()){// дробной части нет
			scaner.unread();
		}else{
			// после точки!
			readSmth = false;
			while(			Character.isDigit((char)scaner.read())
			){
				//читаем цифру. флаг показывающий наличие чисел устанавливаем.
				readSmth = true;
			}
			scaner.unread();
			if(!readSmth){
				ErrorString = MessageFormat.format("\"{0}\": Wrong number format (####.##e(+/-)##). Expected the numbers after the dot ''.''", getErrorPointerAsString(scaner));
				errorsList.add(objectsFabric.makeSiBMLlangugeError(ErrorString, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0));
				return false;
			}
		}
		
		//теперь работа с экспонентой.
		char checkCh = Character.toLowerCase((char)scaner.read());
		if('e' != checkCh){// степени нет
			scaner.unread();
			return true;//тут можно больше ничего не проверять
		}else{
			checkCh = (char)scaner.read();
			if( 
				('+' == checkCh)
				||
				('-' == checkCh)
			){
				// разобрали знак степени
				// теперь читаем цифру
				readSmth = false;
				while(			Character.isDigit((char)scaner.read())
					){
					//читаем цифру. флаг показывающий наличие чисел устанавливаем.
					readSmth = true;
				}
				scaner.unread();
				if(!readSmth){
					ErrorString = MessageFormat.format("\"{0}\": Wrong number format (####.##e(+/-)##). Expected the numbers after sequence \"#.##e(+/-)\".", getErrorPointerAsString(scaner));
					errorsList.add(objectsFabric.makeSiBMLlangugeError(ErrorString, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0));
					return false;
				}
			}else{
				// это не знак у степени. это продолжение названия (имени переменной).
				scaner.unread();
				scaner.unread();
				return true;
			}
			
		}
		
		return true;
	}
	
	/**
	 * Consumes one character only if it is in spaces. Otherwise the position is unchanged.
	 */
	private static boolean checkIsSpace(ISiBMLCharacterScaner scaner, String spaces){
		boolean ret = true;
		int symbol = scaner.read();
        if(spaces.indexOf(symbol) < 0){
            scaner.unread();
            ret = false;
        }
        return ret;			
	}
	
	private boolean checkListOfNumbers(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean otv = true;
		boolean endFlag = false;
		ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
		ignoreSelectedBackward(scaner, stringOfSpaces);
		do{
			// Every number, including the first, must be preceded by one space or tab. On the
			// first pass that blank is the line's leading one, which the backward skip above
			// restored.
			if(!(checkIsSpace(scaner, stringOfSpaces))){
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong number format (####.##e(+/-)##). List of numbers should be separated by \"space\" character '' ''.", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
				otv = false;endFlag=true;
			}
			if(otv){
				ignoreSelected(scaner,stringOfSpaces);
				otv = checkNumber(scaner, errorsList);
				if(!otv){
					// выход из цикла проверки списка чисел
					endFlag = true;continue;
				}else{
					ignoreSelected(scaner,stringOfSpaces);
					int nextChar = scaner.read();
					// The number list ends at a line break or at end of data, and a line break is
					// consumed.
					if(	(nextChar>=0) && (stringOfLineSpaces.indexOf(nextChar)<0) ){
						// Put back the character just read and the blank before it, so the next
						// pass's separator test sees that blank. "1.0 2.0" passes. In "1.0-2.0"
						// the character before '-' is '0', so the test fails.
						scaner.unread();scaner.unread();continue;// найден продолжающий список - продолжить цикл
					}else{
						// корректное завершение цикла
						endFlag=true;
					}
				}
			}
		}while(!endFlag);
		return otv;
	}
	
	/*
	 * Читает значение аттрибута. 
	 * Читает все символы, пока не встретит символ ')', который вычитывает и не возвращает.
	 */
	private boolean checkAttributeValue(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList) {
		boolean flag = true;
		boolean ret = true;
		while(flag){
			// A value ends at ')' on the same line; 13 and 10 are CR and LF. A nested '(' is
			// rejected. Other content, including an empty "()", is not checked.
			int checkCh = scaner.read();
			switch(checkCh){
			case -1:
			case 13:
			case 10:{
				scaner.unread();
				String mess = MessageFormat.format("\"{0}\": Wrong attribute format. Expected attribute value close symbol ')'. EOF found. The language structure is not correct.", getErrorPointerAsString(scaner));
				errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0));
				ret = false;
				flag = false;
			}continue;				
			case '(':{
				scaner.unread();
				String mess = MessageFormat.format("\"{0}\": Wrong attribute format. Not allowed symbol was found in attribute value part: ''{1}''", getErrorPointerAsString(scaner), '(');
				errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0));
				ret = false;
				flag = false;
			}continue;				
			case ')':{
				// нашли конец значения атрибута.
				flag = false;
			}continue;
			default:{
			}continue;
			}			
		}
		return ret;
	}
	
	/*
	 * Проверяет атрибут. Ожидает имя атрибута, затем его значение до символа ')'.
	 */
	private boolean checkAttribute(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList ) {
		boolean otv = true;
		String ErrorString = "";
		ignoreSelected(scaner,stringOfSpaces);
		/*===========Проверка атрибута начинается с названия атрибута*/
		otv = checkAttributeName(scaner, errorsList);
		if(!otv){
			// ошибка при проверке атрибута. заканчиваем проверку.
			return false;
		}
		/*буду проверять значение атрибута до тех пор, пока не придёт символ ')'
		 */
		otv = checkAttributeValue(scaner, errorsList);
		return otv;
	}
	
	/*
	 * Читает все аттрибуты, пока не встретит символ '>', аттрибуты разделяются ',' или пробелами.
	 */
	private boolean checkListOfAttributes(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList) {
		boolean otv = true;
		String ErrorString = "";
		ignoreSelected(scaner,stringOfSpaces);
		char checkCh = ' ';
		// "<>" with no attributes is accepted.
		if('>' != scaner.read()){
			scaner.unread();
		}else{
			otv = true;return otv;
		}
		/* проверяем список аттрибутов до последнего аттрибута
		 */
		boolean flag = true;
		while(flag){
			ignoreSelected(scaner,stringOfSpaces);
			/*===========Проверка атрибута начинается с названия атрибута*/
			otv = checkAttribute(scaner, errorsList);
			if(!otv){
				// ошибка при проверке атрибута. заканчиваем проверку.
				flag = false;
			}else{
				checkCh = (char)scaner.read();
				switch(checkCh){
				// A ',' must be followed by another attribute. "<a(1),>" fails in
				// checkAttributeName on '>'.
				case ',':{
					continue;// продолжаем проверку списка атрибутов
				}
				case '>':{
					flag = false;// заканчиваем проверку списка атрибутов
				}continue;
				// One or more blanks either separate two attributes or come before the closing
				// '>'.
				case ' ':{
					// считываем все пробелы
					ignoreSelected(scaner,stringOfSpaces);
					// и проверяем на закрывающий тег.
					checkCh = (char)scaner.read();
					if(checkCh!='>'){
						// закрывающий тэг не найден - продолжаем считывать список атрибутов
						scaner.unread();continue;
					}else{
						// закончили проверять атрибуты
						flag = false;
					}
				}continue;
				default:{
					// найден недопустимый символ
					scaner.unread();
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong attribute format. Attributes should be separated by '','' or space characters." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
					otv = false;
					//выходим из функции. ошибка!
					flag = false;
				}continue;
				}
			}					
		}				
	
		return otv;
	}
	
	/*
	 * Проверяет идентификатор вида '<' список аттрибутов '>'.
	 */
	private boolean checkSiBMLName(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList ) {
		boolean Otv = true;
		String ErrorString = "";
		ignoreSelected(scaner,stringOfSpaces);
		// проверяем на наличие символа начала идентификатора
		if('<' != scaner.read()){
			scaner.unread();
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML identfier format. Expected open identifier symbol: ''<''." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			Otv = false;
		}
		/*==========Проверка списка аттрибутов, если проверка не выявила ошибок.
		 */
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			Otv = checkListOfAttributes(scaner, errorsList);
		}
		return Otv;
	}

	/**
	 * Reads one or more "<...>" names separated by blanks on one line. ';' means another named
	 * list of the same listType follows on the next line, checked by recursion through
	 * checkSiBMLNamedList. '.' closes the chain. For listType 'c', a line of numbers must follow
	 * either terminator.
	 */
	private boolean checkListOfSiBMLNames(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean otv = true;
		String ErrorString = "";
		boolean flag = true;
		char checkCh = ' ';
		do{
			ignoreSelected(scaner,stringOfSpaces);
			otv = checkSiBMLName(scaner, errorsList);
			if(!otv){
				flag = false;
			}else{
				// проверка на пробелы после идентификатора;
				checkCh = (char)scaner.read();
				// After blanks, anything but ';' or '.' is taken as the start of the next name:
				// checkCh becomes ' ' and the character is put back.
				if(stringOfSpaces.indexOf(checkCh)>=0){
					ignoreSelected(scaner,stringOfSpaces);
					checkCh = (char)scaner.read();	
					if(checkCh!=';' && checkCh!='.'){
						checkCh = ' ';
						scaner.unread();
					}
				}
				// Inside a switch, continue applies to the enclosing loop and jumps to its
				// condition. So flag must be set before it to end the loop.
				switch(checkCh){
					case ' ':{
						// следующий идентификатор в той же строчке
					}continue;
					case ';':{// попался ";": переходим к следующей строчке и продолжаем проверку
						ignoreSelected(scaner,stringOfSpaces);
						flag = false;
						char nextChar = (char)scaner.read();
						if(stringOfLineSpaces.indexOf(nextChar)==-1){
							// если за символом ';' есть не-символ перевода строчки, то выводим ошибку.
							scaner.unread();
							// вывод ошибки
							errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. There should be no symbols after the symbol '';'' ." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
							otv = false;
							continue;
						}
						if(listType=='c'){
							// проверить на список чисел, пришедший через переход на новую строчку
							otv = checkListOfNumbers(scaner, errorsList);
							if(!otv){
								// заканчиваем проверку. здесь ошибка!
								flag = false;
							}
						}
						if(otv){
							checkCommentaries( errorsList, scaner);
							ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
							scaner.unread();
							if(checkIsSpace(scaner," ")){
								char currChar = (char)scaner.read();
								if(currChar=='{'){
									// открыта скобка, начинается следующий именованный список
									otv = checkSiBMLNamedList(scaner, listType, errorsList);
								}else{
									scaner.unread();
									// в начале строки нет открывающей скобки.
									// вывод ошибки
									errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
									otv = false;
								}
							}else{
								// вывод ошибки
								errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
								otv = false;
							}
						}
					}continue;
					case '.':{
						// проверяем, что после '.' идёт конец строчки или конец данных.
						ignoreSelected(scaner,stringOfSpaces);
						flag = false;
						int nextChar = scaner.read();
						// After '.', end of data is accepted like a line break. In that case the
						// 'c' number line is not required.
						if(stringOfLineSpaces.indexOf(nextChar)<0){
							// если за символом '.' не перевод строчки и не конец данных, то выводим ошибку.
							if(nextChar!=-1){
								scaner.unread();
								// вывод ошибки
								errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. There should be no symbols after the symbol ''.'' ." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
								otv = false;
							}
							continue;
						}
						if(listType=='c'){
							// проверить на список чисел, пришедший через переход на новую строчку
							otv = checkListOfNumbers(scaner, errorsList);
							if(!otv){
								// заканчиваем проверку. здесь ошибка!
								flag = false;
							}
						}
						
					}continue;
					default:{
						scaner.unread();
						// найден недопустимый символ конца списка идентификаторов.
						// данные не верны.
						// Выходим.
						errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected list finalization simbols: \";.\"" , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
						otv = false;
						//выходим из функции. ошибка!
						flag = false;
					}continue;
				}
			}
		}while(flag);
		return otv;
	}

	private boolean checkSiBMLNamedList(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean otv = true;
		char currChar = ' ';
		boolean errFlag = false;
		currChar = (char)scaner.read();
		// The caller has already consumed '{'. The list letter read here must match listType, so a
		// chain begun as {ee} can only continue with {ee}.
		switch(currChar){
			case 'b':{
				if(listType=='b'){
					otv=checkSiBMLNamedListBB(scaner, 'b', errorsList);
				}else{
					errFlag = true;
				}
			}				
			break;
			case 'p':{
				if(listType=='p'){
					otv=checkSiBMLNamedListPP(scaner, 'p', errorsList);
				}else{
					errFlag = true;
				}
			}
			break;
			case 'e':{
				if(listType=='e'){
					otv=checkSiBMLNamedListEE(scaner, 'e', errorsList);
				}else{
					errFlag = true;
				}
			}
			break;
			case 'c':{
				if(listType=='c'){
					otv=checkSiBMLNamedListCC(scaner, 'c', errorsList);
				}else{
					errFlag = true;
				}
			}
			break;
			case 'q':{
				if(listType=='q'){
					otv=checkSiBMLNamedListQQ(scaner, 'q', errorsList);
				}else{
					errFlag = true;
				}
			}
			break;
			default : {
				// найден недопустимый идентификатор именованного списка.
				// данные не верны.
				// Выходим.
				scaner.unread();
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
				otv = false;
			}
			break;
		}//switch
		if(errFlag){
			// Put the letter back so the error excerpt points at it.
			scaner.unread();// требуемый тип списка был определён, но найден другой.
			// вывод ошибки
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), listType), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			otv = false;
		}
		return otv;
	}

	private boolean checkSiBMLNamedListPP(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		char c1 = (char)scaner.read();
		char c2 = (char)scaner.read();
		char c3 = (char)scaner.read();
		if(
			('p'!=c1)
			||('}'!=c2)
			||(stringOfSpaces.indexOf(c3)<0)
		){								
			scaner.unread();scaner.unread();scaner.unread();
			// error
			if(Otv){
				Otv = false;// тег списка {pp} не найден.
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{pp}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			}
		}
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			// проверить список идентификаторов списка
			Otv = checkListOfSiBMLNames(scaner, 'p', errorsList);
		}
		return Otv;
	}

	private boolean checkSiBMLNamedListCC(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		char c1 = (char)scaner.read();
		char c2 = (char)scaner.read();
		char c3 = (char)scaner.read();
		if(
			('c'!=c1)
			||('}'!=c2)
			||(stringOfSpaces.indexOf(c3)<0)
		){								
			scaner.unread();scaner.unread();scaner.unread();
			// error
			if(Otv){
				Otv = false;// тег списка {cc} не найден.
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{cc}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			}
		}
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			// проверить список идентификаторов списка
			Otv = checkListOfSiBMLNames(scaner, 'c', errorsList);
		}
		return Otv;
	}
	
	private boolean checkSiBMLNamedListBB(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		String ErrorString = "";
		char c1 = (char)scaner.read();
		char c2 = (char)scaner.read();
		char c3 = (char)scaner.read();
		if(
				('b'!=c1)
				||('}'!=c2)
				||(stringOfSpaces.indexOf(c3)<0)
		){
			scaner.unread();scaner.unread();scaner.unread();
			// error
			// вывод ошибки
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{bb}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			Otv = false;
		}
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			// проверить список идентификаторов списка
			Otv = checkListOfSiBMLNames(scaner, 'b', errorsList);
		}
		return Otv;
	}

	private boolean checkSiBMLNamedListEE(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		String ErrorString = "";
		char c1 = (char)scaner.read();
		char c2 = (char)scaner.read();
		char c3 = (char)scaner.read();
		if(
				('e'!=c1)
				||('}'!=c2)
				||(stringOfSpaces.indexOf(c3)<0)
		){
			scaner.unread();scaner.unread();scaner.unread();
			// error
			// вывод ошибки
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "e"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			Otv = false;
		}
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			// проверить список идентификаторов списка
			Otv = checkListOfSiBMLNames(scaner, 'e', errorsList);
		}
		return Otv;
	}

	private boolean checkSiBMLNamedListQQ(ISiBMLCharacterScaner scaner, char listType, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		String ErrorString = "";
		char c1 = (char)scaner.read();
		char c2 = (char)scaner.read();
		char c3 = (char)scaner.read();
		if(
				('q'!=c1)
				||('}'!=c2)
				||(stringOfSpaces.indexOf(c3)<0)
		){
			scaner.unread();scaner.unread();scaner.unread();
			// error
			// вывод ошибки
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{qq}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			Otv = false;
		}
		if(Otv){
			ignoreSelected(scaner,stringOfSpaces);
			// проверить список идентификаторов списка
			Otv = checkListOfSiBMLNames(scaner, 'q', errorsList);
		}
		return Otv;
	}
	
	/**
	 * Checks a block after the top-level "{b" has been consumed. It expects a {bb} list, then
	 * {pp}, then one or more {ee}-then-{cc} pairs, closed by {qq}. Each list starts on its own
	 * line with a leading space.
	 */
	private boolean checkSiBMLBlock(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList ){
		boolean otv = true;
		String ErrorString = "";
		// проверка блока bb без проверки открывающего символа.
		if(otv){
			otv = checkSiBMLNamedListBB(scaner, 'b', errorsList);
		}
		// между блоками могут проскакивать комментарии. их обнаруживает checkCommentaries.
		checkCommentaries( errorsList, scaner);
		ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
		// Skip all whitespace, then step back onto the last character skipped and require it to be
		// a plain space. This is how "each line starts with a space" is enforced. A tab, or text
		// directly after a line break, fails the test.
		scaner.unread();
		if(!checkIsSpace(scaner," ")){
			// вывод ошибки
			errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			otv = false;
		}
		if(otv){
			char c1 = (char)scaner.read();
			char c2 = (char)scaner.read();
			// Only the first two characters of {pp} are read here. checkSiBMLNamedListPP reads the
			// rest.
			if((c1!='{')||(c2!='p')){
				scaner.unread();scaner.unread();
				otv = false;
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{pp}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
			}
			if(otv){
				otv = checkSiBMLNamedListPP(scaner, 'p', errorsList);	
			}
		}
		if(otv){// проверка блоков ee
			checkCommentaries( errorsList, scaner);
			ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
			scaner.unread();
			if(checkIsSpace(scaner," ")){
				char c1 = (char)scaner.read();
				if(c1!='{'	){
					otv = false;
					scaner.unread();
					// вывод ошибки
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
				}
			}else{
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
				otv = false;
			}
			if(otv){
			//****проверки блоков ee, cc и завершающего qq****
				ignoreSelected(scaner,stringOfSpaces);
				boolean endFlag = false;
				do{
					// On every pass '{' has already been consumed, either before the loop or in
					// the {qq} test below.
					char c2 = (char)scaner.read();
					if(c2 != 'e'){
						otv = false;
						// вывод ошибки
						errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner),"e"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
					}else{
						otv = checkSiBMLNamedListEE(scaner, 'e', errorsList);
					}
					if(otv){
						checkCommentaries( errorsList, scaner);
						ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
						scaner.unread();
						if(!checkIsSpace(scaner," ")){
							otv = false;
							// вывод ошибки
							errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
						}else{
							char c1 = (char)scaner.read();
							c2 = (char)scaner.read();
							if((c1!='{')||(c2!='c')){
								// блок не является cc блоком!
								scaner.unread();scaner.unread();
								otv = false;
								// вывод ошибки
								errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{cc} or {qq}"),scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
							}
						}
						// проверка тэга cc блока.
						if(otv){
							otv = checkSiBMLNamedListCC(scaner, 'c', errorsList);
						}
					}
					if(otv){
						ignoreSelected(scaner,stringOfLineSpaces+stringOfSpaces);
						scaner.unread();
						if(!checkIsSpace(scaner," ")){
							otv = false;
							// вывод ошибки
							errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
						}else{
							// 123 is '{'. After {cc}, "{q" ends the block with a {qq} list. Any
							// other letter is put back and the loop expects 'e' for another {ee}
							// list.
							if(scaner.read()== 123){
								int checkCh = scaner.read();
								if(checkCh == 'q'){
									otv = checkSiBMLNamedListQQ(scaner, 'q', errorsList);
									endFlag=true;
									continue;
								}else{
									// блок не является qq блоком - проверяем следующий ee блок;
									scaner.unread();
								}
							}else{
								scaner.unread();
								otv = false;
								// вывод ошибки
								errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
							}
						}
					}
					if(!otv){
						// в результате проверки блока вернулась ошибка.
						endFlag = true;
					}
				}while(!endFlag);
				return otv;
			}
		}
		return otv;
	}

	/**
	 * Checks a MOD file: any number of " {bb}" blocks, then a top-level " {qq}" list. Otv is true
	 * on return only if that {qq} list was reached and passed, so end of data before it is an
	 * error. Data after it is not examined.
	 */
	private boolean checkListOfSiBMLBlocks(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean Otv = true;
		int currCh = -1;
		String startChars = " \n\t\r";
		boolean FinishFlag = false;
		do{
			// проверка комментариев. перед блоками возможно использование комментариев
			checkCommentaries( errorsList, scaner);
			ignoreSelected(scaner,startChars);
			scaner.unread();
			if(checkIsSpace(scaner," ")){
				// нужно считать открывающий символ блока.
				currCh = scaner.read();
				if(currCh!= 123){
					scaner.unread();
					// вывод ошибки
					Otv = false;
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Expected named lists identifier sequence ('{bb'},'{pp'},'{ee'},'{cc'},'{qq'}).", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
				}
			}else{
				// вывод ошибки
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
				Otv = false;
			}
			if(Otv){// если проверка заголовка прошла нормально, то
				//Проверка следующего блока
				currCh = scaner.read();
				switch(currCh){
				case 'b':
					// проверяем блок.
					Otv = checkSiBMLBlock(scaner, errorsList);
					break;
				case 'q':
					// проверяем завершающий список.
					Otv = checkSiBMLNamedListQQ(scaner, 'q', errorsList);
					if(Otv){FinishFlag = true;}
					break;
				default : {
					// найден недопустимый идентификатор блока
					// данные не верны.
					// Выходим.
					scaner.unread();
					// вывод ошибки
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\" : Wrong SiBML block format. Wrong named list. Expected: ''{1}''", getErrorPointerAsString(scaner), "{bb} or {qq}"), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
					Otv = false;
					FinishFlag = true;
				}
				}
			}
			if(!Otv){
				FinishFlag = true;
			}					
		}while(!FinishFlag);
		return Otv;
	}

	// проверяется идентификатор в апострофах следующего вида
	/*
	 * '<...>'
	 * */
	private boolean checkSiBMLline(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean ret = false;
		char c1;
		//считываем первый символ, быть может это '\''
		//и вычитываем все пробелы, если есть.
		c1 = (char)scaner.read();
		ignoreSelected(scaner, stringOfSpaces);
		// если это не апостроф, то это ошибка формата.
		if('\'' != c1){
			//Ошибка
			scaner.unread();
			String mess = MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Expected identifier start symbol: ''", getErrorPointerAsString(scaner));
			errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0 ));
			ret = false;
		}else{
			//теперь читаем идентификатор
			ignoreSelected(scaner, stringOfSpaces);
			ret=checkSiBMLName(scaner, errorsList);
			if(ret){
				ignoreSelected(scaner, stringOfSpaces);
				//читаем последний апостроф.
				c1 = (char)scaner.read();
				if('\'' != c1){
					//Ошибка
					scaner.unread();// возвращаем символ назад
					ret = false;
					String mess = MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Expected identifier start symbol: ''", getErrorPointerAsString(scaner));
					errorsList.add(objectsFabric.makeSiBMLlangugeError(mess, scaner.getLine(), scaner.getColumn(), scaner.getOffset(), 0 ));
				}
			}
		}
		return ret;
	}

	// проверяется строчка следующего вида:
	/*
10.00000000000000e+00              'proc'
 */		
	private boolean checkSiBMLparameterLine(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean ret = false;
		//считываем число
		ignoreSelected(scaner, stringOfSpaces);
		ret=checkNumber(scaner, errorsList);
		if(ret){
			// вычитываем пробелы до начала идентификатора параметра.
			ignoreSelected(scaner, stringOfSpaces);
			// делаем тест на пробельный символ.
			scaner.unread();
			if(!checkIsSpace(scaner, " ")){
				String mess = "parameter value should be separated from it's name by space (' ') character";
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Identifier should be separated from value by space symbol." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
				ret = false;
			}
			if(ret){
				ignoreSelected(scaner, stringOfSpaces);
				ret=checkSiBMLline(scaner, errorsList);
			}
		}
		return ret;
	}

	// проверяет файлы параметров: строки из чисел и идентификаторов, разделённых пробелами, до последовательности "++++".
	private boolean checkSiBMLparametersFile(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean ret = true;
		boolean flag = true;
		do{
			ignoreSelected(scaner, " \t"+stringOfLineSpaces);
			if(scaner.read()==-1){
				// поток данных закончился. Нормальное завершение.
				scaner.unread();
				flag = false;
			}
			scaner.unread();
			if(flag){
				char isEndCh;
				// Step back onto the last whitespace character so it can be tested as the line's
				// leading space.
				scaner.unread();
				if(!checkIsSpace(scaner," ")){
					// вывод ошибки
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
					flag = false;ret = false;continue;
				}
				isEndCh = (char)scaner.read();
				// Four '+' end the check with ret unchanged, and nothing after them is examined. A
				// shorter run of '+' is an error, and the pluses read are put back for the
				// excerpt.
				if('+'==isEndCh){
					// считываем до тех пор, пока не встречено четыре символа '+' подряд, либо не выявлено несоответствий
					for(int i=3;i>0; i--){
						isEndCh = (char)scaner.read();
						if('+'!=isEndCh){
							// найдено несоответствие формату,
							// то есть, не найдена строка из 4-х символов '+'
							// возвращаем прочтённые плюсы с помощью этого цикла;
							while(i!=3){
								i++;
								scaner.unread();
							}
							// заканчиваем проверку данных, так как она не прошла.
							flag = false;
							// всё заканчивается, поэтому ставим флаг ошибки.
							ret = false;
							// выводим ошибку.
							errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Expected end sequence \"++++\". It's not complete or it's a syntax error." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
							break;
						}
					}
					// заканчиваем цикл
					flag=false;
				}
				// When the line did not start with '+', this puts its first character back for
				// checkSiBMLparameterLine.
				scaner.unread();
				if(flag){
					flag= checkSiBMLparameterLine(scaner, errorsList);
					if(!flag){ret = false;}
				}
			}
		}
		while(flag);
		return ret;
	}
	
	// проверяет строчку из числа и двух идентификаторов в апострофах, разделённых пробелами.
	private boolean checkSiBMLevolPrmLine(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean ret = false;
		ignoreSelected(scaner, stringOfSpaces);
		ret=checkNumber(scaner, errorsList);
		if(ret){
			// вычитываем пробелы до начала идентификатора параметра.
			ignoreSelected(scaner, stringOfSpaces);
			// делаем тест на пробельный символ.
			scaner.unread();
			if(!checkIsSpace(scaner, " ")){
				errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Identifier should be separated from value by space symbol." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
				ret = false;
			}
			if(ret){
				ret=checkSiBMLline(scaner, errorsList);
				if(ret){
					ignoreSelected(scaner, stringOfSpaces);
					// делаем тест на пробельный символ.
					scaner.unread();
					if(!checkIsSpace(scaner, " ")){
						errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Identifier should be separated from value by space symbol." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
						ret = false;
					}
					if(ret){ret=checkSiBMLline(scaner, errorsList);}
				}
		}
		}
		return ret;
	}
	
	// проверяет файлы, в которых содержатся строки из чисел и идентификаторов, до последовательности "++++".
	private boolean checkSiBMLevolPrmFile(ISiBMLCharacterScaner scaner, List<ISiBML_LanguageError> errorsList){
		boolean ret = false;
		boolean flag = true;
		char isEndCh;
		do{
			ignoreSelected(scaner, stringOfSpaces+stringOfLineSpaces);
			scaner.unread();
			if(flag){
				if(!checkIsSpace(scaner," ")){
					// вывод ошибки
					errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("Each line should starts from the space symbol: '' ''", getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0 ));
					flag = false;ret = false;continue;
				}
				isEndCh = (char)scaner.read();
				if(-1==isEndCh){
					flag = false;
				}else 
				if('+'==isEndCh){
					// считываем до тех пор, пока не встречено четыре символа '+' подряд, либо не выявлено несоответствий
					for(int i=3;i>0; i--){
						isEndCh = (char)scaner.read();
						if('+'!=isEndCh){
							// найдено несоответствие формату,
							// то есть, не найдена строка из 4-х символов '+'
							// заканчиваем проверку данных, так как она не прошла.
							flag = false;
							// всё заканчивается, поэтому ставим флаг ошибки.
							ret = false;
							// выводим ошибку.
							errorsList.add(objectsFabric.makeSiBMLlangugeError(MessageFormat.format("\"{0}\": Wrong SiBML parameters format. Expected end sequence \"++++\". It's not complete or it's a syntax error." , getErrorPointerAsString(scaner)), scaner.getLine(), scaner.getColumn(), scaner.getOffset() , 0  ));
							break;
						}
					}
					// заканчиваем цикл
					flag=false;
				}
				scaner.unread();
				if(flag){
					flag= checkSiBMLevolPrmLine(scaner, errorsList);
					if(flag){
						checkCommentaries( errorsList, scaner);
						ret = true;
					}
				}
			}
		}
		while(flag);
		return ret;
	}
	
	/**
	 * Builds the excerpt shown in error messages. It takes up to 3 characters before the cursor,
	 * then the marker "(~v~)", then up to 4 characters after it. Each side stops early at a line
	 * break or the edge of the data. With the cursor after "abcd" in "abcdefgh", the result is
	 * "bcd(~v~)efgh". Each walk is then undone by the same number of opposite steps.
	 */
	private String getErrorPointerAsString(ISiBMLCharacterScaner scaner){
		String substring = "";
		String markSymbol = 	"(~v~)";
		int tmp = '$';
		int leftPartSize = 3;
		int rightPartSize = 4;
		int counter = leftPartSize;
		while(counter!=0){
			// The counter drops before the test, so a step that lands on a line break is still
			// counted and is undone by the loop below.
			counter--;
			if(	
					((tmp = scaner.unread())<0)
					||
					(-1<stringOfLineSpaces.indexOf(tmp))
			){
				break;
			}else{
				substring = (char)tmp + substring;
			}
		}
		while(counter<leftPartSize){
			counter++;
			scaner.read();
		}
		substring+= markSymbol;
		counter = rightPartSize;
		while(counter!=0){
			counter--;
			if(	
					((tmp = scaner.read())<0)
					||
					(-1<stringOfLineSpaces.indexOf(tmp))
			){
				break;
			}else{
				substring += (char)tmp;
			}
		}
		while(counter<rightPartSize){
			counter++;
			scaner.unread();
		}
		return substring;
	}
}
