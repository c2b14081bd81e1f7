/*
 * Four Integer codes, 1 to 4, naming how widely a bill tag applies.
 */
package app.norranix.bill.bo;

public class BillPropertyTagType {

	public static Integer TAG_ON_ONE_TEMPLATE = 1;
	public static Integer TAG_ON_STRUCTURE = 2;
	public static Integer TAG_ON_MULTIPLE_FLATS = 3;
	public static Integer TAG_ON_ALL_PROPERTY = 4;
	
}
