package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * interface to define problem message and its creator
 * 
 *
 */
public interface IMMG_ProblemMessage{
	/**
	 * Values returned by getStatus, from least to most severe.
	 */
	public static final int STATUS_INFORMATION = 0;
	public static final int STATUS_WARNING = 1;
	public static final int STATUS_ERROR = 2; 
	
	public String getMessage();
	public Object getSource();
	/**
	 * The offset is boxed and may be null when no position is given.
	 */
	public Integer getOffset();
	/**
	 * length of message offset
	 * @return
	 */
	public int getLength();
	/**
	 * contains one of this IMMG_ProblemMessage.STATUS constants
	 * @return
	 */
	public int getStatus();
}
