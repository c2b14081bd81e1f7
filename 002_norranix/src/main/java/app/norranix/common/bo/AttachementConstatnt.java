/*
 * Holds integer codes for attachment status, owning entity type and module type, along with the
 * folder-name strings those codes map to. Three static lookups turn an entity or module code into
 * its folder name by switching on literal case values, and return null for any code they do not
 * cover. Module codes are split across two lookups, so a caller must pick the one matching the
 * code's range.
 */
package app.norranix.common.bo;

public class AttachementConstatnt {
	
	/**
	 * Status values for an attachment; 1 marks it active and 2 marks it deleted.
	 */
	public static final int ATTACHENT_ACTIVE=1;
	public static final int ATTACHENT_DELETED=2;
	
	/**
	 * Entity-type codes 1 to 4, each resolved to a folder by getEntityFolderName.
	 */
	public static final int SOCIETY_ENTITY=1;
	public static final int USER_ENTITY=2;
	public static final int ADMIN_ENTITY=3;
	public static final int CONSULATANT_ENTITY=4;
	
	public static final String SOCIETY_ENTITY_FOLDER_NAME="Society";
	public static final String USER_ENTITY_FOLDER_NAME="User";
	public static final String ADMIN_ENTITY_FOLDER_NAME="Admin";
	public static final String CONSULTANT_ENTITY_FOLDER_NAME="Consultant";
	
	//for Admin entity id
	public static final int ADMIN_ADVERTISE_SPONSOR_ENTITY_ID=1;
	public static final int ADMIN_LETTER_CIRCULAR_ENTITY_ID=2;
	
	//for Consultant entity id
	public static final int CONSULTANT_SOCIETY_IMPORT_ENTITY_ID=1;
	
	//For module Type Ids
	public static final int IMG_USER_PROFILE_MODULE=2;
	public static final int IMG_SOCIETY_PROFILE_MODULE=3;
	public static final int IMG_SOCIETY_PROPERTY_STAFF_MODULE=4;
	public static final int IMG_ADVERTISE_SPONSOR_MODULE=5;
	public static final int SCHEDULE_MEETING_MODULE=1;
	public static final int IMPORT_FILE_MODULE=6;
	public static final int LETTER_CIRCULAR_MODULE=7;
	public static final int SOCIETY_IMPORT_MODULE=8;
	
	
	//For module Name
	public static final String SCHEDULE_MEETING_MODULE_FOLDER_NAME="Meetings";
	public static final String LETTER_CIRCULAR_MODULE_FOLDER_NAME="Letter_Circular";
	public static final String IMG_USER_PROFILE_MODULE_FOLDER_NAME="UserProfile";
	public static final String IMG_SOCIETY_PROFILE_MODULE_FOLDER_NAME="SocietyProfile";
	public static final String IMG_SOCIETY_PROPERTY_STAFF_PROFILE_MODULE_FOLDER_NAME="PropertyStaffProfile";
	public static final String IMG_ADVERTISE_SPONSOR_FOLDER_NAME="Advertise_Sponsor_Images";
	public static final String IMPORT_FILE_MODULE_FOLDER_NAME="Import_Files";
	public static final String SOCIETY_IMPORT_MODULE_FOLDER_NAME="SocietyImport";
	/**
	 * This name has no module code and no case in any lookup below, so it is only reachable by
	 * direct reference.
	 */
	public static final String SOCIETY_MEMBER_BILL="Member_Bill";
	
	
	/**
	 * Covers module codes 1, 6, 7 and 8; for example 7 returns "Letter_Circular", while 2 to 5
	 * return null here. A null argument throws NullPointerException when the switch unboxes it.
	 * Case labels are literals, so changing a constant above also needs the matching case changed.
	 */
	public static String getAttachementModuleFolderName(Integer _moduleTypeId){
		String _folderName=null;
		switch (_moduleTypeId) {
		case 1:
			_folderName=SCHEDULE_MEETING_MODULE_FOLDER_NAME;
			break;
		case 6:
			_folderName=IMPORT_FILE_MODULE_FOLDER_NAME;
			break;
		case 7:
			_folderName=LETTER_CIRCULAR_MODULE_FOLDER_NAME;
			break;
		case 8:
			_folderName=SOCIETY_IMPORT_MODULE_FOLDER_NAME;
			break;
		
		default:
			break;
		}
		return _folderName;
	}
	
	/**
	 * Covers image module codes 2 to 5; for example 5 returns "Advertise_Sponsor_Images", and any
	 * other code returns null. A null argument fails on unboxing as above.
	 */
	public static String getImageModuleFolderName(Integer _moduleTypeId){
		String _folderName=null;
		switch (_moduleTypeId) {
		case 2:
			_folderName=IMG_USER_PROFILE_MODULE_FOLDER_NAME;
			break;
		case 3:
			_folderName=IMG_SOCIETY_PROFILE_MODULE_FOLDER_NAME;
			break;
		case 4:
			_folderName=IMG_SOCIETY_PROPERTY_STAFF_PROFILE_MODULE_FOLDER_NAME;
			break;
		case 5:
			_folderName=IMG_ADVERTISE_SPONSOR_FOLDER_NAME;
			break;
		
		default:
			break;
		}
		return _folderName;
	}
	
	/**
	 * Maps entity codes 1 to 4, for example 2 returns "User"; other codes return null and null
	 * throws on unboxing.
	 */
	public static String getEntityFolderName(Integer _entityTypeId){
		String _folderName=null;
		switch (_entityTypeId) {
		case 1:
			_folderName=SOCIETY_ENTITY_FOLDER_NAME;
			break;
		case 2:
			_folderName=USER_ENTITY_FOLDER_NAME;
			break;
		case 3:
			_folderName=ADMIN_ENTITY_FOLDER_NAME;
			break;
		case 4:
			_folderName=CONSULTANT_ENTITY_FOLDER_NAME;
			break;
		default:
			break;
		}
		return _folderName;
	}
}
