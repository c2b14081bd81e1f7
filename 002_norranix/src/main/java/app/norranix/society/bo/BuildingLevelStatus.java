/*
 * Boxed Integer status codes for a building level.
 */
package app.norranix.society.bo;

public class BuildingLevelStatus 
{
	public static Integer ACTIVE = 1;
	public static Integer DELETED = 2; 
}
