/*
 * Ownership type codes 1 to 3, with a lookup that returns each code's display name.
 */
package app.norranix.society.bo;

public class IRegisterOwnerType 
{
	public static final Integer MEMBER = 1;
	public static final Integer ASSOCIATE_MEMBER = 2; 
	public static final Integer JOINT_MEMBER = 3;

	/**
	 * For example, an input of 2 yields "Associate Member". Any unmatched code returns null, so
	 * callers must handle null before they use the result.
	 */
	public static String getIRegisterOwnerTypeName(int ownerType)
	{
		String ownerTypeName = null; 
		
		switch(ownerType)
		{
		case 1 : ownerTypeName = "Member";break;
		case 2 : ownerTypeName = "Associate Member";break;
		case 3 : ownerTypeName = "Joint Member";break;
		}
		
		return ownerTypeName;
	}
}
