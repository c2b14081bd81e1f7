/*
 * Boxed Integer status codes for a register entry; compare them with equals.
 */
package app.norranix.society.bo;

public class IRegisterStatus 
{
	public static final Integer ACTIVE = 1;
	public static final Integer TRANSEFERRED = 2;
}
