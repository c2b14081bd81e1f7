/*
 * Named Integer codes, ALL_MEMBER as 1 and ALL_OWNER as 2.
 */
package app.norranix.event.bo;

public class BallotPostMemberType {

	public static final Integer ALL_MEMBER = 1;
	public static final Integer ALL_OWNER = 2;
	
}
