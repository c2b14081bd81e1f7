/*
 * Holds role ids as public static constants: Long ids 1 to 7 plus 11 and 12, and a separate
 * Integer group that reuses 1 to 4.
 */
package app.norranix.user.bo;

import java.util.ArrayList;
import java.util.List;

public class UserRoleType {
	public static Long SYSTEM_MASTER_ADMIN = 1L;
	public static Long SOCIETY_ADMIN = 2L;
	public static Long SECRETARY = 3L;
	public static Long TRESURER = 4L;
	public static Long CHAIR_MAN = 5L;
	public static Long ACTIVE_MEMBER = 6L;
	public static Long MEMBER = 7L;
	
	public static Long SOCIETY_PANEL = 11L;
	public static Long SOCIETY_ALL_MEMBERS = 12L;
	
	public static Integer MASTER_ADMIN = 1;
	public static Integer CONSULTANT = 2;
	public static Integer DATA_ENTRY_OPERATOR = 3;
	public static Integer NORMAL_USER = 4;
	
	
	
	/**
	 * Builds a new list on each call from the current field values, in the order chair man,
	 * secretary, treasurer, giving [5, 3, 4].
	 */
	public static List<Long> getSocietyPanelRoleList(){
		List<Long> roleIdList = new ArrayList<Long>();
		roleIdList.add(CHAIR_MAN);
		roleIdList.add(SECRETARY);
		roleIdList.add(TRESURER);
		return roleIdList;
	}
}
