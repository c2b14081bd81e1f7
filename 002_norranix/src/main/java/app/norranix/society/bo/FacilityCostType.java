/*
 * Integer codes for how a facility is charged, together with a lookup that returns each code's
 * display name.
 */
package app.norranix.society.bo;

public class FacilityCostType
{
	public static final int FREE = 1;
	public static final int DAILY_BASIS = 2;
	public static final int HOURLY_BASIS = 3;
	
	/**
	 * The case labels repeat the constants' values 1 to 3. For example, an input of 3 yields
	 * "Hourly Basis", while any other value, such as 0, yields an empty string instead of null.
	 */
	public static String returnCostTypeName(int type)
	{
		String name = "";
		switch(type)
		{
			case 1 : name = "Free";break;
			case 2 : name = "Daily Basis";break;
			case 3 : name = "Hourly Basis";break;
		}
		return name;
	}
}
