/*
 * Boxed Integer codes that tell a basement level from a floor.
 */
package app.norranix.society.bo;

public class BuildingLevelType 
{
	public static Integer BASEMENT = 1;
	public static Integer FLOOR = 2; 
}
