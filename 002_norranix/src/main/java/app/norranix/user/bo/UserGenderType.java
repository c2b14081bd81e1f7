/*
 * Integer gender codes with a lookup to display text.
 */
package app.norranix.user.bo;

public class UserGenderType {
	
	public static final int MALE_GENDER = 1;
	
	public static final int FEMALE_GENDER = 2;
	
	/**
	 * Only code 1 gives "Male". Any other value, including unknown codes, gives "FeMale", and a
	 * null argument throws NullPointerException.
	 */
	public static String getGenderName(Integer genderType){
		String retStr=null;
		if(genderType.equals(UserGenderType.MALE_GENDER)){
			retStr = "Male";
		}else{
			retStr = "FeMale";
		}
		return retStr;
	}

}
